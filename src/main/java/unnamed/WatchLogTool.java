/*
 * Tool panel entry with a fixed icon and title. Clicking it opens the ARouter route /zlog/list and
 * then hides the panel.
 */
package unnamed;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralrelio.dpmonitor.tools.AbsTool;
import com.ralrelio.dpmonitor.ui.IToolPanel;
import com.ralrelio.zzfamily.R;
import kotlin.jvm.internal.Intrinsics;

public final class WatchLogTool extends AbsTool {

    @Override
    public int getIcon() {
        return R.drawable.xdp_watch_log;
    }

    @Override
    public int getTitleRes() {
        return R.string.family_watch_log_text;
    }

    @Override
    public void onClick(View view, IToolPanel iToolPanel) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(iToolPanel, "toolPanel");
        ARouter.getInstance().build("/zlog/list").navigation();
        iToolPanel.hide();
    }
}
