/*
 * Fixes the photo picker's limit to NetworkUtils.maxPhotos and, once exactly that many photos are
 * confirmed, sends their URI strings to MaskingActivity in the "uris" extra. Before opening
 * MaskingActivity it may show the shared interstitial, using the same test of network state, the
 * enabled flag and seconds elapsed since "mytime" as the other screens. A wrong count or a missing
 * network ends in a toast.
 */
package destiny.lovelocketphotoframe.Gallery.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;

import destiny.lovelocketphotoframe.LoveLocket.MaskingActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.AdListener;
import unnamed.AdManager;
import unnamed.NetworkUtils;
import unnamed.TimeStore;

public class FreeMultiPhotoSelectorActivity extends MultiPhotoSelectorActivity {

    /**
     * Static list that gets each confirmed photo's Uri appended to it; this class only adds to it.
     */
    public static ArrayList<Uri> selectedUris = new ArrayList<>();

    public TimeStore prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setMaxCount uses countText and chooseBar, which the parent's onCreate sets up, so this
        // call must come after super.onCreate.
        setMaxCount(NetworkUtils.maxPhotos);
        // The parent's onMaxCountSet is an empty hook.
        onMaxCountSet(1);
        prefs = new TimeStore(this);

    }

    @Override
    public void onPhotosSelected(List<Uri> photos) {
        String toastMsg = "Please Select Image";
        ArrayList<String> uris = new ArrayList<>();
        if (photos.size() != 0) {
            if (photos.size() == NetworkUtils.maxPhotos) {
                if (photos.size() > 0) {
                    for (int i = 0; i < photos.size(); i++) {

                        uris.add(photos.get(i).toString());
                        selectedUris.add(photos.get(i));

                        Log.e("uuuuuu===", "ddadadaad==" + selectedUris);
                        Log.e("paaaaaaaaa===", "dddddddd===" + uris);
                    }
                    if (NetworkUtils.isNetworkAvailable(this)) {
                        Intent intent;

                        if (AdManager.interstitialEnabled) {
                            int myTime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                            int mySavedTime = getPrefs(this).getInt("mytime");
                            int finalTime = myTime - mySavedTime;
                            Log.e("finalTime", "" + finalTime);

                            // The interstitial is only considered once at least
                            // interstitialInterval seconds have passed since the stored close
                            // time.
                            if (finalTime >= AdManager.interstitialInterval) {
                                if (AdManager.interstitialAd != null && AdManager.interstitialAd.isLoaded()) {
                                    if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                        AdManager.interstitialShowing = true;
                                        // While the ad is showing, MaskingActivity is opened only
                                        // from onAdClosed below.
                                        AdManager.interstitialAd.show();
                                    } else {
                                        // When the activity is not started, MaskingActivity is
                                        // opened directly, but the close listener is still
                                        // attached below.
                                        intent = new Intent(this, MaskingActivity.class);
                                        intent.putStringArrayListExtra("uris", uris);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        startActivity(intent);
                                    }

                                    AdManager.interstitialAd.setAdListener(new AdListener() {
                                        @Override
                                        public void onAdClosed() {
                                            super.onAdClosed();

                                            AdManager.interstitialShowing = false;
                                            int myTime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                            getPrefs(FreeMultiPhotoSelectorActivity.this).putInt("mytime", myTime);
                                            AdManager.loadInterstitial(FreeMultiPhotoSelectorActivity.this);
                                            Intent intent = new Intent(FreeMultiPhotoSelectorActivity.this, MaskingActivity.class);
                                            intent.putStringArrayListExtra("uris", uris);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                            startActivity(intent);
                                        }

                                    });
                                    // Returning here stops the shared code below from starting
                                    // MaskingActivity a second time on this path.
                                    return;
                                } else {
                                    // No ready ad: a new one is requested for later and navigation
                                    // goes ahead without it.
                                    AdManager.loadInterstitial(this);
                                    intent = new Intent(this, MaskingActivity.class);
                                }
                            } else {
                                intent = new Intent(this, MaskingActivity.class);
                            }
                        } else {
                            intent = new Intent(this, MaskingActivity.class);
                        }

                        intent.putStringArrayListExtra("uris", uris);
                        // CLEAR_TOP together with SINGLE_TOP reuses an existing MaskingActivity in
                        // the task. Activities above it are cleared and it receives the intent
                        // through onNewIntent instead of being recreated.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                        return;
                    } else {
                        toastMsg = "Please Connect The Internet";
                    }
                } else {
                    return;
                }
            } else {
                toastMsg = "Please Select Image";
            }
        } else {
            toastMsg = "Please Select Image ";
        }
        Toast.makeText(this, toastMsg, Toast.LENGTH_SHORT).show();
    }


    public static TimeStore getPrefs(FreeMultiPhotoSelectorActivity freeMultiPhotoSelectorActivity) {
        return freeMultiPhotoSelectorActivity.prefs;
    }
}
