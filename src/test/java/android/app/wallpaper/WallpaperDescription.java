package android.app.wallpaper;

import android.graphics.Rect;
import android.util.SparseArray;

/**
 * Host-side class that Robolectric's WallpaperManager shadow on SDK 35 loads and android-all lacks;
 * empty, so that WallpaperManager works under Robolectric.
 */
public class WallpaperDescription {

    public SparseArray<Rect> getCropHints() {
        return null;
    }
}
