package unnamed;

import android.text.style.ClickableSpan;
import android.view.View;

import kotlin.jvm.functions.Function0;

/** A link whose tap runs the given action instead of opening its URL (see HtmlUtils). */
public final class ClickableUrlSpan extends ClickableSpan {
    private final Function0<?> action;

    public ClickableUrlSpan(Function0<?> action) {
        this.action = action;
    }

    @Override
    public void onClick(View widget) {
        action.invoke();
    }
}
