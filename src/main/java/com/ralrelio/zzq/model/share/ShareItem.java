/*
 * Carries four share parameters (type, province name, tab and tab type) between Android components
 * as a Parcelable. writeToParcel writes the four strings in a fixed order, and the Parcel
 * constructor reads them back in that same order, turning any null it reads into "". CREATOR hands
 * each incoming parcel to that constructor. The public constructors and setters reject null
 * arguments through Kotlin's Intrinsics checks, which throw.
 */
package com.ralrelio.zzq.model.share;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ShareItem implements Parcelable {

    /**
     * Android looks up the Parcelable factory through a static field named CREATOR; the null
     * marker argument only selects the delegating constructor.
     */
    public static final CREATOR CREATOR = new CREATOR(null);

    /**
     * tab and tabType keep the "" from their field initializers, which Java runs before this
     * constructor body.
     */
    public ShareItem(String type, String provinceName) {
        Intrinsics.checkParameterIsNotNull(type, "type");
        Intrinsics.checkParameterIsNotNull(provinceName, "provinceName");
        this.type = type;
        this.provinceName = provinceName;
    }

    public ShareItem(String type, String provinceName, String tab, String tabType) {
        Intrinsics.checkParameterIsNotNull(type, "type");
        Intrinsics.checkParameterIsNotNull(provinceName, "provinceName");
        Intrinsics.checkParameterIsNotNull(tab, "tab");
        Intrinsics.checkParameterIsNotNull(tabType, "tabType");
        this.type = type;
        this.provinceName = provinceName;
        this.tab = tab;
        this.tabType = tabType;
    }

    public String tab = "";
    public String type = "";
    public String provinceName = "";
    public String tabType = "";

    /**
     * Leaves all four fields as "".
     */
    public ShareItem() {
    }


    /**
     * Reads fields in the exact order writeToParcel writes them; swapping any read or write would
     * shift values into the wrong fields.
     */
    public ShareItem(Parcel parcel) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        String type = parcel.readString();
        String fallback = "";
        // The fields are public and can hold null, which is written as null and comes back here as
        // "" rather than null.
        if (type == null){
            type = fallback;
        }
        this.type = type;
        String provinceName = parcel.readString();
        if (provinceName == null){
            provinceName = fallback;
        }
        this.provinceName = provinceName;
        String tab = parcel.readString();
        if (tab == null){
            tab = fallback;
        }
        this.tab = tab;
        String tabType = parcel.readString();
        if (tabType == null){
            tabType = fallback;
        }
        this.tabType = tabType;
    }

    public final String getType() {
        return this.type;
    }

    public final void setType(String type) {
        // Throws on null, naming the parameter "<set-?>" in the message.
        Intrinsics.checkParameterIsNotNull(type, "<set-?>");
        this.type = type;
    }

    public final String getProvinceName() {
        return this.provinceName;
    }

    public final void setProvinceName(String provinceName) {
        Intrinsics.checkParameterIsNotNull(provinceName, "<set-?>");
        this.provinceName = provinceName;
    }

    public final String getTab() {
        return this.tab;
    }

    public final void setTab(String tab) {
        Intrinsics.checkParameterIsNotNull(tab, "<set-?>");
        this.tab = tab;
    }

    public final String getTabType() {
        return this.tabType;
    }

    public final void setTabType(String tabType) {
        Intrinsics.checkParameterIsNotNull(tabType, "<set-?>");
        this.tabType = tabType;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeString(this.type);
        parcel.writeString(this.provinceName);
        parcel.writeString(this.tab);
        parcel.writeString(this.tabType);
    }

    public static final class CREATOR implements Creator<ShareItem> {
        public CREATOR() {
        }

        public CREATOR(DefaultConstructorMarker marker) {
            this();
        }

        @Override
        public ShareItem createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            return new ShareItem(parcel);
        }

        @Override
        public ShareItem[] newArray(int size) {
            return new ShareItem[size];
        }
    }
}
