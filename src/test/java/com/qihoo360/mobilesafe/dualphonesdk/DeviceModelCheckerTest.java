/*
 * Checks DeviceModelChecker.isModelIn against a faked Build.MODEL. The result is true when any
 * argument equals the model, and false when none does, when no arguments are given, or when the
 * array itself is null.
 */
package com.qihoo360.mobilesafe.dualphonesdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class DeviceModelCheckerTest {
    @Test
    public void isModelInMatchesBuildModel() {
        ShadowBuild.setModel("GT-I9502");
        assertTrue(DeviceModelChecker.isModelIn("SCH-I959", "GT-I9502"));
        assertFalse(DeviceModelChecker.isModelIn("SCH-I959"));
        assertFalse(DeviceModelChecker.isModelIn());
        assertFalse(DeviceModelChecker.isModelIn((String[]) null));
    }
}
