// Stand-in for Google Mobile Ads (not served by the registries here): the answer to every load.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }

    /** Runs the failure on the main thread after the load call returns, as a real load would. */
    public static void post(java.util.function.Consumer<LoadAdError> onAdFailedToLoad) {
        new Handler(Looper.getMainLooper()).post(() ->
                onAdFailedToLoad.accept(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No ad to show: ads are not served here.")));
    }
}
