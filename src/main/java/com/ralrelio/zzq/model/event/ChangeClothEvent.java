/*
 * Event carrying outfit-change data to listeners. Each constructor fills at most one list field,
 * so the other lists stay null until a caller assigns them directly.
 */
package com.ralrelio.zzq.model.event;

import android.content.Context;

import com.ralrelio.zzq.model.skeleton.ChangeAttaModel;
import com.ralrelio.zzq.model.skeleton.ChangeClothModel;
import com.ralrelio.zzq.model.skeleton.WardrobeInfoBean;

import java.util.List;

public class ChangeClothEvent {

    public List<WardrobeInfoBean> modelList;

    public List<ChangeClothModel> changeClothModels;

    /**
     * Both sync flags start false and no constructor sets them, so senders assign them after
     * construction.
     */
    public boolean needSync = false;

    public boolean isSyncCloth = false;

    public List<WardrobeInfoBean.ExtraAttachments> needResetExtraAtta;

    public List<ChangeAttaModel> changeAttaModels;

    public List<String> needResetCloths;

    public ChangeClothEvent(List<ChangeClothModel> changeClothModels) {
        this.changeClothModels = changeClothModels;
    }

    public ChangeClothEvent(Context context, List<WardrobeInfoBean> modelList) {
        this.modelList = modelList;
    }

    public ChangeClothEvent() {
    }
}
