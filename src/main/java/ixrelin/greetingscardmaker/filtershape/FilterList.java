/*
 * Builds a new list of eleven photofilters Filter objects on each call, each one a chain of
 * brightness, contrast, saturation and colour-overlay sub-filters assembled by the filter helper.
 * A filter's list index is the position of its preview, so inserting, removing or reordering an
 * entry shifts every later effect relative to the preview the user taps. Because fresh Filter
 * instances are made per call, separate callers never share filter objects.
 */
package ixrelin.greetingscardmaker.filtershape;

import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.SubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.BrightnessSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ColorOverlaySubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ContrastSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.SaturationSubfilter;

import java.util.ArrayList;
import java.util.List;

/**
 * The effect pack, in the order of the effect panel's previews image_shape_01 to image_shape_11.
 */
public class FilterList {

    public static List<Filter> getFilterPack() {
        // A new list per call, so a caller may change it without affecting others.
        List<Filter> filters = new ArrayList<>();
        // Bright, sunny
        filters.add(filter(new BrightnessSubFilter(40), new ContrastSubFilter(1.1f), new ColorOverlaySubFilter(20, 0.2f, 0.1f, -0.4f)));
        // Dark, high contrast
        filters.add(filter(new BrightnessSubFilter(-40), new ContrastSubFilter(1.4f)));
        // Grey
        filters.add(filter(new SaturationSubfilter(0f), new BrightnessSubFilter(-10)));
        // Vivid
        filters.add(filter(new SaturationSubfilter(1.8f), new ContrastSubFilter(1.25f), new BrightnessSubFilter(8)));
        // Warm
        filters.add(filter(new ColorOverlaySubFilter(60, 0.8f, 0.35f, -0.4f)));
        // Cool
        filters.add(filter(new ColorOverlaySubFilter(60, -0.4f, 0.2f, 0.9f)));
        // Sepia
        filters.add(filter(new SaturationSubfilter(0f), new ColorOverlaySubFilter(50, 0.6f, 0.2f, -0.5f)));
        // Faded
        filters.add(filter(new ContrastSubFilter(0.6f), new SaturationSubfilter(0.6f), new BrightnessSubFilter(20)));
        // Rose
        filters.add(filter(new ColorOverlaySubFilter(60, 0.9f, -0.4f, 0.5f)));
        // Green
        filters.add(filter(new ColorOverlaySubFilter(55, -0.4f, 0.8f, -0.2f), new ContrastSubFilter(1.1f)));
        // Noir
        filters.add(filter(new SaturationSubfilter(0f), new ContrastSubFilter(1.7f), new BrightnessSubFilter(-15)));
        // Eleven entries; the count must match the number of previews.
        return filters;
    }

    /**
     * Sub-filters are added in argument order; with no arguments the Filter has no sub-filters.
     */
    private static Filter filter(SubFilter... subFilters) {
        Filter filter = new Filter();
        for (SubFilter subFilter : subFilters) {
            filter.addSubFilter(subFilter);
        }
        return filter;
    }
}
