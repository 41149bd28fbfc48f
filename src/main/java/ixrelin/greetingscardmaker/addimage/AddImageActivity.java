/*
 * Shows a four-column grid of background thumbnails and returns the chosen one to the caller as an
 * activity result. onCreate sizes the cells from the screen width and gives the adapter a click
 * listener. The listener stores the picked drawable resource id in positionBG, then either shows a
 * loaded interstitial ad or returns at once. When an ad is shown, the result is returned only
 * after the ad is dismissed, from the callback set up in loadAdsMobInterstitialAd, which reads the
 * same positionBG field.
 */
package ixrelin.greetingscardmaker.addimage;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import ixrelin.greetingscardmaker.R;
import ixrelin.greetingscardmaker.savework.ImageClickListener;

public class AddImageActivity extends AppCompatActivity {
    public static final String TAG = "AddImageActivity";
    /**
     * Set only by a successful load and cleared once the ad is shown or the load fails, so null
     * means there is no ad and the click returns the result straight away.
     */
    private InterstitialAd mInterstitialAd;

    /**
     * Holds the drawable resource id passed by the adapter, not the grid index; it is a field
     * because the ad-dismissed callback sends the result later.
     */
    private int positionBG;
    final ImageClickListener imageClickListener = new ImageClickListener() {
        @Override
        public void clickOnImage(int position) {
            positionBG = position;
            if (mInterstitialAd != null) {

                // No result is set here; the activity finishes in onAdDismissedFullScreenContent,
                // after the user closes the ad.
                mInterstitialAd.show(AddImageActivity.this);
            } else {
                // With no ad, the caller gets RESULT_OK at once, with the resource id under the
                // "AddImageBG" extra.
                Intent intent = new Intent();
                intent.putExtra("AddImageBG", positionBG);
                setResult(RESULT_OK, intent);
                finish();
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_add_image);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Each of the four columns gets a quarter of the screen width minus 36 pixels; for
        // example, a 1080 px wide screen gives 1080/4 - 36 = 234 px square cells.
        int itemWidth = (metrics.widthPixels / 4) - 36;
        RecyclerView recyclerView = findViewById(R.id.imageRecyclerView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        AddImageAdapter adapter = new AddImageAdapter(this, itemWidth, imageClickListener);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Requests an interstitial using the unit id from the string resources; loading is
     * asynchronous, so mInterstitialAd stays null until onAdLoaded runs.
     */
    private void loadAdsMobInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(AddImageActivity.this, getResources().getString(R.string.intersial_id), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
                Log.i(TAG, "onAdLoaded");
                // The full-screen callback is attached before any show() call, so dismissing the
                // ad is what completes the selection.
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        Log.d("TAG", "The ad was dismissed.");
                        // Sends the same extra as the no-ad path, so the caller sees one result
                        // shape either way.
                        Intent intent = new Intent();
                        intent.putExtra("AddImageBG", positionBG);
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show.
                        Log.d("TAG", "The ad failed to show.");
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        // Make sure to set your reference to null so you don't
                        // show it a second time.
                        mInterstitialAd = null;
                        Log.d("TAG", "The ad was shown.");
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Handle the error
                Log.i(TAG, loadAdError.getMessage());
                // Clearing the reference makes the next click skip the ad and return the result
                // directly.
                mInterstitialAd = null;
            }
        });
    }
}
