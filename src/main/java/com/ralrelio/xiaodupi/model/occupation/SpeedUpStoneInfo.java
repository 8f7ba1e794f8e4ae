/*
 * Holds the state of a speed-up stone control as parsed by Gson from snake_case JSON keys, and can
 * also be passed through an Android Parcel. Gson can fill every field, but the Parcel path carries
 * only leftNum, message and isDisable, in that order, so any other field is at its default after a
 * round trip. The enabled state is derived: isDisable combines the server flag with the remaining
 * count.
 */
package com.ralrelio.xiaodupi.model.occupation;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SpeedUpStoneInfo implements Parcelable {
    /**
     * Reads in exactly the order writeToParcel writes: int, string, then a byte where any nonzero
     * value means true.
     */
    public SpeedUpStoneInfo(Parcel in) {
        leftNum = in.readInt();
        message = in.readString();
        isDisable = in.readByte() != 0;
    }

    public static final Creator<SpeedUpStoneInfo> CREATOR = new Creator<SpeedUpStoneInfo>() {
        @Override
        public SpeedUpStoneInfo createFromParcel(Parcel in) {
            return new SpeedUpStoneInfo(in);
        }

        @Override
        public SpeedUpStoneInfo[] newArray(int size) {
            return new SpeedUpStoneInfo[size];
        }
    };

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getJumpUri() {
        return jumpUri;
    }

    public void setJumpUri(String jumpUri) {
        this.jumpUri = jumpUri;
    }

    /**
     * The control counts as disabled when no stones are left, whatever the flag says. For example,
     * leftNum 0 with isDisable false gives true, and leftNum 3 with isDisable false gives false.
     */
    public boolean isDisable() {
        return leftNum <= 0 || isDisable;
    }

    public void setDisable(boolean disable) {
        isDisable = disable;
    }

    public boolean isCanUse() {
        return canUse;
    }

    public void setCanUse(boolean canUse) {
        this.canUse = canUse;
    }

    @SerializedName("message")
    public String message;

    /**
     * Returns a boxed Boolean that stays null unless show_num was present, so unboxing it without
     * a null check can throw.
     */
    public Boolean isShowNum() {
        return showNum;
    }

    public void setShowNum(Boolean showNum) {
        this.showNum = showNum;
    }

    /**
     * Three states: null when the key is absent, and otherwise true or false.
     */
    @SerializedName("show_num")
    public Boolean showNum = null;   //是否显示leftNum
    @SerializedName("left_num")
    public int leftNum;
    @SerializedName("tips")
    public String tips;   //不能加速时的tips
    @SerializedName("is_disable")
    public boolean isDisable;   //按钮是否disable
    @SerializedName("icon")
    public String icon;   //方块icon
    @SerializedName("jump_uri")
    public String jumpUri;   //跳转链接
    @SerializedName("not_enough_pop")
    public PopInfo notEnoughPop;   //显示不足弹窗/如果有值说明显示不足
    @SerializedName("can_use")
    public boolean canUse;   //点击后是否可用

    public int getLeftNum() {
        return leftNum;
    }

    public void setLeftNum(int leftNum) {
        this.leftNum = leftNum;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public PopInfo getNotEnoughPop() {
        return notEnoughPop;
    }

    public void setNotEnoughPop(PopInfo notEnoughPop) {
        this.notEnoughPop = notEnoughPop;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here must match the Parcel constructor, and changing one without the other
     * misreads every later value.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(leftNum);
        parcel.writeString(message);
        parcel.writeByte((byte) (isDisable ? 1 : 0));
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
