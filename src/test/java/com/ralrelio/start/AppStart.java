package com.ralrelio.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Plays the Android host for one app under Robolectric: launches the app's launcher activity as the
 * launcher would, runs the main looper and the clock, starts every activity the app asks for and
 * finishes those it finishes. It takes no shortcut past a check: what a user does (a tap, a typed
 * text) goes through {@link #tap}, {@link #type} on the views the app shows.
 */
public final class AppStart {

    /** The activities started so far, oldest first; the last one not finished is on top. */
    public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    private final String appPackage;

    public AppStart(String appPackage) {
        this.appPackage = appPackage;
    }

    /** Launches the activity of {@code appPackage} that has the MAIN/LAUNCHER filter, then settles. */
    public AppStart launch() {
        Application app = RuntimeEnvironment.getApplication();
        startProviders(app);
        // the device plays the app's sounds and voices: here each is a second of silence, but the app's own sounds
        // (raw resources, opened by file descriptor) last an hour: Robolectric's player doubles a looping player's
        // pending events each time it loops, so background music must not come round within a run
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(isFileDescriptor(source) ? 3_600_000 : 1000, 0));
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        for (ResolveInfo info : app.getPackageManager().queryIntentActivities(main, PackageManager.MATCH_ALL)) {
            String name = info.activityInfo.name;
            if (name.startsWith(appPackage + ".")) {
                start(new Intent(main).setComponent(new ComponentName(app, name)));
                return settle(Duration.ofSeconds(5));
            }
        }
        throw new IllegalStateException("no launcher activity in " + appPackage);
    }

    private static boolean isFileDescriptor(org.robolectric.shadows.util.DataSource source) {
        try {
            java.lang.reflect.Field name = org.robolectric.shadows.util.DataSource.class.getDeclaredField("dataSource");
            name.setAccessible(true);
            return String.valueOf(name.get(source)).startsWith(java.io.FileDescriptor.class.getName());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Creates the content providers the manifest declares, as Android does when the app's process starts. */
    public static void startProviders(Application app) {
        try {
            // A new process starts with FileProvider's path cache empty; Robolectric keeps statics
            // between tests but gives each test a new data directory.
            java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
            android.content.pm.PackageInfo info = app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
            for (android.content.pm.ProviderInfo p : info.providers == null
                    ? new android.content.pm.ProviderInfo[0] : info.providers) {
                try {
                    // with the manifest's provider info (a FileProvider checks its grantUriPermissions)
                    Robolectric.buildContentProvider(
                            Class.forName(p.name).asSubclass(android.content.ContentProvider.class)).create(p);
                } catch (ClassNotFoundException e) {
                    System.out.println("[host] provider not in the build: " + p.name);
                }
            }
        } catch (PackageManager.NameNotFoundException | ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the app run for {@code time} of its clock: timers, posted work, network replies, new screens. */
    public AppStart settle(Duration time) {
        long steps = Math.max(1, time.toMillis() / 100);
        for (long i = 0; i < steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20); // background threads (network, timers) run on the real clock
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            followStartedActivities();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return this;
    }

    private void followStartedActivities() {
        Application app = RuntimeEnvironment.getApplication();
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            start(next);
        }
        for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
            if (c.get().isFinishing() && !c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        Activity top = top();
        if (top != null && paused.remove(top)) { // back on top: Android resumes it
            controllerOf(top).resume();
        }
    }

    /** The activities paused under one started over them. */
    private final java.util.Set<Activity> paused = new java.util.HashSet<>();

    private void start(Intent intent) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                System.out.println("[host] no activity answers " + intent);
                return;
            }
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            intent.setComponent(component);
        }
        Activity top = top();
        if (top != null && top.getClass().getName().equals(component.getClassName())
                && (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
            controllerOf(top).newIntent(intent); // single top: the activity on top gets it in onNewIntent
            return;
        }
        if (top != null && !top.isFinishing()) {
            controllerOf(top).pause();
            paused.add(top);
        }
        try {
            Class<? extends Activity> cls = Class.forName(component.getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
            stack.add(c);
            c.setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("activity not in the build: " + component.getClassName(), e);
        }
    }

    private ActivityController<? extends Activity> controllerOf(Activity a) {
        for (ActivityController<? extends Activity> c : stack) {
            if (c.get() == a) {
                return c;
            }
        }
        throw new IllegalArgumentException(String.valueOf(a));
    }

    /** The activity on top, or null when every activity has finished (the app has ended). */
    public Activity top() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity a = stack.get(i).get();
            if (!a.isFinishing() && !a.isDestroyed()) {
                return a;
            }
        }
        return null;
    }

    /** The dialogs showing now, oldest first. */
    public static List<Dialog> dialogs() {
        List<Dialog> shown = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                shown.add(d);
            }
        }
        return shown;
    }

    /** The root views of what shows: the top activity's window, then each dialog's. */
    public List<View> windows() {
        List<View> roots = new ArrayList<>();
        Activity top = top();
        if (top != null) {
            roots.add(top.getWindow().getDecorView());
        }
        for (Dialog d : dialogs()) {
            roots.add(d.getWindow().getDecorView());
        }
        return roots;
    }

    /** Taps the shown view whose text is {@code text} (in the topmost window that has one), as a finger would. */
    public AppStart tap(String text) {
        View v = find(text);
        if (v == null) {
            throw new IllegalStateException("nothing shows \"" + text + "\":\n" + describe());
        }
        while (!v.isClickable() && v.getParent() instanceof View) { // the text's button takes the tap
            v = (View) v.getParent();
        }
        v.performClick();
        return settle(Duration.ofSeconds(2));
    }

    /** Taps the shown view with the id {@code idName}. */
    public AppStart tapId(String idName) {
        View v = findId(idName);
        if (v == null) {
            throw new IllegalStateException("no view @" + idName + " shows:\n" + describe());
        }
        v.performClick();
        return settle(Duration.ofSeconds(2));
    }

    /** Types {@code text} into the shown edit field with the id {@code idName}. */
    public AppStart type(String idName, String text) {
        View v = findId(idName);
        if (!(v instanceof EditText)) {
            throw new IllegalStateException("no edit field @" + idName + " shows:\n" + describe());
        }
        ((EditText) v).setText(text);
        return settle(Duration.ofMillis(300));
    }

    /** Whether a shown view has this text. */
    public boolean shows(String text) {
        return find(text) != null;
    }

    private View find(String text) {
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = find(roots.get(i), text);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    private static View find(View v, String text) {
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                View found = find(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private View findId(String idName) {
        int id = RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(idName, "id", RuntimeEnvironment.getApplication().getPackageName());
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = roots.get(i).findViewById(id);
            if (v != null && v.isShown()) {
                return v;
            }
        }
        return null;
    }

    /** What the screen shows: each window's visible texts and controls, one line each. */
    public String describe() {
        StringBuilder out = new StringBuilder();
        Activity top = top();
        out.append("screen: ").append(top == null ? "(the app has ended)" : top.getClass().getName()).append('\n');
        List<Dialog> dialogs = dialogs();
        List<View> roots = windows();
        for (int i = 0; i < roots.size(); i++) {
            if (i > 0 || top == null) {
                out.append("dialog: ").append(dialogs.get(top == null ? i : i - 1).getClass().getName()).append('\n');
            }
            describe(roots.get(i), out);
        }
        return out.toString();
    }

    private static void describe(View v, StringBuilder out) {
        if (!v.isShown()) {
            return;
        }
        String kind = v.getClass().getSimpleName();
        String id = idName(v);
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append("  ").append(kind).append(id).append(": ").append(((TextView) v).getText());
            if (v instanceof Checkable) {
                out.append(((Checkable) v).isChecked() ? " [x]" : " [ ]");
            }
            out.append('\n');
        } else if (v instanceof EditText || (v.isClickable() && !(v instanceof ViewGroup && ((ViewGroup) v).getChildCount() > 0))) {
            out.append("  ").append(kind).append(id).append(" (control)\n");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                describe(g.getChildAt(i), out);
            }
        }
    }

    private static String idName(View v) {
        if (v.getId() == View.NO_ID || (v.getId() >>> 24) != 0x7f) {
            return "";
        }
        try {
            return " @" + v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** Draws what shows (the activity, then its dialogs over it) into a PNG of the screen's size. */
    public File screenshot(File out) throws IOException {
        android.util.DisplayMetrics dm = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        int w = dm.widthPixels;
        int h = dm.heightPixels;
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.drawColor(Color.BLACK);
        List<View> roots = windows();
        for (View root : roots) {
            int mode = root == roots.get(0) && top() != null || root.getLayoutParams() != null
                    && root.getLayoutParams().width == ViewGroup.LayoutParams.MATCH_PARENT // a full-screen dialog
                    ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST;
            root.measure(View.MeasureSpec.makeMeasureSpec(w, mode), View.MeasureSpec.makeMeasureSpec(h, mode));
            int rw = root.getMeasuredWidth();
            int rh = root.getMeasuredHeight();
            root.layout(0, 0, rw, rh);
            canvas.save();
            canvas.translate((w - rw) / 2f, (h - rh) / 2f);
            root.draw(canvas);
            canvas.restore();
        }
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        return out;
    }
}
