package com.ralrelio.zzfamily.ui.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ralrelio.common_watch.utils.zzrouter.ZZRouter;
import com.ralrelio.start.AppStart;
import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.ZZTinkerApp;
import com.ralrelio.zzfamily.ui.HomeTest;
import com.ralrelio.zzfamily.utils.update.UpdateService;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.AppEnvironment;
import unnamed.SettingItem;

/**
 * The settings' update row and the update screen it opens tell the version the family's init
 * sends: up to date by default; a newer one is offered with its intro, and 更新 downloads it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZZTinkerApp.class)
public class AppUpdateTest {

    /**
     * The settings (as the castle header's settings button opens them) of {@code phone}'s home, whose
     * init had the server's newer version {@code latest} with its {@code intro} (null: the seed's).
     */
    private static AppStart settings(String phone, String latest, String intro) {
        standin.StandInServer.start();
        JsonObject seed = standin.StandInServer.get().state.seed;
        JsonObject defaults = seed.getAsJsonObject("app_version");
        if (latest != null) {
            JsonObject newer = defaults.deepCopy();
            newer.addProperty("latest", latest);
            newer.addProperty("intro", intro);
            seed.add("app_version", newer);
        }
        AppStart start = HomeTest.loggedInHome(phone);
        seed.add("app_version", defaults);
        ZZRouter.INSTANCE.build("/zzfamily/Setting").navigate();
        return start.settle(Duration.ofSeconds(1));
    }

    /** Taps the update row, which opens the update screen, once the row has shown {@code rowText}. */
    private static void openUpdate(AppStart start, String rowText) {
        RecyclerView rows = start.top().findViewById(R.id.rvSettings);
        List<SettingItem> items = ((SettingAdapter) rows.getAdapter()).getData();
        int update = 0;
        while (items.get(update).settingType != 5) {
            update++;
        }
        rows.scrollToPosition(update);
        start.settle(Duration.ofMillis(300));
        assertTrue(start.describe(), start.shows(rowText));
        rows.findViewHolderForAdapterPosition(update).itemView.performClick();
        start.settle(Duration.ofSeconds(1));
        assertTrue(start.describe(), start.top() instanceof AppUpdateActivity);
    }

    @Test
    public void byDefaultTheAppIsUpToDate() {
        AppStart start = settings("13800000001", null, null);
        openUpdate(start, "已是最新版本");
        assertTrue(start.describe(), start.shows(AppEnvironment.INSTANCE.getAppName() + " 已是最新版本 1.0"));
        assertFalse(start.top().findViewById(R.id.btnUpdate).isShown());
    }

    @Test
    public void aNewerVersionIsOfferedAndDownloaded() throws Exception {
        AppStart start = settings("13800000002", "1.1", "新增了城堡装扮");
        openUpdate(start, "发现新版本 1.1");
        assertTrue(start.describe(), start.shows(AppEnvironment.INSTANCE.getAppName() + " 有新版本 1.1，请更新"));
        assertTrue(start.describe(), start.shows("新增了城堡装扮"));

        start.tapId("btnUpdate");
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(UpdateService.class, service).create().startCommand(0, 1); // as Android runs it
        for (int i = 0; i < 50 && !start.shows("下载完成"); i++) { // the download posts 101 when done
            start.settle(Duration.ofMillis(100));
        }
        assertTrue(start.describe(), start.shows("下载完成"));
        File apk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "update.apk");
        assertArrayEquals(Files.readAllBytes(Paths.get(
                standin.StandInServer.class.getResource("/standin/files/zzfamily_update.apk").toURI())),
                Files.readAllBytes(apk.toPath()));
    }
}
