package unnamed;

import android.net.Uri;
import android.text.TextUtils;

/**
 * String helpers the screens share: MD5 digests (lower-case hex), query parameters of image URLs
 * and the sizes and aspect ratios read from them (image URLs carry "width" and "height"), and a
 * few format checks.
 */
public final class Md5Utils {

    private Md5Utils() {
    }

    public static String md5(String text) {
        return Md5Digest.md5(text);
    }

    public static String md5Hex(String text) {
        return Md5Digest.md5Hex(text);
    }

    public static String hex(String text) {
        return md5Hex(text);
    }

    public static String encode(String text) {
        return md5(text);
    }

    public static String getMD5(String text) {
        return md5(text);
    }

    /** The MD5 of a URL, as a cache key. */
    public static String getUrlMD5(String url) {
        return md5(url);
    }

    public static String urlKey(String url) {
        return md5(url);
    }

    /** The query parameter [key] of [url], or null. */
    public static String getUrlParam(String url, String key) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return null;
        }
        try {
            return Uri.parse(url).getQueryParameter(key);
        } catch (UnsupportedOperationException e) {
            return null;
        }
    }

    public static String getUrlParameter(String url, String key) {
        return getUrlParam(url, key);
    }

    /** The query parameter [key] of [url], or "" when absent. */
    public static String getUrlParamByName(String url, String key) {
        String value = getUrlParam(url, key);
        return value == null ? "" : value;
    }

    /** The URL's "width" or "height" parameter as a number, 0 when absent or not a number. */
    public static int readDimension(String url, String key) {
        try {
            return Integer.parseInt(getUrlParamByName(url, key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** width / height of the image the URL names; 1 when the URL gives no size. */
    public static float getAspectRatio(String url) {
        int width = readDimension(url, "width");
        int height = readDimension(url, "height");
        return width > 0 && height > 0 ? (float) width / height : 1f;
    }

    public static float getRatio(String url) {
        return getAspectRatio(url);
    }

    public static float fromUrl(String url) {
        return getAspectRatio(url);
    }

    /** The "width:height" ratio of the image the URL names, for ConstraintLayout; "1:1" without a size. */
    public static String getDimensionRatio(String url) {
        int width = readDimension(url, "width");
        int height = readDimension(url, "height");
        return width > 0 && height > 0 ? width + ":" + height : "1:1";
    }

    public static String ratioOf(String url) {
        return getDimensionRatio(url);
    }

    public static String getImageRatio(String url) {
        return getDimensionRatio(url);
    }

    public static String dimensionRatioOf(String url) {
        return getDimensionRatio(url);
    }

    public static String toDimensionRatio(String url) {
        return getDimensionRatio(url);
    }

    public static String getRatioString(String url) {
        return getDimensionRatio(url);
    }

    public static String getWidthHeightRatio(String url) {
        return getDimensionRatio(url);
    }

    /** The image's width fitted into [maxWidth], in the URL's units. */
    public static float getWidth(String url, int maxWidth) {
        int width = readDimension(url, "width");
        return width > 0 ? Math.min(width, maxWidth) : maxWidth;
    }

    /** The height that goes with {@link #getWidth} at the image's aspect ratio. */
    public static float getHeight(String url, int maxWidth) {
        return getWidth(url, maxWidth) / getAspectRatio(url);
    }

    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    /** Digits only (and at least one). */
    public static boolean isNumber(String text) {
        return text != null && text.matches("\\d+");
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean validateMobile(String mobile) {
        return mobile != null && mobile.matches("1\\d{10}");
    }

    /** A 10-digit number is a friend ID (只只号), not a watch number. */
    public static boolean looksLikeAccountId(String code) {
        return code != null && code.matches("\\d{10}");
    }

    public static boolean isInvalidCode(String code) {
        return looksLikeAccountId(code);
    }
}
