/*
 * Binds one rank row: the name always, then either a large percentage, an ordinal place or a dash,
 * depending on num and type. tvRankModify is shown only for percentages.
 */
package com.ralrelio.zzq.main.share;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrelio.zzq.model.result.Rank;

import unnamed.DensityUtil;
import kotlin.jvm.internal.Intrinsics;

public final class RankViewHolder extends BaseViewHolder {
    @BindView(3229)
    public TextView tvName;
    @BindView(3244)
    public TextView tvRankModify;
    @BindView(3242)
    public TextView tvRank;

    /**
     * Binds the three text fields through ButterKnife, which runs the matching _ViewBinding class.
     */
    public RankViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    public final void bindRank(Rank rank) {
        Intrinsics.checkNotNullParameter(rank, "rank");
        TextView textView = this.tvName;
        if (textView != null) {
            textView.setText(rank.getName());
            // An empty num shows "——" in tvRank and hides tvRankModify, whatever the type.
            boolean numEmpty = TextUtils.isEmpty(rank.getNum());
            if (!numEmpty) {
                String type = rank.getType();
                SpannableStringBuilder builder;
                // Any type other than "percent" falls through to the ordinal rank format.
                switch (type.hashCode()) {
                    // The case constant is paired with an equals check on "percent"; if that check
                    // fails, control falls through into default. A null type throws at hashCode().
                    case -678927291:
                        if (type.equals("percent")) {
                            textView = this.tvRankModify;
                            if (textView != null) {
                                textView.setVisibility(View.VISIBLE);
                                // Example: num "37" gives "37%". The digits get 25 dp and the
                                // trailing '%' gets 21 dp, split at length - 1.
                                builder = new SpannableStringBuilder(rank.getNum() + '%');
                                builder.setSpan(new AbsoluteSizeSpan(DensityUtil.dp2px(25.0F)), 0, builder.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                builder.setSpan(new AbsoluteSizeSpan(DensityUtil.dp2px(21.0F)), builder.length() - 1, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("tvRankModify");
                                throw null;
                            }
                            break;
                        }
                    default:
                        textView = this.tvRankModify;
                        if (textView != null) {
                            // INVISIBLE rather than GONE, so the row keeps its layout space.
                            textView.setVisibility(View.INVISIBLE);
                            // num is parsed as an int, so "07" prints as 7. A non-numeric num
                            // throws NumberFormatException.
                            String text = "第" + Integer.parseInt(rank.getNum()) + "名";
                            builder = new SpannableStringBuilder(text);
                            builder.setSpan(new AbsoluteSizeSpan(DensityUtil.dp2px(25.0F)), 0, String.valueOf(Integer.parseInt(rank.getNum())).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("tvRankModify");
                            throw null;
                        }
                }

                // Both switch branches assign builder before this point.
                TextView rankView = this.tvRank;
                if (rankView != null) {
                    rankView.setText(builder);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("tvRank");
                    throw null;
                }
            } else {
                textView = this.tvRank;
                if (textView != null) {
                    textView.setText("——");
                    textView = this.tvRankModify;
                    if (textView != null) {
                        textView.setVisibility(View.INVISIBLE);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("tvRankModify");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("tvRank");
                    throw null;
                }
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("tvName");
            throw null;
        }
    }
}
