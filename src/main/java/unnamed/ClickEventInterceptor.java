/*
 * Decides whether a click on a view is taken over by settings held in ClickEventFilter. It gets
 * the view's id from ViewIdHelper and first, if the statistic model lists that id, tracks a
 * click_stat event carrying the MD5 hex of the id. It then looks the id up in the click event
 * model: on a match it shows the entry's toast and routes to its redirect when each is non-blank,
 * and returns true. With no model or no matching entry it returns false.
 */
package unnamed;

import android.content.Context;
import android.util.ArrayMap;
import android.view.View;

import com.ralrelio.common_watch.model.ClickEvent;
import com.ralrelio.common_watch.model.ClickEventModel;
import com.ralrelio.common_watch.model.ClickEventStatistic;
import com.ralrelio.common_watch.model.ClickEventStatisticModel;
import com.ralrelio.xiaodupi.utils.router.Router;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ClickEventInterceptor {
    public static final ClickEventInterceptor INSTANCE = new ClickEventInterceptor();

    public static final String TAG = ClickEventInterceptor.class.getSimpleName();

    public final boolean intercept(View view, String hookTag) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(hookTag, "hookTag");
        String viewId = ViewIdHelper.getViewId(view);

        Logger.debug(TAG, "" + hookTag + "" + viewId);

        ClickEventFilter settingsModel = ClickEventFilter.INSTANCE;
        ClickEventModel clickEventModel = settingsModel.getClickEventModel();

        ClickEventStatisticModel clickEventStatistic = settingsModel.getClickEventStatisticModel();
        if (clickEventStatistic != null) {
            ArrayMap<String, ClickEventStatistic> statisticItems = clickEventStatistic.getEventMap();
            // Tracking happens before and independently of interception, so a listed view is
            // counted even when the click is not intercepted; only the hashed id is sent, never
            // the raw one.
            if (statisticItems != null && statisticItems.get(viewId) != null) {
                StatisticsManager.getInstance().track("click_stat", fu1.a(ts1.a("view_id", Md5Digest.md5Hex(viewId))));
            }
        }

        if (clickEventModel != null) {
            // getEventMap() is called without a null check, so a model whose map is null throws
            // here.
            ClickEvent clickEvent = clickEventModel.getEventMap().get(viewId);

            if (clickEvent != null) {
                Logger.debug(TAG, "onClickInterceptor intercept clickEvent.toast = " + clickEvent.getToast() + ", clickEvent.redirect = " + clickEvent.getRedirect());

                // Toast and redirect are handled independently: an entry may have either, both or
                // neither, and null and blank strings are treated alike.
                if (!(clickEvent.getToast() == null || StringsKt.isBlank((CharSequence) clickEvent.getToast()))) {
                    ToastHelper toastHelper = ToastHelper.INSTANCE;
                    toastHelper.show(clickEvent.getToast());
                }

                if (!(clickEvent.getRedirect() == null || StringsKt.isBlank((CharSequence) clickEvent.getRedirect()))) {
                    Router router = Router.INSTANCE;
                    Context context = view.getContext();
                    // The redirect needs the view's context for routing; the Kotlin check throws
                    // if getContext returns null.
                    Intrinsics.checkNotNullExpressionValue(context, "view.context");
                    router.routeForServer(context, clickEvent.getRedirect());
                }
                // A matching entry counts as intercepted even when both its toast and redirect are
                // blank and nothing visible happens.
                return true;
            }
        }
        return false;
    }
}
