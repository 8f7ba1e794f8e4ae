/*
 * Holds the settings for a configurable button (background, color, jump uri, text, side drawables
 * and unlock info), read from JSON through the Gson names and written to and read from a Parcel.
 * writeToParcel and Creator must keep the same field order.
 */
package com.ralrelio.common_watch.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public class CommonButtonModel implements Parcelable {

    @SerializedName("background_url")
    public String backgroundUrl;
    @SerializedName("color")
    public String color;
    @SerializedName("jump_uri")
    public String jumpUri;
    @SerializedName("text")
    public String text;
    /**
     * drawableLeft, drawableRight and unlockInfo are final and only have getters, while the other
     * four fields have setters.
     */
    @SerializedName("drawable_left")
    public final String drawableLeft;
    @SerializedName("drawable_right")
    public final String drawableRight;
    @SerializedName("unlock_info")
    public final UnlockInfo unlockInfo;
    public static final Parcelable.Creator CREATOR = new CommonButtonModel.Creator();

    public final String getBackgroundUrl() {
        return this.backgroundUrl;
    }

    public final void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public final String getColor() {
        return this.color;
    }

    public final void setColor(String color) {
        this.color = color;
    }

    public final String getJumpUri() {
        return this.jumpUri;
    }

    public final void setJumpUri(String jumpUri) {
        this.jumpUri = jumpUri;
    }

    public final String getText() {
        return this.text;
    }

    public final void setText(String text) {
        this.text = text;
    }

    public final String getDrawableLeft() {
        return this.drawableLeft;
    }

    public final String getDrawableRight() {
        return this.drawableRight;
    }

    public final UnlockInfo getUnlockInfo() {
        return this.unlockInfo;
    }

    public CommonButtonModel(String backgroundUrl, String color, String jumpUri, String text, String drawableLeft, String drawableRight, UnlockInfo unlockInfo) {
        this.backgroundUrl = backgroundUrl;
        this.color = color;
        this.jumpUri = jumpUri;
        this.text = text;
        this.drawableLeft = drawableLeft;
        this.drawableRight = drawableRight;
        this.unlockInfo = unlockInfo;
    }

    // Bits of mask select the default value of the matching argument
    public CommonButtonModel(String backgroundUrl, String color, String jumpUri, String text, String drawableLeft, String drawableRight, UnlockInfo unlockInfo, int mask, DefaultConstructorMarker marker) {
        // Example: mask 127 sets all seven bits, so background, jump uri, text and both drawables
        // become empty strings while color and unlockInfo become null.
        this((mask & 1) != 0 ? "" : backgroundUrl,
                (mask & 2) != 0 ? null : color,
                (mask & 4) != 0 ? "" : jumpUri,
                (mask & 8) != 0 ? "" : text,
                (mask & 16) != 0 ? "" : drawableLeft,
                (mask & 32) != 0 ? "" : drawableRight,
                (mask & 64) != 0 ? null : unlockInfo);
    }

    public CommonButtonModel() {
        // Passes mask 127 with null arguments, so every field takes its default from the mask
        // constructor.
        this(null, null, null, null, null, null, null, 127, null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes six strings, then either 1 followed by the UnlockInfo or just 0 when it is null;
     * createFromParcel reads in the same order, so the two must change together.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(this.backgroundUrl);
        parcel.writeString(this.color);
        parcel.writeString(this.jumpUri);
        parcel.writeString(this.text);
        parcel.writeString(this.drawableLeft);
        parcel.writeString(this.drawableRight);
        UnlockInfo unlockInfo = this.unlockInfo;
        if (unlockInfo != null) {
            parcel.writeInt(1);
            unlockInfo.writeToParcel(parcel, 0);
        } else {
            parcel.writeInt(0);
        }

    }

    public static final class Creator implements Parcelable.Creator {

        @Override
        public Object createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            // Java evaluates arguments left to right, so the six readString calls and the presence
            // int are consumed in write order.
            return new CommonButtonModel(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readInt() != 0 ? UnlockInfo.CREATOR.createFromParcel(in) : null);
        }

        @Override
        public Object[] newArray(int size) {
            return new CommonButtonModel[size];
        }
    }
}
