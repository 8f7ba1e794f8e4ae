/*
 * A debug monitor tool entry. It shows a fixed title, and a click opens the /debug/debugSetting
 * route through ARouter and then hides the tool panel.
 */
package unnamed;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralrelio.dpmonitor.tools.AbsTool;
import com.ralrelio.dpmonitor.ui.IToolPanel;
import kotlin.jvm.internal.Intrinsics;

public final class DebugSettingTool extends AbsTool {
    
    @Override
    public String getTitle() {
        return "次元测试";
    }
    
    @Override
    public void onClick(View view, IToolPanel toolPanel) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(toolPanel, "toolPanel");
        ARouter.getInstance().build("/debug/debugSetting").navigation();
        toolPanel.hide();
    }
}
