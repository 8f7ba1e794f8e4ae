/*
 * Holds mutable drawing settings for a tab indicator, together with the tab list and the current
 * selection; the fields are public and the getters only read them.
 */
package unnamed;

import androidx.annotation.ColorInt;

import java.util.ArrayList;
import java.util.List;

public class IndicatorConfig {
    @ColorInt
    public int color;

    @ColorInt
    public int[] gradientColors = null;

    public int position = 0;

    public int indicatorHeight;
    public int indicatorWidth;
    public int scrollPosition = 0;
    public boolean visible;
    public int marginLeft, marginTop, marginRight;
    public Tab selectedTab;
    public final List<Tab> tabs = new ArrayList<>();

    /**
     * Starts at -1, which is below every valid tab index.
     */
    public int selectedIndex = -1;

    public int getIndicatorHeight() {
        return indicatorHeight;
    }

    public int getScrollPosition() {
        return scrollPosition;
    }

    public int getPosition() {
        return position;
    }

    public int getIndicatorWidth() {
        return indicatorWidth;
    }
}
