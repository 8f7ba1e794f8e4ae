/*
 * Binds a question-and-answer post row in a multi-type list. It fills texts from
 * PhotoQuestionModel and loads an optional top image. It switches between a question-only and a
 * question-with-answer layout by the model's type, and picks background artwork by its corners
 * value. Links inside the HTML texts, and a tap on the questioner name, route through
 * Router.routeForServer; rows holding any other entity type are left untouched.
 */
package unnamed;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrelio.xiaodupi.model.photo.PhotoMultiItemEntity;
import com.ralrelio.xiaodupi.model.photo.PhotoQuestionModel;
import com.ralrelio.xiaodupi.utils.router.Router;
import com.ralrelio.xiaodupi.view.photo.view.HollowOutConstraintLayout;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PhotoQuestionProvider extends BasePhotoItemProvider {
    @Override
    public void convert(BaseViewHolder helper, final PhotoMultiItemEntity entity) {
        Intrinsics.checkNotNullParameter(helper, "helper");
        if (!(entity instanceof PhotoQuestionModel)) {
            return;
        }
        // The top view is shown only when showTopImage is exactly 1.
        helper.setGone(R.id.viewTop, ((PhotoQuestionModel) entity).getShowTopImage() != 1);
        // The image is requested only for a non-empty URL; the placeholder shows until
        // TopImageCallback puts the loaded drawable on viewTop.
        if (!TextUtils.isEmpty(((PhotoQuestionModel) entity).getTopImage())) {
            ImageRequest request = ImageLoader.with(getContext()).load(((PhotoQuestionModel) entity).getTopImage());
            request.listener(new TopImageCallback(helper));
            request.placeholder(R.mipmap.img_3he1_tiezi_niwenwoda2);
            request.start();
        }
        TextView tvQuestion = (TextView) helper.getView(R.id.tvQuestion);
        TextView tvAnswer = (TextView) helper.getView(R.id.tvAnswer);
        TextView tvAnswerTitle = (TextView) helper.getView(R.id.tvAnswerTitle);
        // Link movement makes the clickable spans built by HtmlUtils respond to taps; the answer
        // title gets it too because its text can carry links.
        tvQuestion.setMovementMethod(LinkMovementMethod.getInstance());
        tvAnswer.setMovementMethod(LinkMovementMethod.getInstance());
        tvAnswerTitle.setMovementMethod(LinkMovementMethod.getInstance());
        // Question and answer follow the provider's text size; the title and questioner keep their
        // layout size.
        tvQuestion.setTextSize(getTextSize());
        tvAnswer.setTextSize(getTextSize());
        // Type "question" shows only the question text; any other type, null included, also shows
        // questioner, answer title and answer.
        if (Intrinsics.areEqual(((PhotoQuestionModel) entity).getType(), "question")) {
            // A null question sets null text, so no earlier value is left in the view.
            helper.setGone(R.id.tvQuestioner, true).setGone(R.id.tvAnswerTitle, true).setGone(R.id.tvAnswer, true).setText((int) R.id.tvQuestion, ((PhotoQuestionModel) entity).getQuestion() != null ? HtmlUtils.toHtml(((PhotoQuestionModel) entity).getQuestion(), new QuestionLinkRouter()) : null);
        } else {
            BaseViewHolder holder = helper.setGone(R.id.tvQuestioner, false).setGone(R.id.tvAnswerTitle, false).setGone(R.id.tvAnswer, false).setText(R.id.tvQuestion, ((PhotoQuestionModel) entity).getQuestion() != null ? HtmlUtils.toHtml(((PhotoQuestionModel) entity).getQuestion(), new QuestionLinkRouter()) : null).setText(R.id.tvAnswer, ((PhotoQuestionModel) entity).getAnswer() != null ? HtmlUtils.toHtml(((PhotoQuestionModel) entity).getAnswer(), new AnswerLinkRouter()) : null);
            CharSequence answerTitle = ((PhotoQuestionModel) entity).getAnswerTitle() != null ? HtmlUtils.toHtml(((PhotoQuestionModel) entity).getAnswerTitle(), new AnswerTitleLinkRouter()) : null;
            // Without an answer title a fixed default label is shown.
            holder.setText(R.id.tvAnswerTitle, answerTitle != null ? answerTitle : "我的回答：");
            TextView tvQuestioner = (TextView) helper.getView(R.id.tvQuestioner);
            SpannableString spannableString = new SpannableString(((PhotoQuestionModel) entity).getQuestioner());
            UnderlineSpan underlineSpan = new UnderlineSpan();
            String questioner = ((PhotoQuestionModel) entity).getQuestioner();
            // The underline covers the whole questioner name; a null name gives an empty span
            // range.
            spannableString.setSpan(underlineSpan, 0, questioner != null ? questioner.length() : 0, 18);
            tvQuestioner.setText(spannableString);
            // With no jump URI the listener is cleared, so no earlier listener stays on the view.
            if (!TextUtils.isEmpty(((PhotoQuestionModel) entity).getJumpUri())) {
                tvQuestioner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        // Routing happens only when ClickGuard.onClick returns false.
                        if (!ClickGuard.onClick(v)) {
                            Router.INSTANCE.routeForServer(PhotoQuestionProvider.this.getContext(), ((PhotoQuestionModel) entity).getJumpUri());
                        }
                    }
                });

            } else {
                tvQuestioner.setOnClickListener(null);
            }
        }
        // Corners 0 gives a translucent white background with one cover, 119 another resource
        // pair, and every other value a third pair; the same value also shapes the hollow-out
        // layout below.
        int corners = ((PhotoQuestionModel) entity).getCorners();
        if (corners == 0) {
            helper.setBackgroundColor(R.id.vBg, Color.parseColor("#99FFFFFF"));
            helper.setBackgroundResource(R.id.vCover, R.mipmap.bg_zhuye_tiezi_zhigan2);
        } else if (corners != 119) {
            helper.setBackgroundResource(R.id.vBg, R.mipmap.common_post_bg_top);
            helper.setBackgroundResource(R.id.vCover, R.mipmap.bg_zhuye_tiezi_zhigan1);
        } else {
            helper.setBackgroundResource(R.id.vBg, R.mipmap.common_post_bg);
            helper.setBackgroundResource(R.id.vCover, R.mipmap.bg_zhuye_tiezi_zhigan_quan);
        }
        View view = helper.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "helper.itemView");
        ((HollowOutConstraintLayout) view.findViewById(R.id.clHollowView)).setCorners(((PhotoQuestionModel) entity).getCorners());
    }

    @Override
    public int getItemViewType() {
        // Type value by which the adapter tells this provider's rows apart; it must not clash with
        // another provider's value.
        return 22;
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_post_question;
    }

    // 点击问题中的链接时按服务端地址跳转
    final class QuestionLinkRouter extends Lambda implements Function1 {
        /**
         * Arity 1 matches the single link argument passed in.
         */
        QuestionLinkRouter() {
            super(1);
        }

        public final void route(String uri) {
            Router.INSTANCE.routeForServer(PhotoQuestionProvider.this.getContext(), uri);
        }

        /**
         * Function1 entry point: the argument is cast to String, so any other type throws
         * ClassCastException; the result is always Unit.
         */
        @Override
        public Object invoke(Object o) {
            route((String) o);
            return Unit.INSTANCE;
        }
    }

    // 点击回答中的链接时按服务端地址跳转
    final class AnswerLinkRouter extends Lambda implements Function1 {
        AnswerLinkRouter() {
            super(1);
        }

        public final void route(String uri) {
            Router.INSTANCE.routeForServer(PhotoQuestionProvider.this.getContext(), uri);
        }

        @Override
        public Object invoke(Object o) {
            route((String) o);
            return Unit.INSTANCE;
        }
    }

    // 点击回答标题中的链接时按服务端地址跳转
    final class AnswerTitleLinkRouter extends Lambda implements Function1 {
        AnswerTitleLinkRouter() {
            super(1);
        }

        public final void route(String uri) {
            Router.INSTANCE.routeForServer(PhotoQuestionProvider.this.getContext(), uri);
        }

        @Override
        public Object invoke(Object o) {
            route((String) o);
            return Unit.INSTANCE;
        }
    }
}
