/*
 * Binds comment items of view type 4 into the comment layout. On the first bind it builds a
 * SpannableString of nickname, optional reply target and content, and stores it on the Comment so
 * later binds reuse it. The text view gets LinkMovementMethod so the nickname spans receive taps,
 * plus a CommentClickListener for taps elsewhere on the row. replyToComment and navigateToReply
 * are the two reply paths that the click listener and ReplyActionLambda call into.
 */
package unnamed;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.navigation.NavController;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrelio.common_watch.utils.zzrouter.ZZRouter;
import com.ralrelio.xiaodupi.model.photo.Comment;
import com.ralrelio.xiaodupi.model.photo.PhotoMultiItemEntity;
import com.ralrelio.xiaodupi.model.user.ZZUser;
import com.ralrelio.xiaodupi.view.photo.view.ZZXYAvatarView;

import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

public final class CommentProvider extends BasePhotoItemProvider {
    @Override
    public int getItemViewType() {
        return 4;
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_post_comment;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, PhotoMultiItemEntity photoMultiItemEntity) {
        // Items of any other type are left unbound.
        if (photoMultiItemEntity instanceof Comment) {
            // The divider shows only when the comment has a tip list, and the top and bottom
            // spacers only on the first and last comment.
            baseViewHolder.setGone(R.id.clDivider, !((Comment) photoMultiItemEntity).getHasTipList());
            baseViewHolder.setGone(R.id.spaceTop, !((Comment) photoMultiItemEntity).isFirst());
            baseViewHolder.setGone(R.id.spaceBottom, !((Comment) photoMultiItemEntity).isLast());
            // The span is built once per Comment instance, so changes to its nickname or content
            // after the first bind are not reflected.
            if (((Comment) photoMultiItemEntity).getSpannableString() == null) {
                String nickname = ((Comment) photoMultiItemEntity).getUserInfo().getNickname();
                ZZUser atUserInfo = ((Comment) photoMultiItemEntity).getAtUserInfo();
                if (atUserInfo != null) {
                    CharSequence atNickname = atUserInfo.getNickname();
                    if (!(atNickname == null || atNickname.length() == 0)) {
                        // The reply marker is added only when the replied-to user has a non-empty
                        // nickname, which keeps the text in step with the second span's offsets
                        // below.
                        nickname = nickname + "回复" + ((Comment) photoMultiItemEntity).getAtUserInfo().getNickname();
                    }
                }
                // For commenter "Ann" replying to "Bo" with "hi", the text is "Ann回复Bo:  hi";
                // without a reply target it is "Ann:  hi".
                String text = nickname + ":  " + ((Comment) photoMultiItemEntity).getContent();
                SpannableString spannableString = new SpannableString(StringsKt.replace(text, ".(?!$)", "$0\u200b", false));
                // The commenter's nickname opens that user's page
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // Taps that ClickDebouncer reports as repeated are dropped.
                        if (ClickDebouncer.isFastClick()) {
                            return;
                        }
                        ZZXYAvatarView.Companion.openUserPage(CommentProvider.this.getContext(), ((Comment) photoMultiItemEntity).getUserInfo());
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // Both nickname spans share this color and drop the default link
                        // underline.
                        ds.setColor(Color.parseColor("#C7653B"));
                        ds.setUnderlineText(false);
                    }
                }, 0, ((Comment) photoMultiItemEntity).getUserInfo().getNickname().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                // The second span starts after the commenter's nickname and the two-character
                // marker; for "Ann" and "Bo" it covers indices 5 to 7, exactly "Bo".
                ZZUser atUserInfo2 = ((Comment) photoMultiItemEntity).getAtUserInfo();
                if (atUserInfo2 != null) {
                    CharSequence atNickname = atUserInfo2.getNickname();
                    if (!(atNickname == null || atNickname.length() == 0)) {
                        // The replied-to nickname follows the two-character reply marker
                        spannableString.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                // Unlike the commenter span, this handler opens the replied-to
                                // user's page without a fast-click check.
                                ZZXYAvatarView.Companion.openUserPage(CommentProvider.this.getContext(), ((Comment) photoMultiItemEntity).getAtUserInfo());
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(Color.parseColor("#C7653B"));
                                ds.setUnderlineText(false);
                            }
                        }, ((Comment) photoMultiItemEntity).getUserInfo().getNickname().length() + 2, ((Comment) photoMultiItemEntity).getUserInfo().getNickname().length() + ((Comment) photoMultiItemEntity).getAtUserInfo().getNickname().length() + 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                }
                ((Comment) photoMultiItemEntity).setSpannableString(spannableString);
            }
            // The cached span is set again on every bind because the view holder may be recycled
            // from another item.
            TextView textView2 = (TextView) baseViewHolder.getView(R.id.tvComment);
            textView2.setText(((Comment) photoMultiItemEntity).getSpannableString());
            ((TextView) baseViewHolder.getView(R.id.tvComment)).setTextSize(getContentTextSize());
            TextView textView3 = (TextView) baseViewHolder.getView(R.id.tvComment);
            // Without LinkMovementMethod the ClickableSpans would draw but not respond to taps.
            textView3.setMovementMethod(LinkMovementMethod.getInstance());
            ((TextView) baseViewHolder.getView(R.id.tvComment)).setOnClickListener(new CommentClickListener(this, photoMultiItemEntity));
        }
    }

    public final void bindNavController(Function0<? extends NavController> listener) {
    }

    public final void navigateToReply(Comment comment) {
        // Routes to the reply page with the whole comment serialized to JSON under the "comment"
        // key.
        ZZRouter.INSTANCE.build("/post/Reply").withString("comment", JsonUtils.getInstance().toJson(comment)).navigate();
    }

    public final void replyToComment(Comment comment, String hintText) {
        // Only the photo id, comment id and author are carried over; every other field stays
        // empty, so the serialized reply target holds just what the input needs.
        Comment replyTarget = new Comment("", new ZZUser(), "", "", "", new ZZUser(), 0, null, comment.getPhotoId(), null);
        replyTarget.setId(comment.getId());
        replyTarget.setUserInfo(comment.getUserInfo());
        // The hint text is passed through unchanged, for example "输入评论" for the user's own
        // comment.
        AppConfig.INSTANCE.showCommentInput(null, JsonUtils.getInstance().toJson(replyTarget), hintText);
    }
}
