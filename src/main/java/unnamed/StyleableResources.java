package unnamed;

/**
 * Holds one field per styleable resource that the code names through this class; each takes the
 * value of the R entry of the same name (R of package unnamed, whose ids the apps' R classes share).
 */
public final class StyleableResources {
    public static final int[] CommonButton = R.styleable.CommonButton;

    public static final int CommonButton_type = R.styleable.CommonButton_type;

    public static final int[] DPButton = R.styleable.DPButton;

    public static final int[] LevelInfoView = R.styleable.LevelInfoView;

    public static final int LevelInfoView_liv_iconWidth = R.styleable.LevelInfoView_liv_iconWidth;
    public static final int LevelInfoView_liv_iconHeight = R.styleable.LevelInfoView_liv_iconHeight;

    public static final int[] MaxHeightListView = R.styleable.MaxHeightListView;

    public static final int[] MemoryProgressBar = R.styleable.MemoryProgressBar;

    public static final int[] MemoryStudyProgressBar = R.styleable.MemoryStudyProgressBar;

    public static final int[] MoneyView = R.styleable.MoneyView;

    public static final int[] RoundImageView = R.styleable.RoundImageView;

    public static final int[] RoundedBottomImageView = R.styleable.RoundedBottomImageView;

    public static final int[] ScaleButton = R.styleable.ScaleButton;

    public static final int[] UserVipListView = R.styleable.UserVipListView;

    public static final int UserVipListView_uvlv_iconHeight = R.styleable.UserVipListView_uvlv_iconHeight;

    public static final int UserVipListView_uvlv_iconWidth = R.styleable.UserVipListView_uvlv_iconWidth;

    public static final int[] VerticalLevelLockView = R.styleable.VerticalLevelLockView;
}
