/*
 * Holds the reply that introduces watch memberships: a MemberInfoBean with VIP info and order
 * info, and a list of ResultBean items. ResultBean also carries two fields that no @SerializedName
 * ties to a key: an expanded flag kept in step with auto_show, and a QR-code Bitmap. Its setters
 * enforce the coupling between autoShow and isSpread. Because Gson writes fields directly without
 * calling setters, isSpread() re-checks autoShow each time it is read.
 */
package com.ralrelio.xiaodupi.model.httpResponseModel;

import android.graphics.Bitmap;

import java.util.List;

import unnamed.ApiResponse;
import com.google.gson.annotations.SerializedName;

public class Response_watchMemberIntroduce extends ApiResponse {
    public static final String TYPE_COMMON = "common";
    public static final String TYPE_VIP = "vip";

    @SerializedName("member_info")
    public MemberInfoBean memberInfo;
    public List<ResultBean> result;

    public MemberInfoBean getMemberInfo() {
        return memberInfo;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setMemberInfo(MemberInfoBean memberInfo) {
        this.memberInfo = memberInfo;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        public boolean isSpread = false;//是否是展开状态
        public Bitmap vipQRCodeBitmap = null;//vip二维码
        public int id;
        public String type;
        public String name;
        public String image;
        @SerializedName("share_url")
        public String shareUrl;
        @SerializedName("auto_show")
        public int autoShow;
        @SerializedName("is_new")
        public int isNew;
        /**
         * left_time, auto_show and is_new are ints read from the JSON, and each defaults to 0 when
         * absent.
         */
        @SerializedName("left_time")
        public int leftTime;

        public int getAutoShow() {
            return autoShow;
        }

        public int getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getImage() {
            return image;
        }

        public int getIsNew() {
            return isNew;
        }

        public int getLeftTime() {
            return leftTime;
        }

        public String getName() {
            return name;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        /**
         * Reads autoShow first. After Gson sets autoShow to 1 from auto_show, the isSpread field
         * is still false, so the first call turns it true and returns true. With autoShow at 0 it
         * returns whatever isSpread holds, so it never forces the flag back to false.
         */
        public boolean isSpread() {
            if (autoShow == 1) {
                isSpread = true;
            }
            return isSpread;
        }

        /**
         * Keeps isSpread in step with the new value: 1 gives true, and any other value, such as 0
         * or 2, gives false.
         */
        public void setAutoShow(int autoShow) {
            if (autoShow == 1) {
                isSpread = true;
            } else {
                isSpread = false;
            }
            this.autoShow = autoShow;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setIsNew(int isNew) {
            this.isNew = isNew;
        }

        public void setLeftTime(int leftTime) {
            this.leftTime = leftTime;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        /**
         * The reverse mapping: true stores autoShow 1 and false stores 0, so a later isSpread()
         * call agrees with the value set here.
         */
        public void setSpread(boolean spread) {
            if (spread) {
                autoShow = 1;
            } else {
                autoShow = 0;
            }
            isSpread = spread;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Only a null argument, while a bitmap is held, triggers recycle(); passing a new non-null
         * bitmap just replaces the reference. After clearing, the old Bitmap is recycled, and no
         * code that still holds it may draw it.
         */
        public void setVipQRCodeBitmap(Bitmap vipQRCodeBitmap) {
            // clearing the bitmap releases the previous one
            if (vipQRCodeBitmap == null && this.vipQRCodeBitmap != null) {
                this.vipQRCodeBitmap.recycle();
            }
            this.vipQRCodeBitmap = vipQRCodeBitmap;
        }
    }

    public static class MemberInfoBean {
        /**
         * vip_info reuses Response_userPage.VipInfoBean, so it parses the same way as in that
         * reply.
         */
        @SerializedName("vip_info")
        public Response_userPage.VipInfoBean vipInfo;
        @SerializedName("order_info")
        public OrderInfoBean orderInfo;

        public OrderInfoBean getOrderInfo() {
            return orderInfo;
        }

        public Response_userPage.VipInfoBean getVipInfo() {
            return vipInfo;
        }

        public void setOrderInfo(OrderInfoBean orderInfo) {
            this.orderInfo = orderInfo;
        }

        public void setVipInfo(Response_userPage.VipInfoBean vipInfo) {
            this.vipInfo = vipInfo;
        }

        /**
         * Order details under order_info: text, an int expire, code_url and member_order_id. Each
         * field is null or 0 when its key is missing.
         */
        public static class OrderInfoBean {
            public String text;
            public int expire;
            @SerializedName("code_url")
            public String codeUrl;
            @SerializedName("member_order_id")
            public String memberOrderId;

            public String getCodeUrl() {
                return codeUrl;
            }

            public int getExpire() {
                return expire;
            }

            public String getMemberOrderId() {
                return memberOrderId;
            }

            public String getText() {
                return text;
            }

            public void setCodeUrl(String codeUrl) {
                this.codeUrl = codeUrl;
            }

            public void setExpire(int expire) {
                this.expire = expire;
            }

            public void setMemberOrderId(String memberOrderId) {
                this.memberOrderId = memberOrderId;
            }

            public void setText(String text) {
                this.text = text;
            }
        }


    }
}
