/*
 * Rescales Android display metrics so that layouts sized in dp, sp or a subunit track a design
 * dimension. applyAutoSize derives density, densityDpi, scaledDensity and xdpi from the screen
 * width or height and a dp size. It caches the four values in the shared static metricsCache under
 * a key built from its inputs. It then hands them to applyDisplayMetrics, which writes them into
 * the caller's Resources and the application's Resources, plus the reflected MIUI metrics objects
 * when the config provides them. setMetricsValues writes only the fields that the units manager
 * enables.
 */
package unnamed;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import androidx.annotation.Nullable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.DisplayMetricsInfo;
import me.jessyan.autosize.unit.UnitsManager;
import me.jessyan.autosize.utils.Preconditions;

public final class AutoSizeAdapter{
    /**
     * Shared across threads, so it is a ConcurrentHashMap. Each key is the "|"-joined inputs of
     * applyAutoSize, and each value is the computed metrics. Nothing in this class removes
     * entries, so each distinct combination of size, screen and font settings adds one.
     */
    public static Map<String, DisplayMetricsInfo> metricsCache = new ConcurrentHashMap<>();

    @Nullable
    public static DisplayMetrics getMiuiDisplayMetrics(Resources resources){
        if(AutoSizeConfig.getInstance().isMiui() && AutoSizeConfig.getInstance().getTmpMetricsField() != null){
            try{
                return (DisplayMetrics) AutoSizeConfig.getInstance().getTmpMetricsField().get(resources);
            }
            catch(Exception e){
                return null;
            }
        }
        return null;
    }

    public static void applyDisplayMetrics(Resources resources, float density, int densityDpi, float scaledDensity, float xdpi){
        // Both extra objects are fetched before any writes. The order of writes is then: the
        // caller's MIUI copy, the caller's metrics, the application's MIUI copy, the application's
        // metrics. Updating the application's Resources as well keeps lookups through the
        // application context consistent with the caller's.
        DisplayMetrics fir = getMiuiDisplayMetrics(resources);
        DisplayMetrics sec = getMiuiDisplayMetrics(AutoSizeConfig.getInstance().getApplication().getResources());

        if(fir != null){
            setMetricsValues(fir, density, densityDpi, scaledDensity, xdpi);
        }
        setMetricsValues(resources.getDisplayMetrics(), density, densityDpi, scaledDensity, xdpi);
        if(sec != null){
            setMetricsValues(sec, density, densityDpi, scaledDensity, xdpi);
        }
        setMetricsValues(AutoSizeConfig.getInstance().getApplication().getResources().getDisplayMetrics(), density, densityDpi, scaledDensity, xdpi);
    }

    public static void applyAutoSize(Resources resources, float sizeInDp, boolean isBaseOnWidth){
        Preconditions.checkNotNull(resources, "resources == null");

        UnitsManager unitsManager = AutoSizeConfig.getInstance().getUnitsManager();
        // The units manager's design dimension drives xdpi. When it is 0 or negative, sizeInDp
        // stands in for it, so a positive design size is never required.
        float designSize = isBaseOnWidth ? unitsManager.getDesignWidth() : unitsManager.getDesignHeight();
        designSize = designSize > 0 ? designSize : sizeInDp;

        AutoSizeConfig config = AutoSizeConfig.getInstance();
        int targetDimension = isBaseOnWidth
                ? config.getScreenWidth()
                : config.getScreenHeight();

        // Every input that can change the result is part of the key. For example, width-based 360
        // dp on a 1080 px screen with no design width gives
        // "360.0|360.0|true|false|<initScaledDensity>|1080". A rotation or a font change therefore
        // misses the cache instead of reusing stale values.
        String cacheKey = sizeInDp + "|" + designSize + "|" + isBaseOnWidth + "|" + AutoSizeConfig.getInstance().isUseDeviceSize() + "|" + AutoSizeConfig.getInstance().getInitScaledDensity() + "|" + targetDimension;
        DisplayMetricsInfo info = metricsCache.get(cacheKey);

        float newDensity;
        int newDensityDpi;
        float newScaledDensity;
        float newXdpi;

        if(info == null){
            float initialDensity = (isBaseOnWidth)
                    ? AutoSizeConfig.getInstance().getScreenWidth()
                    : AutoSizeConfig.getInstance().getScreenHeight();
            // Pixels per dp. For example, 1080 px across 360 dp gives 3.0. This is float division,
            // so a sizeInDp of 0 yields Infinity instead of throwing.
            initialDensity = initialDensity * 1.0f / sizeInDp;

            newDensity = initialDensity;

            // Keeps the user's font scale unless font scaling is excluded. For example,
            // initScaledDensity 3.3 over initDensity 3.0 gives a scale of 1.1, so a density of 3.0
            // becomes a scaledDensity of 3.3.
            float scale = AutoSizeConfig.getInstance().isExcludeFontScale() ? 1 : AutoSizeConfig.getInstance().getInitScaledDensity() * 1.0f / AutoSizeConfig.getInstance().getInitDensity();
            newScaledDensity = initialDensity * scale;

            // Android's baseline is 160 dpi per unit of density, and the cast truncates. A density
            // of 3.0 gives 480, and 2.7 gives 432.
            newDensityDpi = (int) (160 * initialDensity);

            initialDensity = (isBaseOnWidth) ?
                    AutoSizeConfig.getInstance().getScreenWidth() :
                    AutoSizeConfig.getInstance().getScreenHeight();
            // Uses designSize, not sizeInDp, as the divisor. For example, 1080 px over a design
            // width of 375 gives 2.88, which setMetricsValues later multiplies for pt or mm.
            newXdpi = initialDensity * 1.0f / designSize;

            DisplayMetricsInfo newInfo = new DisplayMetricsInfo(newDensity, newDensityDpi, newScaledDensity, newXdpi);
            // A plain put, not putIfAbsent. Two threads that miss on the same key compute
            // identical values, so the later write is harmless.
            metricsCache.put(cacheKey, newInfo);
        }
        else{
            newDensity = info.getDensity();
            newDensityDpi = info.getDensityDpi();
            newScaledDensity = info.getScaledDensity();
            newXdpi = info.getXdpi();
        }

        // Both the fresh branch and the cached branch end here, so the metrics are rewritten on
        // every call, even on a cache hit.
        applyDisplayMetrics(resources, newDensity, newDensityDpi, newScaledDensity, newXdpi);
    }

    /**
     * Mutates displayMetrics in place. The units manager's flags decide which fields change, and
     * any field it does not enable keeps its existing value.
     */
    public static void setMetricsValues(DisplayMetrics displayMetrics, float density, int densityDpi, float scaledDensity, float xdpi){
        // density and densityDpi change together so that dp lookups and dpi-based resource choices
        // stay in step.
        if(AutoSizeConfig.getInstance().getUnitsManager().isSupportDP()){
            displayMetrics.density = density;
            displayMetrics.densityDpi = densityDpi;
        }

        if(AutoSizeConfig.getInstance().getUnitsManager().isSupportSP()){
            displayMetrics.scaledDensity = scaledDensity;
        }

        // xdpi is stored per inch. PT multiplies it by 72 points per inch and MM by 25.4 mm per
        // inch. For example, 2.88 becomes 207.36 for pt.
        switch(AutoSizeConfig.getInstance().getUnitsManager().getSupportSubunits()){
            case PT:
                displayMetrics.xdpi = xdpi * 72.0f; // xdpi in unit of pt
                break;
            case MM:
                displayMetrics.xdpi = xdpi * 25.4f; // xdpi in unit of mm
                break;
            // IN writes xdpi unchanged and falls through into the empty NONE/default branch, so
            // nothing else is written. NONE leaves xdpi as it was.
            case IN:
                displayMetrics.xdpi = xdpi;     // default unit of xdpi is in
            case NONE:
            default:
                break;
        }
    }
}
