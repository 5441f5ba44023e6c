package com.seldano.cardmade.bean;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.datatype.BmobFile;

/**
 * A poster on the backend. The field names are the column names the queries use; the count and
 * the flags are boxed, so an update that leaves one unset (null) does not overwrite it. An unset flag
 * reads as false.
 */
public class HaiBaoInfo extends BmobObject {
    private String title;
    private String category;
    /**
     * Each file getter returns null when the poster has no file in that column.
     */
    private BmobFile tempUrl;
    private BmobFile detaliUrl;
    private BmobFile makeUrl;
    private BmobFile smallUrl;
    /**
     * Null when the column is unset or not fetched, so unboxing it for an increment throws.
     */
    private Integer userNumber;
    private Boolean visible;
    private Boolean isHot;
    private Boolean isBanner;
    private Boolean isJingxuan;
    private Boolean direction;

    public String getTitle() {
        return title;
    }

    public String getCategory() {
        return category;
    }

    public BmobFile getTempUrl() {
        return tempUrl;
    }

    public BmobFile getDetaliUrl() {
        return detaliUrl;
    }

    public BmobFile getMakeUrl() {
        return makeUrl;
    }

    public BmobFile getSmallUrl() {
        return smallUrl;
    }

    public Integer getUserNumber() {
        return userNumber;
    }

    public void setUserNumber(Integer userNumber) {
        this.userNumber = userNumber;
    }

    public boolean isVisible() {
        // Boolean.TRUE.equals treats null as false without unboxing.
        return Boolean.TRUE.equals(visible);
    }

    /**
     * The setters take primitives, so setting false stores an explicit false instead of leaving
     * the column unset.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isHot() {
        return Boolean.TRUE.equals(isHot);
    }

    public void setHot(boolean isHot) {
        this.isHot = isHot;
    }

    public boolean isBanner() {
        return Boolean.TRUE.equals(isBanner);
    }

    public void setBanner(boolean isBanner) {
        this.isBanner = isBanner;
    }

    public boolean isJingxuan() {
        return Boolean.TRUE.equals(isJingxuan);
    }

    public void setJingxuan(boolean isJingxuan) {
        this.isJingxuan = isJingxuan;
    }

    public boolean isDirection() {
        return Boolean.TRUE.equals(direction);
    }

    public void setDirection(boolean direction) {
        this.direction = direction;
    }
}
