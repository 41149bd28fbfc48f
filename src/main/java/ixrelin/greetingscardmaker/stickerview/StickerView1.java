package ixrelin.greetingscardmaker.stickerview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ixrelin.greetingscardmaker.stickerview.util.Sticker;
import ixrelin.greetingscardmaker.stickerview.util.StickerOperationListener;

/**
 * Base of the canvas stickers: the subclass's main view inset by half a handle, a border, a close
 * handle at the top-left corner and a scale/rotate handle at the bottom-right corner. The handles
 * are empty child views that take the touches; border and handles are drawn in dispatchDraw.
 * Dragging moves the sticker by its translation, the scale handle changes its layout size and
 * rotation. Touch maths use raw coordinates, which no view transform changes.
 */
public abstract class StickerView1 extends FrameLayout implements Sticker {

    private final View closeHandle, scaleHandle;
    private final int handleSize;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private StickerOperationListener listener;
    private boolean locked, controlsVisible;
    private float downX, downY, startWidth, startHeight, startRotation, handleX, handleY;

    @SuppressLint("ClickableViewAccessibility")
    public StickerView1(Context context) {
        super(context);
        handleSize = (int) (24 * getResources().getDisplayMetrics().density);

        // getMainView runs before the subclass's field initialisers, so it must create its view
        // itself.
        LayoutParams mainParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mainParams.setMargins(handleSize / 2, handleSize / 2, handleSize / 2, handleSize / 2);
        addView(getMainView(), mainParams);

        closeHandle = new View(context);
        addView(closeHandle, new LayoutParams(handleSize, handleSize, Gravity.TOP | Gravity.START));
        scaleHandle = new View(context);
        addView(scaleHandle, new LayoutParams(handleSize, handleSize, Gravity.BOTTOM | Gravity.END));
        closeHandle.setVisibility(GONE);
        scaleHandle.setVisibility(GONE);

        closeHandle.setOnTouchListener((v, event) -> {
            if (locked) {
                return false;
            }
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                deleteSticker();
            }
            return true;
        });
        scaleHandle.setOnTouchListener((v, event) -> {
            if (locked) {
                return false;
            }
            onScaleHandleTouch(event);
            return true;
        });
    }

    public abstract View getMainView();

    public void setStickerOperationListener(StickerOperationListener listener) {
        this.listener = listener;
    }

    @Override
    public void setControlsVisibility(boolean visible) {
        controlsVisible = visible;
        closeHandle.setVisibility(visible ? VISIBLE : GONE);
        scaleHandle.setVisibility(visible ? VISIBLE : GONE);
        invalidate();
    }

    @Override
    public void lock() {
        locked = true;
    }

    @Override
    public void unlock() {
        locked = false;
    }

    @Override
    public boolean isLocked() {
        return locked;
    }

    public void stickerInVisible() {
        setVisibility(INVISIBLE);
    }

    public void stickerVisible() {
        setVisibility(VISIBLE);
    }

    public boolean isVisibleLayer() {
        return getVisibility() == VISIBLE;
    }

    /**
     * Takes the sticker off its parent and tells the listener, which drops its layer.
     */
    public void deleteSticker() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (listener != null) {
            listener.onStickerClosed(this);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A locked sticker lets the touch through to the canvas.
        if (locked) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            if (listener != null) {
                listener.onStickerSelected(this);
            }
        } else {
            if (action == MotionEvent.ACTION_MOVE) {
                setTranslationX(getTranslationX() + event.getRawX() - downX);
                setTranslationY(getTranslationY() + event.getRawY() - downY);
            }
            if (listener != null) {
                listener.onStickerDragged(this, action);
            }
        }
        downX = event.getRawX();
        downY = event.getRawY();
        return true;
    }

    /**
     * The handle's offset from the sticker's centre, turned by the sticker's rotation, follows
     * the finger. Its length against the first one scales the size, its angle turns the sticker.
     */
    private void onScaleHandleTouch(MotionEvent event) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            return;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getRawX();
            downY = event.getRawY();
            startWidth = params.width > 0 ? params.width : getWidth();
            startHeight = params.height > 0 ? params.height : getHeight();
            startRotation = getRotation();
            double angle = Math.toRadians(startRotation);
            float x = (startWidth - handleSize) / 2f, y = (startHeight - handleSize) / 2f;
            handleX = (float) (x * Math.cos(angle) - y * Math.sin(angle));
            handleY = (float) (x * Math.sin(angle) + y * Math.cos(angle));
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && Math.hypot(handleX, handleY) > 0) {
            float x = handleX + event.getRawX() - downX, y = handleY + event.getRawY() - downY;
            double scale = Math.hypot(x, y) / Math.hypot(handleX, handleY);
            params.width = Math.max(2 * handleSize, (int) Math.round(startWidth * scale));
            params.height = Math.max(2 * handleSize, (int) Math.round(startHeight * scale));
            setLayoutParams(params);
            setRotation(startRotation + (float) Math.toDegrees(Math.atan2(y, x) - Math.atan2(handleY, handleX)));
        }
        if (listener != null) {
            listener.onStickerZoom(event.getActionMasked());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!controlsVisible) {
            return;
        }
        float half = handleSize / 2f, right = getWidth() - half, bottom = getHeight() - half;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(Math.max(2, handleSize / 12f));
        // Mid grey shows on light and dark backgrounds alike.
        paint.setColor(Color.GRAY);
        canvas.drawRect(half, half, right, bottom, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.RED);
        canvas.drawCircle(half, half, half, paint);
        paint.setColor(Color.BLUE);
        canvas.drawCircle(right, bottom, half, paint);

        // A cross on the close handle, a diagonal double arrow on the scale handle.
        paint.setColor(Color.WHITE);
        float q = half / 2;
        canvas.drawLine(half - q, half - q, half + q, half + q, paint);
        canvas.drawLine(half - q, half + q, half + q, half - q, paint);
        canvas.drawLine(right - q, bottom - q, right + q, bottom + q, paint);
        canvas.drawLine(right - q, bottom - q, right, bottom - q, paint);
        canvas.drawLine(right - q, bottom - q, right - q, bottom, paint);
        canvas.drawLine(right + q, bottom + q, right, bottom + q, paint);
        canvas.drawLine(right + q, bottom + q, right + q, bottom, paint);
    }
}
