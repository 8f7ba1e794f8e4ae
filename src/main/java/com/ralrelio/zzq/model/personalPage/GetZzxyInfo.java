/*
 * Maps JSON with Gson into a top-level object and into nested types that the other models in this
 * package reuse. The top level holds flags, counts, a background image, and lists of
 * WardrobeInfoBean and AwardsModel. OccupationInfo and PostcardList each pair an entry list with a
 * PagesBean. OccupationInfoBean is also Parcelable, so it can pass through an Android Parcel, and
 * its write order and read order must stay in step. PostCardInfo mixes fields mapped from
 * annotated keys with unannotated fields.
 */
package com.ralrelio.zzq.model.personalPage;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralrelio.zzq.model.PKShop.AwardsModel;
import com.ralrelio.zzq.model.skeleton.WardrobeInfoBean;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class GetZzxyInfo {

    /**
     * The key "wardrobe_num" lands in a field named clothCount. The getter and setter follow the
     * Java name, not the key.
     */
    @SerializedName("wardrobe_num")
    public int clothCount;
    @SerializedName("is_self")
    public boolean isSelf;
    @SerializedName("visit_num")
    public int visitNum;
    @SerializedName("switch_time")
    public long switchTime;
    @SerializedName("red_point")
    public int redPoint;
    @SerializedName("is_open_detail")
    public boolean isOpenDetail;
    /**
     * Boxed Boolean: it stays null when the key is absent, so unboxing getZZXYUser() into a
     * boolean without a null check throws NullPointerException.
     */
    @SerializedName("is_zzxy_user")
    public Boolean isZZXYUser;
    /**
     * Both lists stay null when their keys are missing, because Gson does not substitute an empty
     * list.
     */
    @SerializedName("user_ware")
    public List<WardrobeInfoBean> userWare;

    @SerializedName("background_image")
    public String backgroundImage;

    @SerializedName("award_list")
    public List<AwardsModel> awardsList;

    public List<AwardsModel> getAwardsList() {
        return awardsList;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public int getClothCount() {
        return clothCount;
    }


    public int getRedPoint() {
        return redPoint;
    }

    public long getSwitchTime() {
        return switchTime;
    }

    /**
     * Returns the field itself, so changes made to the returned list change this object's list.
     */
    public List<WardrobeInfoBean> getUserWare() {
        return userWare;
    }

    public int getVisitNum() {
        return visitNum;
    }

    public Boolean getZZXYUser() {
        return isZZXYUser;
    }

    public boolean isOpenDetail() {
        return isOpenDetail;
    }

    public boolean isSelf() {
        return isSelf;
    }

    public void setAwardsList(List<AwardsModel> awardsList) {
        this.awardsList = awardsList;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public void setClothCount(int clothCount) {
        this.clothCount = clothCount;
    }


    public void setOpenDetail(boolean openDetail) {
        isOpenDetail = openDetail;
    }



    public void setRedPoint(int redPoint) {
        this.redPoint = redPoint;
    }

    public void setSwitchTime(long switchTime) {
        this.switchTime = switchTime;
    }

    public void setUserWare(List<WardrobeInfoBean> userWare) {
        this.userWare = userWare;
    }

    public void setVisitNum(int visitNum) {
        this.visitNum = visitNum;
    }

    public void setZZXYUser(Boolean ZZXYUser) {
        isZZXYUser = ZZXYUser;
    }

    public static class PostCardInfo {

        @SerializedName("voice_url")
        public String voiceUrl;

        @SerializedName("visit_id")
        public String visitId;
        @SerializedName("red_point")
        public int redPoint;
        public String country;
        public String city;
        public String describe;
        public String id;
        public String image;

        /**
         * isExpand and expandHeight have no initializer and no accessor. They start as false and 0
         * unless the JSON has keys with these exact names.
         */
        public boolean isExpand;
        public int expandHeight;

        public String type;

        /**
         * The explicit false equals the boolean default, so Gson's construction path does not
         * change its starting value.
         */
        public boolean isVoiceSelected = false;

        /**
         * Held as a String. Gson's string adapter turns a JSON boolean or number here into its
         * text, so callers compare text rather than test a flag.
         */
        @SerializedName("is_rare")
        public String isRare;

        @SerializedName("tourist_spot")
        public String touristSpot;

        public String getCity() {
            return city;
        }

        public String getCountry() {
            return country;
        }

        public String getDescribe() {
            return describe;
        }

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getIsRare() {
            return isRare;
        }

        public int getRedPoint() {
            return redPoint;
        }

        public String getTouristSpot() {
            return touristSpot;
        }

        public String getType() {
            return type;
        }

        public String getVisitId() {
            return visitId;
        }

        public String getVoiceUrl() {
            return voiceUrl;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setIsRare(String isRare) {
            this.isRare = isRare;
        }

        public void setRedPoint(int redPoint) {
            this.redPoint = redPoint;
        }

        public void setTouristSpot(String touristSpot) {
            this.touristSpot = touristSpot;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setVisitId(String visitId) {
            this.visitId = visitId;
        }

        public void setVoiceUrl(String voiceUrl) {
            this.voiceUrl = voiceUrl;
        }


    }

    /**
     * Pairs the occupation list read from "watch_user_occupations" with a PagesBean.
     * GetMoreOccupationInfo and GetZzxyExtraInfo both hold this type under "occupation_info".
     */
    public static class OccupationInfo {

        @SerializedName("watch_user_occupations")
        public List<OccupationInfoBean> occupations;

        /**
         * Gson matches keys case-sensitively, so this reads only a capitalised "Pages" key, while
         * PostcardList reads a lower-case "pages".
         */
        @SerializedName("Pages")
        public PagesBean pageInfo;

        public List<OccupationInfoBean> getOccupations() {
            return occupations;
        }

        public PagesBean getPageInfo() {
            return pageInfo;
        }

        public void setOccupations(List<OccupationInfoBean> occupations) {
            this.occupations = occupations;
        }

        public void setPageInfo(PagesBean pageInfo) {
            this.pageInfo = pageInfo;
        }
    }

    /**
     * Pairs the PostCardInfo list read from "post_card_list" with its PagesBean.
     */
    public static class PostcardList {
        @SerializedName("post_card_list")
        public List<PostCardInfo> postCardList;


        @SerializedName("pages")
        public PagesBean pageInfo;

        public PagesBean getPageInfo() {
            return pageInfo;
        }

        /**
         * Returns the live list, not a copy, so edits made through it change this object.
         */
        public List<PostCardInfo> getPostCardList() {
            return postCardList;
        }

        public void setPageInfo(PagesBean pageInfo) {
            this.pageInfo = pageInfo;
        }

        public void setPostCardList(List<PostCardInfo> postCardList) {
            this.postCardList = postCardList;
        }
    }

    /**
     * One occupation entry, filled either by Gson or by the Parcel constructor. The unannotated
     * fields, such as create_datetime and badge_gray, are already snake_case, so their Java names
     * serve as the JSON keys.
     */
    public static class OccupationInfoBean implements Parcelable {

        public String status;
        public String create_datetime;
        public String day;
        public String summary;
        public String name;
        public String id;
        public String image;
        public String update_datetime;

        public String badge;
        public String badge_gray;


        @SerializedName("small_badge")
        public String smallBadge;
        @SerializedName("small_badge_gray")
        public String smallBadgeGray;

        @SerializedName("badge_status")
        public String badgeStatus;


        @SerializedName("user_occupation_id")
        public String userOccupationId;

        public String vip;

        /**
         * A primitive int, so it reads as 0 when "can_do" is absent and when a parcel carries the
         * written 0.
         */
        @SerializedName("can_do")
        public int canDo;

        /**
         * No annotation and no accessor. It starts as false, and the parcel code writes it with
         * writeValue so that a null also survives the round trip.
         */
        public Boolean isChangeBtn = false;


        /**
         * This no-arg constructor lets Gson build instances and run the field initializers.
         * Declaring only the Parcel constructor would remove the implicit default one.
         */
        public OccupationInfoBean() {

        }

        /**
         * A parcel carries no field names, only values in sequence: fifteen strings, one tagged
         * value and one int. Any reordering, insertion or removal here must be mirrored in
         * writeToParcel, or every later field is read from the wrong slot.
         */
        public OccupationInfoBean(Parcel in) {
            id = in.readString();
            day = in.readString();
            name = in.readString();
            summary = in.readString();
            image = in.readString();
            badge = in.readString();
            badge_gray = in.readString();
            status = in.readString();
            create_datetime = in.readString();
            update_datetime = in.readString();
            // readValue returns Object holding the Boolean, or null, that writeValue stored, so
            // the cast is required.
            isChangeBtn = (Boolean) in.readValue(Boolean.class.getClassLoader());
            smallBadge = in.readString();
            smallBadgeGray = in.readString();
            badgeStatus = in.readString();
            userOccupationId = in.readString();
            vip = in.readString();
            canDo = in.readInt();
        }

        /**
         * Android looks up this static CREATOR to rebuild instances. createFromParcel delegates to
         * the Parcel constructor, and newArray returns an array of the given size with every slot
         * null.
         */
        public static final Creator<OccupationInfoBean> CREATOR = new Creator<OccupationInfoBean>() {
            @Override
            public OccupationInfoBean createFromParcel(Parcel in) {
                return new OccupationInfoBean(in);
            }

            @Override
            public OccupationInfoBean[] newArray(int size) {
                return new OccupationInfoBean[size];
            }
        };

        public String getBadge() {
            return badge;
        }

        public String getBadgeStatus() {
            return badgeStatus;
        }

        public String getBadge_gray() {
            return badge_gray;
        }

        public int getCanDo() {
            return canDo;
        }

        public String getCreate_datetime() {
            return create_datetime;
        }

        public String getDay() {
            return day;
        }

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }

        public String getSmallBadge() {
            return smallBadge;
        }

        public String getSmallBadgeGray() {
            return smallBadgeGray;
        }

        public String getStatus() {
            return status;
        }

        public String getSummary() {
            return summary;
        }

        public String getUpdate_datetime() {
            return update_datetime;
        }

        public String getUserOccupationId() {
            return userOccupationId;
        }

        public String getVip() {
            return vip;
        }

        public void setBadge(String badge) {
            this.badge = badge;
        }

        public void setBadgeStatus(String badgeStatus) {
            this.badgeStatus = badgeStatus;
        }

        public void setBadge_gray(String badge_gray) {
            this.badge_gray = badge_gray;
        }

        public void setCanDo(int canDo) {
            this.canDo = canDo;
        }

        public void setCreate_datetime(String create_datetime) {
            this.create_datetime = create_datetime;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSmallBadge(String smallBadge) {
            this.smallBadge = smallBadge;
        }

        public void setSmallBadgeGray(String smallBadgeGray) {
            this.smallBadgeGray = smallBadgeGray;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public void setUpdate_datetime(String update_datetime) {
            this.update_datetime = update_datetime;
        }

        public void setUserOccupationId(String userOccupationId) {
            this.userOccupationId = userOccupationId;
        }

        public void setVip(String vip) {
            this.vip = vip;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(day);
            dest.writeString(name);
            dest.writeString(summary);
            dest.writeString(image);
            dest.writeString(badge);
            dest.writeString(badge_gray);
            dest.writeString(status);
            dest.writeString(create_datetime);
            dest.writeString(update_datetime);
            // writeValue tags the value's type, so a null isChangeBtn goes out and comes back as
            // null instead of failing on unboxing.
            dest.writeValue(isChangeBtn);
            dest.writeString(smallBadge);
            dest.writeString(smallBadgeGray);
            dest.writeString(badgeStatus);
            dest.writeString(userOccupationId);
            dest.writeString(vip);
            dest.writeInt(canDo);
        }

    }

    /**
     * Paging data shared by OccupationInfo and PostcardList. With no annotations, Gson's default
     * naming reads the keys "search_id" and "is_finish" from the field names, and a missing key
     * leaves 0 or false.
     */
    public static class PagesBean {
        public int search_id;
        public boolean is_finish;


        public int getSearch_id() {
            return search_id;
        }

        /**
         * The name comes from the field is_finish. Gson maps fields, not accessors, so renaming
         * this method does not change the mapping.
         */
        public boolean isIs_finish() {
            return is_finish;
        }

        public void setIs_finish(boolean is_finish) {
            this.is_finish = is_finish;
        }

        public void setSearch_id(int search_id) {
            this.search_id = search_id;
        }
    }
}
