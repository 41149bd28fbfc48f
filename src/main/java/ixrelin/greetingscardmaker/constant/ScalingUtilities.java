/*
 * Selects whether scaled bitmaps crop the source or fit inside.
 */
package ixrelin.greetingscardmaker.constant;

public class ScalingUtilities {

    public static enum ScalingLogic {
        CROP, FIT
    }

}
