/*
 * Holds one castle layer for the screenshot and carries it across a Parcel: an owner uid, a layer
 * number, two image URLs and a star count. writeToParcel and CastleModelCreator must keep the same
 * field order: uid, layer, layerUrl, suitUrl, starNum. equals and hashCode use all five fields, so
 * models with equal values count as equal, and so do ScreenshotCastleInfo lists built from them.
 */
package com.ralrelio.zzfamily.ui.newHomepage.screenshot;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class ScreenshotCastleModel implements Parcelable {

    public static final Parcelable.Creator CREATOR = new CastleModelCreator();

    public final String uid;
    public final int layer;
    public final String layerUrl;
    public final String suitUrl;

    public final String getUid() {
        return uid;
    }

    public final int getLayer() {
        return layer;
    }

    public final String getLayerUrl() {
        return layerUrl;
    }

    public final String getSuitUrl() {
        return suitUrl;
    }

    public final int getStarNum() {
        return starNum;
    }

    public final int starNum;


    /**
     * The three strings must be non-null, and a null one throws before any field is set. Layer and
     * star count accept any int.
     */
    public ScreenshotCastleModel(String uid, int layer, String layerUrl, String suitUrl, int starNum) {
        Intrinsics.checkNotNullParameter(uid, "uid");
        Intrinsics.checkNotNullParameter(layerUrl, "layerUrl");
        Intrinsics.checkNotNullParameter(suitUrl, "suitUrl");
        this.uid = uid;
        this.layer = layer;
        this.layerUrl = layerUrl;
        this.suitUrl = suitUrl;
        this.starNum = starNum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ScreenshotCastleModel) {
                ScreenshotCastleModel screenshotCastleModel = (ScreenshotCastleModel) other;
                if (Intrinsics.areEqual(this.uid, screenshotCastleModel.uid)) {
                    if (this.layer == screenshotCastleModel.layer) {
                        if (Intrinsics.areEqual(this.layerUrl, screenshotCastleModel.layerUrl)) {
                            if (Intrinsics.areEqual(this.suitUrl, screenshotCastleModel.suitUrl)) {
                                if (this.starNum == screenshotCastleModel.starNum) {
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        String uid = this.uid;
        // Folds the fields in order with the factor 31: ((((h(uid)·31 + layer)·31 +
        // h(layerUrl))·31 + h(suitUrl))·31 + starNum. For example, raising starNum from 4 to 5
        // raises the result by exactly 1, with int wrap-around.
        int result = uid != null ? uid.hashCode() : 0;
        result = result * 31 + this.layer;
        String layerUrl = this.layerUrl;
        result = (result * 31 + (layerUrl != null ? layerUrl.hashCode() : 0)) * 31;
        String suitUrl = this.suitUrl;
        return (result + (suitUrl != null ? suitUrl.hashCode() : 0)) * 31 + this.starNum;
    }

    @Override
    public String toString() {
        return "ScreenshotCastleModel(uid=" + uid + ", layer=" + layer + ", layerUrl=" + layerUrl + ", suitUrl=" + suitUrl
                + ", starNum=" + starNum + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // Each write here must line up with a read in createFromParcel. A new field has to be
        // added at the same position in both.
        parcel.writeString(getUid());
        parcel.writeInt(getLayer());
        parcel.writeString(getLayerUrl());
        parcel.writeString(getSuitUrl());
        parcel.writeInt(getStarNum());
    }

    public static final class CastleModelCreator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            // Java evaluates the arguments left to right, so the reads follow the written order.
            // If a string reads back as null, the constructor throws.
            return new ScreenshotCastleModel(in.readString(), in.readInt(), in.readString(), in.readString(), in.readInt());
        }

        @Override
        public final Object[] newArray(int n) {
            return new ScreenshotCastleModel[n];
        }
    }

}
