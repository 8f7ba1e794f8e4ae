package unnamed;

/**
 * Holds one field per styleable resource that the code names through this class; each takes the
 * value of the R entry of the same name (R of package unnamed, whose ids the apps' R classes share).
 */
public final class StyleableRes2 {
    public static final int[] CommonButton = R.styleable.CommonButton;

    public static final int CommonButton_type = R.styleable.CommonButton_type;

    public static final int[] CropImageView = R.styleable.CropImageView;

    public static final int CropImageView_crop_range_start = R.styleable.CropImageView_crop_range_start;

    public static final int[] DpRoundedImageView = R.styleable.DpRoundedImageView;

    public static final int DpRoundedImageView_dp_riv_bottom_left_radius = R.styleable.DpRoundedImageView_dp_riv_bottom_left_radius;

    public static final int DpRoundedImageView_dp_riv_bottom_right_radius = R.styleable.DpRoundedImageView_dp_riv_bottom_right_radius;

    public static final int DpRoundedImageView_dp_riv_corner_radius = R.styleable.DpRoundedImageView_dp_riv_corner_radius;

    public static final int DpRoundedImageView_dp_riv_is_all_round = R.styleable.DpRoundedImageView_dp_riv_is_all_round;

    public static final int DpRoundedImageView_dp_riv_is_circle = R.styleable.DpRoundedImageView_dp_riv_is_circle;

    public static final int DpRoundedImageView_dp_riv_top_left_radius = R.styleable.DpRoundedImageView_dp_riv_top_left_radius;

    public static final int DpRoundedImageView_dp_riv_top_right_radius = R.styleable.DpRoundedImageView_dp_riv_top_right_radius;

    public static final int[] LevelInfoView = R.styleable.LevelInfoView;

    public static final int LevelInfoView_liv_iconWidth = R.styleable.LevelInfoView_liv_iconWidth;
    public static final int LevelInfoView_liv_iconHeight = R.styleable.LevelInfoView_liv_iconHeight;
}
