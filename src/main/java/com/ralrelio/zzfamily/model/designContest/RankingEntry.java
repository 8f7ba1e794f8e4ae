/*
 * Holds one contest ranking row that moves across Android Parcels and is built either from JSON
 * keys given by SerializedName or through a constructor. The full constructor stores its ten
 * values as given, and the short constructor keeps only the uid and user info and takes the gender
 * from that info. getRank_2 and getRankInfo build display text from rank, rankText, isExtra, and
 * whether uid matches the cached user id. writeToParcel and Creator.createFromParcel must keep the
 * same field order. rank, isExtra and isSelected are not parceled, so a restored entry has 0,
 * false and false.
 */
package com.ralrelio.zzfamily.model.designContest;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralrelio.common_watch.utils.skeleton.model.Wardrobe;
import com.ralrelio.zzfamily.model.appinfo.UserInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.FamilyAppCache;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class RankingEntry implements Parcelable {
    /**
     * Android looks up this static field to rebuild entries from a Parcel, and the work is done by
     * the nested Creator.
     */
    public static final Parcelable.Creator<RankingEntry> CREATOR = new RankingEntry.Creator();
    @SerializedName("animation_zip_url")
    public final String animationZipUrl;
    @SerializedName("average_score")
    public final String averageScore;
    @SerializedName("contest_id")
    public final String contestId;
    @SerializedName("gender")
    public Integer gender;
    @SerializedName("image")
    public final String image;
    /**
     * When true, getRank_2 shows rankText instead of the numbered rank. The flag is not written to
     * the Parcel.
     */
    public boolean isExtra;
    public boolean isSelected;
    @SerializedName("post_card")
    public final String postCard;
    /**
     * Formatted as "第N名" by both rank-text methods. It is not parceled, so it reads 0 after
     * unparceling.
     */
    public int rank;
    @SerializedName("rank_text")
    public String rankText;
    @SerializedName("uid")
    public String uid;
    @SerializedName("user_info")
    public final UserInfo userInfo;
    @SerializedName("wardrobes")
    public final List<Wardrobe> wardrobes;

    /**
     * Gender is boxed from info, or null when info is null, and every other field is left null.
     * The uid null check runs only after the delegated constructor has stored the uid.
     */
    public RankingEntry(UserInfo info, String uid) {
        this(uid, info, info != null ? Integer.valueOf(info.getGender()) : null, null, null, null, null, null, null, null);
        Intrinsics.checkNotNullParameter(uid, "uid");
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public final String getAnimationZipUrl() {
        return this.animationZipUrl;
    }

    public final String getAverageScore() {
        return this.averageScore;
    }

    public final String getContestId() {
        return this.contestId;
    }

    public final Integer getGender() {
        return this.gender;
    }

    public final String getImage() {
        return this.image;
    }

    public final String getPostCard() {
        return this.postCard;
    }

    public final int getRank() {
        return this.rank;
    }

    /**
     * A non-extra entry always gives the numbered form, so rank 3 becomes "第3名". An extra entry
     * gives rankText, or "未参赛" when rankText is null.
     */
    public final String getRank_2() {
        if (!this.isExtra) {
            return "第" + this.rank + "名";
        }
        String rankText = this.rankText;
        return rankText == null ? "未参赛" : rankText;
    }

    /**
     * Another user's entry always gets the numbered form, and both flags and defaultText are
     * ignored. For the current user, with both flags true, it returns rankText or falls back to
     * the numbered form; otherwise it returns defaultText. A null result becomes "". For example,
     * own entry with rank 5, null rankText and both flags true gives "第5名"; with a flag false and
     * a null defaultText it gives "".
     */
    public final String getRankInfo(boolean showRankText, boolean rankTextAllowed, String defaultText) {
        String uid = this.uid;
        // The cached user id is turned into a String before the comparison, and a null uid never
        // matches it. A null uid therefore takes the numbered branch.
        if (!Intrinsics.areEqual(uid, String.valueOf(FamilyAppCache.INSTANCE.getUserId()))) {
            return "第" + this.rank + "名";
        } else if (showRankText && rankTextAllowed) {
            defaultText = this.rankText;
            if (defaultText == null) {
                defaultText = "第" + this.rank + "名";
            }
        }
        return defaultText != null ? defaultText : "";
    }

    public final String getRankText() {
        return this.rankText;
    }

    public final String getUid() {
        return this.uid;
    }

    public final UserInfo getUserInfo() {
        return this.userInfo;
    }

    public final List<Wardrobe> getWardrobes() {
        return this.wardrobes;
    }

    public final boolean isExtra() {
        return this.isExtra;
    }

    public final boolean isSelected() {
        return this.isSelected;
    }

    public final void setExtra(boolean isExtra) {
        this.isExtra = isExtra;
    }

    public final void setGender(Integer gender) {
        this.gender = gender;
    }

    public final void setRank(int rank) {
        this.rank = rank;
    }

    public final void setRankText(String rankText) {
        this.rankText = rankText;
    }

    public final void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public final void setUid(String uid) {
        this.uid = uid;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        // The write order below is the read order in Creator.createFromParcel. Changing one side
        // without the other shifts every later field.
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(this.uid);
        UserInfo userInfo = this.userInfo;
        // A flag of 1 or 0 is written before each nullable UserInfo, gender or wardrobe list, so
        // the reader knows whether a value follows.
        if (userInfo != null) {
            parcel.writeInt(1);
            userInfo.writeToParcel(parcel, 0);
        } else {
            parcel.writeInt(0);
        }
        Integer gender = this.gender;
        if (gender != null) {
            parcel.writeInt(1);
            parcel.writeInt(gender.intValue());
        } else {
            parcel.writeInt(0);
        }
        parcel.writeString(this.contestId);
        parcel.writeString(this.image);
        parcel.writeString(this.averageScore);
        List<Wardrobe> wardrobes = this.wardrobes;
        if (wardrobes != null) {
            parcel.writeInt(1);
            // The size goes before the elements so the reader can size its list and loop exactly
            // that many times.
            parcel.writeInt(wardrobes.size());
            for (Wardrobe wardrobe : wardrobes) {
                parcel.writeParcelable(wardrobe, flags);
            }
        } else {
            parcel.writeInt(0);
        }
        parcel.writeString(this.postCard);
        parcel.writeString(this.rankText);
        parcel.writeString(this.animationZipUrl);
    }

    /**
     * Stores every argument as given, with no null checks. Creator and the short constructor both
     * rely on this parameter order.
     */
    public RankingEntry(String uid, UserInfo userInfo, Integer gender, String contestId, String image, String averageScore, List<Wardrobe> wardrobes, String postCard, String rankText, String animationZipUrl) {
        this.uid = uid;
        this.userInfo = userInfo;
        this.gender = gender;
        this.contestId = contestId;
        this.image = image;
        this.averageScore = averageScore;
        this.wardrobes = wardrobes;
        this.postCard = postCard;
        this.rankText = rankText;
        this.animationZipUrl = animationZipUrl;
    }

    public static final class Creator implements Parcelable.Creator {
        @Override // android.os.Parcelable.Creator
        public final Object createFromParcel(Parcel parcel) {
            ArrayList list;
            Intrinsics.checkNotNullParameter(parcel, "in");
            String uid = parcel.readString();
            UserInfo userInfo = null;
            if (parcel.readInt() != 0) {
                userInfo = (UserInfo) UserInfo.CREATOR.createFromParcel(parcel);
            }
            // Reads the presence flag first, then the int value only when the flag is non-zero.
            Integer gender = parcel.readInt() != 0 ? Integer.valueOf(parcel.readInt()) : null;
            String contestId = parcel.readString();
            String image = parcel.readString();
            String averageScore = parcel.readString();
            if (parcel.readInt() != 0) {
                int count = parcel.readInt();
                ArrayList wardrobes = new ArrayList(count);
                // Counts down from the stored size, so the list gets exactly the number of
                // elements that were written.
                while (count != 0) {
                    wardrobes.add((Wardrobe) parcel.readParcelable(RankingEntry.class.getClassLoader()));
                    count--;
                }
                list = wardrobes;
            } else {
                list = null;
            }
            // Java evaluates arguments left to right, so the three trailing reads fill postCard,
            // rankText and animationZipUrl in the order they were written.
            return new RankingEntry(uid, userInfo, gender, contestId, image, averageScore, list, parcel.readString(), parcel.readString(), parcel.readString());
        }

        @Override // android.os.Parcelable.Creator
        public final Object[] newArray(int size) {
            return new RankingEntry[size];
        }
    }
}
