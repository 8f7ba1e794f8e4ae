/*
 * Holds the design studio's shared state: a MaterialCache sized from the runtime's memory, and a
 * live data slot holding the current MaterialRecorder. The reset, previous and next operations
 * each ask the recorder for a HistoryDiff and pass it to the caller's callback. They then re-post
 * the recorder to observers, but only when the diff added or removed something. The recorder is
 * changed in place, so every change is announced by setting the same value again through
 * notifyRecorderChanged.
 */
package com.ralrelio.zzfamily.ui.designStudio;

import androidx.lifecycle.ViewModel;

import com.ralrelio.imlib.core.UnPeekLiveData;
import com.ralrelio.zzfamily.model.designStudio.Material;

import java.util.List;

import unnamed.HistoryDiff;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import unnamed.MaterialCache;
import unnamed.MaterialRecorder;
import kotlin.Unit;

public final class DesignStudioViewModel extends ViewModel {
    /**
     * Set as a side effect of the cacheSize initializer below. A total of 268435456 bytes gives a
     * cacheSize of 33554432.
     */
    public int totalMemory;
    // An eighth of the runtime's current total memory.
    public int cacheSize = (this.totalMemory = (int) Runtime.getRuntime().totalMemory()) / 8;
    /**
     * Field initializers run in declaration order, so cacheSize is already computed here. Moving
     * this line above it would build the cache with size 0.
     */
    public final MaterialCache cache = new MaterialCache(this.cacheSize);
    public final UnPeekLiveData<MaterialRecorder> recorderLiveData = new UnPeekLiveData<>();

    public final MaterialCache getCache() {
        return this.cache;
    }

    public final UnPeekLiveData<MaterialRecorder> getRecorderLiveData() {
        return this.recorderLiveData;
    }

    /**
     * Setting the current value again makes observers fire even though the recorder object itself
     * is the same.
     */
    public final void notifyRecorderChanged() {
        UnPeekLiveData<MaterialRecorder> unPeekLiveData = this.recorderLiveData;
        unPeekLiveData.setValue(unPeekLiveData.getValue());
    }

    /**
     * If there is no recorder, or reset returns null, the callback gets a HistoryDiff built with
     * both list arguments left at their defaults. The callback always runs before observers are
     * notified, and notification is skipped when nothing was added or removed.
     */
    public final void resetMaterials(List<Material> list, Function1<? super HistoryDiff, Unit> function1) {
        HistoryDiff historyDiff;
        Intrinsics.checkParameterIsNotNull(list, "materials");
        Intrinsics.checkParameterIsNotNull(function1, "onResetComplete");
        MaterialRecorder value = this.recorderLiveData.getValue();
        if (value == null || (historyDiff = value.reset(list)) == null) {
            historyDiff = new HistoryDiff(null, null, 3, null);
        }
        function1.invoke(historyDiff);
        if (!historyDiff.getAdded().isEmpty() || !historyDiff.getRemoved().isEmpty()) {
            notifyRecorderChanged();
        }
    }

    /**
     * Same flow as resetMaterials, using the diff from the recorder's previous().
     */
    public final void loadPrevious(Function1<? super HistoryDiff, Unit> function1) {
        HistoryDiff historyDiff;
        Intrinsics.checkParameterIsNotNull(function1, "onPreComplete");
        MaterialRecorder value = this.recorderLiveData.getValue();
        if (value == null || (historyDiff = value.previous()) == null) {
            historyDiff = new HistoryDiff(null, null, 3, null);
        }
        function1.invoke(historyDiff);
        if (!historyDiff.getAdded().isEmpty() || !historyDiff.getRemoved().isEmpty()) {
            notifyRecorderChanged();
        }
    }

    /**
     * Same flow as resetMaterials, using the diff from the recorder's next().
     */
    public final void loadNext(Function1<? super HistoryDiff, Unit> function1) {
        HistoryDiff historyDiff;
        Intrinsics.checkParameterIsNotNull(function1, "onNextComplete");
        MaterialRecorder value = this.recorderLiveData.getValue();
        if (value == null || (historyDiff = value.next()) == null) {
            historyDiff = new HistoryDiff(null, null, 3, null);
        }
        function1.invoke(historyDiff);
        if (!historyDiff.getAdded().isEmpty() || !historyDiff.getRemoved().isEmpty()) {
            notifyRecorderChanged();
        }
    }

    /**
     * Observers are notified even when there is no recorder to clear.
     */
    public final void clearRecorder() {
        MaterialRecorder value = this.recorderLiveData.getValue();
        if (value != null) {
            value.clear();
        }
        notifyRecorderChanged();
    }

    /**
     * Applies the list to the recorder passed in, which need not be the one in the live data, then
     * still re-posts the live data's current value.
     */
    public final void applyMaterials(MaterialRecorder materialRecorder, List<Material> list) {
        Intrinsics.checkParameterIsNotNull(materialRecorder, "recorder");
        Intrinsics.checkParameterIsNotNull(list, "materials");
        materialRecorder.apply(list);
        notifyRecorderChanged();
    }
}
