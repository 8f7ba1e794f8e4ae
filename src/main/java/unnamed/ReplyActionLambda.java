/*
 * Callback given to the unlock check that performs the reply once invoked. With FeatureFlags
 * enabled it opens the comment input with a hint naming the commenter, otherwise it navigates to
 * the reply page. invoke only delegates to reply and returns Unit.
 */
package unnamed;

import com.ralrelio.xiaodupi.model.photo.Comment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ReplyActionLambda extends Lambda<Unit> implements Function0<Unit> {
    public final CommentClickListener clickListener;

    public ReplyActionLambda(CommentClickListener commentClickListener) {
        super(0);
        this.clickListener = commentClickListener;
    }

    @Override
    public Unit invoke() {
        reply();
        return Unit.INSTANCE;
    }

    public final void reply() {
        if (FeatureFlags.isEnabled()) {
            CommentProvider provider = this.clickListener.provider;
            Object item = this.clickListener.item;
            // The hint is "回复", then the commenter's nickname, then one extra character appended
            // by char code.
            provider.replyToComment((Comment) item, "回复" + ((Comment) this.clickListener.item).getUserInfo().getNickname() + (char) 65306);
            return;
        }
        this.clickListener.provider.navigateToReply((Comment) this.clickListener.item);
    }
}
