/*
 * Marks a separator row in a multi-type list. It holds no data, reports item type 3 to the
 * adapter, and parcels as a single int flag so the Creator can produce a fresh instance.
 */
package com.ralrelio.xiaodupi.model.welfareCenter;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import kotlin.jvm.internal.Intrinsics;

@SuppressLint({"ParcelCreator"})
public final class WelfareItemSeparator implements Parcelable, MultiItemEntity {
    public static final Parcelable.Creator CREATOR = new WelfareItemSeparator.Creator();

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // com.chad.library.adapter.base.entity.MultiItemEntity
    public int getItemType() {
        // Every instance returns 3, and the multi-item adapter uses this value to choose the row's
        // layout.
        return 3;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        // Writes 1 as a presence flag. createFromParcel returns a new separator for any non-zero
        // value and null for 0.
        parcel.writeInt(1);
    }

    public static final class Creator implements Parcelable.Creator {
        @Override // android.os.Parcelable.Creator
        public final Object createFromParcel(Parcel in) {
            Intrinsics.checkParameterIsNotNull(in, "in");
            if (in.readInt() != 0) {
                return new WelfareItemSeparator();
            }
            return null;
        }

        @Override // android.os.Parcelable.Creator
        public final Object[] newArray(int size) {
            return new WelfareItemSeparator[size];
        }
    }
}
