/*
 * Application subclass that, on start, stores itself in a static field for app-wide access,
 * initializes the shared base library, and then fills three BasisInfo address fields.
 */
package com.rallalio.guitarchord;

import android.app.Application;

import com.yc.basis.entrance.MyApplication;
import com.yc.basis.http.BasisInfo;

public class MyApp extends Application {

    public static Application context;

    @Override
    public void onCreate() {
        super.onCreate();
        // The static reference is set before the library init, so anything reading MyApp.context
        // during that call sees this instance.
        context = this;

        MyApplication.init(this);
        BasisInfo.xyUrl = "https://docs.example/agreement/user.html";
        BasisInfo.zcUrl = "https://docs.example/agreement/privacy.html";
        BasisInfo.hyxyUrl = "https://docs.example/agreement/vip.html";
    }
}
