/*
 * Starts WeChat sign-in: builds an IWXAPI for the configured app id, toasts and stops when WeChat
 * is missing, and otherwise registers and sends an authorization request.
 */
package com.rallalio.guitarchord.pay;

import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yc.basis.http.BasisInfo;
import com.yc.basis.utils.Toaster;

public class WeChatPay {

    /**
     * Asks WeChat for the user's authorization; its answer comes back to WeChat's entry activity.
     */
    public static void weChatLogin(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, BasisInfo.getWxId(), false);
        if (!api.isWXAppInstalled()) {
            Toaster.toast("您还未安装微信客户端");
            return;
        }
        api.registerApp(BasisInfo.getWxId());
        SendAuth.Req req = new SendAuth.Req();
        // This scope asks for the user's profile with the authorization; the state string comes
        // back with the answer.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_login";
        api.sendReq(req);
    }
}
