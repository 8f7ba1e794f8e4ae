package unnamed;

/**
 * Holds one field per dimension or integer resource that the code names through this class; each takes the
 * value of the R entry of the same name (R of package unnamed, whose ids the apps' R classes share).
 */
public final class DimenIds {
    public static final int app_bar_elevation_anim_duration = R.integer.app_bar_elevation_anim_duration;

    public static final int pk_result_slot_text_size = R.dimen.pk_result_slot_text_size;
}
