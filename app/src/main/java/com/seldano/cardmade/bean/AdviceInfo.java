package com.seldano.cardmade.bean;

import cn.bmob.v3.BmobObject;

/**
 * A suggestion sent from the advice screen, with the sender's contact (column name as spelled).
 */
public class AdviceInfo extends BmobObject {
    private String title;
    /**
     * The field name is the column name, so renaming either field changes the column it is saved
     * to.
     */
    private String phoneNumebr;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPhoneNumebr(String phoneNumebr) {
        this.phoneNumebr = phoneNumebr;
    }
}
