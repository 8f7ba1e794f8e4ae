package com.ralrelio.xiaodupi.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.ralrelio.start.AppStart;
import com.ralrelio.xiaodupi.main.ZZApplication;
import com.ralrelio.xiaodupi.view.dialog.BindDialog;
import com.ralrelio.xiaodupi.view.photo.view.HollowOutConstraintLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** xiaodupi's own views, each on the plain input its screens give it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZZApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class XiaodupiViewsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private FragmentActivity activity() {
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @Test
    public void aPagerShowsItsFirstPage() {
        FragmentActivity activity = activity();
        ViewPager pager = new ViewPager(activity);
        pager.setId(View.generateViewId());
        activity.setContentView(pager);
        Fragment first = new Fragment();
        MainFragmentPagerAdapter adapter = new MainFragmentPagerAdapter(activity.getSupportFragmentManager()) {
        };
        adapter.fragments = Collections.singletonList(first);
        pager.setAdapter(adapter);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(first.isAdded());
    }
}
