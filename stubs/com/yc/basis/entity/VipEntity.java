// Stand-in for the com.yc.basis library (not served by any registry): a VIP plan.
package com.yc.basis.entity;

public class VipEntity {

    public String id;
    public String name;
    public String wxMoney;
    public String zfbMoney;

    public VipEntity(String id, String name, String wxMoney, String zfbMoney) {
        this.id = id;
        this.name = name;
        this.wxMoney = wxMoney;
        this.zfbMoney = zfbMoney;
    }
}
