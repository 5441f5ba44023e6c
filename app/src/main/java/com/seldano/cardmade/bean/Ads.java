package com.seldano.cardmade.bean;

import cn.bmob.v3.BmobObject;

/**
 * Backend switch for the ads: visible turns them on.
 */
public class Ads extends BmobObject {
    /**
     * Primitive, so it is never null; it starts false until the stored value is read.
     */
    private boolean visible;

    public boolean isVisible() {
        return visible;
    }
}
