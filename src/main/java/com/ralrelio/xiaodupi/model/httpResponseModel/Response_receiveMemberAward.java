/*
 * Gson-mapped reply combining VIP info (reusing Response_userPage.VipInfoBean), award rows
 * (reusing Response_checkDate.AwardsBean) and a MemberIntroduce holding image strings. Each
 * accessor only reads or replaces a field.
 */
package com.ralrelio.xiaodupi.model.httpResponseModel;

import java.util.List;

import unnamed.ApiResponse;
import com.google.gson.annotations.SerializedName;

public class Response_receiveMemberAward extends ApiResponse {

    @SerializedName("vip_info")
    public Response_userPage.VipInfoBean vipInfo;
    /**
     * Read from "current_member_introduce"; the Java name drops the "current" part.
     */
    @SerializedName("current_member_introduce")
    public MemberIntroduce memberIntroduce;
    /**
     * Has no annotation, so it maps from the JSON key "awards".
     */
    public List<Response_checkDate.AwardsBean> awards;

    public List<Response_checkDate.AwardsBean> getAwards() {
        return awards;
    }

    public MemberIntroduce getMemberIntroduce() {
        return memberIntroduce;
    }

    public Response_userPage.VipInfoBean getVipInfo() {
        return vipInfo;
    }

    public void setAwards(List<Response_checkDate.AwardsBean> awards) {
        this.awards = awards;
    }

    public void setMemberIntroduce(MemberIntroduce memberIntroduce) {
        this.memberIntroduce = memberIntroduce;
    }

    public void setVipInfo(Response_userPage.VipInfoBean vipInfo) {
        this.vipInfo = vipInfo;
    }


    public static class MemberIntroduce {
        public List<String> images;

        public List<String> getImages() {
            return images;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }
    }


}
