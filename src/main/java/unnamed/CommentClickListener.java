/*
 * Handles a tap on a comment row by opening a server-configured jump, showing a limit message, or
 * starting a reply to that comment. Nothing runs when ClickGuard reports the tap or the app is in
 * read-only mode. If the comment's author uid differs from the original uid, the reply waits for
 * an unlock check that later calls ReplyActionLambda. Otherwise the input opens directly, but only
 * when FeatureFlags is enabled.
 */
package unnamed;

import android.view.View;

import com.ralrelio.xiaodupi.model.httpResponseModel.Response_userPage;
import com.ralrelio.xiaodupi.model.photo.Comment;
import com.ralrelio.xiaodupi.model.photo.PhotoMultiItemEntity;
import com.ralrelio.xiaodupi.utils.router.Router;

public final class CommentClickListener implements View.OnClickListener {
    public final PhotoMultiItemEntity item;
    public final CommentProvider provider;

    public CommentClickListener(CommentProvider commentProvider, PhotoMultiItemEntity photoMultiItemEntity) {
        this.provider = commentProvider;
        this.item = photoMultiItemEntity;
    }

    @Override
    public final void onClick(View view) {
        // Nothing happens when ClickGuard.onClick returns true for this view.
        if (!ClickGuard.onClick(view)) {
            if (!AppStateHolder.Companion.getInstance().isReadOnlyMode()) {
                Response_userPage userPage = GlobalUtils.Companion.getInstance().getUserPage();
                // A missing user page and an empty jump uri both fall through to the reply
                // branches below.
                String clickCommentJumpUri = userPage != null ? userPage.getClickCommentJumpUri() : null;
                // A server-configured jump takes precedence over replying
                if ((clickCommentJumpUri == null || clickCommentJumpUri.length() == 0) == false) {
                    Router instance = Router.INSTANCE;
                    instance.routeForServer(this.provider.getContext(), clickCommentJumpUri);
                } else if (FunctionLimitManager.INSTANCE.isLimited()) {
                    ToastHelper.show(FunctionLimitManager.INSTANCE.getLimitMessage());
                } else if (FunctionLimitManager.INSTANCE.isAllowed("comment")) {
                    // Comparing against the original uid separates other users' comments, which
                    // need an unlock first, from the user's own comments.
                    if (((Comment) this.item).getUserInfo().getUid() != AppStateHolder.Companion.getInstance().getOriginalUid()) {
                        UnlockRepository.INSTANCE.checkUnlock(this.provider.getContext(), "comment", new ReplyActionLambda(this));
                    } else if (FeatureFlags.isEnabled()) {
                        this.provider.replyToComment((Comment) this.item, "输入评论");
                    }
                }
            }
        }
    }
}
