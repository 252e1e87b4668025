package com.dalrelio.coloringbynumberssuper.model;

import android.graphics.Color;
import android.os.Parcel;

import com.braveren.coloringlib.model.ImageModel;

import java.util.ArrayList;

/**
 * A catalogue picture with what the app adds to the library's model: the tags that place it on
 * the home screen's tabs, the "new" badge, and its main colour, kept both as the colour int the
 * screens tint with and as the catalogue's text, which XMLParser writes back.
 */
public class ImageModelCustom extends ImageModel {
    private static final String DEFAULT_MAIN_COLOR = "#FF9800";

    private ArrayList<String> tags = new ArrayList<>();
    private boolean newPicture;
    private String mainColorString = DEFAULT_MAIN_COLOR;
    /**
     * Both fields start from the same constant, so the int and the text agree; setMainColor keeps
     * them in step.
     */
    private int mainColor = Color.parseColor(DEFAULT_MAIN_COLOR);

    public ImageModelCustom() {
    }

    /**
     * Read in exactly the order writeToParcel writes: the base fields, tags, flag byte, colour
     * text, colour int. Changing one side alone misreads every later field.
     */
    protected ImageModelCustom(Parcel in) {
        super(in);
        tags = in.createStringArrayList();
        // The flag travels as a byte: 1 is true, 0 is false.
        newPicture = in.readByte() != 0;
        mainColorString = in.readString();
        mainColor = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeStringList(tags);
        dest.writeByte((byte) (newPicture ? 1 : 0));
        dest.writeString(mainColorString);
        dest.writeInt(mainColor);
    }

    /**
     * Parcelable needs a public static field named CREATOR. This one builds the subclass, so the
     * extra fields come back.
     */
    public static final Creator<ImageModelCustom> CREATOR = new Creator<ImageModelCustom>() {
        @Override
        public ImageModelCustom createFromParcel(Parcel in) {
            return new ImageModelCustom(in);
        }

        @Override
        public ImageModelCustom[] newArray(int size) {
            return new ImageModelCustom[size];
        }
    };

    public ArrayList<String> getTags() {
        return tags;
    }

    public void setTags(ArrayList<String> tags) {
        // Keeps the caller's list itself, not a copy.
        this.tags = tags;
    }

    public boolean isNewPicture() {
        return newPicture;
    }

    public void setNewPicture(boolean newPicture) {
        this.newPicture = newPicture;
    }

    public int getMainColor() {
        return mainColor;
    }

    public String getMainColorString() {
        return mainColorString;
    }

    /**
     * Takes a colour as Color.parseColor reads it ("#RRGGBB", "#AARRGGBB" or a colour name);
     * throws IllegalArgumentException for anything else and keeps the colour it had.
     */
    public void setMainColor(String mainColor) {
        // Parsed before the text is stored, so bad input throws before either field changes.
        // Example: "#FF9800" gives 0xFFFF9800, since six digits get full alpha.
        this.mainColor = Color.parseColor(mainColor);
        this.mainColorString = mainColor;
    }
}
