/*
 * Carries one user's profile, read by Gson with each field bound to a snake_case JSON key, and
 * moves it between Android components as a Parcelable. writeToParcel and the Parcel constructor
 * must handle the same fields in the same order, because the parcel holds only values and no
 * names. CREATOR rebuilds an instance by calling that constructor. Most flags are stored as ints,
 * and only isStar is a real boolean.
 */
package com.ralrelio.xiaodupi.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralrelio.common_watch.model.level.LevelInfo;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public class ZZUser implements Parcelable {
    /**
     * Android finds the unparcelling factory through this static field named CREATOR. The Kotlin
     * marker constructor only delegates to the no-arg one.
     */
    public static final CREATOR CREATOR = new CREATOR(null);

    @SerializedName("is_apply")
    public int isApply;

    @SerializedName("is_castle_member")
    public int isCastleMember;

    @SerializedName("is_star")
    public boolean isStar;

    @SerializedName("zzxy_is_vip")
    public int zzxyIsVip;

    /**
     * Starts as "" and stays non-null through its setter and the Parcel constructor, as image and
     * nickname do too.
     */
    @SerializedName("avatar_border")
    public String avatarBorder = "";

    /**
     * Null until Gson fills it. After unparcelling it is always a list, possibly empty.
     */
    @SerializedName("diamond_images")
    public List<String> diamondImages = null;

    @SerializedName("gender")
    public int gender = 0;

    @SerializedName("item_num")
    public int itemNum = 0;

    @SerializedName("is_friend")
    public int isFriend = 0;

    @SerializedName("is_school_friend")
    public int isSchoolFriend = 0;

    @SerializedName("image")
    public String image = "";

    @SerializedName("is_official")
    public int isOfficial = 0;

    @SerializedName("level_info")
    public LevelInfo levelInfo = null;

    @SerializedName("nickname")
    public String nickname = "";

    @SerializedName("pk_gold_num")
    public int pkGoldNum = 0;

    @SerializedName("relation")
    public int relation = 0;

    @SerializedName("uid")
    public long uid = 0;

    /**
     * Unlike the other strings, this one is written and read without an empty-string fallback, so
     * it can remain null.
     */
    @SerializedName("watch_key")
    public String watchKey = null;

    @SerializedName("is_vip")
    public int isVip = 0;

    public static final class CREATOR implements Parcelable.Creator<ZZUser> {
        public CREATOR() {
        }

        public CREATOR(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        @Override // android.os.Parcelable.Creator
        public ZZUser createFromParcel(Parcel parcel) {
            // Passing a null parcel throws; otherwise all reading is delegated to the Parcel
            // constructor.
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            return new ZZUser(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public ZZUser[] newArray(int size) {
            return new ZZUser[size];
        }
    }

    public ZZUser() {
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public final String getAvatarBorder() {
        return this.avatarBorder;
    }

    public final List<String> getDiamondImages() {
        return this.diamondImages;
    }

    public final int getGender() {
        return this.gender;
    }

    public final String getImage() {
        return this.image;
    }

    public final int getItemNum() {
        return this.itemNum;
    }

    public final LevelInfo getLevelInfo() {
        return this.levelInfo;
    }

    public final String getNickname() {
        return this.nickname;
    }

    public final int getPkGoldNum() {
        return this.pkGoldNum;
    }

    public final int getRelation() {
        return this.relation;
    }

    public final long getUid() {
        return this.uid;
    }

    public final String getWatchKey() {
        return this.watchKey;
    }

    public final int getZzxyIsVip() {
        return this.zzxyIsVip;
    }

    public final int isApply() {
        return this.isApply;
    }

    public final int isCastleMember() {
        return this.isCastleMember;
    }

    public final int isFriend() {
        return this.isFriend;
    }

    public final int isOfficial() {
        return this.isOfficial;
    }

    public final int isSchoolFriend() {
        return this.isSchoolFriend;
    }

    public final boolean isStar() {
        return this.isStar;
    }

    public final int isVip() {
        return this.isVip;
    }

    public final void setApply(int isApply) {
        this.isApply = isApply;
    }

    /**
     * Kotlin's intrinsics check throws on a null argument, so this field cannot be set to null.
     * The image and nickname setters behave the same way.
     */
    public final void setAvatarBorder(String avatarBorder) {
        Intrinsics.checkParameterIsNotNull(avatarBorder, "<set-?>");
        this.avatarBorder = avatarBorder;
    }

    public final void setCastleMember(int isCastleMember) {
        this.isCastleMember = isCastleMember;
    }

    public final void setDiamondImages(List<String> diamondImages) {
        this.diamondImages = diamondImages;
    }

    public final void setFriend(int isFriend) {
        this.isFriend = isFriend;
    }

    public final void setGender(int gender) {
        this.gender = gender;
    }

    public final void setImage(String image) {
        Intrinsics.checkParameterIsNotNull(image, "<set-?>");
        this.image = image;
    }

    public final void setItemNum(int itemNum) {
        this.itemNum = itemNum;
    }

    public final void setLevelInfo(LevelInfo levelInfo) {
        this.levelInfo = levelInfo;
    }

    public final void setNickname(String nickname) {
        Intrinsics.checkParameterIsNotNull(nickname, "<set-?>");
        this.nickname = nickname;
    }

    public final void setOfficial(int isOfficial) {
        this.isOfficial = isOfficial;
    }

    public final void setPkGoldNum(int pkGoldNum) {
        this.pkGoldNum = pkGoldNum;
    }

    public final void setRelation(int relation) {
        this.relation = relation;
    }

    public final void setSchoolFriend(int isSchoolFriend) {
        this.isSchoolFriend = isSchoolFriend;
    }

    public final void setStar(boolean isStar) {
        this.isStar = isStar;
    }

    public final void setUid(long uid) {
        this.uid = uid;
    }

    public final void setVip(int isVip) {
        this.isVip = isVip;
    }

    public final void setWatchKey(String watchKey) {
        this.watchKey = watchKey;
    }

    public final void setZzxyIsVip(int zzxyIsVip) {
        this.zzxyIsVip = zzxyIsVip;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeString(this.image);
        parcel.writeString(this.nickname);
        parcel.writeLong(this.uid);
        parcel.writeString(this.watchKey);
        parcel.writeString(this.avatarBorder);
        parcel.writeInt(this.itemNum);
        parcel.writeInt(this.pkGoldNum);
        parcel.writeInt(this.isFriend);
        parcel.writeInt(this.isSchoolFriend);
        parcel.writeInt(this.gender);
        parcel.writeInt(this.isVip);
        parcel.writeInt(this.isOfficial);
        parcel.writeInt(this.relation);
        // writeList records a size and then each element, so the reader can append exactly that
        // many strings.
        parcel.writeList(this.diamondImages);
        // A null levelInfo is allowed here and is read back as null.
        parcel.writeParcelable(this.levelInfo, flags);
        parcel.writeInt(this.isApply);
        parcel.writeInt(this.isCastleMember);
        // isStar is encoded as 1 or 0, because the constructor reads it back as an int.
        parcel.writeInt(this.isStar ? 1 : 0);
        parcel.writeInt(this.zzxyIsVip);
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them. A null image, nickname or
     * avatarBorder becomes "", so those three are never null after this constructor runs.
     */
    public ZZUser(Parcel parcel) {
        this();
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        String readImage = parcel.readString();
        if (readImage == null) {
            readImage = "";
        }
        this.image = readImage;
        String readNickname = parcel.readString();
        this.nickname = readNickname == null ? "" : readNickname;
        this.uid = parcel.readLong();
        this.watchKey = parcel.readString();
        String readAvatarBorder = parcel.readString();
        this.avatarBorder = readAvatarBorder == null ? "" : readAvatarBorder;
        this.itemNum = parcel.readInt();
        this.pkGoldNum = parcel.readInt();
        this.isFriend = parcel.readInt();
        this.isSchoolFriend = parcel.readInt();
        this.gender = parcel.readInt();
        this.isVip = parcel.readInt();
        this.isOfficial = parcel.readInt();
        this.relation = parcel.readInt();
        // A fresh list is needed because readList appends into an existing list rather than
        // returning a new one.
        this.diamondImages = new ArrayList<>();
        List<String> list = this.diamondImages;
        if (list != null) {
            parcel.readList(list, ClassLoader.getSystemClassLoader());
            // LevelInfo's own class loader is passed so that its creator can be located during
            // unparcelling.
            this.levelInfo = (LevelInfo) parcel.readParcelable(LevelInfo.class.getClassLoader());
            this.isApply = parcel.readInt();
            this.isCastleMember = parcel.readInt();
            // Any non-zero int reads as true, which matches the 1 or 0 that writeToParcel stores.
            this.isStar = parcel.readInt() != 0;
            this.zzxyIsVip = parcel.readInt();
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }
}
