/*
 * Photo picker screen that lists albums in a ListView, shows the chosen album's photos in a
 * PhotoFragment, collects picks in a ChooseBarView and keeps a "picked of max" counter up to date.
 * initViews wires the views and starts an album load: LegacyAlbumLoader on API level 10 or lower,
 * otherwise the AlbumLoader singleton. Its callback reads GalleryState.albums and calls
 * showAlbums, which opens the first album. An adaptive anchored banner is built in onCreate and
 * re-attached to the banner layout on every onResume. onPhotosSelected is empty here and
 * FreeMultiPhotoSelectorActivity overrides it.
 */
package destiny.lovelocketphotoframe.Gallery.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import destiny.lovelocketphotoframe.Gallery.data.extra.ChooseBarView;
import destiny.lovelocketphotoframe.R;

import java.util.List;

import unnamed.ActivityTracker;
import unnamed.AdManager;
import unnamed.AdRequest;
import unnamed.AdSize;
import unnamed.GalleryState;
import unnamed.AlbumAdapter;
import unnamed.AlbumCallback;
import unnamed.AlbumData;
import unnamed.AlbumLoader;
import unnamed.AlbumQuery;
import unnamed.AdView;
import unnamed.BaseActivity;
import unnamed.LegacyAlbumLoader;
import unnamed.MediaItem;
import unnamed.PhotoFragment;

public class MultiPhotoSelectorActivity extends BaseActivity implements ChooseBarView.ChooseBarListener, PhotoFragment.PhotoFragmentListener {

    public TextView countText;
    public TextView titleText;
    public ImageView okButton;
    public RelativeLayout backButtonLayout;
    public ChooseBarView chooseBar;

    public PhotoFragment photoFragment;
    public AlbumAdapter albumAdapter;
    public String selectedFormat;
    /**
     * The default limit of 9 is shown in the counter until setMaxCount replaces it.
     */
    public int maxCount = 9;
    public ListView albumList;
    public FrameLayout fragmentContainer;
    public RelativeLayout bannerLayout;
    public AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_selector);
        bannerLayout = findViewById(R.id.google_banner);
        // The banner is created before initViews, and adView must exist by onResume, where
        // attachAdView uses it.
        loadBannerAd(getApplicationContext());
        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        attachAdView(bannerLayout);
    }

    /**
     * A View can have only one parent, so the banner is detached from its old container before
     * addView; otherwise addView would throw IllegalStateException.
     */
    public void attachAdView(RelativeLayout main_layout) {
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        main_layout.addView(adView);
    }


    public final void initViews() {
        ActivityTracker.startTracking();
        this.albumList = ((ListView) findViewById(R.id.listView1));
        this.okButton = ((ImageView) findViewById(R.id.btOK));
        this.selectedFormat = getResources().getString(R.string.photo_selected);
        this.countText = ((TextView) findViewById(R.id.tx_middle));
        this.fragmentContainer = ((FrameLayout) findViewById(R.id.container));
        // selectedFormat takes two integers, the picked count and the limit; at start they are 0
        // and maxCount.
        this.countText.setText(String.format(this.selectedFormat, new Object[]{Integer.valueOf(0), Integer.valueOf(this.maxCount)}));
        this.okButton.setOnClickListener(new OkClickListener());
        // API level 10 or lower uses the legacy loader with AlbumLoadListener; newer levels use
        // the shared AlbumLoader with a listener that also clears its cache.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            getSelfContext();
            AlbumQuery albumQuery = new AlbumQuery();
            LegacyAlbumLoader legacyAlbumLoader = new LegacyAlbumLoader(this, albumQuery);
            legacyAlbumLoader.setCallback(new AlbumLoadListener());
            legacyAlbumLoader.load();
        } else {
            AlbumLoader.init(this, new AlbumQuery());
            AlbumLoader albumLoader = AlbumLoader.getInstance();
            albumLoader.setCallback(new AlbumLoadWithClearListener());
            albumLoader.load();
        }
        this.titleText = ((TextView) findViewById(R.id.tx_title));
        this.backButtonLayout = (RelativeLayout) findViewById(R.id.btBack);
        this.backButtonLayout.setOnClickListener(new BackClickListener());
        this.chooseBar = (ChooseBarView) findViewById(R.id.photoChooseBarView1);
        this.chooseBar.setOnChooseClickListener(this);
        this.albumList.setOnItemClickListener(new AlbumItemClickListener());
    }

    /**
     * Converts the screen width from pixels to dp for the adaptive banner. Example: 1080 px at
     * density 2.75 gives (int) 392.7, which is 392 dp.
     */
    public final AdSize getAdSize() {
        // Screen width in dp is used as the banner width.
        DisplayMetrics outMetrics = new DisplayMetrics();
        ((WindowManager) this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;


        int adWidth = (int) (widthPixels / density);

        // Adaptive banner size for the current orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    public Context getSelfContext() {
        return this;
    }

    /**
     * Builds a new AdView with the banner unit id and the adaptive size and starts loading it; the
     * view is only placed on screen later by attachAdView.
     */
    public final void loadBannerAd(Context context) {
        adView = new AdView(this);
        adView.setAdUnitId(AdManager.bannerAdUnitId);
        AdRequest adRequest = new AdRequest.Builder().build();

        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    @Override
    public void onStart() {
        // ActivityTracker starts tracking on start and stops on stop, so tracking spans the time
        // the screen is visible; initViews also starts it once during onCreate.
        ActivityTracker.startTracking();
        super.onStart();
    }

    @Override
    public void onStop() {
        ActivityTracker.stopTracking();
        super.onStop();
    }

    /**
     * A null AlbumData only produces the "No picture!" toast. Otherwise a new adapter is built and
     * the first album, index 0, is opened. The PhotoFragment is created and added once, then
     * reused with its selection cleared. commitAllowingStateLoss lets the transaction run even if
     * the load callback arrives after the state has been saved.
     */
    public void showAlbums(AlbumData albumData) {
        if (albumData != null) {
            Log.v("lb", String.valueOf(albumData.getPhotos().size()));
            this.albumAdapter = new AlbumAdapter(this);
            if (this.albumList != null) {
                this.albumAdapter.setListView(this.albumList);
            }
            this.albumAdapter.setAlbums(albumData);
            this.albumList.setAdapter(this.albumAdapter);
            List<MediaItem> photos = (List<MediaItem>) this.albumAdapter.getItem(0);
            if (this.photoFragment == null) {
                this.photoFragment = new PhotoFragment();
                this.photoFragment.setListener(this);
                this.photoFragment.setChooseListener(this);
                this.photoFragment.setItems(photos, false);
                // The fragment goes into R.id.container11, not the fragmentContainer field found
                // in initViews.
                getSupportFragmentManager().beginTransaction().add(R.id.container11, this.photoFragment).commitAllowingStateLoss();
            } else {
                this.photoFragment.clearSelection();
                this.photoFragment.setListener(this);
                this.photoFragment.setItems(photos, true);
                getSupportFragmentManager().beginTransaction().show(this.photoFragment).commitAllowingStateLoss();
            }
            this.titleText.setText(this.albumAdapter.getAlbumName(0));
            return;
        }
        Toast.makeText(this, "No picture!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onPhotoClicked(MediaItem photo, View v) {
        // Adds the tapped photo to the choose bar and then recomputes the counter from the bar's
        // item count.
        this.chooseBar.addMedia(photo);
        this.countText.setText(String.format(this.selectedFormat, new Object[]{Integer.valueOf(this.chooseBar.getItemCount()), Integer.valueOf(this.maxCount)}));
    }

    @Override
    public void onSelectionChanged(List<Uri> selection, List<MediaItem> items) {
    }

    @Override
    public void onPhotosSelected(List<Uri> selection) {
    }

    /**
     * Shows 0 picked against the new limit and passes the limit to the choose bar. It needs
     * initViews to have run, since countText and chooseBar are set there.
     */
    public void setMaxCount(int maxCount) {
        this.countText.setText(String.format(this.selectedFormat, new Object[]{Integer.valueOf(0), Integer.valueOf(maxCount)}));
        this.chooseBar.setMax(maxCount);
        this.maxCount = maxCount;
    }

    public void onMaxCountSet(int maxCount) {
    }

    /**
     * Recomputes the counter from the choose bar's current count, for example "3" of "9".
     */
    @Override
    public void updateCountText() {
        this.countText.setText(String.format(this.selectedFormat, new Object[]{Integer.valueOf(this.chooseBar.getItemCount()), Integer.valueOf(this.maxCount)}));
    }

    public class BackClickListener implements View.OnClickListener {
        public BackClickListener() {
        }

        @Override
        public void onClick(View view) {
            MultiPhotoSelectorActivity.this.onBackPressed();
        }
    }

    public class OkClickListener implements View.OnClickListener {
        public OkClickListener() {
        }

        @Override
        public void onClick(View view) {
            // Confirming is delegated to the choose bar; this screen's own selection handling
            // lives in onPhotosSelected.
            MultiPhotoSelectorActivity.this.chooseBar.confirmChoice();
        }
    }

    public class AlbumItemClickListener implements AdapterView.OnItemClickListener {
        public AlbumItemClickListener() {
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes the adapter's albums; the steps match showAlbums, creating the
            // fragment the first time and otherwise clearing and refilling it.
            List<MediaItem> photos = (List<MediaItem>) MultiPhotoSelectorActivity.this.albumAdapter.getItem(position);
            if (MultiPhotoSelectorActivity.this.photoFragment == null) {
                MultiPhotoSelectorActivity.this.photoFragment = new PhotoFragment();
                MultiPhotoSelectorActivity.this.photoFragment.setListener(MultiPhotoSelectorActivity.this);
                MultiPhotoSelectorActivity.this.photoFragment.setChooseListener(MultiPhotoSelectorActivity.this);
                MultiPhotoSelectorActivity.this.photoFragment.setItems(photos, false);
                MultiPhotoSelectorActivity.this.getSupportFragmentManager().beginTransaction().add(R.id.container11, MultiPhotoSelectorActivity.this.photoFragment).commitAllowingStateLoss();
            } else {
                MultiPhotoSelectorActivity.this.photoFragment.clearSelection();
                MultiPhotoSelectorActivity.this.photoFragment.setListener(MultiPhotoSelectorActivity.this);
                MultiPhotoSelectorActivity.this.photoFragment.setItems(photos, true);
                MultiPhotoSelectorActivity.this.getSupportFragmentManager().beginTransaction().show(MultiPhotoSelectorActivity.this.photoFragment).commitAllowingStateLoss();
            }
            MultiPhotoSelectorActivity.this.titleText.setText(MultiPhotoSelectorActivity.this.albumAdapter.getAlbumName(position));
        }
    }

    public class AlbumLoadListener implements AlbumCallback {
        public AlbumLoadListener() {
        }

        @Override
        public void onAlbumsLoaded(AlbumData albumData) {
            // The callback argument is ignored; albums are read from GalleryState.albums.
            MultiPhotoSelectorActivity.this.showAlbums(GalleryState.albums);
            MultiPhotoSelectorActivity.this.onLoadFinished();
        }
    }

    public class AlbumLoadWithClearListener implements AlbumCallback {
        public AlbumLoadWithClearListener() {
        }

        @Override
        public void onAlbumsLoaded(AlbumData albumData) {
            MultiPhotoSelectorActivity.this.showAlbums(GalleryState.albums);
            // The loader's cache is cleared only after showAlbums has read GalleryState.albums.
            AlbumLoader.clearCache();
            MultiPhotoSelectorActivity.this.onLoadFinished();
        }
    }


}
