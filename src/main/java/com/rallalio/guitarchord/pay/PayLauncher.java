/*
 * Starts payment for an order that has already been created: launch uses WeChat when the order's
 * pay type equals HttpVip.PAY_WX and otherwise opens the order's pay URL in a view intent. The
 * Callback hears only whether the hand-off happened, never how the payment ends.
 */
package com.rallalio.guitarchord.pay;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.yc.basis.http.response.HttpVip;
import com.rallalio.mylibrary.bean.v2.OrderCreateResponse;

/**
 * Hands an order to its payment app: WeChat through the IWXAPI, Alipay through its pay link.
 */
public class PayLauncher {

    public interface Callback {
        void onLaunched(String orderId);

        void onError(String msg);
    }

    private final Activity activity;
    private final IWXAPI api;

    public PayLauncher(Activity activity, IWXAPI api) {
        this.activity = activity;
        this.api = api;
    }

    public void launch(OrderCreateResponse order, Callback callback) {
        // The constant comes first, so a null payType takes the pay-URL branch instead of
        // throwing.
        if (HttpVip.PAY_WX.equals(order.payType)) {
            if (!api.isWXAppInstalled()) {
                callback.onError("您还未安装微信客户端");
                return;
            }
            PayReq req = new PayReq();
            req.appId = order.appId;
            req.partnerId = order.partnerId;
            req.prepayId = order.prepayId;
            req.packageValue = order.packageValue;
            req.nonceStr = order.nonceStr;
            req.timeStamp = order.timeStamp;
            req.sign = order.sign;
            // Registers the app id carried by the order just before sending, so the request goes
            // out under that id.
            api.registerApp(order.appId);
            if (!api.sendReq(req)) {
                callback.onError("微信支付启动失败");
                return;
            }
        } else {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(order.payUrl)));
        }
        // Each error path returns first, so a call ends in onError or onLaunched, never both.
        callback.onLaunched(order.orderId);
    }
}
