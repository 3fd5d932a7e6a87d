// Stand-in for the com.yc.basis library (not served by any registry): the base screen, which runs
// initView() then initData() on create and hands clicks to baseClick().
package com.yc.basis.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public abstract class BasisBaseActivity extends Activity implements View.OnClickListener {

    private View loadLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    protected abstract void initView();

    protected abstract void initData();

    public abstract void baseClick(View view);

    @Override
    public void onClick(View view) {
        baseClick(view);
    }

    public void setTitleText(String title) {
        setTitle(title);
    }

    public void showLoadLayout() {
        if (loadLayout == null) {
            loadLayout = new ProgressBar(this);
            addContentView(loadLayout, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        }
    }

    public void removeLoadLayout() {
        if (loadLayout != null) {
            ((ViewGroup) loadLayout.getParent()).removeView(loadLayout);
            loadLayout = null;
        }
    }
}
