/*
 * Shows the images this app has saved in a two-column grid and may show a shared interstitial ad
 * when the user leaves. onCreate makes sure the save folder exists on external storage, scans it
 * and its subfolders for .png, .jpg and .gif files, and copies the result, reversed, into the
 * static photoItems list that CreationAdapter displays. The "no image" text is shown instead when
 * the scan finds nothing. onResume fills a native banner from the static AdManager.nativeAd cache,
 * or requests a new ad when the cache is empty. onBackPressed decides whether to show the
 * interstitial from network state, AdManager flags and the seconds since the close time stored
 * under "mytime" in TimeStore.
 */
package destiny.lovelocketphotoframe.Creation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import destiny.lovelocketphotoframe.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.LoadAdError;
import unnamed.AdListener;
import unnamed.AdLoader;
import unnamed.AdManager;
import unnamed.AdRequest;
import unnamed.UnifiedNativeAd;
import unnamed.NetworkUtils;
import unnamed.CreationAdapter;
import unnamed.SavedPhoto;
import unnamed.TimeStore;

public class CreationActivity extends AppCompatActivity {

    public ArrayList<SavedPhoto> photoList;
    /**
     * Static list that the adapter reads; onCreate clears and refills it, so it always holds the
     * most recent scan in reversed order.
     */
    public static List<SavedPhoto> photoItems = new ArrayList<SavedPhoto>();
    public TimeStore prefs;
    public TextView noImageText;
    public ImageView backButton;
    /**
     * scanPhotos sets this to the path of the last matching file it visits; it stays null when no
     * image is found, and onCreate uses that null as its empty-folder test.
     */
    public String lastPhotoPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creation_main);

        getSupportActionBar().hide();
        // prefs has to be set before onBackPressed, which reads the "mytime" value through
        // getPrefs.
        prefs = new TimeStore(this);

        backButton = (ImageView)findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        RecyclerView frameRecycle = (RecyclerView)findViewById(R.id.creationrecyle);
        noImageText = (TextView)findViewById(R.id.no_imag);
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        frameRecycle.setLayoutManager(manager);

        photoList = new ArrayList<>();
        String extrnalDirectory = Environment.getExternalStorageDirectory().toString();
        File newDir = new File(extrnalDirectory + "/" + NetworkUtils.folderName);
        // mkdirs creates the folder and any missing parents, and its boolean result is ignored; if
        // the folder already exists nothing changes.
        newDir.mkdirs();

        String mSelectedAlbumPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + NetworkUtils.folderName;
        File directory = new File(mSelectedAlbumPath);
        System.out.println("jdoe==" + directory);
        photoList = scanPhotos(directory);

        photoItems.clear();
        photoItems.addAll(photoList);

        // lastPhotoPath is only set when scanPhotos adds an item, so a null here means the scan
        // returned an empty list.
        if (lastPhotoPath == null) {
            noImageText.setVisibility(View.VISIBLE);
        } else {
            noImageText.setVisibility(View.GONE);
            Log.e("asaaaaa", "a " + photoItems.size());
            // Reverses the order scanPhotos returned. File.listFiles promises no particular order,
            // so this is not a sort by date.
            Collections.reverse(photoItems);
            CreationAdapter creationAdapter = new CreationAdapter(CreationActivity.this, photoItems);
            frameRecycle.setAdapter(creationAdapter);
            creationAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (NetworkUtils.isNetworkAvailable(this)) {
            // The native banner is only requested when a network is available; when offline the
            // layout keeps whatever it already holds.
            loadBannerAd(this, (RelativeLayout) findViewById(R.id.google_native_bannner));
        }
    }

    /**
     * Assign Google Native Banner Ad Only
     */

    public final void loadBannerAd(Activity activity, final RelativeLayout layout) {
        // Clears the layout first so that repeated onResume calls do not stack banners.
        layout.removeAllViews();
            // AdManager.nativeAd is a static cache shared across screens; when it is set, the ad
            // is shown again without a new request.
            if (AdManager.nativeAd == null) {
                AdLoader.Builder builder = new AdLoader.Builder(activity, AdManager.nativeAdUnitId);
                builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {

                    @Override
                    public void onUnifiedNativeAdLoaded(@NonNull UnifiedNativeAd nativeAd) {
                        Log.e("aaaaaa..... ", "Loading: ");

                        // Caches the loaded ad so later calls, here or on other screens, can reuse
                        // it.
                        AdManager.nativeAd = nativeAd;
                        @SuppressLint("InflateParams") View adView = getLayoutInflater().inflate(R.layout.google_native_banner_v, null);
                        UnifiedNativeAdView unifiedNativeAdView = adView.findViewById(R.id.ad_view);
                        populateAdView(AdManager.nativeAd, unifiedNativeAdView);
                        // The layout is cleared again because this callback arrives
                        // asynchronously, after the earlier clear.
                        layout.removeAllViews();
                        layout.addView(adView);
                    }
                });
                builder.withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        // Dropping the cache on failure means the next loadBannerAd call sends a
                        // fresh request.
                        AdManager.nativeAd = null;
                        Log.e("aaaaaa..... ", "onAdFailedToLoad: " + loadAdError);
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        // After a click the used ad is dropped, and reloadBanner immediately
                        // requests a replacement into the same layout.
                        AdManager.nativeAd = null;
                        reloadBanner(CreationActivity.this, activity, layout);
                        Log.e("aaaaaa..... ", "onAdClicked: ");
                    }

                });
                AdLoader adLoader = builder.build();
                adLoader.loadAd(new AdRequest.Builder().build());
            } else {
                Log.e("aaaaaa..... ", "Already Show...");
                @SuppressLint("InflateParams") View adView = getLayoutInflater().inflate(R.layout.google_native_banner_v, null);
                UnifiedNativeAdView unifiedNativeAdView = adView.findViewById(R.id.ad_view);
                populateAdView(AdManager.nativeAd, unifiedNativeAdView);
                layout.removeAllViews();
                layout.addView(adView);
            }
    }

    public static void reloadBanner(CreationActivity creationActivity, Activity activity, RelativeLayout layout) {
        creationActivity.loadBannerAd(activity, layout);
    }

    /**
     * Does a depth-first walk in which each subfolder's results are inserted where that subfolder
     * is met. Matching is a case-sensitive suffix test, so "a.JPG" is skipped. A null from
     * listFiles, for an unreadable path or one that is not a folder, yields an empty list.
     * Example: a.png, notes.txt and sub/b.jpg give two items, and if sub is visited last,
     * lastPhotoPath ends as sub/b.jpg.
     */
    public final ArrayList<SavedPhoto> scanPhotos(File directory) {

        ArrayList<SavedPhoto> list = new ArrayList<>();
        File[] fList = directory.listFiles();
        if (fList != null) {
            for (File file : fList) {
                if (file.isDirectory()) {
                    list.addAll(scanPhotos(file));
                } else if (file.getName().endsWith(".png") || file.getName().endsWith(".jpg") || file.getName().endsWith(".gif")) {
                    SavedPhoto photoItem = new SavedPhoto();
                    photoItem.setFile(file);
                    photoItem.setPath(file.getPath());
                    lastPhotoPath = file.getPath();
                    list.add(photoItem);
                }
            }
        }
        return list;
    }

    /**
     * Registers the media, headline, body and call-to-action views on the UnifiedNativeAdView and
     * fills their text from the ad.
     */
    public void populateAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {

        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);


        if (adView.getMediaView() == null) {
            mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
            mediaView.setMediaContent(nativeAd.getMediaContent());
        }
        TextView headline = (TextView) adView.findViewById(R.id.ad_headline);
        TextView ad_notification_view = (TextView) adView.findViewById(R.id.ad_notification_view);
        TextView body = (TextView) adView.findViewById(R.id.ad_body);
        Button callToAction = (Button) adView.findViewById(R.id.ad_call_to_action);

        // Set other ad assets.
        adView.setHeadlineView(headline);
        adView.setBodyView(body);
        adView.setCallToActionView(callToAction);


        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // setNativeAd comes after every asset view is registered and filled, so the SDK binds the
        // ad to the complete view.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Each branch ends in finish(), either at once or from onAdClosed after the interstitial is
     * dismissed.
     */
    @Override
    public void onBackPressed() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            if (AdManager.interstitialEnabled) {
                // Uses whole seconds since the epoch, cast to int. Example: with a saved value of
                // 1000, a current value of 1030 and an interval of 60, finalTime is 30, which is
                // below 60, so the screen finishes without an ad.
                int myTime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                int mySavedTime = getPrefs(this).getInt("mytime");
                int finalTime = myTime - mySavedTime;
                Log.e("finalTime", "" + finalTime);

                if (finalTime >= AdManager.interstitialInterval) {
                    if (AdManager.interstitialAd != null && AdManager.interstitialAd.isLoaded()) {
                        // The ad is only shown while the activity is at least STARTED; otherwise
                        // the screen finishes without showing it.
                        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                            AdManager.interstitialShowing = true;
                            AdManager.interstitialAd.show();
                        } else {
                            finish();
                        }

                        // On close, the listener records the current time as the new "mytime",
                        // preloads the next interstitial and then finishes the screen.
                        AdManager.interstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();

                                AdManager.interstitialShowing = false;
                                int myTime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                getPrefs(CreationActivity.this).putInt("mytime", myTime);
                                AdManager.loadInterstitial(CreationActivity.this);
                                finish();
                            }

                        });
                    } else {
                        // The ad is not ready, so a new one is requested for next time and the
                        // user leaves at once.
                        AdManager.loadInterstitial(this);
                        finish();
                    }
                } else {
                    finish();
                }
            } else {
                finish();
            }
        } else {
            Toast.makeText(this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
            finish();
        }
    }


    public static TimeStore getPrefs(CreationActivity creationActivity) {
        return creationActivity.prefs;
    }
}
