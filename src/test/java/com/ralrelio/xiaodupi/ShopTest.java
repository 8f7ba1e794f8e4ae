package com.ralrelio.xiaodupi;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.ralrelio.common_watch.utils.zzrouter.RouteTables;
import com.ralrelio.start.AppStart;
import com.ralrelio.xiaodupi.main.ZZApplication;
import com.ralrelio.xiaodupi.main.homepage.ChangeClothFragment;
import com.ralrelio.xiaodupi.main.homepage.MainFragment;
import com.ralrelio.xiaodupi.view.skeleton.SkeletonView;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

/** xiaodupi's dressing up (换装 on the home) and shop (小铺 in the menu), from the running app. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZZApplication.class)
public class ShopTest {

    private AppStart start;

    @Before
    public void home() {
        ReflectionHelpers.setStaticField(ARouter.class, "hasInit", false);
        RouteTables.init(RuntimeEnvironment.getApplication());
        standin.StandInServer.start();
        ShadowSystemProperties.override("ro.boot.bindnumber", "xdp-shop-watch");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        start = new AppStart("com.ralrelio.xiaodupi").launch();
        start.tap("阅读并同意").settle(Duration.ofSeconds(5)).tap("男孩").settle(Duration.ofSeconds(3));
    }

    /** 换装: a suit opens, its coat goes on the avatar, 确定 saves the outfit and leads back home. */
    @Test
    public void dressUp() {
        start.tap("首页").tap("换装").settle(Duration.ofSeconds(3));
        Fragment page = page();
        assertTrue(start.describe(), page instanceof ChangeClothFragment);
        SkeletonView avatar = page.requireView().findViewById(R.id.skeletonView);
        start.tap("展开").tapId("cloth_button").settle(Duration.ofSeconds(5));
        assertNotNull(start.describe(), avatar.atta_front_body_cloth.getDrawable());
        start.tap("确定").settle(Duration.ofSeconds(3));
        assertTrue(start.describe(), page() instanceof MainFragment);
        assertTrue(savedBy("saved_wardrobe").contains("11"));
    }

    /** The page on top of xiaodupi's home navigation. */
    private Fragment page() {
        List<Fragment> pages = ((FragmentActivity) start.top()).getSupportFragmentManager()
                .findFragmentById(R.id.hostFragment).getChildFragmentManager().getFragments();
        return pages.get(pages.size() - 1);
    }

    /** What the stand-in server keeps under {@code field} for this watch's user. */
    private String savedBy(String field) {
        for (JsonObject user : standin.StandInServer.get().state.users.values()) {
            if (user.has(field)) {
                return user.get(field).getAsString();
            }
        }
        return "";
    }
}
