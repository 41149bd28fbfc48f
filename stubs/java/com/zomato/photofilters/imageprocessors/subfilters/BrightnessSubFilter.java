// Stand-in for the photo-filter library (not served by the registries here): adds value to each
// colour channel.
package com.zomato.photofilters.imageprocessors.subfilters;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.NativeImageProcessor;
import com.zomato.photofilters.imageprocessors.SubFilter;

public class BrightnessSubFilter implements SubFilter {
    private final int brightness;

    public BrightnessSubFilter(int brightness) {
        this.brightness = brightness;
    }

    @Override
    public Bitmap process(Bitmap inputImage) {
        return NativeImageProcessor.apply(inputImage, pixels -> NativeImageProcessor.doBrightness(pixels, brightness));
    }
}
