/*
 * Shows a check-in award dialog and closes the activity once that dialog is done. onCreate starts
 * a check-in date request with a loading indicator. Success hands the award list and check-in day
 * to showAwardDialog, with the check-in flag fixed to true. Errors and empty award lists close the
 * activity at once. Otherwise the activity stays open under the dialog until it is dismissed.
 */
package com.ralrelio.zzfamily.view;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import android.content.DialogInterface;
import android.os.Bundle;

import com.ralrelio.common_watch.base.BaseCommonActivity;
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_checkDate;
import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.model.FamilyCheckDate;

import java.util.LinkedHashMap;
import java.util.List;

import unnamed.ApiHolder;
import unnamed.ApiCallBuilder;
import unnamed.AppContext;
import unnamed.AwardDismissEvent;
import unnamed.CheckInAwardDialog;
import unnamed.CheckInManager;
import unnamed.EventBusManager;
import unnamed.Logger;

public final class AwardDialogActivity extends BaseCommonActivity {

    /**
     * Static forwarder to showAwardDialog, called from the request's success callback with the
     * activity as its first argument.
     */
    public static final void openAwardDialog(AwardDialogActivity activity, List list, boolean checkIn, int day) {
        activity.showAwardDialog(list, checkIn, day);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_award_dialog;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        loadCheckDate();
    }

    public final void loadCheckDate() {

        // The request is sent with an empty parameter map.
        LinkedHashMap<String, Object> hashMap = new LinkedHashMap<>();
        ApiCallBuilder<FamilyCheckDate> a = ApiHolder.Companion.getInstance().getApi().familyCheckDate(hashMap);
        a.setShowLoading(true);
        a.setOnSuccess(new Function1<FamilyCheckDate, Unit>() {
            @Override
            public Unit invoke(FamilyCheckDate familyCheckDate) {
                openAwardDialog(AwardDialogActivity.this, familyCheckDate.getAwardList(), true, familyCheckDate.getCheckDay());
                return Unit.INSTANCE;
            }
        });
        a.setOnError(new Function1<Throwable, Unit>() {
            @Override
            public Unit invoke(Throwable it) {
                // A failed request leaves nothing to show, so the activity closes instead of
                // staying blank.
                finish();
                return Unit.INSTANCE;
            }
        });
        a.execute();
    }

    /**
     * A null list and an empty list take the same path: log and finish without a dialog.
     */
    public final void showAwardDialog(List<? extends Response_checkDate.AwardsBean> list, boolean checkIn, int day) {
        boolean noAwards = true;
        if (!(list == null || list.isEmpty())) {
            noAwards = false;
        }
        if (!noAwards) {
            Logger.log("签到奖励数为" + list.size() + "，显示奖励框");
            CheckInAwardDialog awardsDialog = new CheckInAwardDialog(AppContext.getContext());
            awardsDialog.setCheckIn(checkIn);
            awardsDialog.setTitleVisible(true);
            awardsDialog.setSubtitleVisible(true);
            // With the button hidden, the activity closes only from the dismiss listener set
            // below.
            awardsDialog.setButtonVisible(false);
            // The subtitle shows the check-in day; for example, day = 3 gives "第3天".
            awardsDialog.setSubtitle("第" + day + "天");
            awardsDialog.setTitleStyle(AwardTitleStyle.instance);
            awardsDialog.setDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public final void onDismiss(DialogInterface dialogInterface) {
                    // Status is set before the event is posted, so code run by the post sees
                    // status 1; finish comes last.
                    CheckInManager.companion.setStatus(1);
                    EventBusManager.getInstance().post(new AwardDismissEvent());
                    finish();
                }
            });
            awardsDialog.setTitleText("签到");
            awardsDialog.setTitleVisible(true);
            awardsDialog.setTitleImage(R.drawable.image_title_jiangli);
            // Raw cast so the bounded wildcard list fits setAwards.
            awardsDialog.setAwards((List) list);
            awardsDialog.show();
        } else {
            Logger.log("签到奖励数为0，不显示奖励框");
            finish();
        }
    }
}
