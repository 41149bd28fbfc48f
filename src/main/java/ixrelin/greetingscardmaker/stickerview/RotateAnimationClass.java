package ixrelin.greetingscardmaker.stickerview;

import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a view about its centre on the X, Y and Z axes, in degrees, from the "from" angles to the
 * "to" angles. X and Y tilt the view in 3D, seen in perspective from the distance that
 * android.graphics.Camera uses (576 px); Z turns it in its plane. The perspective is worked out
 * here from the four corners rather than with a Camera, which draws nothing under Robolectric.
 */
public class RotateAnimationClass extends Animation {

    private static final float CAMERA_DISTANCE = 576;

    private final float fromX, toX, fromY, toY, fromZ, toZ;
    private float width, height;

    public RotateAnimationClass(float fromX, float toX, float fromY, float toY, float fromZ, float toZ) {
        this.fromX = fromX;
        this.toX = toX;
        this.fromY = fromY;
        this.toY = toY;
        this.fromZ = fromZ;
        this.toZ = toZ;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        this.width = width;
        this.height = height;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        double x = tilt(fromX + (toX - fromX) * interpolatedTime);
        double y = tilt(fromY + (toY - fromY) * interpolatedTime);
        float cx = width / 2, cy = height / 2;
        float[] corners = {0, 0, width, 0, width, height, 0, height};
        float[] projected = new float[8];
        for (int i = 0; i < 8; i += 2) {
            float px = corners[i] - cx, py = corners[i + 1] - cy;
            // Tilt about the X axis, then about the Y axis, then project.
            double ry = py * Math.cos(x), rz = py * Math.sin(x);
            double rx = px * Math.cos(y) + rz * Math.sin(y);
            rz = -px * Math.sin(y) + rz * Math.cos(y);
            double scale = CAMERA_DISTANCE / Math.max(1, CAMERA_DISTANCE + rz);
            projected[i] = cx + (float) (rx * scale);
            projected[i + 1] = cy + (float) (ry * scale);
        }
        Matrix matrix = t.getMatrix();
        matrix.setPolyToPoly(corners, 0, projected, 0, 4);
        matrix.preRotate(fromZ + (toZ - fromZ) * interpolatedTime, cx, cy);
    }

    /**
     * The angle in radians, kept off exactly 90° and 270°, where the view would turn into a line
     * that no matrix maps a rectangle onto.
     */
    private static double tilt(float degrees) {
        double radians = Math.toRadians(degrees);
        return Math.abs(Math.cos(radians)) < 1e-4 ? radians + 1e-3 : radians;
    }
}
