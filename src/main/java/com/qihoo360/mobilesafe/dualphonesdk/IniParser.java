/*
 * Parses INI-style text from a UTF-8 stream into global properties and named sections, one
 * character at a time through a small state machine. Keys read before any "[section]" header go
 * into globalProperties, and later keys go into the current section. A key ends at the first ':'
 * or '=' and a value ends at an unescaped line break. "#" or ";" start a comment that runs to the
 * end of the line, and a backslash copies the next character literally. getProperty reads only
 * sections; global values are stored but not read back here.
 */
package com.qihoo360.mobilesafe.dualphonesdk;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

public class IniParser {
    /**
     * Holds keys parsed before the first section header, plus any set through setGlobalProperty.
     */
    private final Properties globalProperties = new Properties();
    /**
     * Maps each section name to its properties. Being a HashMap, it gives getSectionNames no
     * defined order, and a repeated header replaces that section with a fresh empty Properties,
     * dropping its earlier keys.
     */
    private final Map<String, Properties> sections = new HashMap<>();

    public void parse(InputStream istream) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(istream, "utf-8"));
        // Input is read in blocks of 4096 chars; state and builder carry across blocks, so a token
        // split between reads parses the same.
        char[] chars = new char[4096];
        IniParser.ParseState state = IniParser.ParseState.NORMAL;
        boolean readingSection = false;
        String sectionName = null;
        String propertyName = null;
        StringBuilder builder = new StringBuilder();

        for(int count = reader.read(chars, 0, chars.length); count >= 0; count = reader.read(chars, 0, chars.length)) {
            for(int i = 0; i < count; ++i) {
                char ch = chars[i];
                // After a comment, the line break itself falls through to the NORMAL handling
                // below and ends the property, so "a=b ;c" still stores a as "b".
                if(state == IniParser.ParseState.COMMENT) {
                    // skip everything up to the end of the line
                    if(ch != '\r' && ch != '\n') {
                        continue;
                    }
                    state = IniParser.ParseState.NORMAL;
                }

                // The escaped character is appended whatever it is, so "\=" or "\#" become literal
                // text, and a backslash before a line break carries the value onto the next line.
                if(state == IniParser.ParseState.ESCAPE) {
                    builder.append(ch);
                    if(ch == '\r') {
                        // An escaped CR enters ESC_CRNL so that a following LF is also kept
                        // instead of ending the value.
                        state = IniParser.ParseState.ESC_CRNL;
                    } else {
                        state = IniParser.ParseState.NORMAL;
                    }
                } else {
                    String value;
                    switch(ch) {
                        case '\n':
                        case '\r':
                            if(state == IniParser.ParseState.ESC_CRNL && ch == '\n') {
                                builder.append(ch);
                                state = IniParser.ParseState.NORMAL;
                            } else {
                                // A line with text but no separator, such as "foo", is dropped
                                // because propertyName is null; "k=" with nothing after it is also
                                // skipped, since builder is empty.
                                if(builder.length() > 0) {
                                    value = builder.toString().trim();
                                    builder = new StringBuilder();
                                    if(propertyName != null) {
                                        if(sectionName == null) {
                                            this.setGlobalProperty(propertyName, value);
                                        } else {
                                            this.setSectionProperty(sectionName, propertyName, value);
                                        }
                                    }
                                }

                                // Every unescaped line break clears the key, so a key left without
                                // a value does not carry over into the next line.
                                propertyName = null;
                            }
                            break;
                        case '#':
                        case ';':
                            state = IniParser.ParseState.COMMENT;
                            break;
                        case ':':
                        case '=':
                            if(propertyName == null) {
                                value = builder.toString();
                                propertyName = value.trim();
                                builder = new StringBuilder();
                            } else {
                                builder.append(ch);
                            }
                            break;
                        case '[':
                            readingSection = true;
                            // Text collected before '[' is discarded; the section name is what
                            // lies between '[' and ']', trimmed.
                            builder = new StringBuilder();
                            break;
                        case '\\':
                            state = IniParser.ParseState.ESCAPE;
                            break;
                        case ']':
                            // A ']' outside a header is ordinary text.
                            if(readingSection) {
                                value = builder.toString();
                                sectionName = value.trim();
                                builder = new StringBuilder();
                                this.sections.put(sectionName, new Properties());
                                readingSection = false;
                            } else {
                                builder.append(ch);
                            }
                            break;
                        default:
                            builder.append(ch);
                    }
                }
            }
        }

        // Stores a last property whose line has no trailing line break.
        if(builder.length() > 0) {
            String value = builder.toString().trim();
            builder = new StringBuilder();
            if(propertyName != null) {
                if(sectionName == null) {
                    this.setGlobalProperty(propertyName, value);
                } else {
                    this.setSectionProperty(sectionName, propertyName, value);
                }
            }
        }

    }

    public void setGlobalProperty(String key, String value) {
        this.globalProperties.setProperty(key, value);
    }

    public String getProperty(String section, String key) {
        Properties props = this.sections.get(section);
        // Returns null for an unknown section or key; global properties are not searched.
        return props == null?null:props.getProperty(key);
    }

    public void setSectionProperty(String section, String key, String value) {
        // Creates the section on first use, so keys can be added to sections that never appeared
        // in parsed input.
        Properties props = this.sections.get(section);
        if(props == null) {
            props = new Properties();
            this.sections.put(section, props);
        }

        props.setProperty(key, value);
    }

    public Iterator<String> getSectionNames() {
        return this.sections.keySet().iterator();
    }

    /**
     * ESC_CRNL marks an escaped CR whose LF partner should also be kept literally.
     */
    enum ParseState {
        NORMAL,
        ESCAPE,
        ESC_CRNL,
        COMMENT
    }
}
