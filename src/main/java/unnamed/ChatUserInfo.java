/*
 * Holds a chat user's profile as one object for both the JSON and the User table; copy builds a
 * fresh instance from eight explicit values, copy$default fills each of them from the source or
 * from its argument by mask bit, and hashCode covers the same eight fields.
 */
package unnamed;

import com.ralrelio.common_watch.model.level.LevelInfo;
import androidx.room.ColumnInfo;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.List;
import com.google.gson.annotations.SerializedName;

/**
 * Room entity filled from JSON by the SerializedName names. uid is the primary key and is never
 * generated, and the levelInfo columns are embedded in the same table.
 */
@Entity(tableName = "User")
public final
class ChatUserInfo {

    /**
     * Not generated, so the server's uid is the row identity and two records with one uid address
     * one row.
     */
    @SerializedName("uid")
    @ColumnInfo(name = "user_uid")
    @PrimaryKey(autoGenerate = false)
    public long uid;

    @SerializedName("nickname")
    @ColumnInfo(name = "nickname")
    public String nickname;

    @SerializedName("image")
    @ColumnInfo(name = "image")
    public String image;

    @SerializedName("avatar_border")
    @ColumnInfo(name = "avatar_border")
    public String avatarBorder;

    @SerializedName("gender")
    @ColumnInfo(name = "gender")
    public int gender;

    @SerializedName("zzxy_is_vip")
    @ColumnInfo(name = "zzxy_is_vip")
    public int vipFlag;

    @SerializedName("diamond_images")
    @ColumnInfo(name = "diamond_images")
    public List<String> diamondImages;

    @SerializedName("level_info")
    @Embedded
    public LevelInfo levelInfo;

    // Each bit set in mask takes that argument from the given instance instead
    public static ChatUserInfo copy$default(ChatUserInfo userInfo, long uid, String nickname, String image,
                                         String avatarBorder, int gender, int vipFlag, List diamondImages,
                                         LevelInfo levelInfo, int mask, Object marker) {
        // Example: mask 0x3 keeps uid and nickname from userInfo and takes the rest from the
        // arguments. marker is not read.
        return userInfo.copy((mask & 1) != 0 ? userInfo.uid : uid, (mask & 2) != 0 ? userInfo.nickname : nickname,
                (mask & 4) != 0 ? userInfo.image : image, (mask & 8) != 0 ? userInfo.avatarBorder : avatarBorder,
                (mask & 0x10) != 0 ? userInfo.gender : gender, (mask & 0x20) != 0 ? userInfo.vipFlag : vipFlag,
                (mask & 0x40) != 0 ? userInfo.diamondImages : diamondImages,
                (mask & 0x80) != 0 ? userInfo.levelInfo : levelInfo);
    }

    /**
     * Example: mask 0xFF in copy$default keeps every field from the source, giving a new instance
     * with the same values.
     */
    public final ChatUserInfo copy(long uid, String nickname, String image, String avatarBorder, int gender,
                                int vipFlag, List<String> diamondImages, LevelInfo levelInfo) {
        ChatUserInfo copy = new ChatUserInfo();
        copy.uid = uid;
        copy.nickname = nickname;
        copy.image = image;
        copy.avatarBorder = avatarBorder;
        copy.gender = gender;
        copy.vipFlag = vipFlag;
        // The list and levelInfo are assigned by reference, so the copy and the source share them
        // and a change made through one shows in the other.
        copy.diamondImages = diamondImages;
        copy.levelInfo = levelInfo;
        return copy;
    }

    public final long getUid() {
        return uid;
    }

    public final List<String> getDiamondImages() {
        return diamondImages;
    }

    public final String getImage() {
        return image;
    }

    public final LevelInfo getLevelInfo() {
        return levelInfo;
    }

    public final String getAvatarBorder() {
        return avatarBorder;
    }

    public final String getNickname() {
        return nickname;
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes uid, gender and vipFlag and counts a null field as 0, so a null
        // nickname or list still hashes.
        return java.util.Objects.hash(uid, nickname, image, avatarBorder, gender, vipFlag, diamondImages, levelInfo);
    }

}
