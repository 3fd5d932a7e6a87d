// Stand-in for the com.yc.basis library (not served by any registry): holds the application context.
package com.yc.basis.entrance;

import android.app.Application;
import android.content.Context;

public class MyApplication {

    public static Context context;

    public static void init(Application application) {
        context = application;
    }
}
