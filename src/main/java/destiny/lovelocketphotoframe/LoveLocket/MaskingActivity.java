/*
 * Lets the user fit one or two photos into the mask areas of a locket frame, then snapshots the
 * result for the next editor. onCreate reads the photo URIs, sizes a canvas from the screen and
 * calls loadMaskData, which reads the mask positions from JSON, decodes the photos and starts
 * MaskLoadTask to decode, scale and place the frame and masks. Tapping a mask sets the static
 * cropMode and opens MaskingPhotoEditorActivity with request code 20. onActivityResult then puts
 * MaskingPhotoEditorActivity.lastBitmap into the tapped mask view. The done button stores a
 * snapshot in ImageHolder.sourceBitmap and opens PhotoEditorActivity, sometimes after an
 * interstitial timed through TimeStore, while onResume fills a native ad slot when online.
 */
package destiny.lovelocketphotoframe.LoveLocket;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.wang.avi.AVLoadingIndicatorView;

import destiny.lovelocketphotoframe.Mask.LoveLocketPanZoomViewDraw;
import destiny.lovelocketphotoframe.R;

import java.io.File;
import java.io.FileInputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.MaskPosition;
import unnamed.AdListener;
import unnamed.AdLoader;
import unnamed.AdRequest;
import unnamed.ImageHolder;
import unnamed.NetworkUtils;
import unnamed.UnifiedNativeAd;
import unnamed.LoadAdError;
import unnamed.TimeStore;
import unnamed.AdManager;

/**
 * Views and bitmaps are held in static fields, so they belong to the class and stay referenced
 * after an instance finishes; onBackPressed clears the two photo bitmaps.
 */
public class MaskingActivity extends AppCompatActivity {
    public static ImageView previewImage;
    public static Bitmap bitmap;
    public static LinearLayout animLayout;
    public static RelativeLayout editorLayout;
    public static TextView maskLabel1, maskLabel2;
    public static AVLoadingIndicatorView loadingIndicator;
    /**
     * Photo decoded from the first URI in loadMaskData and drawn inside maskView by onPostExecute.
     */
    public static Bitmap maskBitmap;
    /**
     * Photo from the second URI, decoded only in frame mode 2.
     */
    public static Bitmap secondMaskBitmap;
    public static LoveLocketPanZoomViewDraw maskView;
    public static LoveLocketPanZoomViewDraw secondMaskView;
    /**
     * Either "croping" or "croping1", written just before the photo editor opens; onActivityResult
     * uses it to pick the view that receives the edited bitmap.
     */
    public static String cropMode;
    /**
     * frame0.png scaled to exactly canvasWidth x canvasHeight; onPostExecute treats null as a load
     * failure.
     */
    public Bitmap frameBitmap;
    /**
     * mask0.png scaled by the same canvas/705x900 ratio as the positions, so its size and margins
     * stay in proportion.
     */
    public Bitmap scaledMask;
    public FrameLayout frameContainer;
    public ImageView backImage;
    public RelativeLayout.LayoutParams frameLayoutParams;
    public RelativeLayout.LayoutParams maskLayoutParams;
    public RelativeLayout.LayoutParams secondMaskLayoutParams;
    public DisplayMetrics displayMetrics;
    public GestureDetector gestureDetector;
    public ImageView doneImage;
    /**
     * Raw list of MaskPosition, one per entry of the JSON "data" array; only index 0 is read.
     */
    public ArrayList maskList = new ArrayList();
    /**
     * Both canvas sizes are derived from the screen in onCreate and must be set before
     * MaskLoadTask runs, since all scaling divides by 705 and 900.
     */
    public int canvasHeight;
    public int canvasWidth;
    /**
     * Entry 0 of maskList; its left/top place the first mask and secondLeft/secondTop the second.
     */
    public MaskPosition currentMask;

    public ImageView frameImage;
    public MaskPosition frameMask;
    public int screenHeight;
    public int screenWidth;
    /**
     * Parsed from the "uris" string extra; index 0 feeds maskBitmap and index 1 feeds
     * secondMaskBitmap.
     */
    public ArrayList<Uri> imageUris;
    /**
     * Holds "mytime", the epoch second at which the last interstitial closed, used to space out
     * ads.
     */
    public TimeStore timeStore;

    /**
     * mask1.png, scaled like scaledMask; set only in frame mode 2.
     */
    public Bitmap scaledSecondMask;

    /**
     * Decodes the frame and mask assets off the main thread, then sizes and places the views in
     * onPostExecute. NetworkUtils.frameMode 1 means one photo mask and 2 means two. Any other
     * value, or a failed decode, leaves frameBitmap unset and onPostExecute closes the screen.
     */
    public class MaskLoadTask extends AsyncTask<Void, Void, Void> {
        @Override
        public void onPreExecute() {
        }

        @Override
        public Void doInBackground(Void... params) {
            Log.e("juli   ", LoveLocketActivity.unzipFolder + NetworkUtils.folderName + "/frame0.png");
            int frameMode = NetworkUtils.frameMode;
            try {
                if (frameMode == 1) {
                    frameBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(LoveLocketActivity.unzipFolder + NetworkUtils.folderName + "/frame0.png"), canvasWidth, canvasHeight, false);
                    // Only the first entry of maskList is used. loadMaskData fills the list before
                    // starting this task. If the list is empty, get(0) throws and the catch below
                    // clears frameBitmap.
                    currentMask = (MaskPosition) maskList.get(0);
                    scaledMask = BitmapFactory.decodeFile(LoveLocketActivity.unzipFolder + NetworkUtils.folderName + "/mask0.png");
                    // Example: a 1080x1920 screen gives a 1057x1350 canvas, so a 300x400 mask
                    // becomes 300*1057/705 = 449 by 400*1350/900 = 600 pixels.
                    scaledMask = Bitmap.createScaledBitmap(scaledMask, (scaledMask.getWidth() * canvasWidth) / 705, (scaledMask.getHeight() * canvasHeight) / 900, false);
                    return null;
                } else if (frameMode == 2) {
                    frameBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(LoveLocketActivity.unzipFolder + NetworkUtils.folderName + "/frame0.png"), canvasWidth, canvasHeight, false);
                    currentMask = (MaskPosition) maskList.get(0);
                    scaledMask = BitmapFactory.decodeFile(LoveLocketActivity.unzipFolder + NetworkUtils.folderName + "/mask0.png");
                    scaledMask = Bitmap.createScaledBitmap(scaledMask, (scaledMask.getWidth() * canvasWidth) / 705, (scaledMask.getHeight() * canvasHeight) / 900, false);
                    // Mode 2 adds the second mask, scaled by the same ratios as the first.
                    scaledSecondMask = BitmapFactory.decodeFile(LoveLocketActivity.unzipFolder + NetworkUtils.folderName + "/mask1.png");
                    scaledSecondMask = Bitmap.createScaledBitmap(scaledSecondMask, (scaledSecondMask.getWidth() * canvasWidth) / 705, (scaledSecondMask.getHeight() * canvasHeight) / 900, false);
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                frameBitmap = null;
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            // A null frame also covers frame modes other than 1 and 2, where doInBackground sets
            // nothing.
            if (frameBitmap == null) {
                Toast.makeText(MaskingActivity.this, "Error Fetching Image", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            int frameMode = NetworkUtils.frameMode;
            if (frameMode == 1) {
                maskView.setMask(scaledMask);
                maskLayoutParams = new RelativeLayout.LayoutParams(scaledMask.getWidth(), scaledMask.getHeight());
                // Example: with the 1057x1350 canvas, left 100 gives 1057*100/705 = 149 and top
                // 120 gives 1350*120/900 = 180.
                maskLayoutParams.leftMargin = (canvasWidth * currentMask.left) / 705;
                maskLayoutParams.topMargin = (canvasHeight * currentMask.top) / 900;
            } else if (frameMode == 2) {
                maskView.setMask(scaledMask);
                maskLayoutParams = new RelativeLayout.LayoutParams(scaledMask.getWidth(), scaledMask.getHeight());
                maskLayoutParams.leftMargin = (canvasWidth * currentMask.left) / 705;
                maskLayoutParams.topMargin = (canvasHeight * currentMask.top) / 900;
                maskLayoutParams = new RelativeLayout.LayoutParams(scaledMask.getWidth(), scaledMask.getHeight());
                maskLayoutParams.leftMargin = (canvasWidth * currentMask.left) / 705;
                maskLayoutParams.topMargin = (canvasHeight * currentMask.top) / 900;
                // Only mode 2 makes the second mask view visible here.
                secondMaskView.setVisibility(View.VISIBLE);
                secondMaskView.setMask(scaledSecondMask);
                secondMaskLayoutParams = new RelativeLayout.LayoutParams(scaledSecondMask.getWidth(), scaledSecondMask.getHeight());
                // Both masks are placed from the same first JSON entry, using its second pair of
                // coordinates.
                secondMaskLayoutParams.leftMargin = (canvasWidth * currentMask.secondLeft) / 705;
                secondMaskLayoutParams.topMargin = (canvasHeight * currentMask.secondTop) / 900;
                secondMaskView.setLayoutParams(secondMaskLayoutParams);
                secondMaskView.setImageBitmap(secondMaskBitmap);
                secondMaskView.invalidate();
                // The label takes the mask's own layout params, so it has the same size and
                // position as the second mask.
                maskLabel2.setLayoutParams(secondMaskLayoutParams);
            }
            // Shared by both modes: the first mask and its label get the params built in the
            // branch above.
            maskView.setLayoutParams(maskLayoutParams);
            maskLabel1.setLayoutParams(maskLayoutParams);
            // maskBitmap was decoded in loadMaskData before this task started.
            maskView.setImageBitmap(maskBitmap);
            maskView.invalidate();
            frameImage.setImageBitmap(frameBitmap);
            // The frame margins come from the same entry and the same scaling as the first mask.
            frameMask = (MaskPosition) maskList.get(0);
            frameLayoutParams = new RelativeLayout.LayoutParams(frameBitmap.getWidth(), frameBitmap.getHeight());
            frameLayoutParams.leftMargin = (canvasWidth * frameMask.left) / 705;
            frameLayoutParams.topMargin = (canvasHeight * frameMask.top) / 900;
            Log.e("leftMargin", "" + frameLayoutParams.leftMargin);
            Log.e("topMargin", "" + frameLayoutParams.topMargin);
            // Returning false leaves frame touches unconsumed.
            frameImage.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
            // gestureDetector returns true only for a single tap (see SingleTapListener), so other
            // touches return false and reach the view's own pan and zoom handling.
            maskView.setOnTouchListener(new OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    if (gestureDetector.onTouchEvent(event)) {
                        // Set before launching, because onActivityResult reads it to choose
                        // maskView.
                        cropMode = "croping";
                        Intent intent = new Intent(MaskingActivity.this, MaskingPhotoEditorActivity.class);
                        // Request code 20 is the one onActivityResult checks before applying the
                        // edited bitmap.
                        startActivityForResult(intent, 20);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                        return true;
                    }
                    return false;
                }
            });
            secondMaskView.setOnTouchListener(new OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    if (gestureDetector.onTouchEvent(event)) {
                        // "croping1" sends the edited result to secondMaskView instead.
                        cropMode = "croping1";
                        Intent intent = new Intent(MaskingActivity.this, MaskingPhotoEditorActivity.class);
                        startActivityForResult(intent, 20);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Only onSingleTapUp is overridden to return true; the other SimpleOnGestureListener callbacks
     * keep their false defaults, so the detector reports taps and nothing else.
     */
    public class SingleTapListener extends SimpleOnGestureListener {
        public SingleTapListener() {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return true;
        }
    }

    /**
     * The order of steps matters: hideLoading uses the static animLayout and loadingIndicator, so
     * both are bound just before it.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_activity_1);
        getSupportActionBar().hide();
        timeStore = new TimeStore(this);
        loadingIndicator = (AVLoadingIndicatorView) findViewById(R.id.avi);
        animLayout = (LinearLayout) findViewById(R.id.lin_anim);
        frameContainer = (FrameLayout) findViewById(R.id.FlnFrame);
        hideLoading();
        // The caller must pass a "uris" string list; without it the loop gets a null list, and
        // frame mode 2 needs at least two entries.
        ArrayList<String> stringUris = getIntent().getStringArrayListExtra("uris");
        this.imageUris = new ArrayList<>();
        for (int i = 0; i < stringUris.size(); i++) {
            this.imageUris.add(Uri.parse(stringUris.get(i)));
        }
        getIntent().getIntExtra("pos", 0);
        // Shared by both mask views' touch listeners in MaskLoadTask.
        this.gestureDetector = new GestureDetector(this, new SingleTapListener());
        backImage = (ImageView) findViewById(R.id.imgactivityback);
        editorLayout = (RelativeLayout) findViewById(R.id.flEditor);
        frameImage = (ImageView) findViewById(R.id.iv_mobyImage);
        maskView = (LoveLocketPanZoomViewDraw) findViewById(R.id.ivMaskImage);
        secondMaskView = (LoveLocketPanZoomViewDraw) findViewById(R.id.ivMaskImage1);
        maskLabel1 = (TextView) findViewById(R.id.tvMaskImage1);
        maskLabel2 = (TextView) findViewById(R.id.tvMaskImage2);
        doneImage = (ImageView) findViewById(R.id.doneimage);
        backImage.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });
        previewImage = (ImageView) findViewById(R.id.image);
        this.displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(this.displayMetrics);
        this.screenHeight = this.displayMetrics.heightPixels;
        this.screenWidth = this.displayMetrics.widthPixels;
        this.canvasHeight = 900;
        this.canvasWidth = 705;
        // the frame assets are laid out for a 705x900 canvas on a 720x1280 screen
        this.canvasHeight = (this.screenHeight * 900) / 1280;
        this.canvasWidth = (this.screenWidth * 705) / 720;
        // The editor area and the frame container both get the canvas size, so the later snapshot
        // of frameContainer is canvas-sized.
        editorLayout.getLayoutParams().height = this.canvasHeight;
        editorLayout.getLayoutParams().width = this.canvasWidth;
        frameContainer.getLayoutParams().height = this.canvasHeight;
        frameContainer.getLayoutParams().width = this.canvasWidth;
        // Called after the canvas size is known, because the task it starts scales everything by
        // canvasWidth and canvasHeight.
        loadMaskData();
        doneImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAndOpenEditor();
            }
        });
    }

    /**
     * Without a network only a toast follows; online, PhotoEditorActivity opens directly, or after
     * an interstitial once enough seconds have passed since the last one closed.
     */
    public final void saveAndOpenEditor() {
        try {
            // The snapshot is taken while the drawing cache is enabled and stored in
            // ImageHolder.sourceBitmap before the cache is turned off. This happens even when offline,
            // though then only the toast follows.
            frameContainer.setDrawingCacheEnabled(true);
            ImageHolder.sourceBitmap = Bitmap.createBitmap(frameContainer.getDrawingCache());
            frameContainer.setDrawingCacheEnabled(false);

            if (NetworkUtils.isNetworkAvailable(MaskingActivity.this)) {


                if (AdManager.interstitialEnabled) {
                    // Epoch seconds cast to int, the same unit stored under "mytime".
                    final int time = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());

                    int prevTime = timeStore.getInt("mytime");
                    // Example: "mytime" 1000, now 1150, interval 120 gives 150, which reaches 120,
                    // so an ad is tried.
                    int finalTime = time - prevTime;
                    Log.e("finalTime", finalTime + "");
                    // Until interstitialInterval seconds pass, the editor opens directly with no ad
                    // attempt.
                    if (finalTime >= AdManager.interstitialInterval) {
                        if (AdManager.interstitialAd != null && AdManager.interstitialAd.isLoaded()) {
                            // The ad is shown only while this activity is at least started;
                            // otherwise the editor opens at once.
                            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                AdManager.interstitialShowing = true;
                                AdManager.interstitialAd.show();

                            } else {
                                startActivity(new Intent(getApplicationContext(), PhotoEditorActivity.class));
                            }
                            // On close the listener records the close time, restarting the
                            // interval, requests the next interstitial and then opens the editor.
                            AdManager.interstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    AdManager.interstitialShowing = false;
                                    int closeTime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                    timeStore.putInt("mytime", closeTime);
                                    AdManager.loadInterstitial(MaskingActivity.this);
                                    startActivity(new Intent(getApplicationContext(), PhotoEditorActivity.class));
                                }
                            });
                        } else {
                            // No ad is ready, so a new one is requested for next time and the
                            // editor opens without waiting.
                            AdManager.loadInterstitial(MaskingActivity.this);
                            startActivity(new Intent(getApplicationContext(), PhotoEditorActivity.class));
                        }
                    } else {
                        startActivity(new Intent(getApplicationContext(), PhotoEditorActivity.class));
                    }
                } else {
                    startActivity(new Intent(getApplicationContext(), PhotoEditorActivity.class));
                }
            } else {
                Toast.makeText(MaskingActivity.this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            Log.e("Memory exceptions", "exceptions" + e);

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("exceptions", "exceptions" + e);
        }


    }

    /**
     * Reuses the ad cached in AdManager.nativeAd if present; otherwise it builds a loader whose
     * callback caches the loaded ad and inflates it into the layout. The layout is emptied first,
     * so the slot stays blank until an ad arrives.
     */
    public final void loadNativeAd(Activity activity, RelativeLayout layout) {
        layout.removeAllViews();
        if (AdManager.nativeAd == null) {
            AdLoader.Builder builder = new AdLoader.Builder(activity, AdManager.nativeAdUnitId);
            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                    Log.e("aaaaaa..... ", "Loading: ");
                    AdManager.nativeAd = nativeAd;
                    LayoutInflater inflater = getLayoutInflater();
                    View addContainer = inflater.inflate(R.layout.google_native_banner_v, null);
                    UnifiedNativeAdView adView = addContainer.findViewById(R.id.ad_view);
                    populateAdView(AdManager.nativeAd, adView);
                    // Cleared again because the callback arrives later, so the slot ends up
                    // holding only this ad view.
                    layout.removeAllViews();
                    layout.addView(addContainer);
                }
            });

            builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    // Clearing the cache makes the next call, such as the one in onResume, start a
                    // fresh request.
                    AdManager.nativeAd = null;
                    Log.e("aaaaaa..... ", "onAdFailedToLoad: " + loadAdError);
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    // After a click the cached ad is dropped and a new one is loaded into the same
                    // layout.
                    AdManager.nativeAd = null;
                    callLoadNativeAd(MaskingActivity.this, activity, layout);
                    Log.e("aaaaaa..... ", "onAdClicked: ");
                }
            });

            AdLoader adLoader = builder.build();
            adLoader.loadAd(new AdRequest.Builder().build());
        } else {
            Log.e("aaaaaa..... ", "Already Show...");
            LayoutInflater inflater = getLayoutInflater();
            View addContainer = inflater.inflate(R.layout.google_native_banner_v, null);
            UnifiedNativeAdView adView = addContainer.findViewById(R.id.ad_view);
            populateAdView(AdManager.nativeAd, adView);
            layout.removeAllViews();
            layout.addView(addContainer);
        }

    }

    /**
     * Static bridge that forwards to loadNativeAd on the given instance.
     */
    private static void callLoadNativeAd(MaskingActivity maskingActivity, Activity activity, RelativeLayout layout) {
        maskingActivity.loadNativeAd(activity, layout);
    }

    public void populateAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        if (adView.getMediaView() == null) {
            mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
            mediaView.setMediaContent(nativeAd.getMediaContent());
        }
        // The headline, body and call-to-action views are registered with adView and then filled
        // from the ad's own text.
        TextView headline = adView.findViewById(R.id.ad_headline);
        TextView notification = adView.findViewById(R.id.ad_notification_view);
        TextView body = adView.findViewById(R.id.ad_body);
        Button callToAction = adView.findViewById(R.id.ad_call_to_action);
        adView.setHeadlineView(headline);
        adView.setBodyView(body);
        adView.setCallToActionView(callToAction);
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        // Called after the asset views are set, so adView has them registered when it takes the
        // ad.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Runs on the main thread: it fills maskList from JSON, decodes the user's photos for the
     * current frame mode, then starts MaskLoadTask.
     */
    public void loadMaskData() {
        try {
            // Expects a top-level "data" array whose entries hold mask_x, mask_x1, mask_y and
            // mask_y1 as numeric strings. A missing file, bad JSON or a non-numeric value is
            // logged and closes this screen before the task starts.
            File file = new File(LoveLocketActivity.unzipFolder + NetworkUtils.folderName + "/lovelocket.json");
            Log.e("fileeee====", "dataaaa===" + file);
            FileInputStream stream = new FileInputStream(file);
            FileChannel fc = stream.getChannel();
            // The whole file is memory-mapped and decoded with the platform default charset.
            MappedByteBuffer bb = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size());
            String data = Charset.defaultCharset().decode(bb).toString();
            stream.close();
            JSONObject jsonObject = new JSONObject(data);
            JSONArray maskArray = jsonObject.getJSONArray("data");
            for (int i = 0; i < maskArray.length(); i++) {
                JSONObject maskEntry = maskArray.getJSONObject(i);
                String maskX = maskEntry.getString("mask_x");
                String maskX1 = maskEntry.getString("mask_x1");
                String maskY = maskEntry.getString("mask_y");
                String maskY1 = maskEntry.getString("mask_y1");
                // Each string is parsed with Integer, so a non-numeric value throws
                // NumberFormatException into the catch below.
                maskList.add(new MaskPosition(new Integer(maskX).intValue(), new Integer(maskX1).intValue(), new Integer(maskY).intValue(), new Integer(maskY1).intValue()));
                Log.e("mask_x: ", "" + maskX);
                Log.e("mask_x: ", "" + maskX1);
                Log.e("mask_x: ", "" + maskY);
                Log.e("lissss===", "main" + "  " + maskList);
            }
        } catch (Exception e) {
            Log.e("ReadFile: ", "" + e.getMessage());
            Toast.makeText(this, "Error Fetching Image", Toast.LENGTH_SHORT).show();
            finish();
            // finish() does not stop this method, so the return keeps the task from starting after
            // a failure.
            return;
        }
        // Photos are decoded here on the main thread at full size, before the task that draws them
        // is started.
        int frameMode = NetworkUtils.frameMode;
        if (frameMode == 1) {
            maskBitmap = BitmapFactory.decodeFile(MaskingPhotoEditorActivity.getPathFromUri(this, imageUris.get(0)));
        } else if (frameMode == 2) {
            maskBitmap = BitmapFactory.decodeFile(MaskingPhotoEditorActivity.getPathFromUri(this, imageUris.get(0)));
            // Mode 2 reads imageUris.get(1), so it needs at least two URIs.
            secondMaskBitmap = BitmapFactory.decodeFile(MaskingPhotoEditorActivity.getPathFromUri(this, imageUris.get(1)));
        }
        // Started last so that maskList and the photo bitmaps are ready when the task reads them.
        new MaskLoadTask().execute(new Void[0]);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed editor results are ignored.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (resultCode == RESULT_OK && requestCode == 20) {
            // cropMode was set by the tapped mask's touch listener before the editor launched.
            if (cropMode.equals("croping")) {
                // The edited bitmap is read from MaskingPhotoEditorActivity's static lastBitmap,
                // not from the result intent.
                maskView.setBitmap(MaskingPhotoEditorActivity.lastBitmap);
            } else if (cropMode.equals("croping1")) {
                secondMaskView.setBitmap(MaskingPhotoEditorActivity.lastBitmap);
            }
        }
    }

    /**
     * Releases the static photo bitmaps, which would otherwise stay referenced after this activity
     * ends.
     */
    public void onBackPressed() {
        maskBitmap = null;
        secondMaskBitmap = null;
        finish();
    }

    /**
     * Static and dependent on the static views bound in onCreate; calling it before they are set
     * throws a NullPointerException.
     */
    public static void hideLoading() {
        animLayout.setVisibility(View.GONE);
        loadingIndicator.hide();
    }

    @Override
    public void onResume() {
        // The native ad slot is refreshed on every resume while online; offline, the slot keeps
        // whatever it last held.
        super.onResume();
        if (NetworkUtils.isNetworkAvailable(MaskingActivity.this)) {
            RelativeLayout layout = findViewById(R.id.google_native_bannner);
            loadNativeAd(MaskingActivity.this, layout);
        }
    }

}
