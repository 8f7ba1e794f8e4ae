/*
 * Gson-mapped response holding a type string and a list of ResultModel entries, each of which can
 * nest a user, VIP details and education details. ResultModel, EduIntroduceInfoModel and
 * VipInfoModel each build a QR code bitmap from their own url the first time its getter is called,
 * and cache it in a transient field that Gson skips. Passing null to the matching setter recycles
 * the cached bitmap and clears it, so the next getter call builds a fresh one from url. Companion
 * is an empty holder with no members.
 */
package com.ralrelio.zzq.model.vip;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.ralrelio.zzq.model.user.ZZUser;

import java.util.List;

import org.xutils.common.util.DensityUtil;

import unnamed.ApiResponse;
import com.google.zxing.WriterException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;
import unnamed.QrCodeUtils;

public final class LeagueModel extends ApiResponse {

    /**
     * Entries in the order the JSON lists them; stays null when the key is absent.
     */
    @SerializedName("result")
    public List<ResultModel> result;

    /**
     * Type string as sent; Gson leaves it null when the key is absent.
     */
    @SerializedName("type")
    public String type;

    public static final Companion Companion = new Companion(null);

    public static final String TYPE_LOGIN = "login";

    public static final String TYPE_LEAGUE = "league";

    public static final String TYPE_IS_BIND = "is_bind";

    public static final String TYPE_CHANGE_BIND = "change_bind";

    public static final String TYPE_NOT_BIND = "not_bind";

    public static final String TYPE_OTHER = "common";

    public static final class Companion {
        public Companion() {
        }

        /**
         * The marker argument is ignored, so the static Companion field can pass null.
         */
        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }


    public final List<ResultModel> getResult() {
        return this.result;
    }

    public final String getType() {
        return this.type;
    }

    public final void setResult(List<ResultModel> result) {
        this.result = result;
    }

    public final void setType(String type) {
        this.type = type;
    }

    /**
     * One list entry. Its Integer flags start at 0, so keys missing from the JSON stay 0, but an
     * explicit JSON null sets them to null and unboxing them would then throw.
     */
    public static final class ResultModel {
        /**
         * Transient, so Gson neither reads nor writes it; it is filled only by getBindQRCode or
         * setBindQRCode.
         */
        public transient Bitmap bindQRCode;

        @SerializedName("auto_show")
        public Integer autoShow = 0;

        /**
         * 是否可领取奖励
         */
        @SerializedName("can_receive_award")
        public Integer canReceiveAward = 0;

        @SerializedName("edu_introduce_info")
        public EduIntroduceInfoModel eduIntroduceInfo;

        /**
         * 是否已领取奖励
         */
        @SerializedName("has_receive_award")
        public Integer hasReceiveAward = 0;

        @SerializedName("id")
        public Integer id = 0;

        @SerializedName("image")
        public String image;

        @SerializedName("is_auth")
        public Integer isAuth = 0;

        @SerializedName("is_new")
        public Integer isNew = 0;

        /**
         * Has no SerializedName and is not transient, so Gson maps it to a JSON key spelled
         * isSpread; defaults to FALSE when that key is absent.
         */
        public Boolean isSpread = Boolean.FALSE;

        @SerializedName("name")
        public String name;

        @SerializedName("text")
        public String text;

        @SerializedName("type")
        public String type;

        @SerializedName("url")
        public String url;

        @SerializedName("user_info")
        public ZZUser userInfo;

        @SerializedName("vip_info")
        public VipInfoModel vipInfo;

        @SerializedName("voice_url")
        public String voiceUrl;

        public final Integer getAutoShow() {
            return this.autoShow;
        }

        public final Bitmap getBindQRCode() {
            // Builds the code only when none is cached and url is non-empty; the side is 310 dp
            // converted to pixels for the current screen density, with a black foreground. If
            // encoding throws, the field stays null and the next call tries again. With an empty
            // url no attempt is made and null is returned.
            if (bindQRCode == null && !TextUtils.isEmpty(url)) {
                try {
                    bindQRCode = QrCodeUtils.createQrCode(url,
                            DensityUtil.dip2px(310.0f),
                            DensityUtil.dip2px(310.0f),
                            Color.parseColor("#000000"));
                } catch (WriterException e) {
                    e.printStackTrace();
                }
            }
            return this.bindQRCode;
        }

        public final Integer getCanReceiveAward() {
            return this.canReceiveAward;
        }

        public final EduIntroduceInfoModel getEduIntroduceInfo() {
            return this.eduIntroduceInfo;
        }

        public final Integer getHasReceiveAward() {
            return this.hasReceiveAward;
        }

        public final Integer getId() {
            return this.id;
        }

        public final String getImage() {
            return this.image;
        }

        public final String getName() {
            return this.name;
        }

        public final String getText() {
            return this.text;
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

        public final VipInfoModel getVipInfo() {
            return this.vipInfo;
        }

        public final String getVoiceUrl() {
            return this.voiceUrl;
        }

        public final Integer isAuth() {
            return this.isAuth;
        }

        public final Integer isNew() {
            return this.isNew;
        }

        public final Boolean isSpread() {
            return this.isSpread;
        }

        public final void setAuth(Integer isAuth) {
            this.isAuth = isAuth;
        }

        public final void setAutoShow(Integer autoShow) {
            this.autoShow = autoShow;
        }

        public final void setBindQRCode(Bitmap bitmap) {
            // Only a null argument recycles the cached bitmap, so any view still drawing it must
            // stop first. A non-null argument just replaces the reference, and the earlier bitmap
            // is not recycled here.
            if (bitmap == null) {
                Bitmap oldQRCode = this.bindQRCode;
                if (oldQRCode != null) {
                    if (oldQRCode != null) {
                        oldQRCode.recycle();
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                }
            }
            this.bindQRCode = bitmap;
        }

        public final void setCanReceiveAward(Integer canReceiveAward) {
            this.canReceiveAward = canReceiveAward;
        }

        public final void setEduIntroduceInfo(EduIntroduceInfoModel eduIntroduceInfoModel) {
            this.eduIntroduceInfo = eduIntroduceInfoModel;
        }

        public final void setHasReceiveAward(Integer hasReceiveAward) {
            this.hasReceiveAward = hasReceiveAward;
        }

        public final void setId(Integer id) {
            this.id = id;
        }

        public final void setImage(String image) {
            this.image = image;
        }

        public final void setName(String name) {
            this.name = name;
        }

        public final void setNew(Integer isNew) {
            this.isNew = isNew;
        }

        public final void setSpread(Boolean isSpread) {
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

        public final void setVipInfo(VipInfoModel vipInfoModel) {
            this.vipInfo = vipInfoModel;
        }
    }

    /**
     * Education details block; its QR code uses the same lazy build and null-recycle scheme as
     * ResultModel, at a 250 dp side.
     */
    public static final class EduIntroduceInfoModel {

        /**
         * Transient cache filled by getEduQRCode; not part of the JSON.
         */
        public transient Bitmap eduQRCode;

        @SerializedName("image")
        public String image;

        @SerializedName("text")
        public String text;

        @SerializedName("url")
        public String url;

        public final Bitmap getEduQRCode() {
            // Built once while url is non-empty; on WriterException it stays null and is retried
            // on the next call.
            if (eduQRCode == null && !TextUtils.isEmpty(url)) {
                try {
                    eduQRCode = QrCodeUtils.createQrCode(url,
                            DensityUtil.dip2px(250.0f),
                            DensityUtil.dip2px(250.0f),
                            Color.parseColor("#000000"));
                } catch (WriterException e) {
                    e.printStackTrace();
                }
            }
            return this.eduQRCode;
        }

        public final String getImage() {
            return this.image;
        }

        public final String getText() {
            return this.text;
        }

        public final String getUrl() {
            return this.url;
        }

        public final void setImage(String image) {
            this.image = image;
        }

        public final void setQRCode(Bitmap bitmap) {
            // Null recycles and clears the cached code so getEduQRCode rebuilds it; a non-null
            // bitmap simply replaces the field.
            if (bitmap == null) {
                Bitmap oldQRCode = this.eduQRCode;
                if (oldQRCode != null) {
                    if (oldQRCode != null) {
                        oldQRCode.recycle();
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                }
            }
            this.eduQRCode = bitmap;
        }

        public final void setText(String text) {
            this.text = text;
        }

        public final void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * VIP details block; same lazy QR code scheme, at a 313 dp side.
     */
    public static final class VipInfoModel {
        public transient Bitmap vipQRCode;
        /**
         * Kept as the raw string from the JSON; nothing here parses it.
         */
        @SerializedName("expire_time")
        public String expireDate;
        @SerializedName("images")
        public List<String> images;
        @SerializedName("text")
        public String text;
        @SerializedName("url")
        public String url;
        /**
         * Primitive int, so an absent key or a JSON null leaves it at 0.
         */
        @SerializedName("is_vip")
        public int isVip;

        public final String getExpireDate() {
            return this.expireDate;
        }

        public final List<String> getImages() {
            return this.images;
        }

        public final String getText() {
            return this.text;
        }

        public final String getUrl() {
            return this.url;
        }

        public final Bitmap getVipQRCode() {
            // Same rule as the other QR getters: built only while no code is cached and url is
            // non-empty, and retried on a later call if encoding fails.
            if (vipQRCode == null && !TextUtils.isEmpty(url)) {
                try {
                    vipQRCode = QrCodeUtils.createQrCode(url,
                            DensityUtil.dip2px(313.0f),
                            DensityUtil.dip2px(313.0f),
                            Color.parseColor("#000000"));
                } catch (WriterException e) {
                    e.printStackTrace();
                }
            }
            return this.vipQRCode;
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

        public final void setUrl(String url) {
            this.url = url;
        }

        public final void setVipQRCode(Bitmap bitmap) {
            // Null recycles and clears the cached code; a non-null bitmap replaces the field
            // without recycling the old one.
            if (bitmap == null) {
                Bitmap oldQRCode = this.vipQRCode;
                if (oldQRCode != null) {
                    if (oldQRCode != null) {
                        oldQRCode.recycle();
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                }
            }
            this.vipQRCode = bitmap;
        }
    }
}
