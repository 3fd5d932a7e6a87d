/*
 * Checks the typed phone number and then the password, toasting the first missing one, and then
 * signs in through HttpCommon.login with a loading layout shown until the answer arrives. Success
 * closes the screen, and an error is toasted.
 */
package com.rallalio.guitarchord.ui;

import android.view.View;
import android.widget.EditText;

import com.yc.basis.base.BasisBaseActivity;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.http.response.HttpCommon;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.Toaster;
import com.rallalio.guitarchord.R;

/**
 * Phone sign-in. A successful sign-in posts the login event and closes the screen; an error is
 * shown and the screen stays.
 */
public class LoginActivity extends BasisBaseActivity {

    private EditText phone, password;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_login);
        phone = findViewById(R.id.et_login_phone);
        password = findViewById(R.id.et_login_password);
        findViewById(R.id.tv_login).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        setTitleText("手机号登录");
    }

    @Override
    public void baseClick(View view) {
        if (view.getId() == R.id.tv_login) {
            // Only the phone number is trimmed; the password is sent exactly as typed, spaces
            // included.
            String phoneText = phone.getText().toString().trim();
            String passwordText = password.getText().toString();
            // The phone is checked first, so with both fields empty only the phone prompt shows.
            if (DataUtils.isEmpty(phoneText)) {
                Toaster.toast("请输入手机号");
            } else if (DataUtils.isEmpty(passwordText)) {
                Toaster.toast("请输入密码");
            } else {
                showLoadLayout();
                // Both callbacks remove the loading layout, so it never stays up after an answer;
                // only success finishes the activity.
                HttpCommon.login(phoneText, passwordText, new BaseHttpListener() {
                    @Override
                    public void success(Object data) {
                        removeLoadLayout();
                        finish();
                    }

                    @Override
                    public void error(String message) {
                        removeLoadLayout();
                        Toaster.toast(message);
                    }
                });
            }
        }
    }
}
