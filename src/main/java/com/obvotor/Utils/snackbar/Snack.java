package com.obvotor.Utils.snackbar;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One queued snack: its texts, action icon, token handed back on the action click, duration in
 * milliseconds (0 or less never hides it), colours, height in dp (0 or less keeps the layout height)
 * and typeface. Every value is set in the constructor.
 */
public class Snack implements Parcelable {

    public final String message;
    public final String actionText;
    public final int actionIcon;
    public final Parcelable token;
    public final short duration;
    public final ColorStateList textColor;
    public final ColorStateList backgroundColor;
    public final int height;
    /**
     * A Typeface cannot be written to a Parcel, so it is left out there and a snack read back from
     * a Parcel has a null typeface.
     */
    public final Typeface typeface;

    public Snack(String message, String actionText, int actionIcon, Parcelable token, short duration,
                 ColorStateList textColor, ColorStateList backgroundColor, int height, Typeface typeface) {
        this.message = message;
        this.actionText = actionText;
        this.actionIcon = actionIcon;
        this.token = token;
        this.duration = duration;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
        this.height = height;
        this.typeface = typeface;
    }

    /**
     * Reads the values in the order writeToParcel writes them.
     */
    protected Snack(Parcel in) {
        message = in.readString();
        actionText = in.readString();
        actionIcon = in.readInt();
        token = in.readParcelable(Snack.class.getClassLoader());
        duration = (short) in.readInt();
        textColor = in.readParcelable(ColorStateList.class.getClassLoader());
        backgroundColor = in.readParcelable(ColorStateList.class.getClassLoader());
        height = in.readInt();
        typeface = null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
        dest.writeString(actionText);
        dest.writeInt(actionIcon);
        dest.writeParcelable(token, 0);
        dest.writeInt(duration);
        dest.writeParcelable(textColor, 0);
        dest.writeParcelable(backgroundColor, 0);
        dest.writeInt(height);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Snack> CREATOR = new Creator<Snack>() {
        @Override
        public Snack createFromParcel(Parcel in) {
            return new Snack(in);
        }

        @Override
        public Snack[] newArray(int size) {
            return new Snack[size];
        }
    };
}
