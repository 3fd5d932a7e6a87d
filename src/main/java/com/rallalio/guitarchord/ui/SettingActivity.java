/*
 * Settings screen that shows the login state, the membership expiry and links to contact, policy,
 * agreement and about pages, all read from the token and user cached in SPUtils. initView binds
 * the views and routes clicks to baseClick. setUser and setVipText redraw the screen on every
 * resume, after logout and when a LoginEvent arrives over EventBus. The EventBus registration made
 * in initData is undone in onDestroy. When a token exists but no cached name does, setUser fetches
 * the user from the server behind a loading layer.
 */
package com.rallalio.guitarchord.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yc.basis.base.BasisBaseActivity;
import com.yc.basis.entity.LoginEventEntity;
import com.yc.basis.entity.User;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.http.BasisInfo;
import com.yc.basis.http.response.HttpCommon;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.GlideUtil;
import com.yc.basis.utils.SPUtils;
import com.yc.basis.utils.Toaster;
import com.yc.basis.utils.channel.WalleChannelReader;
import com.rallalio.guitarchord.R;
import com.rallalio.guitarchord.dialog.LoginDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingActivity extends BasisBaseActivity {

    /**
     * Assigned in initView; setUser and setVipText dereference these, so they need initView to
     * have run first.
     */
    TextView userName, outLogin, vip;
    ImageView userPhoto;
    User user;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_setting);
        findViewById(R.id.fl_wd_qq).setOnClickListener(this);
        findViewById(R.id.tv_wd_yszc).setOnClickListener(this);
        findViewById(R.id.tv_wd_xy).setOnClickListener(this);
        findViewById(R.id.tv_wd_gy).setOnClickListener(this);
        findViewById(R.id.ll_login).setOnClickListener(this);
        findViewById(R.id.tv_wd_vip).setOnClickListener(this);
        findViewById(R.id.tv_wd_zhzx).setOnClickListener(this);
        userName = findViewById(R.id.tv_userName);
        userPhoto = findViewById(R.id.iv_userPhoto);
        outLogin = findViewById(R.id.tv_three_outLogin);
        vip = findViewById(R.id.tv_wd_vip);
        // The push toggle row appears only when the Walle channel equals this string, ignoring
        // case; on other channels those views keep their layout visibility.
        if ("vivo".equalsIgnoreCase(WalleChannelReader.getChannel(this))) {
            //不推送
            findViewById(R.id.view_line_ts).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_me_ts).setVisibility(View.VISIBLE);
            ImageView imageView = findViewById(R.id.iv_me_ts);
            // The selected state mirrors the stored flag; the click flips the stored flag and then
            // re-reads it, so the view shows the persisted value.
            imageView.setSelected(SPUtils.getTs());
            imageView.setOnClickListener(v -> {
                SPUtils.setTs(!SPUtils.getTs());
                imageView.setSelected(SPUtils.getTs());
            });
        }
        outLogin.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        setTitleText("设置");
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on each resume means that returning from VipActivity or the login dialog
        // shows the current account and expiry.
        setUser();
        setVipText();
    }

    @Override
    public void baseClick(View view) {
        int id = view.getId();
        if (id == R.id.fl_wd_qq) {
            // Copies a fixed number to the clipboard.
            DataUtils.copy("100000000");
            Toaster.toast("QQ号已复制");
        } else if (id == R.id.tv_wd_yszc) {
            BasisInfo.startZC();
        } else if (id == R.id.tv_wd_xy) {
            BasisInfo.startXY();
        } else if (id == R.id.tv_wd_gy) {
            BasisInfo.startGY(this);
        } else if (id == R.id.ll_login) {
            // When a token exists this row does nothing; it only opens the login dialog when
            // logged out.
            if (TextUtils.isEmpty(SPUtils.getToken())) {
                new LoginDialog(this).myShow();
            }
        } else if (id == R.id.tv_wd_vip) {
            if (TextUtils.isEmpty(SPUtils.getToken())) {
                new LoginDialog(this).myShow();
            } else {
                startActivity(new Intent(getApplicationContext(), VipActivity.class));
            }
        } else if (id == R.id.tv_three_outLogin) {
            // This view serves as both the login and the logout button, and setUser switches its
            // label between "登录" and "退出登录".
            if (DataUtils.isEmpty(SPUtils.getToken())) {
                new LoginDialog(this).myShow();
            } else {
                // The redraw after clearing the login resets the labels to "未登录" and "登录" and puts
                // back the plain "会员中心" text.
                SPUtils.loginOut();
                setUser();
                setVipText();
            }
        } else if (id == R.id.tv_wd_zhzx) {
            Toaster.toast("请联系客服注销账号");
        }
    }

    /**
     * Only flag "1" counts as success; any other value, null included, shows the failure toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEventEntity entity) {
        if ("1".equals(entity.flag)) {
            setUser();
            setVipText();
        } else {
            Toaster.toast("登录失败");
        }
    }

    // 设置过期时间
    private void setVipText() {
        // An expiry date is shown only for a VIP whose stored time is above 1000; a smaller or
        // zero time falls back to the plain label.
        if (SPUtils.isVip()) {//已经是会员
            long time = SPUtils.getUser().time;
            if (time > 1000) {
                vip.setText("会员到期时间:" + DataUtils.timeToData(time, "yyyy-MM-dd"));
            } else {
                vip.setText("会员中心");
            }
        } else {
            vip.setText("会员中心");
        }
        // This runs on each call, so the link text is re-scanned every time the VIP text is
        // refreshed.
        TextView webSite = this.findViewById(R.id.linkTv);
        Linkify.addLinks(webSite, Linkify.ALL);
    }

    protected void setUser() {
        // The user can be null here; it is only dereferenced in the logged-in branch.
        user = SPUtils.getUser();
        if (TextUtils.isEmpty(SPUtils.getToken())) {
            userPhoto.setImageResource(R.drawable.bg_ffffff_yuanjiao_50dp);
            userName.setText("未登录");
            outLogin.setText("登录");
        } else {
            outLogin.setText("退出登录");
            // A token without a cached name triggers a server fetch. On success, the fetched user is
            // read from SPUtils and shown as it is, even with an empty name, so no fetch repeats.
            if (user != null && !TextUtils.isEmpty(user.name)) {
                GlideUtil.userPhoto(user.photo, userPhoto);
                userName.setText(user.name);
            } else {
                // The success and error callbacks each remove this loading layer, so it never
                // stays up after the request ends.
                showLoadLayout();
                HttpCommon.getUserInfo(new BaseHttpListener() {
                    @Override
                    public void success(Object data) {
                        // The callback ignores data and reads the user back from SPUtils.
                        user = SPUtils.getUser();
                        GlideUtil.userPhoto(user.photo, userPhoto);
                        userName.setText(user.name);
                        setVipText();
                        removeLoadLayout();
                    }

                    @Override
                    public void error(String info) {
                        removeLoadLayout();
                    }
                });
            }
        }
    }
}
