/*
 * Holds one goods list row whose annotated fields map to JSON keys such as price, origin_price and
 * user_have_num. id, name, previewImage and type start as "" and their setters reject null through
 * Intrinsics, while the other reference fields may be null. The activity-goods marker is an int,
 * not a boolean, and its getter returns that raw int. The class can be subclassed, but its final
 * accessors cannot be overridden.
 */
package com.ralrelio.zzfamily.model.designStudio;

import com.ralrelio.xiaodupi.model.shop.CurrencyInfo;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public class BaseGoodsListItem {
    /**
     * An int flag taken straight from JSON. isActivityGoods() returns it unchanged, so callers
     * compare the number themselves.
     */
    @SerializedName("is_activity_goods")
    public int isActivityGoods;
    @SerializedName("activity_goods_text")
    public String activityGoodsText;
    @SerializedName("activity_goods_jump_uri")
    public String activityJumpUri;
    /**
     * Has no SerializedName annotation, unlike most fields here, and starts at 0.
     */
    public int count;

    /**
     * Starts as "" rather than null, and setId keeps a null from being set later.
     */
    @SerializedName("id")
    public String id = "";

    @SerializedName("name")
    public String name = "";

    /**
     * A boxed Float, so it stays null when no value is present, unlike the int fields, which
     * default to 0.
     */
    @SerializedName("origin_price")
    public Float originPrice;

    @SerializedName("price")
    public CurrencyInfo price;

    @SerializedName("red_dot")
    public int redDot;

    /**
     * Has no annotation and starts false.
     */
    public boolean isSelected;

    @SerializedName("preview_image")
    public String previewImage = "";

    // 是否展示商品价格
    public boolean showPrice = true;

    @SerializedName("type")
    public String type = "";

    @SerializedName("user_have_num")
    public int userHaveNum;

    public final String getActivityGoodsText() {
        return this.activityGoodsText;
    }

    public final String getActivityJumpUri() {
        return this.activityJumpUri;
    }

    public final int getCount() {
        return this.count;
    }

    public final String getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final Float getOriginPrice() {
        return this.originPrice;
    }

    public final String getPreviewImage() {
        return this.previewImage;
    }

    public final CurrencyInfo getPrice() {
        return this.price;
    }

    public final int getRedDot() {
        return this.redDot;
    }

    public final boolean getShowPrice() {
        return this.showPrice;
    }

    public final String getType() {
        return this.type;
    }

    public final int getUserHaveNum() {
        return this.userHaveNum;
    }

    public final int isActivityGoods() {
        return this.isActivityGoods;
    }

    public final boolean isSelected() {
        return this.isSelected;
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

    public final void setCount(int count) {
        this.count = count;
    }

    public final void setId(String id) {
        // Throws on null, so this setter can never store a null id.
        Intrinsics.checkNotNullParameter(id, "<set-?>");
        this.id = id;
    }

    public final void setName(String name) {
        Intrinsics.checkNotNullParameter(name, "<set-?>");
        this.name = name;
    }

    public final void setOriginPrice(Float originPrice) {
        this.originPrice = originPrice;
    }

    public final void setPreviewImage(String previewImage) {
        Intrinsics.checkNotNullParameter(previewImage, "<set-?>");
        this.previewImage = previewImage;
    }

    public final void setPrice(CurrencyInfo price) {
        this.price = price;
    }

    public final void setRedDot(int redDot) {
        this.redDot = redDot;
    }

    public final void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public final void setShowPrice(boolean showPrice) {
        this.showPrice = showPrice;
    }

    public final void setType(String type) {
        Intrinsics.checkNotNullParameter(type, "<set-?>");
        this.type = type;
    }

    public final void setUserHaveNum(int userHaveNum) {
        this.userHaveNum = userHaveNum;
    }

}
