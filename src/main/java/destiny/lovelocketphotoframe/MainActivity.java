/*
 * Runs the launcher screen: it shows a native ad and three buttons, one to open
 * LoveLocketActivity, one to open CreationActivity and one to open the store page. Every
 * navigation first checks the network and, when remote config enables it, shows an interstitial,
 * opening the target screen only after the ad closes. State is shared through static AdManager
 * fields (interstitialEnabled, interstitialInterval, interstitialAd, nativeAd,
 * interstitialShowing), through the static dialog and receiver, and through the "mytime" value in
 * TimeStore. Without a network, onCreate shows a dialog and registers a ConnectivityReceiver. When
 * the network returns, that receiver dismisses the dialog, fetches the config and refills the ad
 * container.
 */
package destiny.lovelocketphotoframe;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import destiny.lovelocketphotoframe.Creation.CreationActivity;
import destiny.lovelocketphotoframe.LoveLocket.LoveLocketActivity;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import unnamed.AdListener;
import unnamed.AdLoader;
import unnamed.ConfigSnapshot;
import unnamed.AdRequest;
import unnamed.ConfigError;
import unnamed.ShortcutHelper;
import unnamed.RemoteConfig;
import unnamed.NetworkUtils;
import unnamed.InterstitialAd;
import unnamed.UnifiedNativeAd;
import unnamed.LoadAdError;
import unnamed.TimeStore;
import unnamed.ConfigValue;
import unnamed.AdManager;
import unnamed.PermissionCallback;
import unnamed.ConfigListener;
import unnamed.PermissionHelper;

public class MainActivity extends AppCompatActivity {
    /**
     * Set to the latest created activity in onCreate and never cleared here.
     */
    public static MainActivity instance;
    /**
     * Static so that ConnectivityReceiver can dismiss whichever no-internet dialog was created
     * last; each call to showNoInternetDialog replaces it.
     */
    public static Dialog dialog;
    /**
     * Holds the most recently registered receiver; onDestroy unregisters only this one.
     */
    public static ConnectivityReceiver receiver;
    /**
     * Set true on a receiver's first broadcast and set false again once the network is found
     * usable.
     */
    public static boolean firstTime = false;
    public RelativeLayout adContainer;
    public LinearLayout startButton, creationButton, rateButton;
    /**
     * Stores, under "mytime", the second at which an interstitial was last closed; it is created
     * in onCreate before any click listener can read it.
     */
    public TimeStore timeStore;

    /**
     * Links each asset view in the google_native layout to its slot on adView, then fills it from
     * nativeAd; the casts assume the layout's ids point to a TextView, a Button and an ImageView
     * as used below.
     */
    public void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        MediaView mediaView = (MediaView) adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        if (adView.getMediaView() == null)
            mediaView.setMediaContent(nativeAd.getMediaContent());
        mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);

        TextView tvAdNotificationView = adView.findViewById(R.id.ad_notification_view);
        TextView tvAdHeadline = adView.findViewById(R.id.ad_headline);
        TextView tvAdBody = adView.findViewById(R.id.ad_body);
        Button btnAdCallToAction = adView.findViewById(R.id.ad_call_to_action);

        // Headline, body and call to action are always set, while icon, price and store are
        // optional assets handled below.
        adView.setHeadlineView(tvAdHeadline);
        adView.setBodyView(tvAdBody);
        adView.setCallToActionView(btnAdCallToAction);
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStoreView(adView.findViewById(R.id.ad_store));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // A missing icon uses GONE so its space collapses; a missing price or store below uses
        // INVISIBLE, so the layout keeps its shape.
        if (nativeAd.getIcon() == null)
            adView.getIconView().setVisibility(View.GONE);
        else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getPrice() == null)
            adView.getPriceView().setVisibility(View.INVISIBLE);
        else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }
        if (nativeAd.getStore() == null)
            adView.getStoreView().setVisibility(View.INVISIBLE);
        else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }
        // Called last, after every asset view is registered and filled, so the ad is bound to the
        // complete view.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Each call makes a new receiver and overwrites the static field, and any registration failure
     * is swallowed, so a missed registration only means the dialog is not closed automatically.
     */
    public void registerConnectivityReceiver(Context context) {
        try {
            receiver = new ConnectivityReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            // Wi-Fi state changes and general connectivity changes both reach
            // ConnectivityReceiver.onReceive.
            context.registerReceiver(receiver, filter);
        } catch (Exception ignored) {
        }
    }

    /**
     * Attaches listeners to two remote config keys; each change writes its value into AdManager,
     * which the navigation handlers read on their next click.
     */
    public final void fetchRemoteConfig() {
        RemoteConfig headerRemoteConfig = RemoteConfig.getInstance();
        ConfigValue isIntershow = headerRemoteConfig.getValue("LoveLocket_intres_show");
        ConfigValue isIntimer = headerRemoteConfig.getValue("LoveLocket_intres_second");
        // Errors are ignored, so AdManager keeps whatever value it held before.
        isIntershow.addListener(new ConfigListener() {
            @Override
            public void onError(ConfigError firebaseRemoteConfigException) {
            }

            @Override
            public void onChange(ConfigSnapshot snapshot) {
                AdManager.interstitialEnabled = snapshot.getValue(Boolean.class).booleanValue();
                Log.e("configlog... boolean", "" + AdManager.interstitialEnabled);
            }
        });
        isIntimer.addListener(new ConfigListener() {
            @Override
            public void onError(ConfigError firebaseRemoteConfigException) {
            }

            @Override
            public void onChange(ConfigSnapshot snapshot) {
                // Stored for the ad logic elsewhere; the click handlers here only log the elapsed
                // time and do not compare it with this value.
                AdManager.interstitialInterval = snapshot.getValue(Integer.class);
                Log.e("configlog... Integer", "" + AdManager.interstitialInterval);
            }
        });
    }

    /**
     * Fills viewGroup with a native ad, reusing AdManager.nativeAd if one is cached and otherwise
     * requesting a new one asynchronously; it runs on each onResume and after the network returns.
     */
    public final void loadNativeAdInto(Activity activity, RelativeLayout viewGroup) {
        // Cleared first, so while a new ad loads the container stays empty instead of showing a
        // stale view.
        viewGroup.removeAllViews();
        if (AdManager.nativeAd == null) {
            AdLoader.Builder builder = new AdLoader.Builder(activity, AdManager.nativeAdUnitId);
            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedAdNativeAd) {
                    Log.e("nativead.....", "Loading: ");
                    // Cached in AdManager so later calls, including from other resumes, reuse this
                    // ad without a new request.
                    AdManager.nativeAd = unifiedAdNativeAd;
                    View adView = MainActivity.this.getLayoutInflater().inflate(R.layout.google_native, null);
                    UnifiedNativeAdView unifiedAdNativeAdView = adView.findViewById(R.id.ad_view);
                    populateNativeAdView(AdManager.nativeAd, unifiedAdNativeAdView);
                    // Cleared again because the load finishes later and the container may have
                    // received other views in the meantime.
                    viewGroup.removeAllViews();
                    viewGroup.addView(adView);
                }
            });
            builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    // Leaves the cache empty, so the next onResume tries a fresh request.
                    AdManager.nativeAd = null;
                    Log.e("nativead.....", "onAdFailedToLoad: " + loadAdError);
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    // A clicked ad is dropped and a new one requested right away, so the container
                    // never keeps showing a clicked ad.
                    AdManager.nativeAd = null;
                    loadNativeAdInto(activity, viewGroup);
                    Log.e("nativead.....", "onAdClicked: ");
                }
            });
            builder.build().loadAd(new AdRequest.Builder().build());
            return;
        }
        // Cached path: no request is made, and the same ad object is bound into a freshly inflated
        // layout.
        Log.e("nativead.....", "Already Show...");
        View adView = getLayoutInflater().inflate(R.layout.google_native, null);
        populateNativeAdView(AdManager.nativeAd, adView.findViewById(R.id.ad_view));
        viewGroup.removeAllViews();
        viewGroup.addView(adView);
    }

    /**
     * Builds a new blocking dialog on every call; it is shown, and a receiver registered, only
     * while NetworkUtils reports no network.
     */
    public void showNoInternetDialog(final Activity activity) {
        // The dialog is assigned to the static field before the receiver is registered, so
        // onReceive always finds a dialog to dismiss.
        dialog = new Dialog(activity, R.style.UserDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so the back key and outside touches cannot close it; only the img_views
        // click or the receiver can.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_internet);
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            registerConnectivityReceiver(activity);
        }
        // The click checks the network again and closes the dialog only if it is now available;
        // otherwise it shows a toast and stays open.
        dialog.findViewById(R.id.img_views).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!NetworkUtils.isNetworkAvailable(activity)) {
                    Toast.makeText(activity, "Please Connect Internet Connection", Toast.LENGTH_SHORT).show();
                } else {
                    dialog.dismiss();
                }
            }
        });
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            dialog.show();
        }
        // Sets a transparent window background so only the dialog_internet layout's own content is
        // drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Runs on each onResume and passes the write and read external storage permissions to
     * PermissionHelper; both callbacks are empty, so the outcome does not change anything on this
     * screen.
     */
    public void requestStoragePermissions() {
        PermissionHelper.PermissionBuilder permissionBuilder = new PermissionHelper.PermissionBuilder();
        permissionBuilder.setInfoTitle("Info");
        permissionBuilder.setWarningTitle("Warning");
        PermissionHelper.check(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, "Please provide location permission so that you can ...", permissionBuilder, new PermissionCallback() {
            @Override
            public void onDenied(Context context, ArrayList<String> arrayList) {
            }

            @Override
            public void onGranted() {
            }
        });
    }

    /**
     * Back leads to ExitActivity, with an interstitial first when enabled and loaded; offline it
     * shows the no-internet dialog instead.
     */
    @Override
    public void onBackPressed() {
        Intent intent;
        if (NetworkUtils.isNetworkAvailable(this)) {
            if (AdManager.interstitialEnabled) {
                InterstitialAd interstitialAd = AdManager.interstitialAd;
                // If no interstitial is ready, a load is started for next time and the user goes
                // straight to ExitActivity.
                if (interstitialAd == null || !interstitialAd.isLoaded()) {
                    AdManager.loadInterstitial(this);
                    intent = new Intent(this, ExitActivity.class);
                } else {
                    // The ad is shown only while the activity is at least STARTED; otherwise
                    // ExitActivity opens directly.
                    if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                        AdManager.interstitialShowing = true;
                        AdManager.interstitialAd.show();
                    } else {
                        intent = new Intent(this, ExitActivity.class);
                        startActivity(intent);
                    }
                    // On this path ExitActivity is started from onAdClosed, after the ad is
                    // dismissed, which is why the method returns below instead of reaching the
                    // shared startActivity.
                    AdManager.interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            AdManager.interstitialShowing = false;
                            // Milliseconds are cut to whole seconds so the value fits an int, e.g.
                            // 5,250 ms gives 5 s.
                            int currentTimeSecond = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                            timeStore.putInt("mytime", currentTimeSecond);
                            AdManager.loadInterstitial(MainActivity.this);
                            Intent intent = new Intent(MainActivity.this, ExitActivity.class);
                            startActivity(intent);
                        }
                    });
                    return;
                }
            } else {
                intent = new Intent(this, ExitActivity.class);
                // CLEAR_TOP with SINGLE_TOP reuses an existing ExitActivity in the task, clearing
                // the activities above it, instead of stacking a new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            }
            startActivity(intent);
        } else {
            showNoInternetDialog(this);
        }
    }

    /**
     * Preloads an interstitial, prepares TimeStore and analytics, then chooses between fetching
     * config and showing the offline dialog before wiring the three buttons.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        getSupportActionBar().hide();

        // Started here so that an ad may already be loaded by the first button press.
        AdManager.loadInterstitial(this);
        timeStore = new TimeStore(this);

        FirebaseAnalytics.getInstance(this);

        instance = this;
        this.adContainer = findViewById(R.id.relative_view_ads);

        // Remote config and the home-screen shortcut are only handled when online; offline, the
        // receiver fetches the config once the network returns.
        if (NetworkUtils.isNetworkAvailable(this)) {
            fetchRemoteConfig();
            ShortcutHelper.createShortcut(this, R.drawable.logo_128);
        } else {
            showNoInternetDialog(this);
        }

        this.startButton = findViewById(R.id.la_start);
        this.creationButton = findViewById(R.id.creation1);
        this.rateButton = findViewById(R.id.rate);

        // Opens LoveLocketActivity with pos=2 on every path, either directly or after an
        // interstitial closes.
        this.startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                if (NetworkUtils.isNetworkAvailable(MainActivity.this)) {
                    if (AdManager.interstitialEnabled) {
                        // Seconds since the last interstitial closed, e.g. now 1,000,120 minus a
                        // stored 1,000,000 gives 120; it is only logged.
                        int finalTime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) - timeStore.getInt("mytime");
                        Log.e("finalTime", "" + finalTime);
                        InterstitialAd interstitialAd = AdManager.interstitialAd;
                        if (interstitialAd == null || !interstitialAd.isLoaded()) {
                            AdManager.loadInterstitial(MainActivity.this);
                            intent = new Intent(MainActivity.this, LoveLocketActivity.class);
                        } else {
                            // Same rule as back: show the ad only while STARTED, else navigate at
                            // once.
                            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                AdManager.interstitialShowing = true;
                                AdManager.interstitialAd.show();
                            } else {
                                intent = new Intent(MainActivity.this, LoveLocketActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                intent.putExtra("pos", 2);
                                startActivity(intent);
                            }
                            // When the ad closes, the close time is saved, the next interstitial
                            // is requested and the target screen opens.
                            AdManager.interstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    AdManager.interstitialShowing = false;
                                    int currentTimeSecond = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                    timeStore.putInt("mytime", currentTimeSecond);
                                    AdManager.loadInterstitial(MainActivity.this);
                                    Intent intent = new Intent(MainActivity.this, LoveLocketActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    intent.putExtra("pos", 2);
                                    startActivity(intent);
                                }
                            });
                            // Returns so the shared startActivity below does not also open the
                            // screen while the ad is up.
                            return;
                        }
                    } else {
                        intent = new Intent(MainActivity.this, LoveLocketActivity.class);
                    }
                    // Reached when interstitials are disabled or none is loaded; both cases open
                    // the screen with the same flags and extra.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("pos", 2);
                    startActivity(intent);
                } else {
                    Toast.makeText(MainActivity.this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Same ad-then-navigate flow as the start button, aimed at CreationActivity and without
        // the pos extra.
        this.creationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                if (NetworkUtils.isNetworkAvailable(MainActivity.this)) {
                    if (AdManager.interstitialEnabled) {
                        int finalTime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) - timeStore.getInt("mytime");
                        Log.e("finalTime", "" + finalTime);
                        InterstitialAd interstitialAd = AdManager.interstitialAd;
                        if (interstitialAd == null || !interstitialAd.isLoaded()) {
                            AdManager.loadInterstitial(MainActivity.this);
                            intent = new Intent(MainActivity.this, CreationActivity.class);
                        } else {
                            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                AdManager.interstitialShowing = true;
                                AdManager.interstitialAd.show();
                            } else {
                                intent = new Intent(MainActivity.this, CreationActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                startActivity(intent);
                            }
                            AdManager.interstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    AdManager.interstitialShowing = false;
                                    int currentTimeSecond = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                    timeStore.putInt("mytime", currentTimeSecond);
                                    AdManager.loadInterstitial(MainActivity.this);
                                    Intent intent = new Intent(MainActivity.this, CreationActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    startActivity(intent);
                                }
                            });
                            return;
                        }
                    } else {
                        intent = new Intent(MainActivity.this, CreationActivity.class);
                    }
                    // Shared exit for the disabled and not-loaded cases, so CreationActivity is
                    // opened once.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                } else {
                    Toast.makeText(MainActivity.this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
                }
            }
        });
        this.rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPlayStore();
            }
        });
    }

    /**
     * Runs after onCreate, so adContainer is already found when the native ad is loaded into it.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Asked on each resume, so it is requested again whenever the user returns to this screen.
        requestStoragePermissions();
        loadNativeAdInto(this, this.adContainer);
    }

    /**
     * The receiver exists only if the offline dialog registered one, and onReceive may have
     * unregistered it already, so any failure of this call is ignored.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            unregisterReceiver(receiver);
        } catch (Exception ignored) {
        }
    }

    public final void openPlayStore() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), "Unable to find market app", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception ignored) {
            }
        } else {
            Toast.makeText(getApplicationContext(), "No Internet Connection Available", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Inner class so that it can reach the activity's config fetch, ad loading and adContainer
     * once connectivity returns.
     */
    public class ConnectivityReceiver extends BroadcastReceiver {
        /**
         * Per-instance, so each newly registered receiver sets the static firstTime on its own
         * first broadcast.
         */
        public boolean firstReceive = true;

        @Override
        public void onReceive(Context context, Intent intent) {
            // firstTime marks that at least one connectivity broadcast has arrived while offline.
            if (this.firstReceive) {
                this.firstReceive = false;
                MainActivity.firstTime = true;
            }
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // devices without a wifi or mobile radio return null here
            if (((wifi != null && wifi.isAvailable()) || (mobile != null && mobile.isAvailable())) && NetworkUtils.isNetworkAvailable(context)) {
                // Both a Wi-Fi or mobile network being available and NetworkUtils agreeing are
                // needed before the dialog is closed.
                MainActivity.firstTime = false;
                // Dismisses the dialog stored by showNoInternetDialog before this receiver was
                // registered.
                MainActivity.dialog.dismiss();
                // The network is back, so this receiver's work is done: unregistered, it neither
                // piles up with later ones nor refetches config on every later broadcast.
                context.unregisterReceiver(this);
                // Retries the work onCreate skipped while offline, then refills the ad container,
                // which shows the cached ad or starts a new request.
                fetchRemoteConfig();
                loadNativeAdInto(MainActivity.this, adContainer);
            }
        }
    }
}
