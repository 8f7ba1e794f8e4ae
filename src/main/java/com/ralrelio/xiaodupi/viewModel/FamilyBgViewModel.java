/*
 * Holds two observable values for a screen, the current FamilyBgInfo and a Boolean flag, each
 * exposed both as a public field and through a getter that returns that same MutableLiveData.
 */
package com.ralrelio.xiaodupi.viewModel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ralrelio.xiaodupi.model.shop.FamilyBgInfo;

public final class FamilyBgViewModel extends ViewModel {

    public final MutableLiveData<FamilyBgInfo> familyBgInfo = new MutableLiveData<>();

    public final MutableLiveData<Boolean> familyBgFlag = new MutableLiveData<>();

    public final MutableLiveData<FamilyBgInfo> getFamilyBgInfo() {
        return this.familyBgInfo;
    }

    public final MutableLiveData<Boolean> getFamilyBgFlag() {
        return this.familyBgFlag;
    }
}
