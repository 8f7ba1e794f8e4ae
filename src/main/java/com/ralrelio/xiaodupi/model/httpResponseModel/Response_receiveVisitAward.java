/*
 * Maps the JSON reply of the receive-visit-award request onto plain objects that Gson fills field
 * by field, using each @SerializedName key where the JSON name differs from the Java one. Beyond
 * what ApiResponse carries, the top level adds two nested objects: PostCardInfoBean with three int
 * counters, and AwardInfoBean with the text fields of one award. A nested object stays null when
 * its key is absent, so callers must check postCardInfo and awardInfo before reading from them.
 * The getters and setters only read and write the public fields.
 */
package com.ralrelio.xiaodupi.model.httpResponseModel;

import unnamed.ApiResponse;
import com.google.gson.annotations.SerializedName;

public class Response_receiveVisitAward extends ApiResponse {
    @SerializedName("post_card_info")
    public PostCardInfoBean postCardInfo;
    @SerializedName("award_info")
    public AwardInfoBean awardInfo;

    public AwardInfoBean getAwardInfo() {
        return awardInfo;
    }

    public PostCardInfoBean getPostCardInfo() {
        return postCardInfo;
    }

    public void setAwardInfo(AwardInfoBean awardInfo) {
        this.awardInfo = awardInfo;
    }

    public void setPostCardInfo(PostCardInfoBean postCardInfo) {
        this.postCardInfo = postCardInfo;
    }

    /**
     * Counts reported under post_card_info. Each is an int, so a missing key reads as 0 rather
     * than null.
     */
    public static class PostCardInfoBean {
        @SerializedName("city_num")
        public int cityNum;
        @SerializedName("country_num")
        public int countryNum;
        @SerializedName("post_card_num")
        public int postCardNum;

        public int getCityNum() {
            return cityNum;
        }

        public int getCountryNum() {
            return countryNum;
        }

        public int getPostCardNum() {
            return postCardNum;
        }

        public void setCityNum(int cityNum) {
            this.cityNum = cityNum;
        }

        public void setCountryNum(int countryNum) {
            this.countryNum = countryNum;
        }

        public void setPostCardNum(int postCardNum) {
            this.postCardNum = postCardNum;
        }
    }

    /**
     * Every award attribute is kept as a String, including is_rare, so callers compare text rather
     * than numbers or booleans. Any key the reply omits leaves its field null, and the is_rare key
     * is read into isRare through the annotation.
     */
    public static class AwardInfoBean {
        public String id;
        public String type;
        public String country;
        public String city;
        @SerializedName("tourist_spot")
        public String touristSpot;
        public String image;
        public String describe;
        @SerializedName("is_rare")
        public String isRare;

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

        public String getTouristSpot() {
            return touristSpot;
        }

        public String getType() {
            return type;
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

        public void setTouristSpot(String touristSpot) {
            this.touristSpot = touristSpot;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
