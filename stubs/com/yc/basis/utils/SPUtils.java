// Stand-in for the com.yc.basis library (not served by any registry): the stored privacy consent,
// push switch, token and user, on SharedPreferences.
package com.yc.basis.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.yc.basis.entity.User;
import com.yc.basis.entrance.MyApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class SPUtils {

    private static SharedPreferences sp() {
        return MyApplication.context.getSharedPreferences("basis", Context.MODE_PRIVATE);
    }

    public static String getPrivacy() {
        return sp().getString("privacy", "false");
    }

    public static void setPrivacy(String privacy) {
        sp().edit().putString("privacy", privacy).apply();
    }

    public static boolean getTs() {
        return sp().getBoolean("ts", true);
    }

    public static void setTs(boolean ts) {
        sp().edit().putBoolean("ts", ts).apply();
    }

    public static String getToken() {
        return sp().getString("token", "");
    }

    public static void setToken(String token) {
        sp().edit().putString("token", token).apply();
    }

    public static User getUser() {
        String json = sp().getString("user", null);
        if (json == null) return null;
        try {
            JSONObject o = new JSONObject(json);
            User user = new User();
            user.name = o.optString("name");
            user.photo = o.optString("photo");
            user.vipId = o.optString("vipId");
            user.time = o.optLong("time");
            return user;
        } catch (JSONException e) {
            return null;
        }
    }

    public static void setUser(User user) {
        try {
            JSONObject o = new JSONObject().put("name", user.name).put("photo", user.photo)
                    .put("vipId", user.vipId).put("time", user.time);
            sp().edit().putString("user", o.toString()).apply();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static boolean isLogin() {
        return !DataUtils.isEmpty(getToken());
    }

    /** A signed-in user with a plan that has not run out (a time of 1000 or less never does). */
    public static boolean isVip() {
        User user = getUser();
        return isLogin() && user != null && !DataUtils.isEmpty(user.vipId)
                && (user.time <= 1000 || user.time > System.currentTimeMillis());
    }

    public static void loginOut() {
        sp().edit().remove("token").remove("user").apply();
    }
}
