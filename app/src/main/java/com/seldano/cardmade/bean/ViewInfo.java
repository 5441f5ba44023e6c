/*
 * Holds one sticker's state in plain fields with getters and setters and carries it through a
 * Parcel. The Parcel constructor reads the values back in exactly the order writeToParcel writes
 * them, so the two must always change together. CREATOR is the hook Android uses to rebuild single
 * instances and arrays from a Parcel.
 */
package com.seldano.cardmade.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A sticker as a draft keeps it: type (0 text, 1 image, 2 round image), angle, image file, size,
 * position and text settings.
 */
public class ViewInfo implements Parcelable {
    private int type;
    private float angle;
    private String imagePath;
    /**
     * When StickerView fills these from its own getWidth and getHeight, they include the margin
     * around the main view on both sides.
     */
    private int width;
    private int height;
    /**
     * When StickerView fills these, they are its getX and getY values, which means layout position
     * plus translation.
     */
    private float x;
    private float y;
    private EditInfo editInfo;
    private boolean canMove;

    public ViewInfo() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public float getAngle() {
        return angle;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public EditInfo getEditInfo() {
        return editInfo;
    }

    public void setEditInfo(EditInfo editInfo) {
        this.editInfo = editInfo;
    }

    public boolean isCanMove() {
        return canMove;
    }

    @Override
    public String toString() {
        return "type:" + type + ",angle:" + angle + ",imagePath:" + imagePath + ",width:" + width
                + ",height:" + height + ",x:" + x + ",y:" + y + ",canMove:" + canMove
                + ",editInfo:" + editInfo;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeFloat(angle);
        dest.writeString(imagePath);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeFloat(x);
        dest.writeFloat(y);
        // A null editInfo is written as a null marker, and readParcelable turns that marker back
        // into null.
        dest.writeParcelable(editInfo, flags);
        // The flag is written as one byte, 1 for true and 0 for false. The reader treats any
        // non-zero byte as true.
        dest.writeByte(canMove ? (byte) 1 : (byte) 0);
    }

    protected ViewInfo(Parcel in) {
        type = in.readInt();
        angle = in.readFloat();
        imagePath = in.readString();
        width = in.readInt();
        height = in.readInt();
        x = in.readFloat();
        y = in.readFloat();
        // EditInfo's own class loader is passed so the nested object's class can be found when it
        // is read back.
        editInfo = in.readParcelable(EditInfo.class.getClassLoader());
        canMove = in.readByte() != 0;
    }

    public static final Creator<ViewInfo> CREATOR = new Creator<ViewInfo>() {
        @Override
        public ViewInfo createFromParcel(Parcel source) {
            return new ViewInfo(source);
        }

        @Override
        public ViewInfo[] newArray(int size) {
            return new ViewInfo[size];
        }
    };
}
