package com.rallalio.guitarchord.util;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BuildConfigUtilsTest {

    @Test
    public void pastBuildTimeEvenTheHuaweiChannelIsOff() {
        // BuildConfig.time is 20220302, so today is past it.
        assertFalse(BuildConfigUtils.isTime());
        Application app = RuntimeEnvironment.getApplication();
        Bundle channel = new Bundle();
        channel.putString("channel", "huawei");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = channel;
        assertFalse(BuildConfigUtils.isHuaWei());
    }
}
