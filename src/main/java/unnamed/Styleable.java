/*
 * Gathers the R styleable entries of SoundButton and ZZAvatarView in one class. Each int[] field
 * is a styleable's array of attribute ids. Each int field named Styleable_attr is that attribute's
 * position in the array, which TypedArray getters take as their index.
 */
package unnamed;

/**
 * Holds one field per styleable resource that the code names through this class; each takes the
 * value of the R entry of the same name (R of package unnamed, whose ids the apps' R classes share).
 */
public final class Styleable {
    /**
     * Pass this array to obtainStyledAttributes; the eighteen SoundButton_ fields below index into
     * it, and they are indices, not attribute ids.
     */
    public static final int[] SoundButton = R.styleable.SoundButton;

    public static final int SoundButton_sbBackground = R.styleable.SoundButton_sbBackground;

    public static final int SoundButton_sbBottomPadding = R.styleable.SoundButton_sbBottomPadding;

    public static final int SoundButton_sbHorizontalPadding = R.styleable.SoundButton_sbHorizontalPadding;

    public static final int SoundButton_sbLeftPadding = R.styleable.SoundButton_sbLeftPadding;

    public static final int SoundButton_sbPadding = R.styleable.SoundButton_sbPadding;

    public static final int SoundButton_sbRightPadding = R.styleable.SoundButton_sbRightPadding;

    public static final int SoundButton_sbScaleType = R.styleable.SoundButton_sbScaleType;

    /**
     * Like the other SoundButton_ fields, this is read from the TypedArray that SoundButton's
     * array produced.
     */
    public static final int SoundButton_sbSoundResId = R.styleable.SoundButton_sbSoundResId;

    public static final int SoundButton_sbSrc = R.styleable.SoundButton_sbSrc;

    public static final int SoundButton_sbText = R.styleable.SoundButton_sbText;

    public static final int SoundButton_sbTextAlignment = R.styleable.SoundButton_sbTextAlignment;

    public static final int SoundButton_sbTextColor = R.styleable.SoundButton_sbTextColor;

    public static final int SoundButton_sbTextGravity = R.styleable.SoundButton_sbTextGravity;

    public static final int SoundButton_sbTextSize = R.styleable.SoundButton_sbTextSize;

    public static final int SoundButton_sbTopPadding = R.styleable.SoundButton_sbTopPadding;

    public static final int SoundButton_sbVerticalPadding = R.styleable.SoundButton_sbVerticalPadding;

    public static final int SoundButton_scaleEnable = R.styleable.SoundButton_scaleEnable;

    /**
     * ZZAvatarView's attribute array; its only index field is ZZAvatarView_zav_size.
     */
    public static final int[] ZZAvatarView = R.styleable.ZZAvatarView;

    public static final int ZZAvatarView_zav_size = R.styleable.ZZAvatarView_zav_size;
}
