/* Stand-in for the QuadaRix maps SDK's Utils (renamed vendor SDK; the tree holds part of it). */
package com.quadarix.mapssdk;

import android.net.Uri;
import android.util.Patterns;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class Utils {
    private static final AtomicInteger numericIds = new AtomicInteger();

    private Utils() {
    }

    public enum ImageUrlMode {
        DEFAULT
    }

    /** A coordinate with a dot as the decimal separator, whatever the locale. */
    public static String CoordToString(double value) {
        return String.format(Locale.US, "%.8f", value);
    }

    public static String CoordToString(double lat, double lng) {
        return CoordToString(lat) + "," + CoordToString(lng);
    }

    public static <T> void addUnique(List<T> list, T item) {
        if (!list.contains(item)) list.add(item);
    }

    /** A copy of the list, or null for null. */
    public static <T> List<T> copyList(List<T> list) {
        return list == null ? null : new ArrayList<>(list);
    }

    /** The image URL with the wanted size as query parameters. */
    public static String getResizedImageUrl(String url, int height, int width, ImageUrlMode mode) {
        if (url == null || height <= 0 || width <= 0) return url;
        return Uri.parse(url).buildUpon().appendQueryParameter("width", String.valueOf(width))
                .appendQueryParameter("height", String.valueOf(height)).build().toString();
    }

    public static boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNullOrEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isValidUrl(String url) {
        return url != null && Patterns.WEB_URL.matcher(url).matches();
    }

    /** A new id, unique in this process. */
    public static int nextNumericId() {
        return numericIds.incrementAndGet();
    }
}
