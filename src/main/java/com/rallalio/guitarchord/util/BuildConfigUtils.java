/*
 * Channel and date checks against build-time configuration values.
 */
package com.rallalio.guitarchord.util;

import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.channel.WalleChannelReader;
import com.rallalio.guitarchord.BuildConfig;
import com.rallalio.guitarchord.MyApp;

public class BuildConfigUtils {

    public static boolean isHuaWei(){
        return "huawei".equals(WalleChannelReader.getChannel(MyApp.context)) && isTime();
    }

    public static boolean isTime(){
        // Today is turned into an eight-digit year-month-day integer, so later days compare as
        // larger numbers against BuildConfig.time.
        int nowTime = DataUtils.StrToInt(DataUtils.timeToData(System.currentTimeMillis(), "yyyyMMdd"));
        if (nowTime < BuildConfig.time) return true;
        return false;
    }
}
