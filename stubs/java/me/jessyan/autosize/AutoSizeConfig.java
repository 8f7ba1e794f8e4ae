/*
 * Holds, as a lazily made singleton, the system density and screen size that init reads once and
 * the density conversion reads back; unlike the library's init, this one reads no design size from
 * the manifest and registers no activity callbacks, so no activity is rescaled on its own.
 */
package me.jessyan.autosize;

import android.app.Application;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.lang.reflect.Field;

import me.jessyan.autosize.unit.UnitsManager;
import me.jessyan.autosize.utils.Preconditions;
import me.jessyan.autosize.utils.ScreenUtils;

/**
 * Stand-in for AndroidAutoSize's {@code AutoSizeConfig}: the screen size and the system's own density,
 * read once at {@link #init}, that the density conversion starts from.
 */
public final class AutoSizeConfig {
    private static volatile AutoSizeConfig sInstance;

    private Application mApplication;
    private final UnitsManager mUnitsManager = new UnitsManager();
    private float mInitDensity = -1;
    private float mInitScaledDensity;
    private int mScreenWidth;
    private int mScreenHeight;
    private boolean mUseDeviceSize = true;
    private boolean mExcludeFontScale;
    private boolean mMiui;
    private Field mTmpMetricsField;

    private AutoSizeConfig() {
    }

    public static AutoSizeConfig getInstance() {
        if (sInstance == null) {
            synchronized (AutoSizeConfig.class) {
                if (sInstance == null) {
                    sInstance = new AutoSizeConfig();
                }
            }
        }
        return sInstance;
    }

    /** Reads the screen size and the system density; the first call wins. */
    public AutoSizeConfig init(Application application) {
        Preconditions.checkNotNull(application, "application == null");
        // A repeated call returns quietly here, where the library's init throws.
        if (mInitDensity != -1) {
            return this;
        }
        mApplication = application;
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        mInitDensity = metrics.density;
        mInitScaledDensity = metrics.scaledDensity;
        int[] size = ScreenUtils.getScreenSize(application);
        mScreenWidth = size[0];
        mScreenHeight = size[1];
        // MIUI's Resources keep a second copy of the metrics, which must be rescaled too.
        Resources resources = application.getResources();
        if ("MiuiResources".equals(resources.getClass().getSimpleName())
                || "XResources".equals(resources.getClass().getSimpleName())) {
            try {
                mTmpMetricsField = Resources.class.getDeclaredField("mTmpMetrics");
                mTmpMetricsField.setAccessible(true);
                mMiui = true;
            } catch (Exception e) {
                mTmpMetricsField = null;
            }
        }
        return this;
    }

    public Application getApplication() {
        return Preconditions.checkNotNull(mApplication, "Please call the AutoSizeConfig#init() first");
    }

    public UnitsManager getUnitsManager() {
        return mUnitsManager;
    }

    public int getScreenWidth() {
        return mScreenWidth;
    }

    /** With the device size the status bar counts; without it, it does not. */
    public int getScreenHeight() {
        return mUseDeviceSize ? mScreenHeight : mScreenHeight - ScreenUtils.getStatusBarHeight();
    }

    public float getInitDensity() {
        return mInitDensity;
    }

    public float getInitScaledDensity() {
        return mInitScaledDensity;
    }

    public boolean isUseDeviceSize() {
        return mUseDeviceSize;
    }

    public boolean isExcludeFontScale() {
        return mExcludeFontScale;
    }

    public boolean isMiui() {
        return mMiui;
    }

    public Field getTmpMetricsField() {
        return mTmpMetricsField;
    }
}
