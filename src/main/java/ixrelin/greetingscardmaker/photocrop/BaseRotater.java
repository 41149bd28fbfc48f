package ixrelin.greetingscardmaker.photocrop;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Turns a bitmap by mDegree, which each subclass sets in setmDegree.
 */
public abstract class BaseRotater {
    int mDegree;

    abstract void setmDegree();

    public Bitmap rotate(Bitmap source) {
        Matrix matrix = new Matrix();
        matrix.postRotate(mDegree);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }
}
