package com.seldano.cardmade.bean;

/**
 * A favourite poster: its id and image url, read from the "shoucang" preferences.
 */
public class CollectionInfo {
    /**
     * Plain object, not a BmobObject; either field stays null until its setter runs.
     */
    private String id;
    private String imageUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
