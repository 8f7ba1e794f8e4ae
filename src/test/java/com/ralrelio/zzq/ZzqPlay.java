package com.ralrelio.zzq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.ActivityKt;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralrelio.common_watch.view.navigation.ZZNavigator;
import com.ralrelio.start.AppStart;
import com.ralrelio.zzq.main.MainFragment;
import com.ralrelio.zzq.main.result.ResultFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemProperties;

import standin.StandInServer;
import unnamed.ViewIds;

/**
 * What zzq's tests do as the child: start the app on a watch, start a match, answer, wait. The stand-in server keeps
 * real time; its battle timings come from its seed, which {@link #battleSeed} shortens. The app keeps its watch and
 * socket in statics, so each test class (a JVM of its own) plays one watch.
 */
final class ZzqPlay {

    private ZzqPlay() {
    }

    /** A watch on Wi-Fi bound to {@code watch} agrees to the privacy notice if asked and takes the home screen's notices. */
    static AppStart home(String watch) {
        StandInServer.start();
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
        ShadowSystemProperties.override("ro.boot.bindnumber", watch);
        // Robolectric's choreographer moves the clock on at each frame it asks for; paused, its frames wait for the
        // clock, which then keeps pace with the stand-in server's
        ShadowChoreographer.setPaused(true);
        AppStart start = new AppStart("com.ralrelio.zzq").launch();
        if (start.shows("阅读并同意")) { // a consent once given is not asked again
            start.tap("阅读并同意").settle(Duration.ofSeconds(3));
        }
        for (int i = 0; i < 4 && (start.shows("收下") || start.shows("看看排行")); i++) {
            start.tap(start.shows("收下") ? "收下" : "看看排行");
        }
        return start;
    }

    /** The stand-in's user of the watch. */
    static JsonObject user(String watch) {
        StandInServer.start();
        return StandInServer.get().state.findOrCreate("device_id", watch);
    }

    /** Short battle timings (ms) in the stand-in's seed and the app's intro, and the opponents' accuracy. */
    static void battleSeed(int matchMs, double accuracy) {
        StandInServer.start();
        JsonObject seed = StandInServer.get().state.seed;
        JsonObject battle = seed.getAsJsonObject("battle");
        battle.addProperty("question_num", 3);
        battle.addProperty("answer_ms", 5000);
        battle.addProperty("reveal_ms", 1000);
        battle.addProperty("opponent_ms", 1000);
        battle.addProperty("match_ms", matchMs);
        for (JsonElement opponent : seed.getAsJsonArray("opponents")) {
            opponent.getAsJsonObject().addProperty("accuracy", accuracy);
        }
        JsonObject login = seed.getAsJsonObject("answers").getAsJsonObject("zzqLogin/login");
        login.addProperty("opponent_show_time", 1000);
        login.addProperty("loading_time", 1000);
    }

    /**
     * Lets the app run for ms of real time, its looper's clock kept in step with the real one. The choreographer is
     * paused (see {@link #home}), so frames wait for the clock instead of moving it.
     */
    static void live(long ms) {
        long last = System.currentTimeMillis();
        long end = last + ms;
        while (last < end) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
            last = now;
        }
    }

    /**
     * Taps start and puts the coin in (the start asks again while the server's time is being synced). From the coin
     * on, taps go through {@link #click} and time through {@link #live}, so that the app's clock keeps pace with the
     * server's.
     */
    static void startMatch(AppStart start) {
        for (int i = 0; i < 3 && !start.shows("确定要使用金币吗？"); i++) {
            start.tapId("centerImageClick");
        }
        click(R.id.ib_confirm);
    }
    /** Taps the shown view with this id in the topmost dialog that has one, and lets time be. */
    static void click(int id) {
        List<Dialog> dialogs = AppStart.dialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            View v = dialogs.get(i).findViewById(id);
            if (v != null && v.isShown()) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError("no dialog shows " + id);
    }

    static MainFragment main(Activity activity) {
        return (MainFragment) pages(activity).get(0);
    }

    static Fragment topPage(Activity activity) {
        List<Fragment> pages = pages(activity);
        return pages.get(pages.size() - 1);
    }

    private static List<Fragment> pages(Activity activity) {
        return ActivityKt.findNavController(activity, ViewIds.hostFragment).getNavigatorProvider()
                .getNavigator(ZZNavigator.class).getFragments();
    }

    /**
     * Waits (real time) until the PK page shows question {@code num} ready for an answer (the intro's touch shield
     * gone), and gives its choices.
     */
    static List<Button> question(AppStart start, int num) {
        for (int i = 0; i < 150; i++) {
            TextView title = start.top().findViewById(ViewIds.tvQuestionTitle);
            View shield = start.top().findViewById(R.id.touchShield);
            if (title != null && title.getText().toString().startsWith(num + ".") && !shield.isShown()) {
                List<Button> choices = choices(title.getRootView());
                if (!choices.isEmpty() && choices.get(0).isEnabled()) {
                    return choices;
                }
            }
            live(100);
        }
        throw new AssertionError("question " + num + " never showed:\n" + start.describe());
    }

    /** The PK page's choice buttons (their tags are the choice ids). */
    static List<Button> choices(View v) {
        List<Button> found = new ArrayList<>();
        if (v instanceof Button && v.getVisibility() == View.VISIBLE && v.getTag() instanceof Integer && (Integer) v.getTag() > 0) {
            found.add((Button) v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            found.addAll(choices(((ViewGroup) v).getChildAt(i)));
        }
        return found;
    }

    /** The right choice's text, from the seed, of the question on screen ("n.question"). */
    static String rightChoice(Activity activity) {
        String title = ((TextView) activity.findViewById(ViewIds.tvQuestionTitle)).getText().toString();
        String text = title.substring(title.indexOf('.') + 1);
        for (JsonElement q : StandInServer.get().state.seed.getAsJsonArray("questions")) {
            JsonObject question = q.getAsJsonObject();
            if (question.get("description").getAsString().equals(text)) {
                return question.getAsJsonArray("choices").get(question.get("right").getAsInt()).getAsString();
            }
        }
        throw new AssertionError("no such question: " + title);
    }

    /** The choice showing {@code text} (right) or another one still showing its text (not right). */
    static Button choice(List<Button> buttons, String text, boolean right) {
        for (Button b : buttons) {
            if (text.contentEquals(b.getText()) == right && b.getText().length() > 0) {
                return b;
            }
        }
        throw new AssertionError("no choice " + (right ? "" : "other than ") + text);
    }

    /**
     * Runs until the app stops: the result page plays an animation whose asset name is one of the code's hidden
     * strings (""), and Lottie's failure ends the app there. Gives the result page then open.
     */
    static ResultFragment runToResult(AppStart start) {
        try {
            live(20_000);
            fail("the app went on past the result page's animation:\n" + start.describe());
        } catch (IllegalStateException e) {
            assertEquals("Unable to parse composition", e.getMessage());
        }
        List<Fragment> children = main(start.top()).getChildFragmentManager().getFragments();
        Fragment last = children.get(children.size() - 1);
        assertTrue(String.valueOf(children), last instanceof ResultFragment);
        return (ResultFragment) last;
    }
}
