/*
 * Static drawing and system helpers. They build line or cubic paths, measure a matrix's scale or
 * collapse, and trim a path by start, end and offset fractions. Others scale bitmaps, save canvas
 * layers per API level, classify network exceptions, hash floats, compare points and hit-test
 * views. Several methods share static scratch objects instead of allocating, so they rely on being
 * called from one thread at a time.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import androidx.annotation.Nullable;

import com.airbnb.lottie.animation.content.TrimPathContent;
import com.airbnb.lottie.animation.keyframe.FloatKeyframeAnimation;

import java.io.Closeable;
import java.io.InterruptedIOException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.nio.channels.ClosedChannelException;

import javax.net.ssl.SSLException;

/**
 * Various utilities.
 */
public final class ViewUtils {
  public static final PathMeasure pathMeasure = new PathMeasure();
  public static final Path segmentPath = new Path();
  public static final Path tempSegmentPath = new Path();
  /**
   * Scratch pair of points (x0, y0, x1, y1) that mapPoints overwrites in place.
   */
  public static final float[] matrixPoints = new float[4];
  /**
   * (√2/2, √2/2) lies at distance 1 from the origin, so its mapped distance measures the scale; a
   * uniform scale of 2 maps it to about (1.414, 1.414), giving distance 2.
   */
  public static final float HALF_SQRT_2 = (float) (Math.sqrt(2) / 2);

  /** Generates a curve path based on the start, end, and control points. */
  public static Path buildCurvePath(PointF startPoint, PointF endPoint, PointF controlPoint1, PointF controlPoint2) {
    Path path = new Path();
    path.moveTo(startPoint.x, startPoint.y);
    // Control points are offsets, not absolute coordinates: start (0,0), end (10,0), cp1 (2,3) and
    // cp2 (-2,3) give absolute controls (2,3) and (8,3).
    if (controlPoint1 == null || controlPoint2 == null || (controlPoint1.length() == 0 && controlPoint2.length() == 0)) {
      path.lineTo(endPoint.x, endPoint.y);
    } else {
      path.cubicTo(
          startPoint.x + controlPoint1.x,
          startPoint.y + controlPoint1.y,
          endPoint.x + controlPoint2.x,
          endPoint.y + controlPoint2.y,
          endPoint.x,
          endPoint.y);
    }
    return path;
  }

  /**
   * Returns {@code true} if the given matrix maps two distinct points onto the same x or the same y
   * coordinate, i.e. the resulting canvas has no visible area.
   * <p>
   * This does not count negative scales as degenerate.
   */
  public static boolean isMatrixDegenerate(Matrix matrix) {
    // The origin and a far point with different non-zero coordinates are mapped; equal mapped x or
    // equal mapped y means the matrix collapsed an axis.
    matrixPoints[0] = 0;
    matrixPoints[1] = 0;
    matrixPoints[2] = 37394.73f;
    matrixPoints[3] = 39575.234f;
    matrix.mapPoints(matrixPoints);
    return matrixPoints[0] == matrixPoints[2] || matrixPoints[1] == matrixPoints[3];
  }

  /**
   * Closes object and ignores any {@link Exception} other than a {@link RuntimeException}.
   */
  public static void closeQuietly(final Closeable closeable) {
    if (null != closeable) {
      try {
        // Null is ignored, unchecked exceptions propagate, and checked ones are dropped.
        closeable.close();
      } catch (RuntimeException rethrown) {
        throw rethrown;
      } catch (Exception ignored) {
        /* ignore */
      }
    }
  }

  public static float getMatrixScale(Matrix matrix) {
    matrixPoints[0] = 0;
    matrixPoints[1] = 0;
    matrixPoints[2] = HALF_SQRT_2;
    matrixPoints[3] = HALF_SQRT_2;
    matrix.mapPoints(matrixPoints);
    float scale = (float) Math.hypot(matrixPoints[2] - matrixPoints[0], matrixPoints[3] - matrixPoints[1]);
    return scale;
  }

  /**
   * Trims the path to the start, end and offset of the given trim path, unless it is null or hidden.
   */
  public static void applyTrimPath(Path path, @Nullable TrimPathContent trimPath) {
    if (trimPath == null || trimPath.isHidden()) {
      return;
    }
    // Start and end are divided by 100 and offset by 360 to become fractions of the path length;
    // for example 25, 75 and 90 become 0.25, 0.75 and 0.25.
    applyTrimPath(
        path,
        ((FloatKeyframeAnimation) trimPath.getStart()).getFloatValue() / 100f,
        ((FloatKeyframeAnimation) trimPath.getEnd()).getFloatValue() / 100f,
        ((FloatKeyframeAnimation) trimPath.getOffset()).getFloatValue() / 360f);
  }

  public static void applyTrimPath(Path path, float startValue, float endValue, float offsetValue) {
    // Each return below closes this trace section.
    TraceHelper.beginSection("applyTrimPathIfNeeded");
    pathMeasure.setPath(path, false);

    float length = pathMeasure.getLength();
    // Start 1 with end 0 returns early, leaving the path unchanged.
    if (startValue == 1f && endValue == 0f) {
      TraceHelper.endSection("applyTrimPathIfNeeded");
      return;
    }
    // Paths shorter than 1 and trims whose span is within 0.01 of the full length, such as 0 to 1,
    // leave the path untouched.
    if (length < 1f || Math.abs(endValue - startValue - 1) < .01) {
      TraceHelper.endSection("applyTrimPathIfNeeded");
      return;
    }
    // Worked example: length 100, start 0.25, end 0.75 and offset 0.5 give 75 to 125. That yields
    // the segment 75 to 100 plus 0 to 25.
    float start = length * startValue;
    float end = length * endValue;
    float newStart = Math.min(start, end);
    float newEnd = Math.max(start, end);

    float offset = length * offsetValue;
    newStart += offset;
    newEnd += offset;

    // If the trim path has rotated around the path, we need to shift it back.
    if (newStart >= length && newEnd >= length) {
      newStart = MathUtils.wrap(newStart, length);
      newEnd = MathUtils.wrap(newEnd, length);
    }

    if (newStart < 0) {
      newStart = MathUtils.wrap(newStart, length);
    }
    if (newEnd < 0) {
      newEnd = MathUtils.wrap(newEnd, length);
    }

    // If the start and end are equals, return an empty path.
    if (newStart == newEnd) {
      path.reset();
      TraceHelper.endSection("applyTrimPathIfNeeded");
      return;
    }
    if (newStart >= newEnd) {
      // When the range crosses the path's origin, start goes negative. For example, 80 to 20
      // becomes -20 to 20. getSegment clamps -20 to 0, and the branch below adds 80 to 100.
      newStart -= length;
    }
    segmentPath.reset();
    pathMeasure.getSegment(newStart, newEnd, segmentPath, true);

    if (newEnd > length) {
      tempSegmentPath.reset();
      // The first segment was clamped at length, so the overflow past the origin is appended
      // separately.
      pathMeasure.getSegment(0, newEnd % length, tempSegmentPath, true);
      segmentPath.addPath(tempSegmentPath);
    } else if (newStart < 0) {
      tempSegmentPath.reset();
      pathMeasure.getSegment(newStart + length, length, tempSegmentPath, true);
      segmentPath.addPath(tempSegmentPath);
    }

    // Overwrites the caller's path with the trimmed segments.
    path.set(segmentPath);
    TraceHelper.endSection("applyTrimPathIfNeeded");
  }

  /**
   * -1 marks "not yet read". The value comes from system resources, so it is the same for every
   * context.
   */
  public static float density = -1;
  public static float getDensity() {
    if (density == -1) {
      density = Resources.getSystem().getDisplayMetrics().density;
    }
    return density;
  }

  public static float getAnimatorDurationScale(Context context) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      // Uses Settings.Global from API 17 and Settings.System before that; both default to 1 when
      // the setting is absent.
      return Settings.Global.getFloat(context.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 1f);
    } else {
      return Settings.System.getFloat(context.getContentResolver(), Settings.System.ANIMATOR_DURATION_SCALE, 1f);
    }
  }

  /**
   * When a resize happens the input bitmap is recycled, so callers must use only the returned
   * bitmap. A same-size input is returned as is.
   */
  public static Bitmap scaleBitmap(Bitmap bitmap, int destWidth, int destHeight) {
    if (bitmap.getWidth() != destWidth || bitmap.getHeight() != destHeight) {
      Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, destWidth, destHeight, true);
      bitmap.recycle();
      return scaledBitmap;
    } else {
      return bitmap;
    }
  }

  public static boolean isNetworkException(Throwable t) {
    // Subclasses count too, for example SocketTimeoutException through InterruptedIOException and
    // ConnectException through SocketException.
    return t instanceof SocketException
            || t instanceof ClosedChannelException
            || t instanceof InterruptedIOException
            || t instanceof ProtocolException
            || t instanceof SSLException
            || t instanceof UnknownHostException
            || t instanceof UnknownServiceException;
  }

  public static void saveLayer(Canvas canvas, RectF rectF, Paint paint) {
    saveLayer(canvas, rectF, paint, Canvas.ALL_SAVE_FLAG);
  }

  public static void saveLayer(Canvas canvas, RectF rectF, Paint paint, int layerFlags) {
    TraceHelper.beginSection("Utils#saveLayer");

    // From API 23 the flag-less overload is used, so layerFlags has no effect there.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      canvas.saveLayer(rectF, paint, layerFlags);
    } else {
      canvas.saveLayer(rectF, paint);
    }

    TraceHelper.endSection("Utils#saveLayer");
  }

  /**
   * Zero arguments are skipped so they cannot zero the product. Each step truncates to int: (2, 0,
   * 0, 0) gives 17 × 31 × 2 = 1054, and (0.5, 0, 0, 0) gives 263.5, truncated to 263. Products
   * beyond the int range clamp to Integer.MAX_VALUE.
   */
  public static int computeHash(float arg1, float arg2, float arg3, float arg4) {
    int result = 17;
    if (arg1 != 0) {
      result = (int) (result * 31 * arg1);
    }
    if (arg2 != 0) {
      result = (int) (result * 31 * arg2);
    }
    if (arg3 != 0) {
      result = (int) (result * 31 * arg3);
    }
    if (arg4 != 0) {
      result = (int) (result * 31 * arg4);
    }
    return result;
  }

  // Returns true if (x1, y1, z1) is at or after (x2, y2, z2), comparing x first, then y, then z
  public static boolean isPointAfter(int x1, int y1, int z1, int x2, int y2, int z2) {
    if (x1 < x2)
      return false;
    if (x1 > x2)
      return true;
    // x1 == x2
    if (y1 < y2)
      return false;
    if (y1 > y2)
      return true;
    // y1 == y2
    if (z1 < z2)
      return false;
    // Reached when x and y match and z1 >= z2, so identical points count as after.
    return true;
  }

  /** True when the screen point (x, y) falls inside the view's bounds on screen; false for no view. */
  public static boolean isTouchInView(View view, int x, int y) {
    if (view == null) {
      return false;
    }
    int[] location = new int[2];
    view.getLocationOnScreen(location);
    // Left and top edges are inclusive, right and bottom exclusive: a view at screen x 100 with
    // width 50 accepts x 100 through 149.
    return x >= location[0] && x < location[0] + view.getWidth()
            && y >= location[1] && y < location[1] + view.getHeight();
  }

  public static int getStatusBarHeight(Context context) {
    // Delegates to ScreenUtils.
    return ScreenUtils.getStatusBarHeight(context);
  }

}
