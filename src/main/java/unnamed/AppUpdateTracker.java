/*
 * Reports app-upgrade funnel steps: track writes the event to the debug log and sends an
 * "app_update" analytics event whose "event" parameter is the step's wire name.
 */
package unnamed;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class AppUpdateTracker {
    public static final AppUpdateTracker INSTANCE = new AppUpdateTracker();

    /**
     * 记录app升级事件
     */
    public final void track(AppUpdateEvent event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        Logger.debug("devuser", "AppUpdateRecord=================>" + event);
        EventTracker.getInstance().track("app_update", MapsKt.mapOf(TuplesKt.to("event", event.getEventName())));
    }

    /**
     * Each constant carries the lowercase string that is sent as the event parameter. Renaming a
     * constant changes nothing that is reported, but editing its string does.
     */
    public enum AppUpdateEvent {
        ENTER_PAGE("enter_page"),//进入升级页面
        CLICK_DOWNLOAD("click_download"),//点击下载，开始下载
        DOWNLOAD_SUCCESS("download_success"),//下载结束，下载成功
        DOWNLOAD_FAILED("download_failed");//下载结束，下载失败

        public final String eventName;

        AppUpdateEvent(String eventName) {
            this.eventName = eventName;
        }

        public final String getEventName() {
            return eventName;
        }
    }
}
