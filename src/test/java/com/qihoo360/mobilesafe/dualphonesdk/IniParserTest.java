/*
 * Checks IniParser on one mixed input: CRLF and LF line ends, "=" and ":" separators, ";" inline
 * and "#" line comments, backslash-escaped "=" and ";", a padded section header, and a final line
 * without a newline.
 */
package com.qihoo360.mobilesafe.dualphonesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class IniParserTest {
    @Test
    public void parsesSectionsCommentsEscapesAndLastLine() throws IOException {
        IniParser parser = new IniParser();
        // The parsed text holds the path value c\=d\;e, because each Java escape doubles a
        // backslash.
        String ini = "top = 1\r\n[net]\r\nhost: a.b ; host name\r\n# key = skipped\r\npath = c\\=d\\;e\r\n[ last ]\nkey=tail";
        parser.parse(new ByteArrayInputStream(ini.getBytes("utf-8")));

        assertEquals("a.b", parser.getProperty("net", "host"));
        assertEquals("c=d;e", parser.getProperty("net", "path"));
        assertNull(parser.getProperty("net", "key"));
        // top comes before every header, so it is not in net. The names check below shows it
        // creates no named section.
        assertNull(parser.getProperty("net", "top"));
        // The header "[ last ]" is trimmed to "last", and its unterminated final line is still
        // read.
        assertEquals("tail", parser.getProperty("last", "key"));
        Set<String> names = new HashSet<String>();
        for (Iterator<String> it = parser.getSectionNames(); it.hasNext(); ) {
            names.add(it.next());
        }
        assertEquals(new HashSet<String>(Arrays.asList("net", "last")), names);
    }
}
