// Stand-in for the com.yc.basis library (not served by any registry): the VIP screen's plan grid
// and pay options; a pay option orders the selected plan through the billing stand-in.
package com.yc.basis.ui;

import android.view.View;
import android.widget.TextView;

import com.yc.basis.base.BasisBaseActivity;
import com.yc.basis.base.CommonAdapter;
import com.yc.basis.entity.User;
import com.yc.basis.entity.VipEntity;
import com.yc.basis.http.response.HttpVip;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public abstract class BasisVipActivity extends BasisBaseActivity {

    public static class PayType {
        public boolean isWxPay = true, isZfbPay = true;
    }

    protected HttpVip.OrderListener orderListener;
    protected TextView wxZf, zfbZf;
    protected View wxZfLayout, zfbZfLayout;
    protected CommonAdapter<VipEntity> adapter;
    protected List<VipEntity> mData = new ArrayList<>();
    protected int index;
    protected PayType payType = new PayType();

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        mData.addAll(HttpVip.getVipList());
        adapter.notifyDataSetChanged();
        wxZfLayout.setVisibility(payType.isWxPay ? View.VISIBLE : View.GONE);
        zfbZfLayout.setVisibility(payType.isZfbPay ? View.VISIBLE : View.GONE);
        wxZfLayout.setOnClickListener(v -> pay(HttpVip.PAY_WX));
        zfbZfLayout.setOnClickListener(v -> pay(HttpVip.PAY_ZFB));
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void pay(String type) {
        if (!SPUtils.isLogin()) {
            login();
        } else {
            showLoadLayout();
            HttpVip.order(mData.get(index), type, orderListener);
        }
    }

    protected abstract void login();

    public void setIndex(int index) {
        this.index = index;
        adapter.notifyDataSetChanged();
    }

    public void setTimeText(User user, TextView textView) {
        if (user == null || !SPUtils.isVip()) {
            textView.setText("未开通会员");
        } else if (user.time > 1000) {
            textView.setText("到期时间:" + DataUtils.timeToData(user.time, "yyyy-MM-dd"));
        } else {
            textView.setText("永久有效");
        }
    }

    public void setVipName(User user, TextView textView) {
        textView.setText(user == null ? "未登录" : user.name);
        for (VipEntity vip : mData) {
            if (user != null && vip.id.equals(user.vipId)) {
                textView.setText(vip.name);
            }
        }
    }
}
