/*
 * Describes one font as a Bmob object: a title, the font file and a preview image as BmobFile
 * references, and a statusType integer that starts at 0. statusType is public and also has
 * accessors, so it can be changed either way.
 */
package com.seldano.cardmade.bean;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.datatype.BmobFile;

public class FontInfo extends BmobObject {
    private BmobFile fontUrl;
    private String title;
    private BmobFile ImageUrl;
    public int statusType = 0;

    public BmobFile getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(BmobFile imageUrl) {
        ImageUrl = imageUrl;
    }

    public int getStatusType() {
        return statusType;
    }

    public void setStatusType(int statusType) {
        this.statusType = statusType;
    }

    public BmobFile getFontUrl() {
        return fontUrl;
    }

    public void setFontUrl(BmobFile fontUrl) {
        this.fontUrl = fontUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
