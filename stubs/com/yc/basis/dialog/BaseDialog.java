// Stand-in for the com.yc.basis library (not served by any registry): the base dialog, which
// builds its view in initView() when made.
package com.yc.basis.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;

public abstract class BaseDialog extends Dialog {

    protected Context context;

    public BaseDialog(Context context, int style) {
        super(context, style);
        this.context = context;
        initView();
    }

    protected abstract void initView();

    public void setWidth() {
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setGravity(int gravity) {
        getWindow().setGravity(gravity);
    }

    public void myShow() {
        if (!isShowing()) show();
    }

    public void myDismiss() {
        if (isShowing()) dismiss();
    }
}
