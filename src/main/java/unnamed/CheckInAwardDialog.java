/*
 * Records the title, subtitle and button choices in fields and applies them to one
 * AwardsDialog.Builder only in show, while the title image, style, dismiss listener and awards go
 * to the builder at once. setAwards writes the builder's config directly, so it may come before or
 * after the other setters, as long as it precedes show.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.ralrelio.common_watch.view.MagicTextView;
import com.ralrelio.common_watch.view.dialog.awards.AwardsDialog;
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_checkDate;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The daily check-in award dialog: the family awards dialog with a title (its text, then the
 * subtitle, each shown only while visible), a title image and style, the check-in awards turned
 * into items by the converter registered for them, and "签到" on its button for a check-in.
 */
public final class CheckInAwardDialog {

    private final AwardsDialog.Builder builder;
    private CharSequence titleText;
    private CharSequence subtitle;
    private boolean titleVisible = true;
    private boolean subtitleVisible = true;
    private boolean buttonVisible = true;
    private boolean checkIn;

    public CheckInAwardDialog(Context context) {
        builder = new AwardsDialog.Builder(context, true);
    }

    public void setCheckIn(boolean checkIn) {
        this.checkIn = checkIn;
    }

    public void setTitleVisible(boolean visible) {
        titleVisible = visible;
    }

    public void setSubtitleVisible(boolean visible) {
        subtitleVisible = visible;
    }

    /** Whether the button carries the check-in word; the dialog keeps its own button either way. */
    public void setButtonVisible(boolean visible) {
        buttonVisible = visible;
    }

    public void setTitleText(CharSequence text) {
        titleText = text;
    }

    public void setSubtitle(CharSequence text) {
        subtitle = text;
    }

    public void setTitleImage(int resId) {
        builder.setTitleBgRes(resId);
    }

    public void setTitleStyle(Function1<? super MagicTextView, Unit> style) {
        builder.setTitleStyle(style);
    }

    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        // The builder's callback passes no dialog, so the listener is given null and must not rely
        // on its argument.
        builder.setOnDismiss(() -> {
            listener.onDismiss(null);
            return Unit.INSTANCE;
        });
    }

    @SuppressWarnings("unchecked")
    public void setAwards(List<Response_checkDate.AwardsBean> awards) {
        // Converters are kept by class name, so one must be registered under AwardsBean's full
        // name before this runs.
        AwardItemConverter<Response_checkDate.AwardsBean> converter = (AwardItemConverter<Response_checkDate.AwardsBean>)
                AwardsDialog.Builder.Companion.converters().get(Response_checkDate.AwardsBean.class.getName());
        if (converter == null) {
            throw new RuntimeException("converter must be set!!!");
        }
        // Filtering a copy leaves the caller's list untouched whatever the converter does with its
        // argument.
        List<Response_checkDate.AwardsBean> filtered = converter.filterAwards(new ArrayList<>(awards));
        List<AwardItem> items = new ArrayList<>();
        for (Response_checkDate.AwardsBean award : filtered) {
            items.add(converter.convertAward(award));
        }
        // The hook gets the filtered beans and the items built from them in the same order, so
        // index i of each is one award.
        converter.onAwardsConverted(filtered, items);
        AwardsDialogConfig config = builder.getConfig();
        config.setAwards(items);
        config.setAwardClassName(Response_checkDate.AwardsBean.class.getName());
        config.setOriginAwards(filtered);
    }

    public void show() {
        // A hidden or null title leaves the builder's title as it was.
        if (titleVisible && titleText != null) {
            builder.setTitle(titleText);
        }
        builder.setTitleSuffix(subtitleVisible ? subtitle : null);
        // Example: checkIn true with buttonVisible false keeps the builder's default button text.
        if (checkIn && buttonVisible) {
            builder.setButtonText("签到");
        }
        // Each show builds a new dialog from the same builder.
        builder.build().show();
    }
}
