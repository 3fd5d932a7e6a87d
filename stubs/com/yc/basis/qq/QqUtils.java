// Stand-in for the com.yc.basis QQ sign-in (QQ's SDK is not served): every sign-in fails.
package com.yc.basis.qq;

import android.app.Activity;

import com.yc.basis.entity.LoginEventEntity;

import org.greenrobot.eventbus.EventBus;

public class QqUtils {

    private static final QqUtils INSTANCE = new QqUtils();

    public static QqUtils getInstance() {
        return INSTANCE;
    }

    public void login(Activity activity) {
        EventBus.getDefault().post(new LoginEventEntity("0"));
    }
}
