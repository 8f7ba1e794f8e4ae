/*
 * Keeps one static guide state for a collection list. setGuideData stores the models and a weak
 * reference to the guide view, and showGuide walks the models to pick the one the guide points at.
 * A call made while not entering is parked in pendingGuideType, and showPendingGuide replays it
 * later. Nothing happens once GuideProgress reports finished.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.ralrelio.xiaodupi.model.collection.BaseCollectionModel;

import java.lang.ref.WeakReference;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class CollectionGuideManager {
    public static final CollectionGuideManager INSTANCE = new CollectionGuideManager();
    /**
     * Weak, so this holder does not keep the view from being garbage collected; showGuide skips
     * the visibility change once it is gone.
     */
    public static WeakReference<View> guideViewRef;
    public static List<? extends BaseCollectionModel> guideModels;
    public static BaseCollectionModel guideModel;
    public static String pendingGuideType;

    public final void showPendingGuide() {
        if (GuideProgress.INSTANCE.isFinished()) {
            return;
        }
        // The pending type is cleared after the replay even if showGuide returns early, so it is
        // replayed at most once.
        String type = pendingGuideType;
        if (type != null) {
            INSTANCE.showGuide(type, true);
            pendingGuideType = null;
        }
    }

    public final void showGuide(String type, boolean isEnter) {
        if (GuideProgress.INSTANCE.isFinished()) {
            return;
        }
        // When not entering, the type is only recorded, replacing any earlier pending one.
        if (!isEnter) {
            pendingGuideType = type;
            return;
        }
        BaseCollectionModel baseCollectionModel;
        if (guideModels != null) {
            List list = guideModels;
            // z turns true once the model whose type equals the requested one is found and
            // RedDotManager.isRed does not flag it; if it is flagged, no guide is shown. Example:
            // with types A, B (flagged), C (flagged), requesting A picks B.
            boolean z = false;
            int length = list.size();
            int i2 = 0;
            while (i2 < length) {
                baseCollectionModel = (BaseCollectionModel) list.get(i2);
                i2++;
                if (TextUtils.isEmpty(baseCollectionModel.getType())) {
                    continue;
                }
                if (Intrinsics.areEqual(baseCollectionModel.getType(), type)) {
                    RedDotManager eventBus = RedDotManager.INSTANCE;
                    String type2 = baseCollectionModel.getType();
                    if (type2 == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    if (eventBus.isRed(type2)) {
                        return;
                    }
                    z = true;
                } else if (z) {
                    RedDotManager eventBus = RedDotManager.INSTANCE;
                    String type2 = baseCollectionModel.getType();
                    if (type2 == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    if (eventBus.isRed(type2)) {
                        // The first flagged model after the match becomes guideModel; 0 is
                        // View.VISIBLE.
                        guideModel = baseCollectionModel;
                        WeakReference weakReference = guideViewRef;
                        if (weakReference != null) {
                            View view = (android.view.View) weakReference.get();
                            if (view != null) {
                                view.setVisibility(0);
                            }
                        }
                        return;
                    }
                }
            }
        }
    }

    public final void setGuideData(List<? extends BaseCollectionModel> guideModels, View guideView) {
        Intrinsics.checkParameterIsNotNull(guideView, "guideView");
        CollectionGuideManager.guideModels = guideModels;
        guideViewRef = new WeakReference<>(guideView);
    }

    public final BaseCollectionModel getGuideModel() {
        return guideModel;
    }
}
