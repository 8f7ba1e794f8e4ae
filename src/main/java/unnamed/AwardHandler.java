package unnamed;

import android.content.Context;

import java.util.List;

/**
 * Receives the awards of one class once the user has taken them all in the awards dialog.
 * Registered per award class with {@code AwardsDialog.Builder.registerHandler}.
 */
public interface AwardHandler<T> {
    void handleAwards(Context context, List<? extends T> awards);
}
