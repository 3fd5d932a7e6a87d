/*
 * Membership purchase screen built on BasisVipActivity, which declares mData, index, payType,
 * adapter, orderListener and the payment view fields that this class fills in. initView creates a
 * PayLauncher and an order listener that passes each created order to it. It also binds a grid
 * adapter that draws each plan with the prices for the enabled payment types. initData asks a
 * logged-out user to log in, and for a logged-in user it shows the cached account and then
 * refreshes it from the server. Login events redraw the time and plan labels.
 */
package com.rallalio.guitarchord.ui;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yc.basis.base.CommonAdapter;
import com.yc.basis.base.ViewHolder;
import com.yc.basis.entity.LoginEventEntity;
import com.yc.basis.entity.User;
import com.yc.basis.entity.VipEntity;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.http.BasisInfo;
import com.yc.basis.http.response.HttpCommon;
import com.yc.basis.http.response.HttpVip;
import com.yc.basis.ui.BasisVipActivity;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.SPUtils;
import com.yc.basis.utils.Toaster;
import com.rallalio.guitarchord.R;
import com.rallalio.guitarchord.dialog.LoginDialog;
import com.rallalio.guitarchord.pay.PayLauncher;
import com.rallalio.mylibrary.bean.v2.OrderCreateResponse;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VipActivity extends BasisVipActivity {

    private TextView time, vipName;
    private User user;
    private GridView gv;
    private PayLauncher payLauncher;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_vip);
        // The launcher has to exist before onOrder runs, because that callback calls it directly.
        payLauncher = new PayLauncher(this, WXAPIFactory.createWXAPI(this, BasisInfo.getWxId(), false));
        // Each outcome removes the loading layer; a failed launch shows its message as a toast,
        // and a successful launch needs no further action here.
        orderListener = new HttpVip.OrderListener() {
            @Override
            public void onOrder(OrderCreateResponse obj) {
                removeLoadLayout();
                payLauncher.launch(obj, new PayLauncher.Callback() {
                    @Override
                    public void onLaunched(String orderId) {
                    }

                    @Override
                    public void onError(String msg) {
                        Toaster.toast(msg);
                    }
                });
            }

            @Override
            public void error() {
                removeLoadLayout();
            }
        };
        vipName = findViewById(R.id.tv_vip_name);
        time = findViewById(R.id.tv_vip_time);
        gv = findViewById(R.id.gv_vip);
        // These are fields declared in BasisVipActivity and are only assigned here.
        wxZf = findViewById(R.id.tv_vip_wx);
        zfbZf = findViewById(R.id.tv_vip_zfb);
        wxZfLayout = findViewById(R.id.fl_vip_wx);
        zfbZfLayout = findViewById(R.id.fl_vip_zfb);
        adapter = new CommonAdapter<VipEntity>(this, mData, R.layout.activity_vip_item) {
            @Override
            public void convert(ViewHolder holder, VipEntity vipEntity, int i) {
                View flVipItem = holder.getView(R.id.ll_vip_item);
                TextView vipItemName = holder.getView(R.id.tv_vip_item_name);
                TextView vipItemZfb = holder.getView(R.id.tv_vip_item_zfb);
                TextView vipItemWx = holder.getView(R.id.tv_vip_item_wx);
                // The highlighted item is the one whose position equals index; a grid click calls
                // setIndex with the tapped position.
                flVipItem.setSelected(index == i);
                vipItemName.setText(vipEntity.name);
                vipItemZfb.setText(DataUtils.getYuan() + vipEntity.zfbMoney);
                vipItemWx.setText(DataUtils.getYuan() + vipEntity.wxMoney);
                // Each price row shows only when its payment type is enabled in payType.
                vipItemWx.setVisibility(payType.isWxPay ? View.VISIBLE : View.GONE);
                vipItemZfb.setVisibility(payType.isZfbPay ? View.VISIBLE : View.GONE);
                // Binding the item that matches the user's vipId also sets the header plan name,
                // so the header can change each time that item is drawn.
                if (user != null && !DataUtils.isEmpty(user.vipId) && user.vipId.equals(vipEntity.id)) {
                    vipName.setText(vipEntity.name);
                }
            }
        };
        gv.setOnItemClickListener((adapterView, view, i, l) -> setIndex(i));
        gv.setAdapter(adapter);
        TextView vipAgreement = findViewById(R.id.tv_vip_agreement);
        vipAgreement.getPaint().setUnderlineText(true);
        vipAgreement.setOnClickListener(v -> {
            BasisInfo.startHYXY();
        });
    }

    @Override
    protected void initData() {
        super.initData();
        setTitleText("会员中心");
        if (!SPUtils.isLogin()) {
            new LoginDialog(this).myShow();
        } else {
            user = SPUtils.getUser();
            // The cached values show at once; a failed refresh leaves them on screen.
            setTimeText(user, time);
            setVipName(user, vipName);
            HttpCommon.getUserInfo(new BaseHttpListener() {
                @Override
                public void success(Object data) {
                    user = SPUtils.getUser();
                    setTimeText(user, time);
                    setVipName(user, vipName);
                }

                @Override
                public void error(String info) {
                }
            });
        }
    }

    /**
     * After a failed login, user keeps its earlier value, which is still null if initData took the
     * logged-out branch. The labels are redrawn in either case.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEventEntity entity) {
        if ("1".equals(entity.flag)) {
            Toaster.toast("登录成功");
            //获取用户信息
            user = SPUtils.getUser();
        } else {
            Toaster.toast("登录失败");
        }
        setTimeText(user, time);
        setVipName(user, vipName);
    }


    @Override
    protected void login() {
        new LoginDialog(this).myShow();
    }

    @Override
    public void baseClick(View view) {
    }

}
