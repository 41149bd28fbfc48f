package ixrelin.greetingscardmaker.stickerview.util;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.view.View;

/**
 * A two-color gradient painted as the background of a view. Type 1 is linear, 2 radial and
 * 3 sweep; 0 means no type was picked yet and draws as linear. The angle steps run 0 to 7 in
 * 45° turns. The heights are the linear gradient's length, the radial radius in sixths (the rings
 * repeat, mirrored) and the sweep centre's distance from the top; 0 means "not set" and draws a
 * default.
 * Every setter redraws, except the Initial ones. StickerTextView reuses this class for its text
 * by overriding the size getters and applyShader.
 */
public class BGGradientClass {

    private final View canvas;
    private final int width, height;
    private int firstColor = Color.RED, secondColor = Color.BLUE;
    private int gradientType;
    private int linearAngel, radialAngel;
    private int linearHeight, radialHeight, sweepHeight;

    public BGGradientClass(View canvas, int width, int height) {
        this.canvas = canvas;
        this.width = width;
        this.height = height;
    }

    public int getGradientFirstColor() {
        return firstColor;
    }

    public void setGradientFirstColor(int color) {
        firstColor = color;
        setGradient();
    }

    public int getGradientSecondColor() {
        return secondColor;
    }

    public void setGradientSecondColor(int color) {
        secondColor = color;
        setGradient();
    }

    public int getGradientType() {
        return gradientType;
    }

    public void setGradientType(int type) {
        gradientType = type;
        setGradient();
    }

    public int getLinearGradientAngel() {
        return linearAngel;
    }

    public void setLinearGradientAngel(int angel) {
        linearAngel = angel;
        setGradient();
    }

    public int getRadialGradientAngel() {
        return radialAngel;
    }

    public void setRadialGradientAngel(int angel) {
        radialAngel = angel;
        setGradient();
    }

    public int getLinearGradientHeight() {
        return linearHeight;
    }

    public void setLinearGradientHeight(int value) {
        linearHeight = value;
        setGradient();
    }

    public void setLinearGradientHeightInitial(int value) {
        linearHeight = value;
    }

    public int getRadialGradientHeight() {
        return radialHeight;
    }

    public void setRadialGradientHeight(int value) {
        radialHeight = value;
        setGradient();
    }

    public void setRadialHeightInitial(int value) {
        radialHeight = value;
    }

    public int getSweepGradientHeight() {
        return sweepHeight;
    }

    public void setSweepGradientHeight(int value) {
        sweepHeight = value;
        setGradient();
    }

    public void setSweepHeightInitial(int value) {
        sweepHeight = value;
    }

    /**
     * The width given to the constructor, or the view's own width when that was 0.
     */
    public int getTxtWidth() {
        return width > 0 ? width : canvas.getWidth();
    }

    public int getTxtHeight() {
        return height > 0 ? height : canvas.getHeight();
    }

    /**
     * The diagonal, used as the span of the linear gradient at the odd angle steps.
     */
    public int getTxtTriangleLine() {
        return (int) Math.hypot(getTxtWidth(), getTxtHeight());
    }

    /**
     * Draws the gradient again from the current values.
     */
    public void setGradient() {
        float w = Math.max(1, getTxtWidth()), h = Math.max(1, getTxtHeight());
        float cx = w / 2, cy = h / 2;
        int[] colors = {firstColor, secondColor};
        Shader shader;
        if (gradientType == 2) {
            // Step 0 centres the rings; steps 1 to 7 move the centre to the edge at that angle.
            double a = Math.toRadians(radialAngel * 45);
            float x = radialAngel == 0 ? cx : cx + cx * (float) Math.cos(a);
            float y = radialAngel == 0 ? cy : cy + cy * (float) Math.sin(a);
            float radius = radialHeight > 0 ? radialHeight * 6 : Math.max(1, h / 4);
            shader = new RadialGradient(x, y, radius, colors, null, Shader.TileMode.MIRROR);
        } else if (gradientType == 3) {
            shader = new SweepGradient(cx, sweepHeight > 0 ? sweepHeight : h / 3, new int[]{firstColor, secondColor, firstColor}, null);
        } else {
            // Centred on the view, pointing at the step's angle; past its length the end colors
            // continue.
            double a = Math.toRadians(linearAngel * 45);
            float length = linearHeight > 0 ? linearHeight : getTxtTriangleLine() / 2f;
            float dx = (float) Math.cos(a) * length / 2, dy = (float) Math.sin(a) * length / 2;
            shader = new LinearGradient(cx - dx, cy - dy, cx + dx, cy + dy, colors, null, Shader.TileMode.CLAMP);
        }
        applyShader(shader);
    }

    /**
     * Paints the view's background with the shader.
     */
    protected void applyShader(Shader shader) {
        ShapeDrawable drawable = new ShapeDrawable(new RectShape());
        drawable.getPaint().setShader(shader);
        canvas.setBackground(drawable);
    }
}
