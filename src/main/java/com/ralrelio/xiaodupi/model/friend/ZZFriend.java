/*
 * Extends ZZUser with friend-list data: fields mapped by Gson from JSON keys, plus display state
 * such as index, section and type flags, a tag and pattern placement. getType turns the two flags
 * into a view-type number, and getTypeName picks a label from the inherited official and
 * school-friend flags. Parcelling writes and reads back only the seven constructor arguments, in
 * one fixed order, so every other field returns with constructor defaults.
 */
package com.ralrelio.xiaodupi.model.friend;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralrelio.xiaodupi.model.user.ZZUser;

import kotlin.jvm.internal.DefaultConstructorMarker;
import com.google.gson.annotations.SerializedName;

public class ZZFriend extends ZZUser implements Parcelable {
    /**
     * Shared Creator that rebuilds instances from a Parcel, as the Android Parcelable contract
     * requires.
     */
    public static final Parcelable.Creator CREATOR = new ZZFriend.Creator();
    @SerializedName("description_text")
    public final String descriptionText;
    @SerializedName("has_red")
    public int hasRed;
    public int index;
    public boolean isSection;
    @SerializedName("is_register_zzxy")
    public final int isRegisterZzxy;
    public boolean isSelf;
    public boolean isType;
    public boolean patternIsLeft;
    public boolean patternIsTop;
    public int patternTopMargin;
    @SerializedName("rank")
    public final String rank;
    @SerializedName("red_point")
    public int redPoint;
    public String tag;

    public int getType() {
        // isType takes priority over isSection. isType gives 3, otherwise isSection gives 0, and
        // neither gives 2, so both being true still yields 3.
        return this.isType ? 3 : this.isSection ? 0 : 2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final String getTypeName() {
        // isOfficial() == 1 returns the first label whatever isSchoolFriend() holds. Only then
        // does isSchoolFriend() == 1 pick the second label. Any other pair falls to the last one.
        if (isOfficial() == 1) {
            return "官方";
        }
        return isSchoolFriend() == 1 ? "校友" : "好友";
    }

    public final String getDescriptionText() {
        return this.descriptionText;
    }

    public final int isRegisterZzxy() {
        return this.isRegisterZzxy;
    }

    public final String getRank() {
        return this.rank;
    }

    public final int getRedPoint() {
        return this.redPoint;
    }

    public final int getHasRed() {
        return this.hasRed;
    }

    public final int getIndex() {
        return this.index;
    }

    public final boolean isSection() {
        return this.isSection;
    }

    public final boolean isSelf() {
        return this.isSelf;
    }

    public final String getTag() {
        return this.tag;
    }

    public final boolean isType() {
        return this.isType;
    }

    public final boolean getPatternIsLeft() {
        return this.patternIsLeft;
    }

    public final boolean getPatternIsTop() {
        return this.patternIsTop;
    }

    public final int getPatternTopMargin() {
        return this.patternTopMargin;
    }

    public final void setHasRed(int hasRed) {
        this.hasRed = hasRed;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public final void setPatternIsLeft(boolean patternIsLeft) {
        this.patternIsLeft = patternIsLeft;
    }

    public final void setPatternIsTop(boolean patternIsTop) {
        this.patternIsTop = patternIsTop;
    }

    public final void setPatternTopMargin(int patternTopMargin) {
        this.patternTopMargin = patternTopMargin;
    }

    public final void setRedPoint(int redPoint) {
        this.redPoint = redPoint;
    }

    public final void setSection(boolean isSection) {
        this.isSection = isSection;
    }

    public final void setSelf(boolean isSelf) {
        this.isSelf = isSelf;
    }

    public final void setTag(String tag) {
        this.tag = tag;
    }

    public final void setType(boolean isType) {
        this.isType = isType;
    }

    public ZZFriend(String descriptionText, int isRegisterZzxy, String rank, int redPoint, int hasRed, int index, boolean isSelf) {
        this.descriptionText = descriptionText;
        this.isRegisterZzxy = isRegisterZzxy;
        this.rank = rank;
        this.redPoint = redPoint;
        this.hasRed = hasRed;
        this.index = index;
        this.isSelf = isSelf;
        // Every construction, including one from a Parcel, resets tag to empty and
        // patternTopMargin to 17. The other display fields start false or 0.
        this.tag = "";
        this.patternTopMargin = 17;
    }

    // Bits set in mask select the default value for index and isSelf
    public ZZFriend(String descriptionText, int isRegisterZzxy, String rank, int redPoint, int hasRed, int index, boolean isSelf, int mask, DefaultConstructorMarker marker) {
        // For example, mask 96 (32 plus 64) replaces index with 0 and isSelf with false and keeps
        // the first five arguments as passed.
        this(descriptionText, isRegisterZzxy, rank, redPoint, hasRed, (mask & 32) != 0 ? 0 : index, (mask & 64) != 0 ? false : isSelf);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Writes the values in constructor order. createFromParcel must read the same types in the
        // same order, or every later field shifts.
        parcel.writeString(this.descriptionText);
        parcel.writeInt(this.isRegisterZzxy);
        parcel.writeString(this.rank);
        parcel.writeInt(this.redPoint);
        parcel.writeInt(this.hasRed);
        parcel.writeInt(this.index);
        // Stores the boolean as 1 or 0. The reader turns any nonzero int back into true.
        parcel.writeInt(this.isSelf ? 1 : 0);
    }

    public static final class Creator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            // Reads in write order: a string, an int, a string, three ints, then an int that
            // becomes isSelf when nonzero.
            return new ZZFriend(parcel.readString(), parcel.readInt(), parcel.readString(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt() != 0);
        }

        @Override
        public final Object[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new ZZFriend[size];
        }
    }
}
