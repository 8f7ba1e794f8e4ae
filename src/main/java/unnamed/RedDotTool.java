/*
 * Adds a red-dot entry to a debug tool panel. The icon and title come from the interface defaults,
 * the label comes from a string resource, and a click is passed on to the red-dot manager.
 */
package unnamed;

import android.view.View;

import com.ralrelio.dpmonitor.tools.ITool;
import com.ralrelio.dpmonitor.ui.IToolPanel;
import com.ralrelio.zzfamily.R;
import kotlin.jvm.internal.Intrinsics;

public final class RedDotTool implements ITool {
    @Override
    public int getIcon() {
        return ITool.DefaultImpls.getIcon(this);
    }

    @Override
    public String getTitle() {
        return ITool.DefaultImpls.getTitle(this);
    }

    @Override
    public int getTitleRes() {
        return R.string.family_extension_red_dot;
    }

    /**
     * The view and panel are only checked for null; the manager call does not use them.
     */
    @Override
    public void onClick(View view, IToolPanel iToolPanel) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(iToolPanel, "toolPanel");
        RedDotManager.onRedDotToolClick();
    }
}
