package com.seldano.cardmade.bean;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.datatype.BmobFile;

/**
 * A card template on the backend: front (imageOneUrl) and back (imageTwoUrl) images. The count is
 * boxed, so an update that sets only it leaves the other columns alone.
 */
public class TemplateInfo extends BmobObject {
    private String title;
    private String type;
    /**
     * Either image may be null when the template has no file in that column.
     */
    private BmobFile imageOneUrl;
    private BmobFile imageTwoUrl;
    /**
     * Null when unset or not fetched; unboxing it for an increment would throw.
     */
    private Integer userNumber;

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public BmobFile getImageOneUrl() {
        return imageOneUrl;
    }

    public BmobFile getImageTwoUrl() {
        return imageTwoUrl;
    }

    public Integer getUserNumber() {
        return userNumber;
    }

    public void setUserNumber(Integer userNumber) {
        this.userNumber = userNumber;
    }
}
