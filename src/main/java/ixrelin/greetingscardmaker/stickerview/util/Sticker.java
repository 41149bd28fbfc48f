package ixrelin.greetingscardmaker.stickerview.util;

import android.view.ViewGroup;

/**
 * A layer on the editor canvas. The layout-param methods are the ones every View already has.
 */
public interface Sticker {

    /**
     * Shows or hides the border and the close and scale/rotate handles.
     */
    void setControlsVisibility(boolean visible);

    /**
     * A locked sticker ignores touches, so it can be neither moved nor resized.
     */
    void lock();

    void unlock();

    boolean isLocked();

    ViewGroup.LayoutParams getLayoutParams();

    void setLayoutParams(ViewGroup.LayoutParams params);
}
