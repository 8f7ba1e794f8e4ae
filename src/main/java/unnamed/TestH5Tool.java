/*
 * Monitor panel tool that, when clicked, opens TestH5Activity and then hides the tool panel.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ralrelio.dpmonitor.tools.AbsTool;
import com.ralrelio.dpmonitor.ui.IToolPanel;
import com.ralrelio.zzfamily.ui.TestH5Activity;
import kotlin.jvm.internal.Intrinsics;

public final class TestH5Tool extends AbsTool {
    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public void onClick(View view, IToolPanel toolPanel) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(toolPanel, "toolPanel");
        Context context = this.getContext();
        // When no context is available, no activity is started, but the panel is still hidden
        // below.
        if (context != null) {
            context.startActivity(new Intent((Context) this.getContext(), TestH5Activity.class));
        }
        toolPanel.hide();
    }
}
