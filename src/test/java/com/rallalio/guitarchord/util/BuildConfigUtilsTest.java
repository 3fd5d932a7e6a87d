/*
 * Runs on the JVM under Robolectric and asserts that BuildConfigUtils.isTime() is false, then that
 * isHuaWei() is still false after TestApp sets the channel to "huawei".
 */
package com.rallalio.guitarchord.util;

import static org.junit.Assert.assertFalse;

import com.rallalio.guitarchord.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BuildConfigUtilsTest {

    @Test
    public void pastBuildTimeEvenTheHuaweiChannelIsOff() {
        // BuildConfig.time is 20220302, so today is past it.
        assertFalse(BuildConfigUtils.isTime());
        TestApp.setChannel("huawei");
        assertFalse(BuildConfigUtils.isHuaWei());
    }
}
