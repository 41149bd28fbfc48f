/*
 * Reports a tapped thumbnail's filter, together with a flag, to whoever implements it.
 */
package ixrelin.greetingscardmaker.filtershape;

import com.zomato.photofilters.imageprocessors.Filter;

public interface ThumbnailCallback {
    void onThumbnailClick(Filter filter, boolean isfilter);
}
