package com.ralrelio.zzfamily.ui.setting;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ralrelio.common_watch.utils.zzrouter.ZZRouter;
import com.ralrelio.start.AppStart;
import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.model.FamilyInitModel;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.InitInfoManager;
import unnamed.SettingItem;

/** The settings list: the feedback row shows only once the family init answer configures its link. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.ralrelio.zzfamily.ZZTinkerApp.class)
public class SettingActivityTest {

    @Test
    public void feedbackRowFollowsTheInitAnswer() {
        standin.StandInServer.start();
        // The app starts as the launcher starts it on a device with a camera, and is agreed to,
        // which initialises it.
        android.hardware.Camera.CameraInfo back = new android.hardware.Camera.CameraInfo();
        back.facing = android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK;
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, back);
        AppStart start = new AppStart("com.ralrelio.zzfamily").launch();
        start.tapId("btnConfirm");
        assertFalse(settingTypes(start).contains(SettingAdapter.SETTING_MODE_ID_QUESTION_FEEDBACK));
        InitInfoManager.INSTANCE.setInitModel(new Gson().fromJson(
                "{\"common_link\":{\"opinion_feedback\":\"http://127.0.0.1/feedback\"}}", FamilyInitModel.class));
        List<Integer> types = settingTypes(start);
        assertTrue(types.toString(), types.contains(SettingAdapter.SETTING_MODE_ID_QUESTION_FEEDBACK));
    }

    /** Opens the settings the way the castle header does, and reads the rows the list holds. */
    private static List<Integer> settingTypes(AppStart start) {
        ZZRouter.INSTANCE.build("/zzfamily/Setting").navigate();
        start.settle(Duration.ofSeconds(1));
        SettingActivity activity = (SettingActivity) start.top();
        SettingAdapter adapter = (SettingAdapter) ((RecyclerView) activity.findViewById(R.id.rvSettings)).getAdapter();
        List<Integer> types = new ArrayList<>();
        for (SettingItem item : adapter.getData()) {
            types.add(item.settingType);
        }
        activity.finish();
        start.settle(Duration.ofMillis(200));
        return types;
    }
}
