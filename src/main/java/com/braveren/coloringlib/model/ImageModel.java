/*
 * Carries one catalogue picture's file names and its online, available and rewarded flags, and can
 * be handed between Android components as a Parcelable. The parcel constructor reads the fields in
 * exactly the order writeToParcel writes them, and CREATOR is what the platform calls to rebuild
 * the object or an array of them.
 */
package com.braveren.coloringlib.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture of the catalogue: the file names of its outline (pic_b/), thumbnail, colours
 * (pic_col/), texture (pic_texture/) and zone file (zones/), and whether it lives online.
 */
public class ImageModel implements Parcelable {
    private String picName;
    private String pic_mName;
    private String pic_colName;
    private String pic_textureName;
    private String zoneName;
    private boolean online;
    private boolean available;
    private boolean rewarded;

    public ImageModel() {
    }

    /**
     * Reads must mirror writeToParcel field for field, five strings and then three bytes;
     * reordering either side shifts every later field onto the wrong member.
     */
    protected ImageModel(Parcel in) {
        picName = in.readString();
        pic_mName = in.readString();
        pic_colName = in.readString();
        pic_textureName = in.readString();
        zoneName = in.readString();
        // Each boolean travels as one byte, and any nonzero byte reads back as true.
        online = in.readByte() != 0;
        available = in.readByte() != 0;
        rewarded = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(picName);
        dest.writeString(pic_mName);
        dest.writeString(pic_colName);
        dest.writeString(pic_textureName);
        dest.writeString(zoneName);
        // Writes 1 for true and 0 for false, matching the != 0 test on the reading side.
        dest.writeByte((byte) (online ? 1 : 0));
        dest.writeByte((byte) (available ? 1 : 0));
        dest.writeByte((byte) (rewarded ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // 0 says the parcel holds no file descriptors or other special objects.
        return 0;
    }

    /**
     * The Parcelable contract requires a public static field with this exact name; newArray
     * returns an array of nulls of the requested size.
     */
    public static final Creator<ImageModel> CREATOR = new Creator<ImageModel>() {
        @Override
        public ImageModel createFromParcel(Parcel in) {
            return new ImageModel(in);
        }

        @Override
        public ImageModel[] newArray(int size) {
            return new ImageModel[size];
        }
    };

    public String getPicName() {
        return picName;
    }

    public void setPicName(String picName) {
        this.picName = picName;
    }

    public String getPic_mName() {
        return pic_mName;
    }

    public void setPic_mName(String pic_mName) {
        this.pic_mName = pic_mName;
    }

    public String getPic_colName() {
        return pic_colName;
    }

    public void setPic_colName(String pic_colName) {
        this.pic_colName = pic_colName;
    }

    /**
     * The texture name has no setter, so an object built with the empty constructor keeps it null;
     * only the parcel constructor fills it.
     */
    public String getPic_textureName() {
        return pic_textureName;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public boolean isRewarded() {
        return rewarded;
    }

    public void setRewarded(boolean rewarded) {
        this.rewarded = rewarded;
    }
}
