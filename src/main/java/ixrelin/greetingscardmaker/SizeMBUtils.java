/*
 * Reports JVM heap limits taken from Runtime, returned as floats.
 */
package ixrelin.greetingscardmaker;

public class SizeMBUtils {


    public static float megaBytesFree() {
        Runtime info = Runtime.getRuntime();

        // Headroom: the heap ceiling minus the heap already reserved, whether used or not.
        return megaBytesAvailable() - info.totalMemory();


    }

    public static float megaBytesAvailable() {
        Runtime info = Runtime.getRuntime();

        return info.maxMemory();
    }

}
