/*
 * Holds exchange flags and texts that Gson fills from the JSON keys named on each field, and
 * carries part of them across Android Parcels. writeToParcel writes canExchange and then
 * exchangeToast. The Parcel constructor, reached through CREATOR.createFromParcel, reads them back
 * in that same order. The three activity fields are not written, so a copy rebuilt from a Parcel
 * has them null or 0. The getters and setters only read and assign fields.
 */
package com.ralrelio.xiaodupi.model.httpResponseModel;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class ExchangeInfo implements Parcelable {
    /**
     * Android finds this static Creator by the name CREATOR; passing null only selects the
     * forwarding constructor.
     */
    public static final CREATOR CREATOR = new CREATOR(null);

    @SerializedName("activity_goods_text")
    public String activityGoodsText;

    @SerializedName("can_exchange")
    public int canExchange;
    @SerializedName("is_activity_goods")
    public int isActivityGoods;

    @SerializedName("activity_goods_jump_uri")
    public String activityJumpUri;

    @SerializedName("exchange_toast")
    public String exchangeToast;

    public ExchangeInfo() {
    }

    /**
     * Reads an int and then a string, the same order writeToParcel uses; changing either side
     * would misread every later value.
     */
    public ExchangeInfo(Parcel parcel) {
        this();
        // The Kotlin check throws before any read if parcel is null.
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        canExchange = parcel.readInt();
        exchangeToast = parcel.readString();
    }

    public final String getActivityGoodsText() {
        return this.activityGoodsText;
    }

    public final String getActivityJumpUri() {
        return this.activityJumpUri;
    }

    public final int getCanExchange() {
        return this.canExchange;
    }

    public final String getExchangeToast() {
        return this.exchangeToast;
    }

    public final int isActivityGoods() {
        return this.isActivityGoods;
    }

    public final void setActivityGoods(int isActivityGoods) {
        this.isActivityGoods = isActivityGoods;
    }

    public final void setActivityGoodsText(String activityGoodsText) {
        this.activityGoodsText = activityGoodsText;
    }

    public final void setActivityJumpUri(String activityJumpUri) {
        this.activityJumpUri = activityJumpUri;
    }

    public final void setCanExchange(int canExchange) {
        this.canExchange = canExchange;
    }

    public final void setExchangeToast(String exchangeToast) {
        this.exchangeToast = exchangeToast;
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcelled data holds no file descriptors.
        return 0;
    }

    /**
     * Writes only two fields. A new field needs a matching read at the same position in the Parcel
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeInt(canExchange);
        parcel.writeString(exchangeToast);
    }

    /**
     * createFromParcel hands the Parcel to the reading constructor; newArray returns an array of
     * the given size with every slot null.
     */
    public static final class CREATOR implements Creator<ExchangeInfo> {
        public CREATOR() {
        }

        /**
         * Accepts and ignores the Kotlin marker so the static field initializer can call it with
         * null.
         */
        public CREATOR(DefaultConstructorMarker marker) {
            this();
        }

        @Override
        public ExchangeInfo createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new ExchangeInfo(parcel);
        }

        @Override
        public ExchangeInfo[] newArray(int size) {
            return new ExchangeInfo[size];
        }
    }
}
