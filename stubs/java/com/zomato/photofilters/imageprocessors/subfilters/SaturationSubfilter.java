// Stand-in for the photo-filter library (not served by the registries here): moves each pixel
// towards (level < 1) or away from (level > 1) its grey value.
package com.zomato.photofilters.imageprocessors.subfilters;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.NativeImageProcessor;
import com.zomato.photofilters.imageprocessors.SubFilter;

public class SaturationSubfilter implements SubFilter {
    private final float level;

    public SaturationSubfilter(float level) {
        this.level = level;
    }

    @Override
    public Bitmap process(Bitmap inputImage) {
        return NativeImageProcessor.apply(inputImage, pixels -> NativeImageProcessor.doSaturation(pixels, level));
    }
}
