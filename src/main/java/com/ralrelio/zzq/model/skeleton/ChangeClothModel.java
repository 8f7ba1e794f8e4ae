/*
 * Describes one attachment of a garment for a skeleton slot: the slot and attachment names, suit
 * and cloth ids, image name and local path and show type, plus the reset slots and extra
 * attachment groups copied from its ClothModel. toString joins these on one line for logging.
 */
package com.ralrelio.zzq.model.skeleton;

import androidx.annotation.NonNull;

import java.util.List;

public class ChangeClothModel {

    public String slotName; //插槽（slot）映射的字段。
    public String attachmentName; //图片，拼接一下
    public String suitId;
    public String clothId;
    public String imageLocalPath; //图片本地路径
    public String imageName; //图片name
    public String showType; //show_type 服装类型

    public boolean isReset = false;
    /**
     * ClothModel can give all attachments of one garment the same list instance, so a change
     * through one model shows in all.
     */
    public List<String> resetSlots;
    public List<WardrobeInfoBean.ExtraAttachments> extraAttachments;


    public ChangeClothModel(String slotName, String attachmentName, String suitId, String clothId, String imageLocalPath) {
        this.slotName = slotName;
        this.attachmentName = attachmentName;
        this.suitId = suitId;
        this.clothId = clothId;
        this.imageLocalPath = imageLocalPath;
    }

    @Override
    @NonNull
    public String toString() {
        return " slotName: " + slotName +
                " imageName: " + imageName +
                " attachmentName: " + attachmentName +
                " suitId: " + suitId +
                " clothId: " + clothId +
                " showType: " + showType +
                " imageLocalPath: " + imageLocalPath +
                " resetSlots: " + resetSlots +
                " extraAttachments: " + extraAttachments +
                "\n\n";
    }

}
