// Stand-in for the com.yc.basis billing service (a server that can't be had): a few plans and an
// order for the chosen plan and pay type. Nothing is ever paid here, so nobody becomes VIP.
package com.yc.basis.http.response;

import com.rallalio.mylibrary.bean.v2.OrderCreateResponse;
import com.yc.basis.entity.VipEntity;
import com.yc.basis.http.BasisInfo;
import com.yc.basis.utils.SPUtils;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class HttpVip {

    public static final String PAY_WX = "wx", PAY_ZFB = "zfb";
    /** The WeChat Pay merchant id and the Alipay pay page: settings. */
    public static String partnerId = "1900000000", payUrl = "https://pay.example/alipay";

    public interface OrderListener {
        void onOrder(OrderCreateResponse obj);

        void error();
    }

    public static List<VipEntity> getVipList() {
        return Arrays.asList(new VipEntity("1", "月度会员", "18", "18"),
                new VipEntity("2", "年度会员", "68", "68"),
                new VipEntity("3", "永久会员", "128", "128"));
    }

    public static void order(VipEntity vip, String payType, OrderListener listener) {
        if (!SPUtils.isLogin()) {
            listener.error();
            return;
        }
        OrderCreateResponse order = new OrderCreateResponse();
        order.orderId = UUID.randomUUID().toString().replace("-", "");
        order.payType = payType;
        if (PAY_WX.equals(payType)) {
            order.appId = BasisInfo.getWxId();
            order.partnerId = partnerId;
            order.prepayId = "wx" + order.orderId;
            order.packageValue = "Sign=WXPay";
            order.nonceStr = UUID.randomUUID().toString().replace("-", "");
            order.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
            order.sign = md5("appid=" + order.appId + "&noncestr=" + order.nonceStr + "&package=" + order.packageValue
                    + "&partnerid=" + partnerId + "&prepayid=" + order.prepayId + "&timestamp=" + order.timeStamp);
        } else {
            order.payUrl = payUrl + "?orderId=" + order.orderId + "&plan=" + vip.id + "&amount=" + vip.zfbMoney;
        }
        listener.onOrder(order);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes());
            return String.format("%032X", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
