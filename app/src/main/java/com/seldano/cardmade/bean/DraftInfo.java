/*
 * Plain getter and setter holder for one draft: the path of its JSON file, an integer draft type,
 * a date kept as a string, two further strings and a list of ViewInfo entries. No checks or
 * defaults are applied beyond Java's, so unset strings and the list are null and draftType is 0.
 */
package com.seldano.cardmade.bean;

import java.util.ArrayList;

public class DraftInfo {
    private String jsonFilePath;
    private int draftType;
    private String date;
    private String makeUrl;
    private String tempPath;
    private ArrayList<ViewInfo> viewInfos;

    public String getJsonFilePath() {
        return jsonFilePath;
    }

    public void setJsonFilePath(String jsonFilePath) {
        this.jsonFilePath = jsonFilePath;
    }

    public int getDraftType() {
        return draftType;
    }

    public void setDraftType(int draftType) {
        this.draftType = draftType;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }


    public String getMakeUrl() {
        return makeUrl;
    }

    public void setMakeUrl(String makeUrl) {
        this.makeUrl = makeUrl;
    }

    public String getTempPath() {
        return tempPath;
    }

    public void setTempPath(String tempPath) {
        this.tempPath = tempPath;
    }

    public ArrayList<ViewInfo> getViewInfos() {
        // Returns the stored list itself, so edits through it change this DraftInfo.
        return viewInfos;
    }

    public void setViewInfos(ArrayList<ViewInfo> viewInfos) {
        this.viewInfos = viewInfos;
    }
}
