package com.ralrelio.xiaodupi.main.postcard;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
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
 * The message center (/main/postcard/MsgCenter) in the screen the router opens a zzxy page in: it
 * asks the stand-in server for the messages and lists them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.ralrelio.xiaodupi.main.ZZApplication.class)
public class MessageCenterTest {

    @Test
    public void listsTheServersMessagesUnderTheirTabs() {
        AppStart host = open();
        assertTrue(host.describe(), host.shows("给你的照片打赏了金币"));
        assertTrue(host.shows("小熊"));
    }

    /** A postcard message opens the postcard: its place, city and words. */
    @Test
    public void aPostcardMessageOpensThePostcard() {
        AppStart host = open();
        host.tap("给你寄来一张明信片").settle(Duration.ofSeconds(2));
        assertTrue(host.describe(), host.shows("长城") && host.shows("中国.北京"));
    }

    private static AppStart open() {
        standin.StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // Android creates the manifest's providers when the process starts.
        Robolectric.setupContentProvider(ZZKitInitProvider.class, "com.ralrelio.zzfamily.zzkit-init-provider");
        Robolectric.setupContentProvider(InitProvider.class, "com.ralrelio.zzfamily.autosize-init-provider");
        AppStart host = new AppStart("com.ralrelio.xiaodupi");
        app.startActivity(new Intent(app, MainWatchFragmentsActivity.class)
                .putExtra("intent_class", MessageCenterFragment.class.getName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return host.settle(Duration.ofSeconds(3));
    }
}
