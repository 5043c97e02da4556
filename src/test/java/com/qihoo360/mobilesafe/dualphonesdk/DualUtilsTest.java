/*
 * Tests DualUtils.openNewest and AdaptionConfigReader.openConfigStream. Files are written to the
 * app's private storage. openNewest is expected to choose between the private "dual.dat" and the
 * bundled asset according to the number in "dual.dat.timestamp".
 */
package com.qihoo360.mobilesafe.dualphonesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
public class DualUtilsTest {
    private final Application context = RuntimeEnvironment.getApplication();

    private void write(String name, String text) throws IOException {
        try (OutputStream out = this.context.openFileOutput(name, Context.MODE_PRIVATE)) {
            out.write(text.getBytes());
        }
    }

    private String readNewest() throws IOException {
        try (InputStream in = DualUtils.openNewest(this.context, "dual.dat")) {
            return new String(in.readAllBytes());
        }
    }

    @Test
    public void openNewestPicksNewerOfFileAndAsset() throws IOException {
        // With no private file yet, the asset content is returned.
        assertEquals("asset", this.readNewest());
        this.write("dual.dat", "file");
        this.write("dual.dat.timestamp", "200\n");
        // With timestamp 200, the private file wins.
        assertEquals("file", this.readNewest());
        this.write("dual.dat.timestamp", "50\n");
        // Lowering the timestamp to 50 makes the asset win again, even though the private file
        // still exists.
        assertEquals("asset", this.readNewest());
    }

    @Test
    public void openConfigStreamGivesNullWhenNoDecipherCanBeSetUp() throws IOException {
        this.write("adaption_platform_v2.dat", "head-and-body");
        // The stored content is plain text, and the test expects null rather than an exception
        // when no decipher can be set up.
        assertNull(new AdaptionConfigReader(this.context).openConfigStream());
    }
}
