/*
 * Wraps a list of ScreenshotCastleModel so the whole list can travel through a Parcel as one
 * object. writeToParcel writes the element count and then each model in list order.
 * CastleInfoCreator reads the count back and rebuilds that many models through
 * ScreenshotCastleModel.CREATOR, so both sides must keep the same order. Equality and the hash
 * come from the list alone.
 */
package com.ralrelio.zzfamily.ui.newHomepage.screenshot;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ScreenshotCastleInfo implements Parcelable {

    /**
     * Android looks up this static field by name when reading the object back from a Parcel, so it
     * must stay public and static.
     */
    public static final Parcelable.Creator CREATOR = new CastleInfoCreator();

    public final List<ScreenshotCastleModel> castleList;

    public final List<ScreenshotCastleModel> getCastleList() {
        return castleList;
    }

    /**
     * The list is stored as given, not copied, and a null list throws here.
     */
    public ScreenshotCastleInfo(List<ScreenshotCastleModel> castleList) {
        Intrinsics.checkNotNullParameter(castleList, "castleList");
        this.castleList = castleList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ScreenshotCastleInfo) {
                ScreenshotCastleInfo screenshotCastleInfo = (ScreenshotCastleInfo) other;
                if (Intrinsics.areEqual(this.castleList, screenshotCastleInfo.castleList)) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        List<ScreenshotCastleModel> castleList = this.castleList;
        return castleList != null ? castleList.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "ScreenshotCastleInfo(castleList=" + castleList + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        List<ScreenshotCastleModel> models = this.castleList;
        // The count goes first so the reader knows how many models follow; an empty list writes
        // just 0.
        parcel.writeInt(models.size());
        Iterator iterator = models.iterator();
        while (iterator.hasNext()) {
            ((ScreenshotCastleModel) iterator.next()).writeToParcel(parcel, 0);
        }
    }

    public static final class CastleInfoCreator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            int n = in.readInt();
            // The capacity n presizes the list. With n = 3 the loop reads three models and stops
            // when n reaches 0.
            ArrayList list = new ArrayList(n);
            while (n != 0) {
                list.add((ScreenshotCastleModel) ScreenshotCastleModel.CREATOR.createFromParcel(in));
                --n;
            }
            return new ScreenshotCastleInfo((List<ScreenshotCastleModel>) list);
        }

        @Override
        public final Object[] newArray(int n) {
            return new ScreenshotCastleInfo[n];
        }
    }

}
