// Stand-in for the com.yc.basis library (not served by any registry): the app's agreement pages,
// its about box and the WeChat app id setting.
package com.yc.basis.http;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.yc.basis.entrance.MyApplication;

public class BasisInfo {

    public static String xyUrl, zcUrl, hyxyUrl;
    /** The WeChat Open Platform app id of this app. */
    public static String wxId = "wx0000000000000000";

    public static String getWxId() {
        return wxId;
    }

    public static void startXY() {
        open(xyUrl);
    }

    public static void startZC() {
        open(zcUrl);
    }

    public static void startHYXY() {
        open(hyxyUrl);
    }

    private static void open(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.context.startActivity(intent);
    }

    public static void startGY(Context context) {
        String version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "";
        }
        new AlertDialog.Builder(context)
                .setTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setMessage("版本 " + version)
                .setPositiveButton("确定", null)
                .show();
    }
}
