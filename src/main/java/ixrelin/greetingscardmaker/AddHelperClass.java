/*
 * Wraps Google Mobile Ads setup for one Context and one AdRequest. The constructor starts the SDK,
 * one method builds a banner view that is not yet loaded, and two methods start an asynchronous
 * load of an interstitial or a rewarded ad. Each of those ads is shown as soon as its load
 * callback fires. Loaded ads are held in fields that the show methods read and that the
 * full-screen callbacks clear, and the stored context must be an Activity for showing to work.
 */
package ixrelin.greetingscardmaker;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class AddHelperClass {
    Context context;
    AdRequest adRequest;
    AdView adView;
    /**
     * Calls MobileAds.initialize on every construction with an empty completion listener, so
     * nothing waits for initialization before loading. The context and request are kept for every
     * later load and show.
     */
    public AddHelperClass(Context context, AdRequest adRequest) {
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        this.context=context;
        this.adRequest=adRequest;
    }

    /**
     * Builds a fresh standard-size banner on each call and stores it in adView, replacing any
     * earlier one. It sets the unit id from the bannerId string resource but does not load the
     * banner, so the caller must add it to a layout and call loadAd.
     */
    public AdView AddBanner() {
        adView =new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(context.getString(R.string.bannerId));

        return adView;
    }
    private InterstitialAd mInterstitialAd;
    private RewardedAd mRewardedAd;
    private InterstitialAd mytoreturn;

    /**
     * Starts an asynchronous rewarded load and returns mRewardedAd as it stands at call time. The
     * load callback runs later, so the returned value is whatever an earlier load left in the
     * field, possibly null.
     */
    public RewardedAd RewardAdd() {

        RewardedAd.load(context, "ca-app-pub-3940256099942544/5224354917",
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.d("TAG", loadAdError.getMessage());
                        mRewardedAd = null;
                    }

                    @Override
                    public void onAdLoaded(RewardedAd rewardedAd) {
                        mRewardedAd = rewardedAd;
                        // Showing happens right inside the load callback. ShowRwrdAdd returns the
                        // field after show, and the dismiss callback may later reset it to null.
                        mRewardedAd=ShowRwrdAdd();
                        Log.d("TAG", "Ad was loaded.");
                    }
                });
        return mRewardedAd;
    }

    /**
     * Follows the same pattern as the rewarded path: the load is asynchronous, the method returns
     * the current field value, and a successful load shows a short toast and then shows the ad at
     * once from the callback.
     */
    public InterstitialAd InterstitialAdd() {
        InterstitialAd.load(context, context.getString(R.string.intersial_id),
                adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.

                        Toast.makeText(context,"loaded",Toast.LENGTH_SHORT).show();
                        mInterstitialAd = interstitialAd;
                        mInterstitialAd=showIntAdd();

                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {

                        // Handle the error
                        Log.i("ContentValues", loadAdError.getMessage());
                        Toast.makeText(context,"failed to load",Toast.LENGTH_SHORT).show();
                        // Clearing the field on failure keeps a stale ad from being returned by
                        // the next call.
                        mInterstitialAd = null;
                    }
                });
        
        return mInterstitialAd;
    }    InterstitialAd showIntAdd() {

        // Expects mInterstitialAd to hold a loaded ad, because the callback is attached before the
        // null check. The shown callback clears the field so the ad is not shown again from it.
        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when fullscreen content is dismissed
                Log.d("TAG", "The ad was dismissed.");
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Called when fullscreen content failed to show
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
        if (mInterstitialAd != null) {
            // The cast requires the stored context to be an Activity; any other Context type
            // throws ClassCastException here.
            mInterstitialAd.show((Activity) context);
            
            
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }
        return mInterstitialAd;
    }

    RewardedAd ShowRwrdAdd() {
        // Unlike the interstitial path, this clears the field on dismissal rather than on display,
        // so the field still holds the ad while it is on screen.
        mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                // Called when ad is shown.
                Log.d("ContentValues", "Ad was shown.");
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Called when ad fails to show.
                Log.d("ContentValues", "Ad failed to show.");
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when ad is dismissed.
                // Set the ad reference to null so you don't show the ad a second time.
                Log.d("ContentValues", "Ad was dismissed.");
                mRewardedAd = null;
            }
        });

        if (mRewardedAd != null) {
            mRewardedAd.show((Activity) context, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    Log.d("ContentValues", "The user earned the reward.");
                    int rewardAmount = rewardItem.getAmount();
                    String rewardType = rewardItem.getType();
                }
            });
        } else {
            Log.d("ContentValues", "The rewarded ad wasn't ready yet.");
        }
        return mRewardedAd;
    }


}
