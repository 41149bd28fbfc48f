/*
 * Shows a full-screen splash layout, then after a two-second delay opens MenuActivity and finishes
 * itself. onCreate posts a SplashThread runnable on a Handler. The runnable reaches the activity
 * only through a weak reference and does nothing if the activity is gone or finishing. onDestroy
 * removes the pending runnable so it cannot fire after the activity is torn down.
 */
package ixrelin.greetingscardmaker;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.ref.WeakReference;

public class SplashScreen extends AppCompatActivity {
    private SplashThread mySplashRunnable;
    private Handler mHandler;
    private ImageView mainImageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        //Initialize the Handler
        mHandler = new Handler();
        mySplashRunnable = new SplashThread(this);
        mHandler.postDelayed(mySplashRunnable, 2000);
        mainImageView = findViewById(R.id.mainImageView);
    }

    /**
     * Static, so it holds no implicit reference to the activity while it waits in the Handler
     * queue.
     */
    static class SplashThread implements Runnable {
        private WeakReference<SplashScreen> weakReference;

        SplashThread(SplashScreen mactivty){
            weakReference = new WeakReference<SplashScreen>(mactivty);
        }
        public void run() {
            SplashScreen mainActivity = weakReference.get();
            if (mainActivity == null) {
                return;
            }
            if (mainActivity.isFinishing()){
                return;
            }
            Intent dashboadIntent = new Intent(mainActivity, MenuActivity.class);
            mainActivity.startActivity(dashboadIntent);
            // Finishing removes the splash from the back stack, so pressing Back from the menu
            // does not return here.
            mainActivity.finish();
        }
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacks(mySplashRunnable);
        mainImageView.setImageBitmap(null);
        mainImageView.destroyDrawingCache();
        super.onDestroy();
    }
}
