// Stand-in for the com.rallalio.mylibrary order bean (not served by any registry): an order made
// by the billing service, with what its payment app needs.
package com.rallalio.mylibrary.bean.v2;

public class OrderCreateResponse {

    public String orderId;
    /** HttpVip.PAY_WX or HttpVip.PAY_ZFB. */
    public String payType;
    // WeChat Pay
    public String appId, partnerId, prepayId, packageValue, nonceStr, timeStamp, sign;
    // Alipay
    public String payUrl;
}
