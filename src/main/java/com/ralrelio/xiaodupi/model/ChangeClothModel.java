/*
 * Mutable record for one attachment of a garment. It holds the target slot and attachment names,
 * the owning suit and cloth ids, the image name and local path, and the source zip URL. ClothModel
 * builds one of these for each content entry, then fills the public fields that the constructor
 * leaves unset.
 */
package com.ralrelio.xiaodupi.model;

import androidx.annotation.NonNull;

import com.ralrelio.xiaodupi.model.httpResponseModel.WardrobeInfoBean;

import java.util.List;

public class ChangeClothModel {
    public String slotName;
    public String attachmentName;
    public String suitId;
    public String clothId;
    public String imageName;
    public String showType;
    public String imageLocalPath;
    public String originZipUrl;
    public List<String> resetSlots;
    public boolean isReset = false;

    public List<WardrobeInfoBean.ExtraAttachments> extraAttachments;

    public ChangeClothModel(String slotName, String attachmentName, String suitId, String clothId, String originImageLocalPath, String originZipUrl) {
        this.slotName = slotName;
        this.attachmentName = attachmentName;
        this.suitId = suitId;
        this.clothId = clothId;
        this.imageLocalPath = originImageLocalPath;
        this.originZipUrl = originZipUrl;
    }

    @NonNull
    @Override
    public String toString() {
        // Debug text covering every field except originZipUrl and isReset; it ends with two
        // newlines so that consecutive models print as separate blocks.
        return " slotName: " + this.slotName +
                " imageName: " + imageName +
                " attachmentName: " + attachmentName +
                " suitId: " + suitId +
                " clothId: " + clothId +
                " showType: " + this.showType +
              " imageLocalPath: " + this.imageLocalPath +
                " resetSlots: " + this.resetSlots +
                " extraAttachments: " + this.extraAttachments + "\n\n";
    }
}
