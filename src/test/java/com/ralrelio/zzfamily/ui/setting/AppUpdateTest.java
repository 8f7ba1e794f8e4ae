package com.ralrelio.zzfamily.ui.setting;

import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrelio.common_watch.utils.zzrouter.ZZRouter;
import com.ralrelio.start.AppStart;
import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.ZZTinkerApp;
import com.ralrelio.zzfamily.ui.HomeTest;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.SettingItem;

/** The settings' update row opens the update screen, which tells the version state. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZZTinkerApp.class)
public class AppUpdateTest {

    @Test
    public void theUpdateRowOpensTheUpdateScreen() {
        AppStart start = HomeTest.loggedInHome("13800000001");
        ZZRouter.INSTANCE.build("/zzfamily/Setting").navigate(); // as the castle header's settings button
        start.settle(Duration.ofSeconds(1));
        RecyclerView rows = start.top().findViewById(R.id.rvSettings);
        List<SettingItem> items = ((SettingAdapter) rows.getAdapter()).getData();
        int update = 0;
        while (items.get(update).settingType != 5) {
            update++;
        }
        rows.scrollToPosition(update);
        start.settle(Duration.ofMillis(300));
        rows.findViewHolderForAdapterPosition(update).itemView.performClick();
        start.settle(Duration.ofSeconds(1));
        assertTrue(start.describe(), start.top() instanceof AppUpdateActivity);
        assertTrue(start.describe(), start.top().findViewById(R.id.tvTips).isShown());
    }
}
