/*
 * Bundles the data for a clothing change: wardrobe entries, change models, attachment changes,
 * clothes and extra attachments to reset, the previous clothing by key and the selected clothes.
 * No constructor fills more than one list, so the other fields stay null unless a sender writes
 * them directly, and a receiver must null-check whatever it reads. isSyncCloth and needSync start
 * false.
 */
package com.ralrelio.xiaodupi.model.event;

import android.content.Context;

import com.ralrelio.xiaodupi.model.ChangeClothModel;
import com.ralrelio.xiaodupi.model.ClothModel;
import com.ralrelio.xiaodupi.model.httpResponseModel.WardrobeInfoBean;
import com.ralrelio.xiaodupi.utils.skeleton.SkeletonUtils;

import java.util.List;
import java.util.Map;

public class ChangeClothEvent {
    public List<SkeletonUtils.ChangeAttaModel> changeAttaModels;
    public List<ChangeClothModel> changeClothModels;
    public boolean isSyncCloth = false;
    public List<WardrobeInfoBean> modelList;
    public List<String> needResetCloths;
    public List<WardrobeInfoBean.ExtraAttachments> needResetExtraAtta;
    public boolean needSync = false;
    public Map<String, ClothModel> oldClothInfo;
    public List<ClothModel> selectedCloth;

    public Map<String, ClothModel> getOldClothInfo() {
        return this.oldClothInfo;
    }

    public void setOldClothInfo(Map<String, ClothModel> oldClothInfo) {
        this.oldClothInfo = oldClothInfo;
    }

    /**
     * Leaves every field at its default, so callers fill the public fields themselves.
     */
    public ChangeClothEvent() {
    }

    public ChangeClothEvent(Context context, List<WardrobeInfoBean> modelList) {
        this.modelList = modelList;
    }

    public ChangeClothEvent(List<ChangeClothModel> changeClothModels) {
        this.changeClothModels = changeClothModels;
    }
}
