// Stand-in for the com.yc.basis library (not served by any registry): a dialog's OK.
package com.yc.basis.dialog;

public interface BaseDialogListener {

    void ok(Object data);
}
