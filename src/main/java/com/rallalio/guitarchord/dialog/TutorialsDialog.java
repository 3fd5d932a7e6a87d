/*
 * Dialog that shows the tutorials layout and closes only through its cancel icon.
 */
package com.rallalio.guitarchord.dialog;

import android.content.Context;
import android.widget.ImageView;

import com.yc.basis.dialog.BaseDialog;
import com.rallalio.guitarchord.R;

public class TutorialsDialog extends BaseDialog {

    private ImageView cancelIcon;

    public TutorialsDialog(Context context) {
        super(context, R.style.custom_dialog2);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.dialog_tutorials);

        cancelIcon = findViewById(R.id.iv_dialog_cancel);
        // The lambda captures the dialog, so a tap calls myDismiss on this instance.
        cancelIcon.setOnClickListener(v -> myDismiss());
    }
}
