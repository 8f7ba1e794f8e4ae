package com.ralrelio.start;

import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts one app as its launcher would and shows where its start chain leads: prints the visible texts and
 * controls, and writes target/start/&lt;app&gt;.png. Run one app with the README's command, e.g.
 * {@code mvn -q test -Dtest=StartRunner#zzq}. Not a test: its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRunner {

    private static void show(String app, AppStart start) throws Exception {
        System.out.println(start.describe());
        File png = start.screenshot(new File("target/start/" + app + ".png"));
        System.out.println("picture: " + png.getPath());
    }

    @Test
    public void xiaodupi() throws Exception {
        show("xiaodupi", new AppStart("com.ralrelio.xiaodupi").launch());
    }

    @Test
    public void zzfamily() throws Exception {
        show("zzfamily", new AppStart("com.ralrelio.zzfamily").launch());
    }

    @Test
    public void zzq() throws Exception {
        show("zzq", new AppStart("com.ralrelio.zzq").launch());
    }
}
