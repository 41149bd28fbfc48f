// Stand-in for the photo-filter library (not served by the registries here): scales each colour
// channel's distance from mid grey.
package com.zomato.photofilters.imageprocessors.subfilters;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.NativeImageProcessor;
import com.zomato.photofilters.imageprocessors.SubFilter;

public class ContrastSubFilter implements SubFilter {
    private final float contrast;

    public ContrastSubFilter(float contrast) {
        this.contrast = contrast;
    }

    @Override
    public Bitmap process(Bitmap inputImage) {
        return NativeImageProcessor.apply(inputImage, pixels -> NativeImageProcessor.doContrast(pixels, contrast));
    }
}
