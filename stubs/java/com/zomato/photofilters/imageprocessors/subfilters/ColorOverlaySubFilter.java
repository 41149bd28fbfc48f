// Stand-in for the photo-filter library (not served by the registries here): adds depth times the
// red, green and blue weights to the matching channels.
package com.zomato.photofilters.imageprocessors.subfilters;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.NativeImageProcessor;
import com.zomato.photofilters.imageprocessors.SubFilter;

public class ColorOverlaySubFilter implements SubFilter {
    private final int depth;
    private final float red, green, blue;

    public ColorOverlaySubFilter(int depth, float red, float green, float blue) {
        this.depth = depth;
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    @Override
    public Bitmap process(Bitmap inputImage) {
        return NativeImageProcessor.apply(inputImage, pixels -> NativeImageProcessor.doColorOverlay(pixels, depth, red, green, blue));
    }
}
