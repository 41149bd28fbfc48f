/*
 * A StickerView1 whose main view is an inner StrokeTextView. The super constructor calls
 * getMainView, which creates and configures that view. Most setters record the raw dp, percent or
 * step value in a field, so getters return what was set rather than the TextView's pixel value,
 * and then push it to the view; stroke and mask settings are read only in StrokeTextView.onDraw,
 * so their setters just invalidate. applyShader records the width, height and left edge a shader
 * was built for, and onDraw rebuilds the gradient when the layout no longer matches them.
 */
package ixrelin.greetingscardmaker.stickerview;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import ixrelin.greetingscardmaker.stickerview.util.BGGradientClass;

/**
 * A text sticker. Its main view is a TextView that can also draw an outline (stroke) behind the
 * text and mask the text with a bitmap's alpha. Sizes are in dp, opacities in percent (0-100).
 * The gradient is a BGGradientClass that puts its shader on the text paint instead of a
 * background; setTextColor turns it off again.
 */
public class StickerTextView extends StickerView1 {

    /**
     * In dp; also the starting textSizeVal, so the getter matches the view before any change.
     */
    private static final int DEFAULT_TEXT_SIZE = 40;
    /**
     * Pixels moved per nudge; the whole sticker moves, not just the text.
     */
    private static final int MOVE_STEP = 10;

    // Created by getMainView while the super constructor runs, so it must have no initialiser.
    private StrokeTextView textView;

    /**
     * Font and style are kept apart because setTypeface(font, style) needs both; toggling a style
     * or changing the font rebuilds from these two.
     */
    private Typeface font = Typeface.DEFAULT;
    private int typefaceStyle = Typeface.NORMAL;
    private boolean allCaps;
    /**
     * alphaVal is a percent, with 100 meaning fully opaque; the spacing fields hold the raw step
     * counts.
     */
    private int alphaVal = 100, textSizeVal = DEFAULT_TEXT_SIZE, zRotate, letterSpacing, lineSpacing;
    private int shadowColor = Color.BLACK, shadowRadius, shadowDy;
    private boolean strokeOn;
    private int strokeWidth, strokeAlpha = 100, strokeColor = Color.BLACK;
    private Bitmap maskBitmap;
    /**
     * The extent the current shader was built for, compared in onDraw to detect a stale gradient.
     */
    private int shaderWidth, shaderHeight;
    private float shaderLeft;

    /**
     * Field initialisers run after the super constructor returns, by which time getMainView has
     * set textView, so the gradient gets the live view.
     */
    private final BGGradientClass gradient = new BGGradientClass(textView, 0, 0) {
        // The text paint draws in the layout's coordinates; the gradient spans the lines' extent.
        @Override
        public int getTxtWidth() {
            Layout layout = textView.getLayout();
            // Width runs from the leftmost line start to the rightmost line end; centred lines
            // spanning 20 to 180 and 40 to 160 give 160.
            return layout != null ? (int) (textSpan(layout)[1] - textSpan(layout)[0]) : textView.getWidth();
        }

        @Override
        public int getTxtHeight() {
            return textView.getLayout() != null ? textView.getLayout().getHeight() : textView.getHeight();
        }

        @Override
        protected void applyShader(Shader shader) {
            shaderWidth = getTxtWidth();
            shaderHeight = getTxtHeight();
            // Centred or right-aligned text does not start at x = 0 in layout coordinates, so the
            // shader is moved to the text's left edge.
            shaderLeft = textView.getLayout() != null ? textSpan(textView.getLayout())[0] : 0;
            Matrix matrix = new Matrix();
            matrix.setTranslate(shaderLeft, 0);
            shader.setLocalMatrix(matrix);
            textView.getPaint().setShader(shader);
            textView.invalidate();
        }
    };

    public StickerTextView(Context context) {
        super(context);
    }

    @Override
    public View getMainView() {
        // Created only on the first call; later calls return the same view.
        if (textView == null) {
            textView = new StrokeTextView(getContext());
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.BLACK);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_TEXT_SIZE);
        }
        return textView;
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public String getText() {
        return textView.getText().toString();
    }

    public void onTextEdited(String text) {
        setText(text);
    }

    public void onTextStickerMoveLeft() {
        setTranslationX(getTranslationX() - MOVE_STEP);
    }

    public void onTextStickerMoveRight() {
        setTranslationX(getTranslationX() + MOVE_STEP);
    }

    public void onTextStickerMoveUp() {
        setTranslationY(getTranslationY() - MOVE_STEP);
    }

    public void onTextStickerMoveDown() {
        setTranslationY(getTranslationY() + MOVE_STEP);
    }

    /**
     * Puts the text on the clipboard; false when there is no clipboard.
     */
    public boolean copyTxt() {
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return false;
        }
        // The clip label is "text"; the content is the plain text currently shown.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", getText()));
        return true;
    }

    /**
     * A plain color replaces any gradient.
     */
    public void setTextColor(int color) {
        // The shader must be cleared first, because a paint with a shader ignores its colour and
        // the gradient would stay.
        textView.getPaint().setShader(null);
        textView.setTextColor(color);
        textView.invalidate();
    }

    public int getTextColorVal() {
        return textView.getCurrentTextColor();
    }

    /**
     * Toggles all capitals.
     */
    public void setTextCapitalization() {
        allCaps = !allCaps;
        textView.setAllCaps(allCaps);
    }

    /**
     * Toggles the given Typeface style (BOLD or ITALIC) on the current font.
     */
    public void setTextBold(int style) {
        // XOR toggles one bit: NORMAL (0) ^ BOLD (1) gives BOLD, then ^ ITALIC (2) gives
        // BOLD_ITALIC (3), and ^ BOLD again leaves ITALIC.
        typefaceStyle ^= style;
        textView.setTypeface(font, typefaceStyle);
    }

    /**
     * Toggles the underline.
     */
    public void setTextUnderLine() {
        // XOR flips only the underline flag and keeps the other paint flags.
        textView.setPaintFlags(textView.getPaintFlags() ^ Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * Aligns the text horizontally (Gravity.START, CENTER or END); it stays centred vertically.
     */
    public void textAlignment(int gravity) {
        // The caller's gravity replaces the horizontal part, and CENTER_VERTICAL is always added.
        textView.setGravity(gravity | Gravity.CENTER_VERTICAL);
    }

    public void onTextFontChanged(Typeface typeface) {
        font = typeface;
        textView.setTypeface(font, typefaceStyle);
    }

    public int getAlphaVal() {
        return alphaVal;
    }

    public void setAlphaVal(int alphaVal) {
        this.alphaVal = alphaVal;
        // Percent to the 0 to 1 range; 50 becomes 0.5.
        textView.setAlpha(alphaVal / 100f);
    }

    public int getTextSizeVal() {
        return textSizeVal;
    }

    public void setTextSizeVal(int size) {
        textSizeVal = size;
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }

    public int getZRotate() {
        return zRotate;
    }

    public void setZRotate(int degrees) {
        zRotate = degrees;
        textView.setRotation(degrees);
    }

    public int getTextLetterSpacing() {
        return letterSpacing;
    }

    /**
     * Each step adds a twentieth of the text size between letters.
     */
    public void setTextLetterSpacing(int spacing) {
        letterSpacing = spacing;
        // The value is in ems; 4 steps give 0.2 em, which is 8 dp at the default 40 dp size.
        textView.setLetterSpacing(spacing / 20f);
    }

    public int getTextLineSpacing() {
        return lineSpacing;
    }

    /**
     * Adds that many dp between lines.
     */
    public void setTextLineSpacing(int spacing) {
        lineSpacing = spacing;
        // The multiplier 1 keeps the normal line height and only adds the extra pixels.
        textView.setLineSpacing(dp(spacing), 1f);
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public void setShadowColor(int color) {
        shadowColor = color;
        applyShadow();
    }

    public int getShadowRadiusVal() {
        return shadowRadius;
    }

    public void setShadowRadius(int radius) {
        shadowRadius = radius;
        applyShadow();
    }

    public int getShadowDyVal() {
        return shadowDy;
    }

    public void setShadowDy(int dy) {
        shadowDy = dy;
        applyShadow();
    }

    /**
     * A radius of 0 would remove the shadow, so the shadow keeps at least 1 once it is set.
     */
    private void applyShadow() {
        // The horizontal offset is always 0; radius and dy go from dp to px, so radius 0 and dy 2
        // at density 2.0 give a 1 px radius and a 4 px drop.
        textView.setShadowLayer(Math.max(1, dp(shadowRadius)), 0, dp(shadowDy), shadowColor);
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    /**
     * The outline shows once any stroke value is set, at least 1 px wide.
     */
    public void setStrokeWidth(int width) {
        strokeWidth = width;
        // No method shown clears strokeOn, so the outline stays once any stroke setter has run.
        strokeOn = true;
        textView.invalidate();
    }

    public int getStrokeAlpha() {
        return strokeAlpha;
    }

    public void setStrokeAlpha(int alpha) {
        strokeAlpha = alpha;
        strokeOn = true;
        textView.invalidate();
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
        strokeOn = true;
        textView.invalidate();
    }

    /**
     * Keeps the text only where the bitmap, stretched over the text view, is opaque.
     */
    public void setShapeMask(Bitmap mask) {
        maskBitmap = mask;
        // The bitmap is kept as given and stretched over the view only when drawn.
        textView.invalidate();
    }

    public void clearMask() {
        maskBitmap = null;
        textView.invalidate();
    }

    public int getGradientFirstColor() {
        return gradient.getGradientFirstColor();
    }

    public void setGradientFirstColor(int color) {
        gradient.setGradientFirstColor(color);
    }

    public int getGradientSecondColor() {
        return gradient.getGradientSecondColor();
    }

    public void setGradientSecondColor(int color) {
        gradient.setGradientSecondColor(color);
    }

    public int getGradientType() {
        return gradient.getGradientType();
    }

    public void setGradientType(int type) {
        gradient.setGradientType(type);
    }

    public int getLinearGradientAngel() {
        return gradient.getLinearGradientAngel();
    }

    public void setLinearGradientAngel(int angel) {
        gradient.setLinearGradientAngel(angel);
    }

    public int getRadialGradientAngel() {
        return gradient.getRadialGradientAngel();
    }

    public void setRadialGradientAngel(int angel) {
        gradient.setRadialGradientAngel(angel);
    }

    public int getLinearGradientHeight() {
        return gradient.getLinearGradientHeight();
    }

    public void setLinearGradientHeight(int value) {
        gradient.setLinearGradientHeight(value);
    }

    public void setLinearGradientHeightInitial(int value) {
        gradient.setLinearGradientHeightInitial(value);
    }

    public int getRadialGradientHeight() {
        return gradient.getRadialGradientHeight();
    }

    public void setRadialGradientHeight(int value) {
        gradient.setRadialGradientHeight(value);
    }

    public void setRadialHeightInitial(int value) {
        gradient.setRadialHeightInitial(value);
    }

    public int getSweepGradientHeight() {
        return gradient.getSweepGradientHeight();
    }

    public void setSweepGradientHeight(int value) {
        gradient.setSweepGradientHeight(value);
    }

    public void setSweepHeightInitial(int value) {
        gradient.setSweepHeightInitial(value);
    }

    public int getTxtWidth() {
        return gradient.getTxtWidth();
    }

    public int getTxtHeight() {
        return gradient.getTxtHeight();
    }

    public int getTxtTriangleLine() {
        return gradient.getTxtTriangleLine();
    }

    public void setGradient() {
        gradient.setGradient();
    }

    /**
     * The left and right ends of the text lines in the layout.
     */
    private static float[] textSpan(Layout layout) {
        // Starting at MAX_VALUE and 0 lets the first line set both ends.
        float[] span = {Float.MAX_VALUE, 0};
        for (int i = 0; i < layout.getLineCount(); i++) {
            span[0] = Math.min(span[0], layout.getLineLeft(i));
            span[1] = Math.max(span[1], layout.getLineRight(i));
        }
        return span;
    }

    private float dp(int value) {
        // dp to pixels; 10 at density 2.0 gives 20.
        return value * getResources().getDisplayMetrics().density;
    }

    /**
     * Draws the stroke pass (the text layout with a stroking paint) under the normal text, and
     * masks both with the mask bitmap in a layer.
     */
    private class StrokeTextView extends TextView {

        private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        StrokeTextView(Context context) {
            super(context);
            // DST_IN keeps what is already drawn only where the mask bitmap has alpha, scaled by
            // that alpha.
            maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            // Round joins keep the outline from showing spikes at sharp glyph corners.
            getPaint().setStrokeJoin(Paint.Join.ROUND);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            Layout layout = getLayout();
            // A gradient built for another text size or place is built again.
            if (layout != null && getPaint().getShader() != null && (gradient.getTxtWidth() != shaderWidth
                    || layout.getHeight() != shaderHeight || textSpan(layout)[0] != shaderLeft)) {
                gradient.setGradient();
            }
            // The layer confines DST_IN to this view's text, so the mask does not cut into what
            // lies beneath; without a mask no layer is made and saveCount is unused.
            int saveCount = maskBitmap != null ? canvas.saveLayer(null, null) : 0;
            if (strokeOn && layout != null) {
                TextPaint paint = getPaint();
                Shader shader = paint.getShader();
                // The shader is removed for the outline pass so the outline is a flat colour, and
                // it is put back before the normal text is drawn.
                paint.setShader(null);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(Math.max(1, dp(strokeWidth)));
                paint.setColor(strokeColor);
                // Percent to 0 to 255 with integer division; 50 gives 127.
                paint.setAlpha(strokeAlpha * 255 / 100);
                canvas.save();
                // Moves to where TextView draws its layout (left padding, top padding and the
                // gravity offset) so the outline sits exactly under the glyphs.
                canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop() + verticalOffset(layout));
                layout.draw(canvas);
                canvas.restore();
                // super.onDraw fills the text with this same paint, so the fill style must be
                // restored first.
                paint.setStyle(Paint.Style.FILL);
                paint.setShader(shader);
            }
            super.onDraw(canvas);
            if (maskBitmap != null) {
                // The scroll offset keeps the mask over the visible area when the text is
                // scrolled.
                int x = getScrollX(), y = getScrollY();
                canvas.drawBitmap(maskBitmap, null, new Rect(x, y, x + getWidth(), y + getHeight()), maskPaint);
                // Restoring composites the masked layer back onto the canvas.
                canvas.restoreToCount(saveCount);
            }
        }

        /**
         * Where TextView puts the layout for the vertical gravity.
         */
        private int verticalOffset(Layout layout) {
            // With a box of 100 px and text 40 px high, vertical centring gives (100 - 40) / 2 =
            // 30 and bottom gives 60; text at least as tall as the box always gets 0.
            int gravity = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
            int box = getHeight() - getExtendedPaddingTop() - getExtendedPaddingBottom();
            int text = layout.getHeight();
            if (gravity == Gravity.TOP || text >= box) {
                return 0;
            }
            return gravity == Gravity.BOTTOM ? box - text : (box - text) / 2;
        }
    }
}
