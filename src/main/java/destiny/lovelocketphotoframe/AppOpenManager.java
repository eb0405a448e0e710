/*
 * Loads a full-screen app-open ad and shows it each time the app as a whole returns to the
 * foreground. The constructor registers for activity callbacks, which keep the front activity in
 * currentActivity, and for process lifecycle events, whose ON_START calls showAdIfAvailable. That
 * method shows the held ad on currentActivity unless one is already on screen or an interstitial
 * is up. When no ad is held, it calls loadAd instead. The show callbacks drop the used ad and load
 * the next one, so appOpenAd holds at most one ad at a time.
 */
package destiny.lovelocketphotoframe;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.util.Date;

import unnamed.LoadAdError;
import unnamed.AdManager;
import unnamed.AdRequest;
import unnamed.AppOpenAd;
import unnamed.FullScreenAdError;
import unnamed.FullScreenContentCallback;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    /**
     * Static, so it is shared by every instance. onAdShowedFullScreenContent() sets it,
     * onAdDismissedFullScreenContent() clears it, and showAdIfAvailable checks it first.
     */
    public static boolean isShowingAd = false;
    /**
     * The loaded ad, or null when none is ready; only the load callback sets it, and it is cleared
     * after the ad is dismissed or fails to show.
     */
    public AppOpenAd appOpenAd = null;

    /**
     * The last started or resumed activity, used as the host for show(); it is set to null when
     * any activity is destroyed, including one that is not the current one.
     */
    public Activity currentActivity;
    public final App application;
    public boolean adLoading = false;
    /**
     * Wall-clock milliseconds at which the current ad finished loading.
     */
    public long loadTime;

    public AppOpenAd.AppOpenAdLoadCallback loadCallback;

    public AppOpenManager(App application) {
        Log.e("alex____Final", "AppOpenManager: ");
        this.application = application;
        this.adLoading = adLoading;
        application.registerActivityLifecycleCallbacks(this);
        // ProcessLifecycleOwner sends ON_START when the first activity starts after none were
        // started, not for every activity, so the ad targets app returns rather than screen
        // changes.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public void loadAd() {
        // An ad that is already held is never replaced, so repeated foreground events reuse it
        // until it is shown.
        if (isAdAvailable()) {
            return;
        }

        // A fresh callback is built for each load. On success it stores the ad and its time. On
        // failure appOpenAd stays null, so the next foreground event calls loadAd again through
        // showAdIfAvailable.
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAppOpenAdLoaded(AppOpenAd ad) {

                        Log.e("alex............", "onAppOpenAdLoaded: ");
                        appOpenAd = ad;
                        loadTime = (new Date()).getTime();
                    }

                    @Override
                    public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
                    }
                };
        AdRequest request = createAdRequest();
        // The result arrives later through loadCallback, so the ad is not available during the
        // same foreground event that started the load.
        AppOpenAd.load(application, AdManager.appOpenAdId, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);

    }

    public final AdRequest createAdRequest() {

        return new AdRequest.Builder().build();

    }

    /**
     * Availability depends only on whether an ad is held; loadTime plays no part.
     */
    public boolean isAdAvailable() {
        if (appOpenAd != null) {
            return true;
        } else
            return false;
    }

    /**
     * When an ad is held and none is showing, it is shown on currentActivity; otherwise a load is
     * requested so an ad may be ready next time.
     */
    public void showAdIfAvailable() {

        if (!isShowingAd && isAdAvailable()) {
            Log.e("Alx=======AppOpen", "Will show ad.");
            // No app open ad while an interstitial is on screen
            if (AdManager.interstitialShowing) {

            } else {
                FullScreenContentCallback fullScreenContentCallback =
                        new FullScreenContentCallback() {
                            @Override
                            public void onAdFailedToShowFullScreenContent(FullScreenAdError adError) {
                                // An ad that cannot show is dropped as a dismissed one is.
                                appOpenAd = null;
                                loadAd();
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // appOpenAd must be cleared before loadAd(), because loadAd()
                                // returns at once while an ad is still held.
                                appOpenAd = null;
                                isShowingAd = false;
                                loadAd();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // isShowingAd becomes true only when this callback fires, not when
                                // show() is called below.
                                isShowingAd = true;
                            }
                        };

                // The host activity comes from the activity callbacks and is null if the last
                // event recorded was a destroy.
                appOpenAd.show(currentActivity, fullScreenContentCallback);

            }

        } else {
            Log.e("Alx=======AppOpen", "Can not show ad.");
            // When no ad is held, this starts a load; while an ad is showing it is still held, so
            // loadAd() returns early.
            loadAd();
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {

        // Both started and resumed record the activity, so the ad lands on whichever screen came
        // to the front last.
        currentActivity = activity;

    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

        currentActivity = null;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // Reached through the lifecycle adapter on each process foreground event; showing runs
        // before the log line.
        showAdIfAvailable();
        Log.e("App_onstart", "onStart");
    }

}
