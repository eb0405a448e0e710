/*
 * Shows a finished image, lets the user hand it to other apps as a JPEG, and sometimes puts a
 * full-screen ad in front of leaving the screen. onCreate loads a bitmap from one of two static
 * paths into the static sharedBitmap, bumps a rating counter and wires the buttons. Each share
 * path writes the bitmap into a new MediaStore row and sends that content uri with ACTION_SEND.
 * The home button and back use one timing rule, stored as seconds under "mytime" in the TimeStore
 * that getPrefs exposes, and they navigate only after the ad closes when one is shown. onResume
 * fills the ad container with a native ad, reusing the one cached in AdManager when present.
 */
package destiny.lovelocketphotoframe;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import destiny.lovelocketphotoframe.LoveLocket.MaskingActivity;

import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import unnamed.AdListener;
import unnamed.AdLoader;
import unnamed.AdRequest;
import unnamed.UnifiedNativeAd;
import unnamed.LoadAdError;
import unnamed.GalleryState;
import unnamed.AdManager;
import unnamed.NetworkUtils;
import unnamed.RatingDialog;
import unnamed.CreationAdapter;
import unnamed.TimeStore;

public class ShareActivity extends AppCompatActivity {

    /**
     * Holds the bitmap decoded from NetworkUtils.filePath; it is only assigned on that branch and
     * stays null otherwise.
     */
    public Bitmap filePathBitmap;

    /**
     * Static, so it outlives this instance; the home and back paths set it to null before leaving,
     * and every share path reads it rather than the ImageView.
     */
    public static Bitmap sharedBitmap;
    public ImageView imageView;
    public ImageView instagramButton, facebookButton, whatsAppButton, shareButton,homeButton,backButton;

    /**
     * Created in onCreate and reached through getPrefs, including from ad callbacks that run after
     * the click handlers have returned.
     */
    public  TimeStore preferences;

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_image);
        getSupportActionBar().hide();

        preferences = new TimeStore(this);

        imageView = findViewById(R.id.img1);


        instagramButton = findViewById(R.id.img_instagram);
        facebookButton = findViewById(R.id.btnFacebook);
        whatsAppButton = findViewById(R.id.btnWhatsApp);
        shareButton = findViewById(R.id.btnShare);
        homeButton= findViewById(R.id.home);
        backButton = findViewById(R.id.back);


        // A set NetworkUtils.filePath takes priority over CreationAdapter.imagePath.
        // BitmapFactory.decodeFile returns null when the file cannot be decoded; the Instagram,
        // Facebook and WhatsApp buttons then do nothing.
        if (NetworkUtils.filePath!=null) {

            BitmapFactory.Options bmpFactoryOpt = new BitmapFactory.Options();

            filePathBitmap = BitmapFactory.decodeFile(NetworkUtils.filePath, bmpFactoryOpt);

            sharedBitmap = filePathBitmap;
        } else {

            // If this decode also yields null, setImageBitmap below receives null and the
            // ImageView shows nothing.
            sharedBitmap = BitmapFactory.decodeFile(CreationAdapter.imagePath);

        }


        // RateAllow is read here but not written in this class, so while it stays false the
        // counter below keeps cycling.
        SharedPreferences mPrefs = getSharedPreferences("RatingApps", MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mPrefs.edit();

        boolean isAllow = mPrefs.getBoolean("RateAllow", false);
        int Allow_Counting = mPrefs.getInt("RateAllow_count", 0);

        // Ask for a rating on every fourth visit until rating is allowed
        if (!isAllow) {

            // Worked example: the first three visits read 0, 1 and 2 and store 1, 2 and 3; the
            // fourth reads 3, resets the count to 0 and shows the dialog.
            if (Allow_Counting >= 3) {
                mEditor.putInt("RateAllow_count", 0);
                mEditor.apply();
                mEditor.commit();
                RatingDialog rc = new RatingDialog(this);
                rc.show();
            } else {
                Allow_Counting = Allow_Counting + 1;
                mEditor.putInt("RateAllow_count", Allow_Counting);
                mEditor.apply();
                mEditor.commit();
            }
        }


        imageView.setImageBitmap(sharedBitmap);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The static images are cleared before the network check, so they are gone even
                // when offline and only the toast follows.
                sharedBitmap=null;
                MaskingActivity.secondMaskBitmap=null;
                GalleryState.current=null;

                if (NetworkUtils.isNetworkAvailable(ShareActivity.this)) {

                    Intent intent;
                    if (AdManager.interstitialEnabled) {
                        // Show an interstitial only when enough seconds passed since the last one
                        int currentTime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                        int oldTime = getPrefs(ShareActivity.this).getInt("mytime");
                        int finalTime = currentTime - oldTime;
                        Log.e("finalTime", finalTime + "");
                        if (finalTime >= AdManager.interstitialInterval) {
                            if (AdManager.interstitialAd != null && AdManager.interstitialAd.isLoaded()) {
                                // A loaded ad is shown only while this activity is at least
                                // STARTED; otherwise it navigates at once, yet the listener below
                                // is still attached to the shared ad object.
                                if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                    // This shared flag is set before show and cleared in
                                    // onAdClosed, so it is true for as long as the ad is on
                                    // screen.
                                    AdManager.interstitialShowing = true;
                                    AdManager.interstitialAd.show();
                                } else {
                                    Intent mainIntent = new Intent(ShareActivity.this, MainActivity.class);
                                    startActivity(mainIntent);
                                    finish();
                                }
                                // On onAdClosed() the current second is stored as "mytime", so the next
                                // interstitial waits a full interval from when this one closed,
                                // not from when it was requested.
                                AdManager.interstitialAd.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        super.onAdClosed();
                                        AdManager.interstitialShowing = false;
                                        int currentTime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                        getPrefs(ShareActivity.this).putInt("mytime", currentTime);
                                        // The next interstitial is requested as soon as this one
                                        // closes, so a later tap can find one loaded.
                                        AdManager.loadInterstitial(ShareActivity.this);

                                        Intent mainIntent = new Intent(ShareActivity.this, MainActivity.class);
                                        startActivity(mainIntent);
                                        finish();


                                    }
                                });
                                // Returning keeps the startActivity and finish below from running;
                                // navigation waits for the onAdClosed() callback.
                                return;
                            } else {
                                // When interstitialAd is missing or isLoaded() is false, loadInterstitial runs
                                // and navigation happens at once.
                                AdManager.loadInterstitial(ShareActivity.this);
                                intent = new Intent(ShareActivity.this, MainActivity.class);


                            }

                        } else {
                            intent = new Intent(ShareActivity.this, MainActivity.class);

                        }


                    } else {
                        intent = new Intent(ShareActivity.this, MainActivity.class);
                    }

                    // Reached in the below-interval, not-loaded and ads-disabled cases; each of
                    // them opens MainActivity and closes this screen with no ad.
                    startActivity(intent);
                    finish();


                } else {
                    // Offline, the button only shows a toast; this activity stays open, but its
                    // static images are already cleared.
                    Toast.makeText(ShareActivity.this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();

                }
            }
        });

        instagramButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The install check runs only when there is a bitmap; isAppInstalled then picks
                // between sharing and a toast.
                if (sharedBitmap != null) {
                    if (isAppInstalled("com.instagram.android")) {
                        shareToApp(sharedBitmap, "com.instagram.android");
                    } else {
                        Toast.makeText(ShareActivity.this, "Sorry You have No Application Installed", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (sharedBitmap != null) {
                    if (isAppInstalled("com.facebook.katana")) {
                        shareToApp(sharedBitmap, "com.facebook.katana");

                    }else{
                        Toast.makeText(ShareActivity.this, "Sorry You have No Application Installed", Toast.LENGTH_SHORT).show();

                    }

                }
            }

        });
        whatsAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sharedBitmap != null) {
                    if (isAppInstalled("com.whatsapp")) {
                        shareToApp(sharedBitmap,"com.whatsapp");
                    }
                    else{
                        Toast.makeText(ShareActivity.this, "Sorry You have No Application Installed", Toast.LENGTH_SHORT).show();

                    }

                }
            }

        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap inserts a new row into external MediaStore and writes the bitmap there
                // as JPEG at quality 100. A failed write is printed and opens no chooser.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/jpeg");
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.TITLE, "title");
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                // insert returns the content uri of a new, empty row; the stream opened on it
                // below receives the JPEG bytes.
                Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                try (OutputStream outstream = getContentResolver().openOutputStream(uri)) {
                    // try-with-resources closes the stream before the uri is handed out, so the
                    // bytes are written out before the chooser starts.
                    sharedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outstream);
                    System.out.println();
                } catch (Exception e) {
                    System.err.println(e.toString());
                    return;
                }


                // EXTRA_STREAM carries the MediaStore uri, not the bitmap itself, so the receiving
                // app reads the saved row.
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(shareIntent, "Share Image"));
            }
        });
    }

    /**
     * Writes the bitmap the same way as the share button, then limits the intent to packageName
     * with setPackage, so the chooser offers only that app's targets. Unlike the share button, a
     * failed write is printed and the intent is still sent with the inserted uri, and the stream
     * is closed only when compress returns without throwing.
     */
    public void shareToApp(Bitmap bitmap, String packageName) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/jpeg");
        shareIntent.setPackage(packageName);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "title");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        OutputStream outstream;
        try {
            outstream = getContentResolver().openOutputStream(uri);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outstream);
            outstream.close();
        } catch (Exception e) {
            System.err.println(e.toString());
        }

        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(shareIntent, "Share Image"));
    }


    /**
     * Binds a loaded native ad to the inflated google_native layout. It registers each asset view
     * with adView, fills the three text assets, and hides the optional assets the ad lacks.
     * setNativeAd comes last, so the view is tied to the ad once its assets are in place. Both
     * branches of showNativeAd call it with AdManager.nativeAd.
     */
    public void populateAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {

        // Locate the view that will hold the media and configure the MediaView.

        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);


        if (adView.getMediaView() == null) {
            mediaView.setMediaContent(nativeAd.getMediaContent());
        }

        // CENTER_CROP fills the media area and crops the overflow instead of letterboxing the
        // image.
        mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        TextView notificationView = adView.findViewById(R.id.ad_notification_view);
        TextView headlineView = adView.findViewById(R.id.ad_headline);
        TextView bodyView = adView.findViewById(R.id.ad_body);
        Button callToActionButton = adView.findViewById(R.id.ad_call_to_action);
        adView.setHeadlineView(headlineView);
        adView.setBodyView(bodyView);
        adView.setCallToActionView(callToActionButton);
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStoreView(adView.findViewById(R.id.ad_store));


        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // Optional assets are hidden when the ad does not provide them.
        if (nativeAd.getIcon() == null) {
            // GONE removes the icon's space from the layout, while a missing price or store below
            // uses INVISIBLE and keeps its space.
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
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

        adView.setNativeAd(nativeAd);

    }


    /**
     * Returns true unless getPackageInfo throws NameNotFoundException.
     */
    public boolean isAppInstalled(String packageName) {
        PackageManager pm = getPackageManager();
        boolean app_installed;
        try {
            // Only whether this lookup throws matters; the returned PackageInfo, and the activity
            // detail that GET_ACTIVITIES asks for, are discarded.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Same interval gating as home, but it ends with finish instead of opening MainActivity.
     * super.onBackPressed is not called. When offline, back shows a toast and finishes without
     * an ad.
     */
    @Override
    public void onBackPressed() {

        // Unlike the home button, this path leaves MaskingActivity.secondMaskBitmap as it is.
        sharedBitmap=null;
        GalleryState.current=null;
        if (NetworkUtils.isNetworkAvailable(this)) {

            if (AdManager.interstitialEnabled) {

                // Show an interstitial only when enough seconds passed since the last one
                int currentTime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                // Same seconds arithmetic as the home button: a stored 500, a current 520 and an
                // interval of 30 give 20, so no ad is shown and the activity just finishes.
                int oldTime = getPrefs(this).getInt("mytime");
                int finalTime = currentTime - oldTime;
                Log.e("finalTime", finalTime + "");

                // Below the interval it falls through to finish without calling loadInterstitial.
                if (finalTime >= AdManager.interstitialInterval) {

                    if (AdManager.interstitialAd != null && AdManager.interstitialAd.isLoaded()) {

                        // When the activity is not STARTED it finishes at once without showing the
                        // ad, but the listener below is still attached.
                        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                            AdManager.interstitialShowing = true;

                            AdManager.interstitialAd.show();
                        } else {
                            finish();

                        }
                        AdManager.interstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();

                                AdManager.interstitialShowing = false;
                                int currentTime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                getPrefs(ShareActivity.this).putInt("mytime", currentTime);
                                AdManager.loadInterstitial(ShareActivity.this);
                                finish();
                            }
                        });
                        // Returning keeps finish below from running; this activity closes only in
                        // onAdClosed().
                        return;
                    } else {
                        // When the ad is not loaded, a request starts and the activity finishes
                        // without waiting for it.
                        AdManager.loadInterstitial(this);

                    }
                }
            }
            finish();


        } else {
            Toast.makeText(this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
            finish();

        }
    }

    /**
     * Static bridge used by the native ad's click callback to request a fresh ad into the same
     * container; the activity argument is passed through as the loader's context.
     */
    public static void loadNativeAd(final ShareActivity sharedActivity, final Activity activity, final RelativeLayout frameLayout) {
        sharedActivity.showNativeAd(activity, frameLayout);
    }


    @Override
    public void onResume() {
        // Runs on every return to this screen, so the ad container is rebuilt each time; when
        // offline, the container keeps whatever it last held.
        super.onResume();
        if (NetworkUtils.isNetworkAvailable(this)) {
            showNativeAd(this, findViewById(R.id.rlads));
        }
    }

    //show native Ad
    public final void showNativeAd(final Activity activity, final RelativeLayout rvAds) {

        // The container is emptied first, so it stays blank while a new ad loads instead of
        // showing an old view.
        rvAds.removeAllViews();
        // AdManager.nativeAd is a static cache; when it is set, no request is made and the cached
        // ad is bound again.
        if (AdManager.nativeAd == null) {
            AdLoader.Builder builder = new AdLoader.Builder(activity, AdManager.nativeAdUnitId);

            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {


                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {


                    Log.e("Nadia.....", "Loading: ");
                    // Caching the ad lets later onResume calls reuse it without another request.
                    AdManager.nativeAd = nativeAd;
                    // Show the ad.
                    View adView = getLayoutInflater().inflate(R.layout.google_native, null);
                    UnifiedNativeAdView unifiedNativeAdView = adView.findViewById(R.id.ad_view);
                    populateAdView(AdManager.nativeAd, unifiedNativeAdView);
                    // Emptied again so that anything added while the request was pending is
                    // replaced, which leaves exactly one ad view in the container.
                    rvAds.removeAllViews();
                    rvAds.addView(adView);

                }
            });
            builder.withAdListener(new AdListener() {

                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    super.onAdFailedToLoad(error);

                    // On failure the cache stays null and the container stays empty, so the next
                    // onResume with a network makes a new request.
                    AdManager.nativeAd = null;
                    Log.e("Nadia.....", "onAdFailedToLoad: " + error);
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();

                    // In onAdClicked() the cached ad is dropped and a new one requested straight away into
                    // the same container.
                    AdManager.nativeAd = null;
                    loadNativeAd(ShareActivity.this, activity, rvAds);


                    Log.e("Nadia.....", "onAdClicked: ");
                }


            });


            AdLoader adLoader = builder.build();

            // The request starts here; its result arrives only through the two listeners set
            // above.
            adLoader.loadAd(new AdRequest.Builder().build());
        } else {
            Log.e("Nadia.....", "Already Show...");
            View adView = getLayoutInflater().inflate(R.layout.google_native, null);
            UnifiedNativeAdView unifiedNativeAdView = adView.findViewById(R.id.ad_view);
            populateAdView(AdManager.nativeAd, unifiedNativeAdView);
            rvAds.removeAllViews();
            rvAds.addView(adView);
        }

    }

   /**
    * Static accessor for an instance's TimeStore; it is null until that instance's onCreate has
    * run.
    */
   public static TimeStore getPrefs(ShareActivity shareActivity){
        return shareActivity.preferences;
    }
}
