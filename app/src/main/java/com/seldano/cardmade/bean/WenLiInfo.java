package com.seldano.cardmade.bean;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.datatype.BmobFile;

/**
 * A text texture on the backend: its image.
 */
public class WenLiInfo extends BmobObject {
    /**
     * Null when the texture has no file in this column.
     */
    private BmobFile thumbUrl;

    public BmobFile getThumbUrl() {
        return thumbUrl;
    }
}
