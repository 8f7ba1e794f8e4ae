package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * Stand-in for MagicIndicator's {@code IPagerTitleView}: a tab's title view, told when it is selected or
 * deselected and how far the pager has moved off or onto it.
 */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** leavePercent runs from 0 to 1 while the pager leaves this tab. */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    /** enterPercent runs from 0 to 1 while the pager comes onto this tab. */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
