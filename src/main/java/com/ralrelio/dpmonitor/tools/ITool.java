/*
 * Contract for a tool: it supplies an icon, a title or title resource, and handles a click that
 * also receives the IToolPanel, so it can act on its panel.
 */
package com.ralrelio.dpmonitor.tools;

import android.view.View;

import com.ralrelio.dpmonitor.ui.IToolPanel;

public interface ITool {

    int getIcon();

    String getTitle();

    int getTitleRes();

    void onClick(View view, IToolPanel iToolPanel);

    /**
     * Static defaults that implementers delegate to, as AbsTool does: icon 0, a literal title and
     * title resource -1.
     */
    public static final class DefaultImpls {
        public static int getIcon(ITool iTool) {
            return 0;
        }

        public static String getTitle(ITool iTool) {
            return "未命名";
        }

        public static int getTitleRes(ITool iTool) {
            return -1;
        }
    }
}
