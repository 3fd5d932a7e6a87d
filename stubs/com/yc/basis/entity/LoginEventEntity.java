// Stand-in for the com.yc.basis library (not served by any registry): a sign-in event on EventBus
// ("1" signed in, "0" failed, "10" asks for the login dialog).
package com.yc.basis.entity;

public class LoginEventEntity {

    public String flag;

    public LoginEventEntity(String flag) {
        this.flag = flag;
    }
}
