/*
 * Exit screen that asks whether to leave the app, shows a native ad, and offers links to share the
 * app, to other apps and to the policy. Back and the no button close only this screen and pass
 * through the same interstitial gate. With a network connection and interstitials enabled, an ad
 * is shown only when enough seconds have passed since the last one closed, as stored in TimeStore
 * under "mytime", and the screen then finishes only after that ad closes. The yes button can first
 * open the store rating page and then closes every activity of the task. onResume refills the
 * native ad container each time the screen returns while online.
 */
package destiny.lovelocketphotoframe;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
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

import destiny.lovelocketphotoframe.More.PlayStoreActivity;

import java.util.concurrent.TimeUnit;

import unnamed.LoadAdError;
import unnamed.AdListener;
import unnamed.AdLoader;
import unnamed.AdManager;
import unnamed.AdRequest;
import unnamed.UnifiedNativeAd;
import unnamed.NetworkUtils;
import unnamed.PolicyHelper;
import unnamed.TimeStore;

public class ExitActivity extends AppCompatActivity{
    public Button noButton,yesButton;
    /**
     * Starts false, in which case yes only closes the task, with no rating page.
     */
    public boolean rateEnabled = false;
    public LinearLayout moreLayout, policyLayout, shareLayout;

    public RelativeLayout adContainer;

    /**
     * Keeps the epoch second at which the last interstitial closed, read and written under the key
     * "mytime".
     */
    public TimeStore timeStore;


    @Override
    public void onBackPressed() {
        // Without a network connection, only a toast is shown and the screen stays open, so back
        // cannot leave this screen offline.
        if (NetworkUtils.isNetworkAvailable(ExitActivity.this)){
            if (AdManager.interstitialEnabled) {
                // Epoch seconds cast to int, in the same units as the stored value; for example,
                // current 1000 and lastTime 940 give finalTime 60.
                int current = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                int lastTime = timeStore.getInt("mytime");

                // Seconds since the last interstitial was closed
                int finalTime = current - lastTime;
                Log.e("finalTime", finalTime + "");
                // If interstitialInterval were 60, a finalTime of 60 enters the ad path, while 59
                // skips straight to finish().
                if (finalTime >= AdManager.interstitialInterval) {
                    // Without a held ad for which isLoaded() is true, a new load starts and the screen
                    // finishes at once.
                    if (AdManager.interstitialAd != null && AdManager.interstitialAd.isLoaded())
                    {
                        // The ad is shown only while the screen is at least STARTED; a hidden
                        // screen finishes without an ad.
                        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                            // The flag is set before show() so that AppOpenManager skips its
                            // app-open ad while this interstitial is up.
                            AdManager.interstitialShowing =  true;
                           AdManager.interstitialAd.show();

                        } else {
                            finish();
                        }
                        // The listener is attached after show(). onAdClosed stores the close
                        // second, starts loading the next interstitial, and only then finishes the
                        // screen.
                        AdManager.interstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                               AdManager.interstitialShowing =  false;
                                int systemTime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                timeStore.putInt("mytime", systemTime);
                               AdManager.loadInterstitial(ExitActivity.this);
                                finish();
                            }
                        });
                        // Skips the finish below, so the activity stays open until onAdClosed() runs.
                        return;
                    }
                    else
                    {

                        // A load starts so that an ad may be ready for a later exit.
                        AdManager.loadInterstitial(this);
                    }
                }

            }
            // Reached when interstitials are off, the interval has not passed, or no ad was ready.
            finish();
        }else{
            Toast.makeText(ExitActivity.this,"Please Connect The Internet",Toast.LENGTH_SHORT).show();
        }



    }

    /**
     * Binds the layout and wires the click handlers; the native ad is loaded in onResume, not
     * here.
     */
    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        getSupportActionBar().hide();

        // Must be created before any click or back press, since both exit paths read "mytime" from
        // it.
        timeStore = new TimeStore(ExitActivity.this);


        moreLayout = findViewById(R.id.more);
        policyLayout = findViewById(R.id.policy);
        shareLayout = findViewById(R.id.share);

        noButton = findViewById(R.id.btn_no);
        yesButton = findViewById(R.id.btn_yes);

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The no button mirrors onBackPressed: it needs a network connection, applies the
                // same interval rule and ready-ad check, and keeps the screen open while an
                // interstitial is showing.
                if (NetworkUtils.isNetworkAvailable(ExitActivity.this)){
                    if (AdManager.interstitialEnabled) {
                        int current = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                        int lastTime = timeStore.getInt("mytime");

                        int finalTime = current - lastTime;
                        Log.e("finalTime", finalTime + "");
                        if (finalTime >= AdManager.interstitialInterval) {
                            if (finalTime >= AdManager.interstitialInterval) {
                                if (AdManager.interstitialAd != null && AdManager.interstitialAd.isLoaded()) {
                                    if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                        // The flag is set before show() so that the app-open
                                        // manager stays quiet during this interstitial.
                                        AdManager.interstitialShowing = true;
                                        AdManager.interstitialAd.show();
                                    } else {
                                        finish();
                                    }
                                    // The close handler records the close second, reloads the
                                    // interstitial and finishes this screen, as in onBackPressed.
                                    AdManager.interstitialAd.setAdListener(new AdListener() {
                                        @Override
                                        public void onAdClosed() {
                                            super.onAdClosed();
                                             AdManager.interstitialShowing = false;
                                            int systemTime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                            timeStore.putInt("mytime", systemTime);
                                          AdManager.loadInterstitial(ExitActivity.this);
                                            finish();
                                        }
                                    });
                                    // Returning here keeps the screen open until onAdClosed
                                    // finishes it.
                                    return;
                                }
                                else {
                                   // No ready ad: a load starts, and the finish below runs at
                                   // once.
                                   AdManager.loadInterstitial(ExitActivity.this);
                        }

                            }

                        }
                    }
                        // Runs whenever no ad path returned early, closing only this screen.
                        finish();



                }else{
                    Toast.makeText(ExitActivity.this,"Please Connect The Internet",Toast.LENGTH_SHORT).show();
                }


            }
        });

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rateEnabled) {
                    final Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    final Intent rateAppIntent = new Intent(Intent.ACTION_VIEW, uri);

                    // NO_HISTORY keeps the store page out of the back stack, and NEW_DOCUMENT with
                    // MULTIPLE_TASK opens it in a task of its own.
                    rateAppIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        startActivity(rateAppIntent);
                    } catch (ActivityNotFoundException e) {
                        // When no installed app handles market: links, the store's web page opens
                        // instead.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                    }
                }
                // Closes this activity and the ones below it in the task that share its affinity,
                // whether or not the rating page opened.
                finishAffinity();


            }
        });


        moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(ExitActivity.this, PlayStoreActivity.class);
                startActivity(intent);

            }
        });

        policyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PolicyHelper.openPolicy(ExitActivity.this);
            }
        });



        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                shareApp(ExitActivity.this);

            }
        });

    }
    /**
     * Fills the native ad layout: it registers each asset view with adView so the SDK can
     * attribute clicks, sets the headline, body and call-to-action text, and hides the icon, price
     * or store when the ad lacks them.
     */
    public void populateAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        if (adView.getMediaView() != null) {

        } else {
            mediaView.setMediaContent(nativeAd.getMediaContent());

        }
        // CENTER_CROP fills the media area and crops the edges rather than letterboxing.
        mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        TextView tvNotificationView = (TextView) adView.findViewById(R.id.ad_notification_view);
        TextView tvHeadLine = (TextView) adView.findViewById(R.id.ad_headline);
        TextView tvBody = (TextView) adView.findViewById(R.id.ad_body);
        Button btnCTA = (Button) adView.findViewById(R.id.ad_call_to_action);

        adView.setHeadlineView(tvHeadLine);
        adView.setBodyView(tvBody);

        adView.setCallToActionView(btnCTA);
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStoreView(adView.findViewById(R.id.ad_store));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());


        String body = nativeAd.getBody();

        ((TextView) adView.getBodyView()).setText(body);
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // A missing icon uses GONE, which frees its space, while a missing price or store uses
        // INVISIBLE, which keeps the layout size.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable()
            );
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        // setNativeAd comes last, after every asset view is registered and filled.
        adView.setNativeAd(nativeAd);

    }
    /**
     * Shows a native ad in relativeLayout. It reuses the ad cached in AdManager.nativeAd when
     * there is one and loads a new one otherwise. The container is emptied first, so a pending or
     * failed load leaves it blank.
     */
    public final void loadNativeAd(Activity activity , RelativeLayout relativeLayout) {
        relativeLayout.removeAllViews();

        if (AdManager.nativeAd == null) {
            AdLoader adLoader = new AdLoader.Builder(activity, AdManager.nativeAdUnitId).forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                    Log.e("Alex.....", "Loading: ");
                    // The cache lets later calls, such as each onResume, show this ad again
                    // without a new request.
                    AdManager.nativeAd = ad;

                    View adView = getLayoutInflater().inflate(R.layout.google_native, null);
                    UnifiedNativeAdView nativeAdView = adView.findViewById(R.id.ad_view);
                    populateAdView(AdManager.nativeAd, nativeAdView);
                    relativeLayout.removeAllViews();
                    relativeLayout.addView(adView);
                }

            }).withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    super.onAdFailedToLoad(adError);
                    // The cache stays null, so the next onResume tries a fresh load.
                    AdManager.nativeAd = null;
                    Log.e("Alex.....", "onAdFailedToLoad: " + adError);
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    // A click drops the cached ad and calls this method again, so the clicked ad
                    // is replaced by a newly loaded one.
                    AdManager.nativeAd = null;
                   loadNativeAd(activity, relativeLayout);
                    Log.e("Alex.....", "onAdClicked: ");
                }
            }).build();
            AdRequest adRequest = new AdRequest.Builder().build();
            adLoader.loadAd(adRequest);


        } else {
            // A cached ad is shown straight away with a freshly inflated layout each time.
            Log.e("Alex.....", "Already Show...");

            View adView = getLayoutInflater().inflate(R.layout.google_native, null);

            UnifiedNativeAdView nativeAdView = adView.findViewById(R.id.ad_view);
            populateAdView(AdManager.nativeAd, nativeAdView);
            relativeLayout.removeAllViews();
            relativeLayout.addView(adView);


        }

    }
    @Override
    public void onResume() {
        super.onResume();

        // Runs on each return to the screen, so the container is refilled every time; offline it
        // keeps whatever it held.
        if (NetworkUtils.isNetworkAvailable(ExitActivity.this)){
            adContainer = findViewById(R.id.relative_view_ads);
            loadNativeAd(this, adContainer);
        }

    }

    /**
     * Sends a plain-text message with the store page address for this package to any app that
     * handles ACTION_SEND. The context should be an Activity, since no NEW_TASK flag is added.
     */
    public static void shareApp(Context context) {
        String packageName = context.getPackageName();
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Check out the App at: https://play.google.com/store/apps/details?id=" + packageName);
        shareIntent.setType("text/plain");
        context.startActivity(shareIntent);
    }

}
