package unnamed;

/**
 * Layout resource ids kept as plain ints. Each must equal the id in the packaged resource table,
 * or the wrong layout is inflated.
 */
public final class LayoutIds3 {
    public static final int notification_action = 2131427808;
    public static final int notification_action_tombstone = 2131427809;
    public static final int notification_template_custom_big = 2131427816;
    public static final int notification_template_icon_group = 2131427817;
    public static final int notification_template_part_chronometer = 2131427821;
    public static final int notification_template_part_time = 2131427822;
    public static final int pager_navigator_layout = 2131427825;
    public static final int pager_navigator_layout_no_scroll = 2131427826;
}
