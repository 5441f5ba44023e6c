/*
 * Carries the settings of one text edit and lets them pass between Android components as a
 * Parcelable. The settings are colour, size, text, type, background, alignment, direction, colour
 * tag, font URL and a new-edit flag. writeToParcel and the protected Parcel constructor must
 * handle the fields in exactly the same order, and CREATOR is the entry point Android uses to
 * rebuild an instance from a Parcel. Apart from that, the class is plain fields with getters and
 * setters.
 */
package com.seldano.cardmade.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class EditInfo implements Parcelable {
    private int textColor;
    private int textSize;
    private String text;
    private int textType;
    private int textBg;
    private int textAligment;
    private int currentTextColorTag;
    private int textDirection;
    private String fontUrl;


    public String getFontUrl() {
        return fontUrl;
    }

    public void setFontUrl(String fontUrl) {
        this.fontUrl = fontUrl;
    }

    public boolean isNewEdit() {
        return isNewEdit;
    }

    public void setNewEdit(boolean newEdit) {
        isNewEdit = newEdit;
    }

    /**
     * Declared after its accessors, but still part of the parcel, where it is written last as a
     * single byte.
     */
    private boolean isNewEdit;

    public int getCurrentTextColorTag() {
        return currentTextColorTag;
    }

    public void setCurrentTextColorTag(int currentTextColorTag) {
        this.currentTextColorTag = currentTextColorTag;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getTextType() {
        return textType;
    }

    public void setTextType(int textType) {
        this.textType = textType;
    }

    public int getTextBg() {
        return textBg;
    }

    public void setTextBg(int textBg) {
        this.textBg = textBg;
    }

    public int getTextAligment() {
        return textAligment;
    }

    public void setTextAligment(int textAligment) {
        this.textAligment = textAligment;
    }

    public int getTextDirection() {
        return textDirection;
    }

    public void setTextDirection(int textDirection) {
        this.textDirection = textDirection;
    }

    /**
     * Leaves every int at 0, both strings at null and isNewEdit false.
     */
    public EditInfo() {
    }

    /**
     * Debug text covering only the first seven settings; textDirection, fontUrl and isNewEdit are
     * not printed.
     */
    @Override
    public String toString() {
        return "textColor:" + textColor +
                ",\n" +
                "textSize:" + textSize +
                ",\n" +
                "text:" + text +
                ",\n" +
                "textType:" + textType +
                ",\n" +
                "textBg:" + textBg +
                ",\n" +
                "textAligment:" + textAligment +
                ",\n" +
                "currentTextColorTag:" + currentTextColorTag +
                ",\n";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is textColor, textSize, text, textType, textBg, textAligment, textDirection,
     * currentTextColorTag, fontUrl, isNewEdit, which differs from the declaration order. Adding a
     * field means adding it at the same place here and in EditInfo(Parcel).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.textColor);
        dest.writeInt(this.textSize);
        dest.writeString(this.text);
        dest.writeInt(this.textType);
        dest.writeInt(this.textBg);
        dest.writeInt(this.textAligment);
        dest.writeInt(this.textDirection);
        dest.writeInt(this.currentTextColorTag);
        dest.writeString(this.fontUrl);
        // The flag travels as one byte, 1 for true and 0 for false; the reader treats any nonzero
        // byte as true.
        dest.writeByte(this.isNewEdit ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads must mirror writeToParcel exactly; one mismatched type or position shifts every later
     * field.
     */
    protected EditInfo(Parcel in) {
        this.textColor = in.readInt();
        this.textSize = in.readInt();
        this.text = in.readString();
        this.textType = in.readInt();
        this.textBg = in.readInt();
        this.textAligment = in.readInt();
        this.textDirection = in.readInt();
        this.currentTextColorTag = in.readInt();
        this.fontUrl = in.readString();
        this.isNewEdit = in.readByte() != 0;
    }

    public static final Creator<EditInfo> CREATOR = new Creator<EditInfo>() {
        @Override
        public EditInfo createFromParcel(Parcel source) {
            return new EditInfo(source);
        }

        @Override
        public EditInfo[] newArray(int size) {
            return new EditInfo[size];
        }
    };
}
