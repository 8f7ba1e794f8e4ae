package com.ralrelio.zzfamily.utils.tinker;

import static org.junit.Assert.assertEquals;
import android.app.Application;
import android.content.Intent;

import com.ralrelio.start.AppStart;

import java.time.Duration;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.DateUtils;
import unnamed.KeyValueStore;
import unnamed.ServerTimeUtils;

/** The patch crash uploads that the app broadcasts to itself: at most 20 a day reach the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.ralrelio.zzfamily.ZZTinkerApp.class)
public class TinkerUploadBroadcastReceiverTest {

    @Test
    public void uploadsStopAtTheDailyCap() {
        standin.StandInServer.start();
        // The app starts as the launcher starts it on a device with a camera, and is agreed to,
        // which initialises it.
        android.hardware.Camera.CameraInfo back = new android.hardware.Camera.CameraInfo();
        back.facing = android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK;
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, back);
        AppStart start = new AppStart("com.ralrelio.zzfamily").launch();
        start.tapId("btnConfirm");
        Application app = RuntimeEnvironment.getApplication();
        String today = DateUtils.formatDate(new Date(ServerTimeUtils.getServerMillis()), true, false);
        for (int i = 0; i < 22; i++) {
            app.sendBroadcast(new Intent("com.ralrelio.zzfamily.TINKER_UPLOAD").setPackage(app.getPackageName())
                    .putExtra("crashType", "patch").putExtra("crashStack", "stack " + i));
            start.settle(Duration.ofMillis(100));
        }
        assertEquals(Integer.valueOf(20), KeyValueStore.get("TODAY_UPLOADED_NUM_" + today, 0));
    }
}
