package unnamed;

/**
 * Holds one field per layout resource that the code names through this class; each takes the
 * value of the R entry of the same name (R of package unnamed, whose ids the apps' R classes share).
 */
public final class Layouts {
    public static final int activity_friend_list = R.layout.activity_friend_list;

    public static final int rect_activity_change_background = R.layout.rect_activity_change_background;

    public static final int rect_activity_recommend_goods = R.layout.rect_activity_recommend_goods;
}
