// Stand-in for the com.yc.basis library (not served by any registry): a message with OK and
// cancel, built in code; OK hands to the listener.
package com.yc.basis.dialog;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CommonDialog extends BaseDialog {

    private TextView desc;
    private BaseDialogListener listener;
    protected Button ok, cancel;

    public CommonDialog(Context context) {
        super(context, android.R.style.Theme_Material_Light_Dialog_Alert);
    }

    @Override
    protected void initView() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(48, 48, 48, 24);
        desc = new TextView(context);
        layout.addView(desc);
        ok = new Button(context);
        ok.setText("确定");
        ok.setOnClickListener(v -> {
            myDismiss();
            if (listener != null) listener.ok(null);
        });
        layout.addView(ok);
        cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> onCancelClick());
        layout.addView(cancel);
        setContentView(layout);
    }

    protected void onCancelClick() {
        myDismiss();
    }

    public void setDesc(String text) {
        desc.setText(text);
    }

    public void setBaseDialogListener(BaseDialogListener listener) {
        this.listener = listener;
    }
}
