/*
 * Holds an item's fixed id, level, title, subtitle and summary, plus a bitmap that is the only
 * mutable field and may be null; each getter returns its field as stored.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

public class ItemInfo {
    public final int id;
    public final int level;
    public final String title;
    public final String subtitle;
    public final String summary;
    /**
     * The constructor does not set it, so it is null until setBitmap() is called.
     */
    @Nullable
    public Bitmap bitmap;

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public ItemInfo(int id, int level, String title, String subtitle, String summary) {
        this.id = id;
        this.level = level;

        this.title = title;
        this.subtitle = subtitle;
        this.summary = summary;
    }

    @Nullable
    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getLevel() {
        return level;
    }

    public String getTitle() {
        return title;
    }

    public int getId() {
        return id;
    }

    public void setBitmap(@Nullable Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
