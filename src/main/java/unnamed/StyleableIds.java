package unnamed;

/**
 * Holds one field per styleable resource that the code names through this class; each takes the
 * value of the R entry of the same name (R of package unnamed, whose ids the apps' R classes share).
 */
public final class StyleableIds {
    public static final int[] PhotoTabView = R.styleable.PhotoTabView;

    public static final int PhotoTabView_tab_name = R.styleable.PhotoTabView_tab_name;

    public static final int[] RoundedBottomImageView = R.styleable.RoundedBottomImageView;

    public static final int RoundedBottomImageView_cut_height = R.styleable.RoundedBottomImageView_cut_height;

    public static final int RoundedBottomImageView_oval_long_r = R.styleable.RoundedBottomImageView_oval_long_r;

    public static final int RoundedBottomImageView_oval_short_r = R.styleable.RoundedBottomImageView_oval_short_r;

    public static final int[] SkeletonView = R.styleable.SkeletonView;

    public static final int SkeletonView_auto_config = R.styleable.SkeletonView_auto_config;

    public static final int SkeletonView_is_chang_cloth = R.styleable.SkeletonView_is_chang_cloth;

    public static final int[] SoundButton = R.styleable.SoundButton;

    public static final int SoundButton_playSound = R.styleable.SoundButton_playSound;

    public static final int[] ZZAvatarView = R.styleable.ZZAvatarView;

    public static final int ZZAvatarView_zav_size = R.styleable.ZZAvatarView_zav_size;
}
