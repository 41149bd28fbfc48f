package ixrelin.greetingscardmaker.photocrop;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * Image-loader settings for thumbnails.
 */
public class BitmapScaler {

    /**
     * Options that cache in memory and on disk when cache is true, clear the view before a load,
     * follow EXIF orientation and decode to RGB_565, scaled down exactly to the target size.
     */
    public static DisplayImageOptions getDisplayImageOptions(boolean cache) {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(cache)
                .cacheOnDisk(cache)
                .resetViewBeforeLoading(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
    }
}
