/*
 * Holds a string list in LiveData that starts unset and, being a ViewModel, outlives its owner's
 * configuration changes.
 */
package com.ralrelio.zzfamily.ui.newHomepage;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

public final class MainViewModel extends ViewModel {
    public final MutableLiveData<List<String>> listData = new MutableLiveData<>();

    public final MutableLiveData<List<String>> getListData() {
        return this.listData;
    }
}
