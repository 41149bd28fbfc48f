// Stand-in for the photo-filter library (not served by the registries here): the pixel work is
// done by libNativeImageProcessor (stubs/native), which LogoActivity loads.
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

public final class NativeImageProcessor {
    private NativeImageProcessor() {
    }

    public static native void doBrightness(int[] pixels, int value);

    public static native void doContrast(int[] pixels, float value);

    public static native void doSaturation(int[] pixels, float level);

    public static native void doColorOverlay(int[] pixels, int depth, float red, float green, float blue);

    /** Hands the bitmap's ARGB pixels to one of the native calls above and writes them back. */
    public static Bitmap apply(Bitmap bitmap, java.util.function.Consumer<int[]> operation) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        operation.accept(pixels);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
