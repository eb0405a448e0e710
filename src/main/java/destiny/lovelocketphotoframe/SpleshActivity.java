/*
 * Shows a splash screen while an interstitial loads, then opens MainActivity after the ad closes,
 * after the load fails, or when a ten-second timer ends first. onCreate starts the load and the
 * timer together. The adLoaded flag is set when the ad is shown or fails, and it keeps onFinish
 * from opening MainActivity a second time. onDestroy cancels the timer and detaches the listener,
 * so no callback navigates after the screen is gone.
 */
package destiny.lovelocketphotoframe;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import unnamed.AdListener;
import unnamed.AdRequest;
import unnamed.InterstitialAd;
import unnamed.LoadAdError;
import unnamed.AdManager;

public class SpleshActivity extends AppCompatActivity {
    public InterstitialAd interstitialAd;
    /**
     * Set true when the ad is shown or fails to load; onFinish reads it to decide whether the
     * timer still has to navigate.
     */
    public boolean adLoaded=false;

    /**
     * Runs for 10000 ms with a tick every 1000 ms, so onTick runs about ten times, and each run
     * replaces the ad's listener with an equivalent new one.
     */
    public CountDownTimer timer = new CountDownTimer(10000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

            Log.e("aaaa", "tick " + millisUntilFinished);
            getInterstitialAd(SpleshActivity.this).setAdListener(new AdListener(){
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    Log.e("aaaa", "onAdClosed " );
                    timer.cancel();
                    // The splash itself is not finished here; MainActivity is started on top of
                    // it.
                    Intent intent = new Intent(SpleshActivity.this, MainActivity.class);
                    startActivity(intent);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    super.onAdFailedToLoad(adError);
                    Log.e("aaaa", "onAdFailedToLoad " );
                    // Marks the failure as handled, so onFinish does not start MainActivity again.
                    adLoaded=true;
                    timer.cancel();
                    Intent intent = new Intent(SpleshActivity.this, MainActivity.class);
                    startActivity(intent);

                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.e("aaaa", "onAdLoaded " );
                    // The ad is shown only while the app process is at least STARTED; otherwise the
                    // flag stays false and the timer's end opens MainActivity.
                    if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                        adLoaded=true;
                        getInterstitialAd(SpleshActivity.this).show();
                    }
                }
            });
        }

        @Override
        public void onFinish() {
            Log.e("aaaa", "onFinish " );
            timer.cancel();
            // Navigates only when the ad was neither shown nor failed within the ten seconds. The
            // listener goes, so an ad that loads later is not shown over MainActivity.
            if (!adLoaded){
                getInterstitialAd(SpleshActivity.this).setAdListener(null);

                Intent intent = new Intent(SpleshActivity.this, MainActivity.class);
                startActivity(intent);
            }

        }
    };


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen flag and the no-title feature are requested before setContentView, which
        // requestWindowFeature requires.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.start_page);
        getSupportActionBar().hide();
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(AdManager.interstitialAdUnitId);
        // Loading starts just before the timer, so the ten seconds run from the ad request.
        interstitialAd.loadAd(new AdRequest.Builder().build());
        timer.start();



    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        timer.cancel();
        // Detaching the listener stops a late load, failure or close from starting MainActivity
        // after this screen is destroyed.
        interstitialAd.setAdListener(null);
    }

    public static InterstitialAd getInterstitialAd(SpleshActivity splashActivity) {
        return splashActivity.interstitialAd;
    }


}
