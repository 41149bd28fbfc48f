/*
 * Holds file-extension and preference-key strings shared across the package, plus bitmap scaling
 * helpers. createScaledBitmap asks calculateSrcRect which part of the source to read and
 * calculateDstRect how large the output is, then draws one rectangle into the other with bitmap
 * filtering. CROP trims the source to the target aspect ratio and fills the whole target; FIT
 * reads the whole source and shrinks one side of the output to keep the source aspect ratio.
 */
package ixrelin.greetingscardmaker.constant;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import ixrelin.greetingscardmaker.constant.ScalingUtilities.ScalingLogic;

public class Constant {

    public static final String PNG_EXE = ".png";
    public static final String JPEG_EXE = ".jpeg";

    /**
     * These strings are the SharedPreferences keys used by PreferenceData, so renaming one stops
     * it from reading values saved under the old key.
     */
    public static String IS_GRID_SELECTED = "_gridSelected";
    public static String HELP_PANEL = "_help";
    public static String IS_WATER_MARK = "_waterMark";
    public static String COUNTER_WATER_MARK = "CounterwaterMark";


    public static Bitmap createScaledBitmap(Bitmap src, ScalingLogic scalingLogic, int dstWidth, int dstHeight) {
        Rect srcRect = calculateSrcRect(src.getWidth(), src.getHeight(), dstWidth, dstHeight, scalingLogic);
        Rect dstRect = calculateDstRect(src.getWidth(), src.getHeight(), dstWidth, dstHeight, scalingLogic);
        // The output bitmap takes the size of the destination rectangle, so with FIT it can be
        // smaller than the requested size along one side.
        Bitmap dst = Bitmap.createBitmap(dstRect.width(), dstRect.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dst);
        canvas.drawBitmap(src, srcRect, dstRect, new Paint(Paint.FILTER_BITMAP_FLAG));
        return dst;
    }

    public static Rect calculateSrcRect(int srcWidth, int srcHeight, int dstWidth, int dstHeight, ScalingLogic scalingLogic) {
        if (scalingLogic == ScalingLogic.CROP) {
            final float srcAspect = (float) srcWidth / (float) srcHeight;
            final float dstAspect = (float) dstWidth / (float) dstHeight;

            // Wider source than target: keep full height and cut a centred strip, e.g. 400x200
            // into 100x100 gives srcRectWidth 200, left 100, so Rect(100,0,300,200); otherwise
            // keep full width and cut a centred band.
            if (srcAspect > dstAspect) {
                final int srcRectWidth = (int) (srcHeight * dstAspect);
                final int srcRectLeft = (srcWidth - srcRectWidth) / 2;
                return new Rect(srcRectLeft, 0, srcRectLeft + srcRectWidth, srcHeight);
            } else {
                final int srcRectHeight = (int) (srcWidth / dstAspect);
                final int scrRectTop = (srcHeight - srcRectHeight) / 2;
                return new Rect(0, scrRectTop, srcWidth, scrRectTop + srcRectHeight);
            }
        } else {
            return new Rect(0, 0, srcWidth, srcHeight);
        }
    }

    public static Rect calculateDstRect(int srcWidth, int srcHeight, int dstWidth, int dstHeight, ScalingLogic scalingLogic) {
        if (scalingLogic == ScalingLogic.FIT) {
            final float srcAspect = (float) srcWidth / (float) srcHeight;
            final float dstAspect = (float) dstWidth / (float) dstHeight;

            // Wider source than target: keep the full target width and reduce the height, e.g.
            // 400x200 into 100x100 gives Rect(0,0,100,50); otherwise keep the full height and
            // reduce the width.
            if (srcAspect > dstAspect) {
                return new Rect(0, 0, dstWidth, (int) (dstWidth / srcAspect));
            } else {
                return new Rect(0, 0, (int) (dstHeight * srcAspect), dstHeight);
            }
        } else {
            return new Rect(0, 0, dstWidth, dstHeight);
        }
    }

}
