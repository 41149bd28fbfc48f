/*
 * Runs the app's start menu. It gathers ad consent and loads the banner, builds a header ViewPager
 * with four indicator rings sized from the screen height, and wires buttons to open the editor,
 * the saved work, a store page and a policy page. A Timer on a background thread posts messages
 * through a weakly held Handler, so the page advances on the main thread every two seconds. The
 * static animationCount is shared by the timer, the handler and the page listener. onResume starts
 * the timer and onPause tears it down, so each resume builds a fresh Timer and task.
 */
package ixrelin.greetingscardmaker;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import java.lang.ref.WeakReference;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import ixrelin.greetingscardmaker.savework.SaveLogoGallery;

public class MenuActivity extends AppCompatActivity {

    /**
     * Message code that the timer sends and that handleMessage routes to updateTextView.
     */
    private static final int UPDATE_TEXTVIEW = 0;
    public static final String TAG = "_MenuActivity";
    /**
     * Nonzero id so the indicator row can be placed BELOW the pager through a RelativeLayout rule;
     * the indicator rings use ids 1 to 4.
     */
    public static final int VIEW_PAGER_ID = 6;
    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);
    private ViewPager viewPager;
    /**
     * Static page index shared by three users: the timer thread increments it, the main-thread
     * handler wraps it, and the page listener overwrites it on swipes.
     */
    private static int animationCount;
    private ImageView[] scrollImageViews = new ImageView[4];
    private Timer mTimer = null;
    private TimerTask mTimerTask = null;
    private AnimatedHandler mHandler;
    private boolean isPause = false;
    private InterstitialAd mInterstitialAd;
    private ReviewManager manager;
    AdRequest adRequest;
    AddHelperClass myhelper;
    private ConsentInformation consentInformation;

    /**
     * Called by AnimatedHandler on the main thread; other message codes are ignored.
     */
    public void handleMessage(Message inputMessage) {
        switch (inputMessage.what) {
            case UPDATE_TEXTVIEW:
                this.updateTextView();
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                , WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.menu_screen1);
        // Consent must be requested before the create button can be pressed, because that button's
        // listener dereferences consentInformation, which is assigned here.
        requestconsent();

        drawPagerLayout();
        MyPagerAdapter adapter = new MyPagerAdapter();
        viewPager.setAdapter(adapter);
        // Created on the main thread, so the Handler binds to the main looper and the timer's
        // messages update the pager there.
        mHandler = new MenuActivity.AnimatedHandler(this);
        // When consent allows ads, each press builds a new request and helper and reloads the
        // banner before opening LogoActivity.
        findViewById(R.id.createButton).setOnClickListener(v -> {
            if (consentInformation.canRequestAds()) {
                adRequest = new AdRequest.Builder().build();
                myhelper = new AddHelperClass(MenuActivity.this,adRequest);
                AdView adView = findViewById(R.id.adView);
                adView.loadAd(adRequest);
            }
            startActivity(new Intent(MenuActivity.this, LogoActivity.class));
        });
        findViewById(R.id.workButton).setOnClickListener(v -> startActivity(new Intent(MenuActivity.this, SaveLogoGallery.class)));
        findViewById(R.id.moreButton).setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer&hl=en&gl=US"));
            // resolveActivity returns null when no installed app can handle the link; a toast then
            // replaces the launch.
            if (intent.resolveActivity(getPackageManager()) != null)
                startActivity(intent);
            else
                Toast.makeText(MenuActivity.this, " Sorry, Not able to open!", Toast.LENGTH_SHORT).show();
        });
        findViewById(R.id.policyBtn).setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://privacy.example/privacy-policy.html"));
            if (intent.resolveActivity(getPackageManager()) != null)
                startActivity(intent);
            else
                Toast.makeText(MenuActivity.this, " Sorry, Not able to open!", Toast.LENGTH_SHORT).show();
        });
    }

    /**
     * Consent info is refreshed asynchronously. On success the form is shown if required, and
     * after it closes, with or without an error, the banner loads if ads are now allowed.
     */
    void requestconsent() {
        ConsentRequestParameters params = new ConsentRequestParameters
                .Builder().setTagForUnderAgeOfConsent(false).build();

        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        consentInformation.requestConsentInfoUpdate(
                this,
                params,
                () -> {
                    UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                            this,
                            loadAndShowError -> {
                                // Consent gathering failed.
                                if (loadAndShowError != null) {
                                    Log.w(TAG, String.format("%s: %s",
                                            loadAndShowError.getErrorCode(),
                                            loadAndShowError.getMessage()));
                                }

                                // Consent has been gathered.
                                if (consentInformation.canRequestAds()) {
                                    adRequest = new AdRequest.Builder().build();
                                    myhelper = new AddHelperClass(MenuActivity.this, adRequest);
                                    AdView adView = findViewById(R.id.adView);
                                    adView.loadAd(adRequest);
                                }
                            }
                    );
                },
                requestConsentError -> {
                    // Consent gathering failed.
                    Log.w(TAG, String.format("%s: %s",
                            requestConsentError.getErrorCode(),
                            requestConsentError.getMessage()));
                });
        // This check runs at once, before the update above completes, so it uses consent state
        // stored from an earlier session. On a first run it is false and only the callback path
        // loads the banner; on later runs both paths may load it.
        if (consentInformation.canRequestAds()) {
            adRequest = new AdRequest.Builder().build();
            myhelper = new AddHelperClass(MenuActivity.this, adRequest);
            AdView adView = findViewById(R.id.adView);
            adView.loadAd(adRequest);
        }
    }

    private void drawPagerLayout() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        Bitmap drawableBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.circle_logo);
        // Pager height is a third of the screen minus a third of the logo bitmap height. For
        // example, a 1920 pixel screen and a 300 pixel logo give 640 - 100 = 540 pixels.
        int circleHeight = displayMetrics.heightPixels / 3 - (int) (drawableBitmap.getHeight() / 3);
        RelativeLayout headerView = findViewById(R.id.headerView);

        viewPager = new ViewPager(this);
        viewPager.setId(VIEW_PAGER_ID);
        RelativeLayout.LayoutParams pagerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                circleHeight);

        pagerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        pagerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        headerView.addView(viewPager, pagerParams);

        // Row of page indicator rings
        RelativeLayout relativeLayout = new RelativeLayout(MenuActivity.this);
        // Builds four rings chained left to right. Each ring after the first is placed RIGHT_OF
        // its predecessor, which needs the nonzero ids i + 1 set just below.
        for (int i = 0; i < 4; i++) {
            scrollImageViews[i] = new ImageView(MenuActivity.this);
            scrollImageViews[i].setBackgroundResource(R.drawable.slider_ring);
            scrollImageViews[i].setId(i + 1);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            if (i != 0) {
                layoutParams.addRule(RelativeLayout.RIGHT_OF, scrollImageViews[i - 1].getId());
            }
            layoutParams.setMargins(5, 0, 0, 0);
            relativeLayout.addView(scrollImageViews[i], layoutParams);
        }
        // The first ring starts filled to match page 0.
        scrollImageViews[0].setBackgroundResource(R.drawable.slider_ringfill);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.BELOW, viewPager.getId());
        headerView.addView(relativeLayout, layoutParams);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Fills only the ring at the selected position and empties the other three. It then
            // records the position so the timer continues from the page the user swiped to; with
            // four rings, position must be 0 to 3.
            public void onPageSelected(int position) {
                int j = 0;
                while (j < 4) {
                    if (j != position) {
                        scrollImageViews[j].setBackgroundResource(R.drawable.slider_ring);
                    } else {
                        scrollImageViews[position].setBackgroundResource(R.drawable.slider_ringfill);
                    }
                    MenuActivity.animationCount = position;
                    j++;
                }
            }

            public void onPageScrollStateChanged(int state) {
            }
        });
        // reviewBox runs once per onCreate, as the last layout step.
        reviewBox();

    }

    /**
     * Wraps the shared counter back to page 0 once it reaches 5, so pages 0 to 4 cycle. For
     * example, after page 4 the timer raises the count to 5 and the next tick shows page 0.
     */
    private void updateTextView() {
        if (animationCount >= 5) {
            animationCount = 0;
        }
        viewPager.setCurrentItem(animationCount);
    }

    /**
     * Does nothing until onCreate has created mHandler.
     */
    public void sendMessage(int what) {
        if (mHandler != null) {
            Message msg = Message.obtain(mHandler, what);
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Reuses the existing Timer and task if present. stopTimer nulls both, so after each pause
     * this creates new ones, which matters because a cancelled Timer or TimerTask cannot be
     * scheduled again. Calling this twice without stopTimer reschedules the same task, which
     * throws, and any such exception is swallowed. The first tick comes after 1.5 seconds, then
     * one every 2 seconds.
     */
    private void startTimer() {
        try {
            if (mTimer == null) {
                mTimer = new Timer();
            }

            if (mTimerTask == null) {
                mTimerTask = new TimerTask() {
                    public void run() {
                        // Runs on the timer thread. It posts the page change to the main thread,
                        // waits at least 100 ms and keeps waiting while isPause is true, then
                        // advances the counter for the next tick.
                        MenuActivity.this.sendMessage(UPDATE_TEXTVIEW);
                        do {
                            try {
                                Log.e("startTimer", "startTimer");
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                Log.d(TAG, e.toString());
                            }
                        } while (MenuActivity.this.isPause);
                        MenuActivity.animationCount = MenuActivity.animationCount + 1;
                    }
                };
            }

            if (mTimer != null && mTimerTask != null) {
                mTimer.schedule(mTimerTask, 1500, 2000);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Shows a non-cancelable dialog that reuses the back_popup layout with its texts replaced. The
     * confirm button opens the video link through a VIEW intent, and both buttons close the
     * dialog.
     */
    public void showVideoDialog() {
        final Dialog dialog = new Dialog(this,R.style.CustomStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.back_popup);
        dialog.setCancelable(false);

        TextView titleTxt = dialog.findViewById(R.id.titleDialogTxt);
        TextView bodyTxt = dialog.findViewById(R.id.bodyDialogTxt);
        titleTxt.setText("How to Use?");
        bodyTxt.setText("Watch a guideline video about how to design an Esport logo.");
        ((TextView) dialog.findViewById(R.id.unSaveYes)).setText("Watch Video");
        dialog.findViewById(R.id.unSaveYes).setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://youtu.be/coASohJtnW0"));
            Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://youtu.be/coASohJtnW0"));
            try {
                // If neither intent resolves, nothing opens and the dialog still closes below.
                if (intent.resolveActivity(MenuActivity.this.getPackageManager()) != null) {
                    startActivity(intent);
                } else if (webIntent.resolveActivity(MenuActivity.this.getPackageManager()) != null) {
                    startActivity(webIntent);
                }
            } catch (ActivityNotFoundException exception) {
                Log.d(TAG, exception.toString());
            }
            dialog.cancel();
        });
        dialog.findViewById(R.id.unSaveNo).setOnClickListener(v -> {
            dialog.cancel();
        });
        // requireNonNull fails fast if the dialog has no window.
        Objects.requireNonNull(dialog.getWindow()).setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Cancels and drops both timer objects so startTimer builds fresh ones; a field that is
     * already null is skipped.
     */
    private void stopTimer() {
        Log.e("startTimer", "stopTimer");
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /**
     * Holds the activity weakly so queued timer messages do not keep a destroyed activity in
     * memory. Messages that arrive after it is collected, or while it is finishing, are dropped.
     */
    static class AnimatedHandler extends Handler {
        private final WeakReference<MenuActivity> weakReference;

        AnimatedHandler(MenuActivity activity) {
            this.weakReference = new WeakReference<>(activity);
        }

        public void handleMessage(Message inputMessage) {
            MenuActivity activity = this.weakReference.get();
            if (activity != null) {
                if (activity.isFinishing()) {
                    return;
                }
                activity.handleMessage(inputMessage);
            }
        }
    }

    /**
     * Loads an interstitial with a fresh request. Once it loads, its dismiss callback opens
     * LogoActivity and its shown callback clears the field so the same ad is not shown again.
     * Nothing here calls show, so display depends on a caller using mInterstitialAd.
     */
    private void loadAdsMobInterstitialAd() {

        InterstitialAd.load(this, "ca-app-pub-3940256099942544/1033173712",
                new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        Log.i(TAG, "onAdLoaded");
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                Log.d("TAG", "The ad was dismissed.");
                                startActivity(new Intent(MenuActivity.this, LogoActivity.class));
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                Log.d("TAG", "The ad failed to show.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        Log.i(TAG, loadAdError.getMessage());
                        mInterstitialAd = null;
                    }
                });
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Stopping here and restarting in onResume keeps the timer running only while the menu is
        // in the foreground.
        stopTimer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startTimer();
    }

    /**
     * Asks the Play review API for review info and, if that succeeds, launches the in-app review
     * flow at once. The failure listeners do nothing, and only exceptions thrown while setting
     * this up are logged.
     */
    private void reviewBox() {
        try {
            manager = ReviewManagerFactory.create(MenuActivity.this);
            Task<ReviewInfo> request = manager.requestReviewFlow();
            request.addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    ReviewInfo reviewInfo = task.getResult();
                    Task<Void> flow = manager.launchReviewFlow(MenuActivity.this, reviewInfo);
                    flow.addOnFailureListener(flowError -> {
                        // Error
                    });
                    flow.addOnCompleteListener(flowTask -> {
                        // Continue the execution
                    });
                }
            }).addOnFailureListener(e -> {
            });
        } catch (Exception e) {
            Log.d("TAG", e.toString());
        }


    }
}
