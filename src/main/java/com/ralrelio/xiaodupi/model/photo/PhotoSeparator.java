/*
 * A list entry that marks a separator in a photo list, bundling a PhotoItem, its photo id, EggInfo
 * and a flag for showing user info. It can be passed through an Android Parcel by way of its
 * nested Creator. Nullable objects are written after an int presence flag, and Creator reads them
 * back in the same order.
 */
package com.ralrelio.xiaodupi.model.photo;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.ralrelio.xiaodupi.model.friend.EggInfo;

import kotlin.jvm.internal.DefaultConstructorMarker;

@SuppressLint({"ParcelCreator"})
public final class PhotoSeparator implements Parcelable, PhotoMultiItemEntity {

    // Declared with a raw Creator type, so createFromParcel returns Object and callers must cast
    // the result.
    public static final Parcelable.Creator CREATOR = new PhotoSeparator.Creator();
    // Marked transient, so Java serialization and Gson's default settings skip it, but
    // writeToParcel still writes it.
    public transient PhotoItem photoItem;
    public String photoId;
    public EggInfo eggInfo;
    public boolean showUserInfo;

    public final PhotoItem getPhotoItem() {
        return photoItem;
    }

    public final void setPhotoItem(PhotoItem photoItem) {
        this.photoItem = photoItem;
    }

    public final boolean getShowUserInfo() {
        return showUserInfo;
    }

    public final void setShowUserInfo(boolean showUserInfo) {
        this.showUserInfo = showUserInfo;
    }

    public PhotoSeparator(boolean showUserInfo, PhotoItem photoItem, String photoId, EggInfo eggInfo) {
        this.showUserInfo = showUserInfo;
        this.photoItem = photoItem;
        this.photoId = photoId;
        this.eggInfo = eggInfo;
    }

    // Bit 0 of the mask selects the default value (false) for showUserInfo
    public PhotoSeparator(boolean showUserInfo, PhotoItem photoItem, String photoId, EggInfo eggInfo, int mask,
            DefaultConstructorMarker marker) {
        // With mask 1, showUserInfo becomes false whatever was passed. With mask 0, the given
        // value is kept.
        this((mask & 1) != 0 ? false : showUserInfo, photoItem, photoId, eggInfo);
    }

    public EggInfo getEggInfo() {
        return this.eggInfo;
    }

    public void setEggInfo(EggInfo eggInfo) {
        this.eggInfo = eggInfo;
    }

    public String getPhotoId() {
        return this.photoId;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    // Returns the SEPARATOR type constant inherited from PhotoMultiItemEntity, so a list adapter
    // can pick the separator layout.
    public int getItemType() {
        return SEPARATOR;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // Writes the boolean as an int, 1 or 0, which Creator reads back with readInt.
        parcel.writeInt(this.showUserInfo ? 1 : 0);
        PhotoItem item = this.photoItem;
        if (item != null) {
            // Writes a 1 before the item and a 0 when it is null, so the reader knows whether an
            // object follows.
            parcel.writeInt(1);
            item.writeToParcel(parcel, 0);
        } else {
            parcel.writeInt(0);
        }

        parcel.writeString(photoId);
        EggInfo info = this.eggInfo;
        if (info != null) {
            parcel.writeInt(1);
            info.writeToParcel(parcel, 0);
        } else {
            parcel.writeInt(0);
        }

    }

    public int describeContents() {
        return 0;
    }

    public static final class Creator implements android.os.Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel in) {
            // Fields are read in the same order writeToParcel wrote them.
            boolean showUserInfo = in.readInt() != 0;
            PhotoItem photoItem = in.readInt() != 0 ? (PhotoItem) PhotoItem.CREATOR.createFromParcel(in) : null;
            // Java evaluates arguments from left to right, so photoId is read before the EggInfo
            // presence flag, which matches the write order.
            return new PhotoSeparator(showUserInfo, photoItem, in.readString(), in.readInt() != 0 ? (EggInfo) EggInfo.CREATOR.createFromParcel(in) : null);
        }

        @Override
        public final Object[] newArray(int size) {
            return new PhotoSeparator[size];
        }
    }

}
