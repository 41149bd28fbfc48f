/*
 * Rotates a bitmap by setting the degree field to 90 on each call before delegating to the base
 * rotater.
 */
package ixrelin.greetingscardmaker.photocrop;

import android.graphics.Bitmap;

public class CWRotater extends BaseRotater {
    @Override
    void setmDegree() {
        mDegree = 90;
    }

    @Override
    public Bitmap rotate(Bitmap source) {
        setmDegree();
        return super.rotate(source);
    }
}
