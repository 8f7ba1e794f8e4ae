package com.ralrelio.xiaodupi.main.memoryCard;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import com.ralrelio.start.AppStart;
import com.ralrelio.zzkit.kit.ZZKitInitProvider;
import com.ralrelio.zzfamily.ui.MainWatchFragmentsActivity;
import java.time.Duration;
import me.jessyan.autosize.InitProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Studying a memory card set (/memoryCard/MemoryCardStudy) in the screen the router opens a zzxy
 * page in: the first card shows, and "下一张" turns to the last one, whose button finishes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.ralrelio.xiaodupi.main.ZZApplication.class)
public class MemoryCardStudyTest {

    @Test
    public void turnsFromTheFirstCardToTheLast() {
        standin.StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // Android creates the manifest's providers when the process starts.
        Robolectric.setupContentProvider(ZZKitInitProvider.class, "com.ralrelio.zzfamily.zzkit-init-provider");
        Robolectric.setupContentProvider(InitProvider.class, "com.ralrelio.zzfamily.autosize-init-provider");
        AppStart host = new AppStart("com.ralrelio.xiaodupi");
        Bundle params = new Bundle();
        params.putString("id", "c1");
        app.startActivity(new Intent(app, MainWatchFragmentsActivity.class)
                .putExtra("intent_class", MemoryCardStudyFragment.class.getName())
                .putExtra("intent_params", params)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        host.settle(Duration.ofSeconds(3));
        assertTrue(host.describe(), host.shows("动物小知识"));
        assertTrue(host.shows("第一天"));

        host.tapId("cbSingle");
        assertTrue(host.describe(), host.shows("第二天"));
        assertTrue(host.shows("完成"));
    }
}
