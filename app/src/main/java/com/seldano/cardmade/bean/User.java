package com.seldano.cardmade.bean;

import cn.bmob.v3.BmobUser;

/**
 * The app's account: where it signed up from, the VIP mark and the nickname. vip is boxed like the
 * other backend flags; unset reads as false.
 */
public class User extends BmobUser {
    private String from;
    private Boolean vip;
    private String nickName;

    public void setFrom(String from) {
        this.from = from;
    }

    /**
     * Null-safe: an unset vip reads as false.
     */
    public boolean isVip() {
        return Boolean.TRUE.equals(vip);
    }

    /**
     * Taking a primitive means setVip(false) stores an explicit false.
     */
    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
