/*
 * Gathers the R styleable entries of seven styleables in one class. Each int[] field is a
 * styleable's array of attribute ids. Each int field named Styleable_attr is that attribute's
 * position in the array, and TypedArray getters take that position as their index. Since every
 * value comes from R, the order of the fields here does not matter.
 */
package unnamed;

/**
 * Holds one field per styleable resource that the code names through this class; each takes the
 * value of the R entry of the same name (R of package unnamed, whose ids the apps' R classes share).
 */
public final class StyleableRes {
    /**
     * The six HollowOutConstraintLayout_ index fields below fit only a TypedArray obtained with
     * this array; used with another styleable's TypedArray they would read a different attribute.
     */
    public static final int[] HollowOutConstraintLayout = R.styleable.HollowOutConstraintLayout;

    public static final int HollowOutConstraintLayout_cornerRadius = R.styleable.HollowOutConstraintLayout_cornerRadius;

    public static final int HollowOutConstraintLayout_corners = R.styleable.HollowOutConstraintLayout_corners;

    public static final int HollowOutConstraintLayout_hollowPaddingBottom = R.styleable.HollowOutConstraintLayout_hollowPaddingBottom;

    public static final int HollowOutConstraintLayout_hollowPaddingLeft = R.styleable.HollowOutConstraintLayout_hollowPaddingLeft;

    public static final int HollowOutConstraintLayout_hollowPaddingRight = R.styleable.HollowOutConstraintLayout_hollowPaddingRight;

    public static final int HollowOutConstraintLayout_hollowPaddingTop = R.styleable.HollowOutConstraintLayout_hollowPaddingTop;

    /**
     * UserNameView's attribute array; the eight UserNameView_ fields that follow index into it.
     */
    public static final int[] UserNameView = R.styleable.UserNameView;

    public static final int UserNameView_icon_image = R.styleable.UserNameView_icon_image;

    public static final int UserNameView_icon_size = R.styleable.UserNameView_icon_size;

    public static final int UserNameView_name = R.styleable.UserNameView_name;

    public static final int UserNameView_name_color = R.styleable.UserNameView_name_color;

    public static final int UserNameView_name_size = R.styleable.UserNameView_name_size;

    public static final int UserNameView_name_stroke_color = R.styleable.UserNameView_name_stroke_color;

    public static final int UserNameView_name_stroke_width = R.styleable.UserNameView_name_stroke_width;

    public static final int UserNameView_show_icon = R.styleable.UserNameView_show_icon;

    /**
     * UserVipListView's attribute array, with two index fields for icon height and width.
     */
    public static final int[] UserVipListView = R.styleable.UserVipListView;

    public static final int UserVipListView_uvlv_iconHeight = R.styleable.UserVipListView_uvlv_iconHeight;

    public static final int UserVipListView_uvlv_iconWidth = R.styleable.UserVipListView_uvlv_iconWidth;

    /**
     * CommonButton's attribute array; CommonButton_type is its only index.
     */
    public static final int[] CommonButton = R.styleable.CommonButton;

    public static final int CommonButton_type = R.styleable.CommonButton_type;

    /**
     * CropImageView's attribute array; CropImageView_crop_range_start is its only index.
     */
    public static final int[] CropImageView = R.styleable.CropImageView;

    public static final int CropImageView_crop_range_start = R.styleable.CropImageView_crop_range_start;

    /**
     * DpRoundedImageView's attribute array; the seven DpRoundedImageView_ fields below index into
     * it.
     */
    public static final int[] DpRoundedImageView = R.styleable.DpRoundedImageView;

    public static final int DpRoundedImageView_dp_riv_bottom_left_radius = R.styleable.DpRoundedImageView_dp_riv_bottom_left_radius;

    public static final int DpRoundedImageView_dp_riv_bottom_right_radius = R.styleable.DpRoundedImageView_dp_riv_bottom_right_radius;

    public static final int DpRoundedImageView_dp_riv_corner_radius = R.styleable.DpRoundedImageView_dp_riv_corner_radius;

    public static final int DpRoundedImageView_dp_riv_is_all_round = R.styleable.DpRoundedImageView_dp_riv_is_all_round;

    public static final int DpRoundedImageView_dp_riv_is_circle = R.styleable.DpRoundedImageView_dp_riv_is_circle;

    public static final int DpRoundedImageView_dp_riv_top_left_radius = R.styleable.DpRoundedImageView_dp_riv_top_left_radius;

    public static final int DpRoundedImageView_dp_riv_top_right_radius = R.styleable.DpRoundedImageView_dp_riv_top_right_radius;

    /**
     * LevelInfoView's attribute array, with two index fields.
     */
    public static final int[] LevelInfoView = R.styleable.LevelInfoView;

    public static final int LevelInfoView_liv_iconWidth = R.styleable.LevelInfoView_liv_iconWidth;
    /**
     * This field is listed after the width field, but its value still comes from R, so the order
     * here does not change it.
     */
    public static final int LevelInfoView_liv_iconHeight = R.styleable.LevelInfoView_liv_iconHeight;
}
