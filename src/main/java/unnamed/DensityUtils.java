/*
 * Converts a dp value to whole pixels using the display's scaled density taken from the
 * application context's resources.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import kotlin.jvm.internal.Intrinsics;

/**
 *
 * Converts a size to pixels using the scaled density
 */
public final class DensityUtils {

	static {
		new DensityUtils();
	}

	public static final int dpToPx(Context context, float dp) {
		Intrinsics.checkParameterIsNotNull(context, "context");
		Context applicationContext = context.getApplicationContext();
		Intrinsics.checkExpressionValueIsNotNull(applicationContext, "context.applicationContext");
		Resources resources = applicationContext.getResources();
		Intrinsics.checkExpressionValueIsNotNull(resources, "context.applicationContext.resources");
		// Adding 0.5 before the int cast rounds to nearest for positive values: 3 dp at 1.5 gives
		// 4.5 + 0.5, which becomes 5 px.
		return (int) (dp * resources.getDisplayMetrics().scaledDensity + 0.5F);
	}
}
