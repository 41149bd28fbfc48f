package ixrelin.greetingscardmaker.stickerview.util;

/**
 * Receives what the user does to a sticker on the canvas.
 */
public interface StickerOperationListener {

    /**
     * The sticker was touched.
     */
    void onStickerSelected(Sticker sticker);

    /**
     * The sticker was deleted and has already left its parent.
     */
    void onStickerClosed(Sticker sticker);

    /**
     * The sticker is being dragged; motionEvent is the MotionEvent action.
     */
    void onStickerDragged(Sticker sticker, int motionEvent);

    /**
     * The scale/rotate handle is in use; motionEvent is the MotionEvent action.
     */
    void onStickerZoom(int motionEvent);
}
