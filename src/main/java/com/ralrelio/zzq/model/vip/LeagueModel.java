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

    @SerializedName("result")
    public List<ResultModel> result;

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

    public final void setResult(List<ResultModel> list) {
        this.result = list;
    }

    public final void setType(String str) {
        this.type = str;
    }

    public static final class ResultModel {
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

        public final void setAuth(Integer num) {
            this.isAuth = num;
        }

        public final void setAutoShow(Integer num) {
            this.autoShow = num;
        }

        public final void setBindQRCode(Bitmap bitmap) {
            if (bitmap == null) {
                Bitmap bitmap2 = this.bindQRCode;
                if (bitmap2 != null) {
                    if (bitmap2 != null) {
                        bitmap2.recycle();
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                }
            }
            this.bindQRCode = bitmap;
        }

        public final void setCanReceiveAward(Integer num) {
            this.canReceiveAward = num;
        }

        public final void setEduIntroduceInfo(EduIntroduceInfoModel eduIntroduceInfoModel) {
            this.eduIntroduceInfo = eduIntroduceInfoModel;
        }

        public final void setHasReceiveAward(Integer num) {
            this.hasReceiveAward = num;
        }

        public final void setId(Integer num) {
            this.id = num;
        }

        public final void setImage(String str) {
            this.image = str;
        }

        public final void setName(String str) {
            this.name = str;
        }

        public final void setNew(Integer num) {
            this.isNew = num;
        }

        public final void setSpread(Boolean bool) {
            this.isSpread = bool;
        }

        public final void setText(String str) {
            this.text = str;
        }

        public final void setType(String str) {
            this.type = str;
        }

        public final void setUrl(String str) {
            this.url = str;
        }

        public final void setUserInfo(ZZUser zZUser) {
            this.userInfo = zZUser;
        }

        public final void setVipInfo(VipInfoModel vipInfoModel) {
            this.vipInfo = vipInfoModel;
        }
    }

    public static final class EduIntroduceInfoModel {

        public transient Bitmap eduQRCode;

        @SerializedName("image")
        public String image;

        @SerializedName("text")
        public String text;

        @SerializedName("url")
        public String url;

        public final Bitmap getEduQRCode() {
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

        public final void setImage(String str) {
            this.image = str;
        }

        public final void setQRCode(Bitmap bitmap) {
            if (bitmap == null) {
                Bitmap bitmap2 = this.eduQRCode;
                if (bitmap2 != null) {
                    if (bitmap2 != null) {
                        bitmap2.recycle();
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                }
            }
            this.eduQRCode = bitmap;
        }

        public final void setText(String str) {
            this.text = str;
        }

        public final void setUrl(String str) {
            this.url = str;
        }
    }

    public static final class VipInfoModel {
        public transient Bitmap vipQRCode;
        @SerializedName("expire_time")
        public String expireDate;
        @SerializedName("images")
        public List<String> images;
        @SerializedName("text")
        public String text;
        @SerializedName("url")
        public String url;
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

        public final void setExpireDate(String str) {
            this.expireDate = str;
        }

        public final void setImages(List<String> list) {
            this.images = list;
        }

        public final void setText(String str) {
            this.text = str;
        }

        public final void setUrl(String str) {
            this.url = str;
        }

        public final void setVipQRCode(Bitmap bitmap) {
            if (bitmap == null) {
                Bitmap bitmap2 = this.vipQRCode;
                if (bitmap2 != null) {
                    if (bitmap2 != null) {
                        bitmap2.recycle();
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
