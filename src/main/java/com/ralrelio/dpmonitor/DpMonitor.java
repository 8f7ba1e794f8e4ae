/*
 * Exposes one eagerly created shared instance, INSTANCE, whose final methods take a ToolSection, a
 * list of them, or a float y value.
 */
package com.ralrelio.dpmonitor;

import com.ralrelio.dpmonitor.tools.ToolSection;

import java.util.ArrayList;

public final class DpMonitor {

    public static final DpMonitor INSTANCE = new DpMonitor();

    public final void addCustomToolSection(ToolSection toolSection) {
    }

    public final void setCustomToolSection(ArrayList<ToolSection> sections) {
    }

    public final void updateBallY(float y) {
    }
}
