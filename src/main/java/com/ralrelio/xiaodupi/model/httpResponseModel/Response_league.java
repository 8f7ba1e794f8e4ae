/*
 * Models a reply holding a top-level type string plus a list of ResultBean rows. Each row carries
 * display text, images, int flags, nested education and VIP objects, and a linked ZZUser. Gson
 * fills the fields through their @SerializedName keys, and the accessors only read or replace
 * them. Two Kotlin-style Companion classes, one on the outer class and one on ResultBean, expose
 * getters and setters for public static, non-final TYPE_* strings, so changing a value through
 * either path changes it for the whole process. VipInfoBean.expireDateStr is the only method that
 * computes anything.
 */
package com.ralrelio.xiaodupi.model.httpResponseModel;

import com.ralrelio.xiaodupi.model.user.ZZUser;

import java.util.List;

import unnamed.ApiResponse;
import unnamed.DateUtil;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class Response_league extends ApiResponse {

    /**
     * Rows from the JSON "result" array. The list is stored and returned as the same reference, so
     * edits made through getResult change this response.
     */
    public List<ResultBean> result;
    /**
     * Raw type string from the reply. The TYPE_* statics below are separate, mutable values, and
     * nothing in this class compares them with it.
     */
    public String type;


    public final List<ResultBean> getResult() {
        return this.result;
    }

    public final String getType() {
        return this.type;
    }

    public final void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public final void setType(String type) {
        this.type = type;
    }


    /**
     * One row of the result list. Only qrCode is skipped by Gson, because it is transient. Every
     * other field is read from the JSON key in its annotation or, for fields without one such as
     * isSpread, id, name and url, from its own field name.
     */
    public static final class ResultBean {
        @SerializedName(value = "auto_show")
        public int autoShow;
        @SerializedName(value = "can_receive_award")
        public int canReceiveAward;
        @SerializedName(value = "change_image_red")
        public int changeImageRed;
        @SerializedName(value = "edu_introduce_info")
        public EduIntroduceInfoBean eduIntroduceInfo;
        @SerializedName(value = "has_receive_award")
        public int hasReceiveAward;
        /**
         * Row id, an int here, unlike the string ids in the occupation detail replies.
         */
        public int id;
        public String image;
        /**
         * Declared boolean, so Gson expects a JSON true/false here, unlike the neighbouring int
         * flags.
         */
        @SerializedName(value = "image_list_red")
        public boolean imageListRed;
        public List<String> images;
        @SerializedName(value = "is_auth")
        public int isAuth;
        @SerializedName(value = "is_new")
        public int isNew;
        /**
         * Has no annotation, so it maps to a JSON key "isSpread" if present and otherwise stays
         * false.
         */
        public boolean isSpread;
        public String name;
        @SerializedName(value = "nickname_red")
        public int nicknameRed;
        public String text;
        @SerializedName(value = "title_message")
        public String titleMessage;
        public String type;
        public String url;
        /**
         * Nested user object, parsed with ZZUser's own Gson mapping.
         */
        @SerializedName(value = "user_info")
        public ZZUser userInfo;
        @SerializedName(value = "vip_info")
        public VipInfoBean vipInfo;
        @SerializedName(value = "vip_occupation_voucher")
        public int vipOccupationVoucher;
        @SerializedName(value = "voice_url")
        public String voiceUrl;
        /** The row's code picture, drawn on the watch (not sent); cleared when the list is replaced. */
        public transient android.graphics.Bitmap qrCode;

        /**
         * Stores a locally built bitmap. Because the field is transient, default Gson parsing
         * never fills it, so it starts null on every freshly parsed row.
         */
        public final void setQrCode(android.graphics.Bitmap qrCode) {
            this.qrCode = qrCode;
        }

        /**
         * Singleton holder for the TYPE_* accessors. It is built once at class load through the
         * marker constructor, which only forwards to the no-argument one.
         */
        public static final ResultBean.Companion Companion = new ResultBean.Companion((DefaultConstructorMarker) null);
        /**
         * Public, static and not final, so any code can reassign it directly or through the
         * Companion setter, and every later reader in any row sees the new value.
         */
        public static String TYPE_LEAGUE = "league";
        public static String TYPE_CHANGE_BIND = "change_bind";
        public static String TYPE_OTHER = "common";
        public static String TYPE_LOGIN = "login";
        public static String TYPE_OCCUPATION = "vip_occupation_voucher";

        public final int getAutoShow() {
            return this.autoShow;
        }

        public final int getCanReceiveAward() {
            return this.canReceiveAward;
        }

        public final int getChangeImageRed() {
            return this.changeImageRed;
        }

        public final ResultBean.EduIntroduceInfoBean getEduIntroduceInfo() {
            return this.eduIntroduceInfo;
        }

        public final int getHasReceiveAward() {
            return this.hasReceiveAward;
        }

        public final int getId() {
            return this.id;
        }

        public final String getImage() {
            return this.image;
        }

        public final boolean getImageListRed() {
            return this.imageListRed;
        }

        public final List<String> getImages() {
            return this.images;
        }

        public final String getName() {
            return this.name;
        }

        public final int getNicknameRed() {
            return this.nicknameRed;
        }

        public final String getText() {
            return this.text;
        }

        public final String getTitleMessage() {
            return this.titleMessage;
        }

        public final String getType() {
            return this.type;
        }

        public final String getUrl() {
            return this.url;
        }

        public final ZZUser getUserInfo() {
            return this.userInfo;
        }

        public final ResultBean.VipInfoBean getVipInfo() {
            return this.vipInfo;
        }

        public final int getVipOccupationVoucher() {
            return this.vipOccupationVoucher;
        }

        public final String getVoiceUrl() {
            return this.voiceUrl;
        }

        /**
         * Returns the raw "is_auth" int. The Kotlin-style naming gives the getter an "is" prefix
         * and names the setter setAuth.
         */
        public final int isAuth() {
            return this.isAuth;
        }

        public final int isNew() {
            return this.isNew;
        }

        public final boolean isSpread() {
            return this.isSpread;
        }

        public final void setAuth(int isAuth) {
            this.isAuth = isAuth;
        }

        public final void setAutoShow(int autoShow) {
            this.autoShow = autoShow;
        }

        public final void setCanReceiveAward(int canReceiveAward) {
            this.canReceiveAward = canReceiveAward;
        }

        public final void setChangeImageRed(int changeImageRed) {
            this.changeImageRed = changeImageRed;
        }

        public final void setEduIntroduceInfo(ResultBean.EduIntroduceInfoBean eduIntroduceInfo) {
            this.eduIntroduceInfo = eduIntroduceInfo;
        }

        public final void setHasReceiveAward(int hasReceiveAward) {
            this.hasReceiveAward = hasReceiveAward;
        }

        public final void setId(int id) {
            this.id = id;
        }

        public final void setImage(String image) {
            this.image = image;
        }

        public final void setImageListRed(boolean imageListRed) {
            this.imageListRed = imageListRed;
        }

        public final void setImages(List<String> images) {
            this.images = images;
        }

        public final void setName(String name) {
            this.name = name;
        }

        public final void setNew(int isNew) {
            this.isNew = isNew;
        }

        public final void setNicknameRed(int nicknameRed) {
            this.nicknameRed = nicknameRed;
        }

        public final void setSpread(boolean isSpread) {
            this.isSpread = isSpread;
        }

        public final void setText(String text) {
            this.text = text;
        }

        public final void setType(String type) {
            this.type = type;
        }

        public final void setUrl(String url) {
            this.url = url;
        }

        public final void setUserInfo(ZZUser userInfo) {
            this.userInfo = userInfo;
        }

        public final void setVipInfo(ResultBean.VipInfoBean vipInfo) {
            this.vipInfo = vipInfo;
        }

        public final void setVipOccupationVoucher(int vipOccupationVoucher) {
            this.vipOccupationVoucher = vipOccupationVoucher;
        }

        public final void setVoiceUrl(String voiceUrl) {
            this.voiceUrl = voiceUrl;
        }


        /**
         * Holds no state of its own; each method reads or writes the matching static on
         * ResultBean.
         */
        public static final class Companion {
            public final String getTYPE_CHANGE_BIND() {
                return ResultBean.TYPE_CHANGE_BIND;
            }

            public final String getTYPE_LEAGUE() {
                return ResultBean.TYPE_LEAGUE;
            }

            public final String getTYPE_LOGIN() {
                return ResultBean.TYPE_LOGIN;
            }

            public final String getTYPE_OCCUPATION() {
                return ResultBean.TYPE_OCCUPATION;
            }

            public final String getTYPE_OTHER() {
                return ResultBean.TYPE_OTHER;
            }

            public final void setTYPE_CHANGE_BIND(String value) {
                ResultBean.TYPE_CHANGE_BIND = value;
            }

            public final void setTYPE_LEAGUE(String value) {
                ResultBean.TYPE_LEAGUE = value;
            }

            public final void setTYPE_LOGIN(String value) {
                ResultBean.TYPE_LOGIN = value;
            }

            public final void setTYPE_OCCUPATION(String value) {
                ResultBean.TYPE_OCCUPATION = value;
            }

            public final void setTYPE_OTHER(String value) {
                ResultBean.TYPE_OTHER = value;
            }

            public Companion() {
            }

            /**
             * Called with a null marker when the static Companion field is initialised; it just
             * runs the empty constructor.
             */
            public Companion(DefaultConstructorMarker marker) {
                this();
            }
        }


        /**
         * Small nested object from "edu_introduce_info" holding one image string and one text
         * string, both mapped by field name.
         */
        public static final class EduIntroduceInfoBean  {
            public String image;
            public String text;

            public final String getImage() {
                return this.image;
            }

            public final String getText() {
                return this.text;
            }

            public final void setImage(String image) {
                this.image = image;
            }

            public final void setText(String text) {
                this.text = text;
            }
        }


        /**
         * VIP status from "vip_info". expireDate keeps the raw "expire_datetime" string, and isVip
         * stays a raw int.
         */
        public static final class VipInfoBean{
            @SerializedName(value = "expire_datetime")
            public String expireDate;
            public List<String> images;
            @SerializedName(value = "is_vip")
            public int isVip;
            public String text;

            /**
             * Passes the raw expireDate to DateUtil.formatDate, and the Kotlin check throws if
             * that result is null. Callers therefore get either a non-null string or an exception.
             * Nothing is cached, so each call formats again.
             */
            public final String expireDateStr() {
                String formatted = DateUtil.formatDate(this.expireDate);
                Intrinsics.checkNotNullExpressionValue(formatted, "DateUtils.getZZQVipValidDate(expireDate)");
                return formatted;
            }

            public final String getExpireDate() {
                return this.expireDate;
            }

            public final List<String> getImages() {
                return this.images;
            }

            public final String getText() {
                return this.text;
            }

            public final int isVip() {
                return this.isVip;
            }

            public final void setExpireDate(String expireDate) {
                this.expireDate = expireDate;
            }

            public final void setImages(List<String> images) {
                this.images = images;
            }

            public final void setText(String text) {
                this.text = text;
            }

            public final void setVip(int isVip) {
                this.isVip = isVip;
            }
        }
    }

    /**
     * Outer counterpart of ResultBean.Companion. It reads and writes the four TYPE_NOT_BIND,
     * TYPE_NOT_VIP, TYPE_IS_VIP and TYPE_FREE_VIP statics on Response_league.
     */
    public static final class Companion {
        public final String getTYPE_FREE_VIP() {
            return Response_league.TYPE_FREE_VIP;
        }

        public final String getTYPE_IS_VIP() {
            return Response_league.TYPE_IS_VIP;
        }

        public final String getTYPE_NOT_BIND() {
            return Response_league.TYPE_NOT_BIND;
        }

        public final String getTYPE_NOT_VIP() {
            return Response_league.TYPE_NOT_VIP;
        }

        public final void setTYPE_FREE_VIP(String value) {

            // Writes the shared static directly with no null check, so a null value reaches every
            // later reader.
            Response_league.TYPE_FREE_VIP = value;
        }

        public final void setTYPE_IS_VIP(String value) {

            Response_league.TYPE_IS_VIP = value;
        }

        public final void setTYPE_NOT_BIND(String value) {

            Response_league.TYPE_NOT_BIND = value;
        }

        public final void setTYPE_NOT_VIP(String value) {

            Response_league.TYPE_NOT_VIP = value;
        }

        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Like the ResultBean strings, these four are public, static and reassignable, so their values
     * are shared process-wide state rather than fixed constants.
     */
    public static String TYPE_NOT_BIND = "not_bind";

    public static String TYPE_NOT_VIP = "not_vip";

    public static String TYPE_IS_VIP = "is_vip";

    public static String TYPE_FREE_VIP = "free_vip";

    /**
     * Declared after the strings it exposes. The order does not matter, because constructing the
     * Companion reads none of them; its getters read the statics only when called.
     */
    public static final Response_league.Companion Companion = new Response_league.Companion((DefaultConstructorMarker) null);

}
