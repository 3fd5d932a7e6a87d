/*
 * Bottom-anchored dialog offering four choices: QQ login, WeChat login, phone login in
 * LoginActivity, or cancel. Every choice, including each login, closes the dialog right after
 * starting its action.
 */
package com.rallalio.guitarchord.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.yc.basis.dialog.BaseDialog;
import com.yc.basis.qq.QqUtils;
import com.rallalio.guitarchord.R;
import com.rallalio.guitarchord.pay.WeChatPay;
import com.rallalio.guitarchord.ui.LoginActivity;

public class LoginDialog extends BaseDialog implements View.OnClickListener {

    public LoginDialog(Context context) {
        super(context, R.style.custom_dialog2);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.dialog_login);
        setWidth();
        setGravity(Gravity.BOTTOM);

        // initView registers this single listener on all four views, and onClick tells them apart
        // by view id.
        findViewById(R.id.iv_login_qq).setOnClickListener(this);
        findViewById(R.id.iv_login_wx).setOnClickListener(this);
        findViewById(R.id.iv_login_sj).setOnClickListener(this);
        findViewById(R.id.iv_dialog_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_dialog_cancel) {
            myDismiss();

        } else if (id == R.id.iv_login_qq) {
            // The dialog's context must be an Activity here, or the cast throws
            // ClassCastException.
            QqUtils.getInstance().login((Activity) context);
            myDismiss();

        } else if (id == R.id.iv_login_wx) {
            WeChatPay.weChatLogin(context);
            myDismiss();

        } else if (id == R.id.iv_login_sj) {
            // Phone login opens a separate screen instead of a third-party login flow.
            context.startActivity(new Intent(context, LoginActivity.class));
            myDismiss();
        }
    }
}
