// Stand-in for the com.yc.basis library (not served by any registry): the privacy consent; agree
// stores it, disagree closes the screen.
package com.yc.basis.dialog;

import android.app.Activity;
import android.content.Context;

import com.yc.basis.utils.SPUtils;

public class PrivacyDialog extends CommonDialog {

    public PrivacyDialog(Context context) {
        super(context);
        setCancelable(false);
        setDesc("请阅读并同意《用户协议》和《隐私政策》后使用本应用。");
        ok.setText("同意");
        cancel.setText("不同意");
        setBaseDialogListener(data -> SPUtils.setPrivacy("true"));
    }

    @Override
    protected void onCancelClick() {
        myDismiss();
        ((Activity) context).finish();
    }
}
