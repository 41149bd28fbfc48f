/*
 * A sticker built around a single ImageView that holds rotation, opacity, color tint, shape mask
 * and photo filter settings. getMainView creates that ImageView, and every setter acts on it,
 * returning early while it is null. The image passed to setImageBitmap is kept as originalBitmap
 * and never overwritten, so each mask or filter call starts again from it and reapplies whichever
 * of mask and filter is still stored, rather than stacking effects. The rotation angles are kept
 * so onSizeChanged can apply them again.
 */
package ixrelin.greetingscardmaker.stickerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.zomato.photofilters.imageprocessors.Filter;

public class StickerImageView extends StickerView1 {


    private int imgResourcesID = 0;
    private ImageView imageView;
    /**
     * Current angles for each axis; each rotation setter animates only its own axis from old to
     * new and holds the other two fixed.
     */
    private int xRotate = 0, yRotate = 0, zRotate = 0;
    /**
     * Opacity as a percentage, 0 to 100; 100 matches the ImageView's default, so setAlphaVal(100)
     * before any other value does nothing.
     */
    private int opacityVal = 100;
    private int stickerColor = Color.RED;
    private int maxSize = 0;
    private int progressSize;

    private RotateAnimationClass rotate3dAnimation;

    private Bitmap originalBitmap;
    private boolean isBitmapShape;
    private Bitmap maskBitmap;
    private boolean isBitmapFilter;
    private Filter mFilter;

    public StickerImageView(Context context) {
        super(context);
    }

    public void setXRotate(int progress) {

        if (this.xRotate == progress)
            return;

        // return if there is no ImageView yet
        if(imageView == null) {
            return;
        }

        // From-equals-to on the y and z axes keeps them where they are while x moves from its old
        // value to progress.
        rotate3dAnimation = new RotateAnimationClass(this.xRotate, progress, this.yRotate,this.yRotate, this.zRotate, this.zRotate);
        //Setup animation with desired parameters
        rotate3dAnimation.setFillAfter(true);
        // A 1 ms animation with fill-after jumps to the new angle and keeps it after finishing, so
        // the rotation acts like a fixed transform.
        rotate3dAnimation.setDuration(1);
        imageView.startAnimation(rotate3dAnimation);

        // Stored only after the animation starts; when imageView was null the early return leaves
        // the old value, so repeating the same call later still applies it.
        this.xRotate = progress;
    }

    public int getXRotate() {
        return this.xRotate;
    }

    public void setYRotate(int progress) {

        if (this.yRotate == progress)
            return;

        // return if there is no ImageView yet
        if(imageView == null) {
            return;
        }

        rotate3dAnimation = new RotateAnimationClass(this.xRotate, this.xRotate, this.yRotate,progress, this.zRotate, this.zRotate);
        //Setup animation with desired parameters
        rotate3dAnimation.setFillAfter(true);
        rotate3dAnimation.setDuration(1);
        imageView.startAnimation(rotate3dAnimation);

        this.yRotate = progress;
    }

    public int getYRotate() {
        return this.yRotate;
    }

    public void setZRotate(int progress) {

        if (this.zRotate == progress)
            return;

        // return if there is no ImageView yet
        if(imageView == null) {
            return;
        }

        rotate3dAnimation = new RotateAnimationClass(this.xRotate, this.xRotate, this.yRotate, this.yRotate, this.zRotate,progress);
        //Setup animation with desired parameters
        rotate3dAnimation.setFillAfter(true);
        rotate3dAnimation.setDuration(1);
        imageView.startAnimation(rotate3dAnimation);

        this.zRotate = progress;
    }

    public int getZRotate() {
        return this.zRotate;
    }

    public void setAlphaVal(int alphaVal) {

        if (this.opacityVal == alphaVal)
            return;
        // return if there is no ImageView yet
        if(imageView == null) {
            return;
        }

        // Converts percent to the view's 0..1 alpha, e.g. 50 becomes 0.5f.
        imageView.setAlpha(alphaVal / 100f);
        this.opacityVal = alphaVal;
    }

    public int getAlphaVal() {
        return this.opacityVal;
    }

    public void stickerColorChange(int color) {

        // Skipped only while that color is applied: the first color (the picker starts at red)
        // and a color again after clearStickerColor do apply.
        if (this.stickerColor == color && imageView != null && imageView.getColorFilter() != null)
            return;
        // return if there is no ImageView yet
        if(imageView == null) {
            return;
        }

        try {
            this.stickerColor = color;

            // MULTIPLY scales each channel by the color, so white pixels take the color fully and
            // black pixels stay black.
            PorterDuffColorFilter porterDuffColorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY);
            imageView.setColorFilter(porterDuffColorFilter);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getStickerColor() {
        return this.stickerColor;
    }

    public void clearStickerColor() {
        // return if there is no ImageView yet
        if(imageView == null) {
            return;
        }
        
        // Removes only the filter; stickerColor keeps the last color, so getStickerColor still
        // returns it.
        imageView.setColorFilter(null);
    }

    public void setMaxValue(int maxVal) {
        // Stored and returned by the getter only; nothing in this class reads it.
        this.maxSize = maxVal;
    }

    public int getMaxValue() {
        return this.maxSize;
    }

    public void setProgressMaxVal(int maxVal) {
        this.progressSize = maxVal;
    }

    public int getProgressMaxVal() {
        return this.progressSize;
    }

    public void setShapeMask(Bitmap maskBitmap) {

        Log.d("StickShapeMask", "StickImageMask");

        if (maskBitmap == null)
            return;

        // return if no image has been set
        if (imgResourcesID == 0 && originalBitmap == null) {
            return;
        }

        this.isBitmapShape = true;
        this.maskBitmap = maskBitmap;

        int width = maskBitmap.getWidth();
        int height = maskBitmap.getHeight();
        // Scales to the mask's exact size without keeping aspect ratio, e.g. a 400x300 image under
        // a 200x200 mask is squashed to 200x200.
        Bitmap resizedBitmap = Bitmap.createScaledBitmap(originalBitmap, width, height, false);

        Bitmap bmOverlay = Bitmap.createBitmap(maskBitmap.getWidth(), maskBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmOverlay);

        // keep only the parts of the image covered by the mask
        Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // DST_IN keeps the already drawn image and multiplies its alpha by the mask's alpha, so
        // transparent mask pixels erase the image.
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(resizedBitmap, 0, 0, null);
        canvas.drawBitmap(maskBitmap, 0, 0, mPaint);
        mPaint.setXfermode(null);

        if (isBitmapFilter && mFilter != null) {

            // processFilter returns the filtered bitmap
            Bitmap b = bmOverlay.copy(bmOverlay.getConfig(), true);
            setImageBitmapMask(mFilter.processFilter(b));

        } else {
            setImageBitmapMask(bmOverlay);
        }
    }


    public void clearShapeMask() {
        Log.e("ORG", "MASK CLEAR");

        this.isBitmapShape = false;
        this.maskBitmap = null;

        if (isBitmapFilter && mFilter != null) {
            // Requires setImageBitmap to have run first whenever a filter is stored, since
            // originalBitmap is copied without a null check.
            Bitmap b = originalBitmap.copy(originalBitmap.getConfig(), true);
            setImageBitmapMask(mFilter.processFilter(b));

        } else {
            // Shows the unmasked original; originalBitmap itself was never altered by the mask.
            setImageBitmapMask(originalBitmap);
        }


    }

    public void setFilterMask(Filter filter, boolean isBitmapFilter) {

        if (filter == null) {
            return;
        }

        if (imgResourcesID == 0 && originalBitmap == null) {
            return;
        }

        // When isBitmapFilter is false the filter is still applied below, but setShapeMask and
        // clearShapeMask will not apply it again later.
        this.isBitmapFilter = isBitmapFilter;
        this.mFilter = filter;

        // filter a copy of the original bitmap
        Bitmap filtereBitmap = filter.processFilter(originalBitmap.copy(originalBitmap.getConfig(), true));

        if (isBitmapShape && maskBitmap != null) {
            Bitmap bitmapShape = Bitmap.createScaledBitmap(filtereBitmap, maskBitmap.getWidth(), maskBitmap.getHeight(), false);

            int width = maskBitmap.getWidth();
            int height = maskBitmap.getHeight();


            Bitmap bmOverlay = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmOverlay);

            // keep only the parts of the image covered by the mask
            Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawBitmap(bitmapShape, 0, 0, null);
            canvas.drawBitmap(maskBitmap, 0, 0, mPaint);
            mPaint.setXfermode(null);

            setImageBitmapMask(bmOverlay);
            return;
        }

        setImageBitmapMask(filtereBitmap);

    }

    @Override
    public View getMainView() {
        if (imageView == null) {
            // Created once and reused, so every setter acts on the same view this method returns.
            imageView = new ImageView(getContext());
        }
        return imageView;
    }

    private void setImageBitmapMask(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    public void setImageBitmap(Bitmap bitmap) {

        this.originalBitmap = bitmap;
        // Shows the new image plain; a stored mask or filter is applied again only on the next
        // setShapeMask or setFilterMask call.
        imageView.setImageBitmap(bitmap);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Replays the stored angles with each from equal to its to, so the current rotation is
        // applied again after the size changes; imageView must already exist.
        RotateAnimationClass rac = new RotateAnimationClass(this.xRotate, this.xRotate, this.yRotate, this.yRotate, this.zRotate, this.zRotate);
        //Setup animation with desired parameters
        rac.setFillAfter(true);
        rac.setDuration(1);
        imageView.startAnimation(rac);

    }

}
