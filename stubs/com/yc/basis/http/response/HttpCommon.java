// Stand-in for the com.yc.basis sign-in service (a server that can't be had): keeps the accounts on
// the device. The first sign-in of a phone number makes its account with that password; later
// ones must give the same password.
package com.yc.basis.http.response;

import android.content.Context;
import android.content.SharedPreferences;

import com.yc.basis.entity.LoginEventEntity;
import com.yc.basis.entity.User;
import com.yc.basis.entrance.MyApplication;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.UUID;

public class HttpCommon {

    public static void login(String phone, String password, BaseHttpListener listener) {
        SharedPreferences accounts = MyApplication.context.getSharedPreferences("accounts", Context.MODE_PRIVATE);
        String saved = accounts.getString(phone, null);
        if (saved == null) {
            accounts.edit().putString(phone, password).apply();
        } else if (!saved.equals(password)) {
            listener.error("密码错误");
            return;
        }
        User user = new User();
        user.name = phone;
        user.photo = "";
        user.vipId = "";
        SPUtils.setToken(UUID.randomUUID().toString());
        SPUtils.setUser(user);
        listener.success(user);
        EventBus.getDefault().post(new LoginEventEntity("1"));
    }

    public static void getUserInfo(BaseHttpListener listener) {
        User user = SPUtils.getUser();
        if (!SPUtils.isLogin() || user == null) {
            listener.error("未登录");
        } else {
            listener.success(user);
        }
    }
}
