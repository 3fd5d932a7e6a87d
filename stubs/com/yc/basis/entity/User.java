// Stand-in for the com.yc.basis library (not served by any registry): the signed-in user.
package com.yc.basis.entity;

public class User {

    public String name;
    public String photo;
    /** The VIP plan's id, empty when none. */
    public String vipId;
    /** The VIP expiry in ms; 1000 or less has no expiry. */
    public long time;
}
