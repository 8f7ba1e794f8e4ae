package com.ralrelio.xiaodupi.main.memoryCard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import com.ralrelio.common_watch.utils.audio.AudioPlayer;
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
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Studying a memory card set (/memoryCard/MemoryCardStudy) in the screen the router opens a zzxy
 * page in: the first card shows, and "下一张" turns to the last one, whose button finishes; each
 * card's voice plays as it shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.ralrelio.xiaodupi.main.ZZApplication.class)
public class MemoryCardStudyTest {

    @Test
    public void turnsFromTheFirstCardToTheLast() {
        AppStart host = openTheStudy();
        assertTrue(host.describe(), host.shows("动物小知识"));
        assertTrue(host.shows("第一天"));

        host.tapId("cbSingle");
        assertTrue(host.describe(), host.shows("第二天"));
        assertTrue(host.shows("完成"));
    }

    /** The first card's voice is fetched from the server and played as the card shows. */
    @Test
    public void theCardsVoicePlaysAsItShows() {
        // the device's player: each voice a second long, played to its end here
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        AppStart host = openTheStudy();
        assertEquals(host.describe(), 1000, AudioPlayer.getCurrentPosition());
    }

    private AppStart openTheStudy() {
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
        return host;
    }
}
