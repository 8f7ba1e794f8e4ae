/*
 * Holds the Gson-decoded reply for check-in gift and binding requests. The top level carries an
 * award as an OrderModel, a type string and a list of ResultBean entries. It also carries account
 * data typed by Response_league.ResultBean, plus a VIP gift and an award list typed by
 * Response_checkDate.AwardsBean, so award parsing shares one bean with the check-in reply. Fields
 * are public and also have plain accessors, so callers can use either; nothing here validates
 * input, so any key the JSON omits stays null or zero.
 */
package com.ralrelio.xiaodupi.model.httpResponseModel;

import com.ralrelio.xiaodupi.model.shop.OrderModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiResponse;
import com.google.gson.annotations.SerializedName;

/**
 * title:签到获取大礼包、绑定返回参数
 */

public class Response_checkBind extends ApiResponse {


    /**
     * Decoded from award_info into the shop OrderModel type, unlike the nested award beans that
     * vip_gift and award_list use below.
     */
    @SerializedName("award_info")
    public OrderModel awardInfo;


    /**
     * Has no SerializedName, so Gson matches the JSON keys type and result by field name; this
     * top-level type is separate from each ResultBean's own type.
     */
    public String type;
    public List<ResultBean> result;

    @SerializedName("account_info")
    public Response_league.ResultBean accountInfo;
    /**
     * Reuses Response_checkDate.AwardsBean, so its field initializers, such as the receive
     * interval and the auto-receive value, also apply here when the JSON leaves those keys out.
     */
    @SerializedName("vip_gift")
    public Response_checkDate.AwardsBean vipAward;
    /**
     * Declared as ArrayList rather than List, so Gson builds an ArrayList and the getter and
     * setter expose that concrete type.
     */
    @SerializedName("award_list")
    public ArrayList<Response_checkDate.AwardsBean> awardList;


    /**
     * One entry of the result list: a type string, image, url and text beside optional nested
     * beans, each of which is null when the JSON omits its key.
     */
    public static class ResultBean{

        /**
         * These are static, and Gson skips static fields by default, so decoding a response never
         * overwrites them and every ResultBean instance shares them.
         */
        public static String TYPE_CHANGE_BIND = "change_bind";
        public static String TYPE_LEAGUE = "league";
        public static String TYPE_OTHER = "common";

        public String type;
        public String image;
        public String url;
        public String text;
        @SerializedName("edu_introduce_info")
        public EduIntroduceInfoBean eduIntroduceInfo;
        public int id;
        public String name;
        /**
         * Int flags such as is_new and is_auth keep the raw number from the JSON; no accessor
         * converts them to a boolean, so callers compare the number themselves.
         */
        @SerializedName("is_new")
        public int isNew;
        /**
         * Has no SerializedName and no accessor, so Gson fills it only from a JSON key spelled
         * isSpread; otherwise it stays false.
         */
        public boolean isSpread;
        @SerializedName("is_auth")
        public int isAuth;
        @SerializedName("user_info")
        public UserInfoBean userInfo;
        @SerializedName("vip_info")
        public VipInfoBean vipInfo;

        public int getAutoShow() {
            return autoShow;
        }

        public void setAutoShow(int autoShow) {
            this.autoShow = autoShow;
        }

        @SerializedName("auto_show")
        public int autoShow;

        /**
         * Keeps the snake_case name expire_date in both the field and its accessors, so Gson maps
         * that key without a SerializedName.
         */
        public static class VipInfoBean {

            public String text;
            public String expire_date;
            public List<String> images;
            public String url;

            public VipInfoBean() {
            }

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public String getExpire_date() {
                return expire_date;
            }

            public void setExpire_date(String expire_date) {
                this.expire_date = expire_date;
            }

            public List<String> getImages() {
                return images;
            }

            public void setImages(List<String> images) {
                this.images = images;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
        
        /**
         * The explicit empty constructors in these nested beans give Gson a no-arg constructor to
         * call when it builds each nested object.
         */
        public static class UserInfoBean {
            public UserInfoBean() {
            }

            public String uid;
            public String nickname;
            public String image;

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }
        }

        public static class EduIntroduceInfoBean {
            public EduIntroduceInfoBean() {
            }

            public String image;
            public String text;
            public String url;

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public int getIsNew() {
            return isNew;
        }

        public void setIsNew(int isNew) {
            this.isNew = isNew;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public EduIntroduceInfoBean getEduIntroduceInfo() {
            return eduIntroduceInfo;
        }

        public void setEduIntroduceInfo(EduIntroduceInfoBean eduIntroduceInfo) {
            this.eduIntroduceInfo = eduIntroduceInfo;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getIsAuth() {
            return isAuth;
        }

        public void setIsAuth(int isAuth) {
            this.isAuth = isAuth;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfoBean userInfo) {
            this.userInfo = userInfo;
        }

        public VipInfoBean getVipInfo() {
            return vipInfo;
        }

        public void setVipInfo(VipInfoBean vipInfo) {
            this.vipInfo = vipInfo;
        }
    }

    /**
     * Returns the decoded list itself, so changes made through it are seen by every holder of this
     * response; the result is null when result is absent from the JSON.
     */
    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public OrderModel getAwardInfo() {
        return awardInfo;
    }

    public void setAwardInfo(OrderModel orderModel) {
        this.awardInfo = orderModel;
    }

    public Response_league.ResultBean getAccountInfo() {
        return accountInfo;
    }

    public Response_checkDate.AwardsBean getVipAward() {
        return vipAward;
    }

    public void setVipAward(Response_checkDate.AwardsBean vipAward) {
        this.vipAward = vipAward;
    }

    public ArrayList<Response_checkDate.AwardsBean> getAwardList() {
        return awardList;
    }

    public void setAwardList(ArrayList<Response_checkDate.AwardsBean> awardList) {
        this.awardList = awardList;
    }
}
