/*
 * Lets the user step through a supplied list of occupations and start one. selectedIndex points
 * into occupationList. The cancel button advances it with wrap-around, and refreshView redraws the
 * title, the description and the suit image from the selected entry. The confirm button sends the
 * selected id to startOccupation. On success the handler dismisses the dialog, updates the cached
 * user page, posts a StartOccupationEvent on EventBus and navigates to the article detail route.
 * The list must hold at least one entry, because onCreate reads the entry at index 0.
 */
package com.ralrelio.xiaodupi.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrelio.common_watch.utils.zzrouter.ZZRouter;
import com.ralrelio.common_watch.view.soundbutton.SoundButton;
import com.ralrelio.xiaodupi.base.BaseDialog;
import com.ralrelio.xiaodupi.model.event.StartOccupationEvent;
import com.ralrelio.xiaodupi.model.httpResponseModel.OccupationInfoBean;
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_startOccupation;
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_userPage;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import unnamed.ApiClient;
import unnamed.ApiRequest;
import unnamed.ClickGuard;
import unnamed.DrawableIds;
import org.greenrobot.eventbus.EventBus;
import kotlin.jvm.functions.Function1;
import unnamed.ImageLoader;
import unnamed.ImageRequest;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import unnamed.LayoutIds;
import unnamed.StyleIds;
import unnamed.GlobalUtils;
import kotlin.Unit;
import unnamed.ViewIds2;

public final class OccupationSelectDialog extends BaseDialog {

    /**
     * Starts at 0 and stays within 0 to size minus 1, because showNextOccupation wraps it with
     * modulo.
     */
    public int selectedIndex;

    public final List<OccupationInfoBean> occupationList;

    public OccupationSelectDialog(final Context context, final List<OccupationInfoBean> occupationList) {
        super(context, StyleIds.FamilyCommonDialog);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(occupationList, "occupationList");
        this.occupationList = occupationList;
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.bindClickListeners();
        this.refreshView();
    }

    /**
     * Both buttons get a press-scale effect. Each click handler runs its action only when
     * ClickGuard.onClick returns false. The cancel button does not close the dialog; it moves to
     * the next occupation.
     */
    public final void bindClickListeners() {
        SoundButton button = (SoundButton) this.findViewById(ViewIds2.sbCancel);
        button.setScaleEnabled(true);
        button = (SoundButton) this.findViewById(ViewIds2.sbConfirm);
        button.setScaleEnabled(true);
        button = (SoundButton) this.findViewById(ViewIds2.sbCancel);
        button.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                if (!ClickGuard.onClick(it)) {
                    OccupationSelectDialog.showNextFromOuter(OccupationSelectDialog.this);
                }

            }
        }));
        button = (SoundButton) this.findViewById(ViewIds2.sbConfirm);
        button.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                if (!ClickGuard.onClick(it)) {
                    OccupationSelectDialog.submitFromOuter(OccupationSelectDialog.this);
                }

            }
        }));
    }

    // Static accessors used by the listener and callback classes.
    public static final void showNextFromOuter(OccupationSelectDialog dialog) {
        dialog.showNextOccupation();
    }

    public final void refreshView() {
        // Reads the entry at selectedIndex, so an empty list throws here on the first refresh.
        OccupationInfoBean info = (OccupationInfoBean) this.occupationList.get(this.selectedIndex);
        TextView textView = (TextView) this.findViewById(ViewIds2.tvTitle);
        Intrinsics.checkNotNullExpressionValue(textView, "tvTitle");
        String name = info.getName();
        // The title is the occupation name followed by a fixed suffix.
        textView.setText(name + "职业");
        textView = (TextView) this.findViewById(ViewIds2.tvContent);
        Intrinsics.checkNotNullExpressionValue(textView, "tvContent");
        String contentName = info.getName();
        // The description embeds the same name inside a fixed sentence.
        textView.setText((CharSequence) ("这是本姜饼给你推荐的【" + contentName + "】职业！点击做职业，就可以体验了嗷~完成全部任务，还会获得以下这份套装奖励唷~"));
        // The placeholder drawable is shown in ivContent until the suit image has loaded.
        ImageRequest request = ImageLoader.with(this.getContext()).load(info.getSuitImage());
        request.placeholder(DrawableIds.img_3he1_wangluozhanweitu2);
        request.into((ImageView) this.findViewById(ViewIds2.ivContent));
    }

    public final void submitOccupation() {
        // A sorted map. It holds only the occupation_id key.
        Map<String, Object> params = new TreeMap<>();
        String id = this.occupationList.get(this.selectedIndex).getId();
        // A null id is sent as an empty string rather than being left out.
        params.put("occupation_id", id == null ? "" : id);
        ApiRequest<Response_startOccupation> request = ApiClient.Companion
                .getInstance()
                .getService().startOccupation(params);
        // Shows a loading indicator during the call. Only a success callback is attached, so after
        // a failed request the dialog stays open on the same entry.
        request.setShowLoading(true);
        request.setSuccessCallback(new StartOccupationHandler());
        request.execute();
    }

    final class StartOccupationHandler extends Lambda implements Function1 {

        public StartOccupationHandler() {
            super(1);
        }

        public final void onStartOccupationResult(Response_startOccupation data) {
            // The dialog is dismissed first. Its fields remain readable, so the selected entry is
            // still looked up from the dialog afterwards.
            OccupationSelectDialog.this.dismiss();
            StartOccupationEvent event = new StartOccupationEvent((OccupationInfoBean) OccupationSelectDialog
                    .getOccupationList(OccupationSelectDialog.this)
                    .get(OccupationSelectDialog.getSelectedIndex(OccupationSelectDialog.this)));
            Response_userPage page = GlobalUtils.Companion.getInstance().getUserPage();
            if (page != null) {
                Response_userPage.UserOccupationInfoBean userOccupationInfo = page.getUserOccupationInfo();
                if (userOccupationInfo != null) {
                    // Updates the cached user page: occupation is set to 1, and occupationInfo is
                    // set to the entry at the same index in the page's own occupation list. That
                    // list is separate from the list this dialog was given. If either the page or
                    // its occupation info is null, the cache is left alone.
                    userOccupationInfo.setOccupation(1);
                    List<OccupationInfoBean> list = userOccupationInfo.getOccupationList();
                    userOccupationInfo.setOccupationInfo(list != null
                            ? list.get(OccupationSelectDialog.getSelectedIndex(OccupationSelectDialog.this)) : null);
                }
            }
            // Posted after the cache update, so subscribers that read GlobalUtils see the new
            // occupation state.
            EventBus.getDefault().post(event);
            ZZRouter.INSTANCE.build("/occupation/ArticleDetail").navigate();
        }

        @Override
        public Object invoke(Object response) {
            this.onStartOccupationResult((Response_startOccupation) response);
            return Unit.INSTANCE;
        }
    }

    public final void showNextOccupation() {
        // For example, with 3 entries and index 2, (2 + 1) % 3 gives 0, which wraps back to the
        // first occupation.
        this.selectedIndex = (this.selectedIndex + 1) % this.occupationList.size();
        this.refreshView();
    }

    public static final int getSelectedIndex(OccupationSelectDialog dialog) {
        return dialog.selectedIndex;
    }

    public static final List getOccupationList(OccupationSelectDialog dialog) {
        return dialog.occupationList;
    }

    public static final void submitFromOuter(OccupationSelectDialog dialog) {
        dialog.submitOccupation();
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.dialog_occupation_select;
    }

}
