/*
 * Debug panel tool that flips a static test flag on each click, publishes the new value through
 * enabledLiveData, and then hides the panel.
 */
package unnamed;

import android.view.View;

import com.ralrelio.dpmonitor.tools.AbsTool;
import com.ralrelio.dpmonitor.ui.IToolPanel;
import com.ralrelio.imlib.core.UnPeekLiveData;
import kotlin.jvm.internal.Intrinsics;

public final class DesignRoomTool extends AbsTool {

    public static final UnPeekLiveData<Boolean> enabledLiveData = new UnPeekLiveData<>();
    public static boolean enabled;

    @Override
    public String getTitle() {
        return "设计坊测试";
    }

    @Override
    public void onClick(View view, IToolPanel iToolPanel) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(iToolPanel, "toolPanel");
        // XOR with true flips the flag, which starts as false. The static field keeps the state,
        // and the LiveData tells observers about each change.
        enabled = enabled ^ true;
        enabledLiveData.setValue(enabled);
        iToolPanel.hide();
    }


    public static final class Companion {

    }
}
