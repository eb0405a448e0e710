/*
 * Shows a masked image taken from MaskingActivity in orgImage and lets the user restyle it: effect
 * thumbnails apply ImageFilters presets, tool buttons flip, rotate or fade it, and a horizontal
 * frame list lays a frame drawable over it. onCreate binds the views, starts a banner ad, renders
 * each thumbnail with its preset and wires every listener; the tool listeners switch which panels
 * are visible through small static accessors. Saving returns RESULT_OK, closes the screen and
 * captures canvasLayout, trimming transparent borders, with the full capture kept in the static
 * lastBitmap. A picked image arriving in onActivityResult is resolved to a file path by
 * getPathFromUri and queryDataColumn and then loaded into orgImage. The AdView is built once in
 * loadAd and moved into bannerLayout on every onResume.
 */
package destiny.lovelocketphotoframe.LoveLocket;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import destiny.lovelocketphotoframe.R;
import destiny.lovelocketphotoframe.Utils.HorizontalListView_editor;

import java.io.File;
import java.util.ArrayList;

import unnamed.AdManager;
import unnamed.ImageFilters;
import unnamed.NetworkUtils;
import com.bumptech.glide.Glide;
import unnamed.AdRequest;
import unnamed.AdSize;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import unnamed.AdView;
import com.bumptech.glide.request.RequestOptions;

public class MaskingPhotoEditorActivity extends AppCompatActivity {
    /**
     * Frame drawable resource ids, read by list position when a frameList item is clicked, so
     * their order must match the items the list shows.
     */
    public ArrayList<Integer> frameResIds;

    public AdView adView;

    public RelativeLayout bannerLayout;
    /**
     * orgImage is the image being edited, and every effect, flip, rotation and alpha change
     * targets it; each effectN view is a thumbnail that both previews and applies one ImageFilters
     * preset.
     */
    public ImageView backButton, saveButton,effect1Image,effect2Image,effect3Image,effect4Image,effect5Image,effect6Image,effect7Image,effect8Image,effect10Image,effect11Image,effect12Image,effect13Image,effect14Image,effect15Image,effect16Image,effect17Image,effect18Image,effect19Image,effect20Image,effect21Image,effect22Image, originalImage,orgImage;
    public LinearLayout flipLayout,rotateLayout,detailsLayout,effectListLayout,effectsLayout,textLayout,textToolLayout;
    public FrameLayout canvasLayout,flnFrameLayout;
    public androidx.recyclerview.widget.RecyclerView stickerList;
    public SeekBar seekBar;
    /**
     * Holds the full, untrimmed canvas capture made by captureTrimmedBitmap; being static, it
     * stays reachable after this activity finishes.
     */
    public static Bitmap lastBitmap;
    public ImageView frameImage;
    /**
     * Filesystem path of the last picked image, written in onActivityResult and null until a pick
     * resolves to a path.
     */
    public String imagePath = null;


    /**
     * Cumulative rotation in degrees, raised by 90 per rotate tap and never wrapped, so it runs 0,
     * 90, 180, 270, 360 and onward.
     */
    public int rotationAngle = 0;
    /**
     * While true, frameList taps leave the current frame drawable unchanged.
     */
    public boolean frameLocked = false;

    /**
     * Set to 101010 when saving; it is a plain field and is separate from the result code passed
     * to setResult.
     */
    public int resultCode = 0;

    public Bitmap sourceBitmap;
    public HorizontalListView_editor frameList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_editor);

        // bannerLayout must be bound here because onResume, which runs after onCreate, passes it
        // to attachAdView.
        bannerLayout=findViewById(R.id.google_banner);
        // loadAd creates adView, which attachAdView in onResume reads, so this call has to stay in
        // onCreate.
        loadAd(getApplicationContext());
        getSupportActionBar().hide();

        frameImage = findViewById(R.id.ivFrame);
        this.flipLayout = (LinearLayout) findViewById(R.id.llflip);

        getIntent().getIntExtra("bitmap", 0);

        LinearLayout adLayout = (LinearLayout) findViewById(R.id.relative_ad);
        getResources().getColor(R.color.white);

        seekBar=(SeekBar) findViewById(R.id.seek_pic);
        getIntent().getIntExtra("fwno", -1);
        new ArrayList<>();
        saveButton = (ImageView) findViewById(R.id.save);
        backButton = (ImageView) findViewById(R.id.back);

        this.detailsLayout = (LinearLayout) findViewById(R.id.linearLyDetails);
        // The details and effect-list panels start hidden and are only shown again by the effects
        // tool listener.
        detailsLayout.setVisibility(View.GONE);
        this.rotateLayout = (LinearLayout) findViewById(R.id.llRotate);
        this.effectListLayout = (LinearLayout) findViewById(R.id.linearEffect_list);
        effectListLayout.setVisibility(View.GONE);
        this.effectsLayout=(LinearLayout)findViewById(R.id.ll_Effects);
        this.textToolLayout = (LinearLayout) findViewById(R.id.ll_text);
        this.canvasLayout = (FrameLayout) findViewById(R.id.FrameLayout);
        this.flnFrameLayout = (FrameLayout) findViewById(R.id.FlnFrame);
        this.frameList = (HorizontalListView_editor) findViewById(R.id.hList_Frame);
        this.stickerList = (androidx.recyclerview.widget.RecyclerView) findViewById(R.id.stickerlistview);
        this.orgImage = (ImageView) findViewById(R.id.org_Img);
        this.effect1Image = (ImageView) findViewById(R.id.effect1);
        this.effect2Image = (ImageView) findViewById(R.id.effect2);
        this.effect3Image = (ImageView) findViewById(R.id.effect3);
        this.effect4Image = (ImageView) findViewById(R.id.effect4);
        this.effect5Image = (ImageView) findViewById(R.id.effect5);
        this.effect6Image  = (ImageView) findViewById(R.id.effect6);
        this.effect7Image = (ImageView) findViewById(R.id.effect7);
        this.effect8Image = (ImageView) findViewById(R.id.effect8);
        this.effect10Image = (ImageView) findViewById(R.id.effect10);
        this.effect11Image  = (ImageView) findViewById(R.id.effect11);
        this.effect12Image = (ImageView) findViewById(R.id.effect12);
        this.effect13Image = (ImageView) findViewById(R.id.effect13);
        this.effect14Image = (ImageView) findViewById(R.id.effect14);
        this.effect15Image = (ImageView) findViewById(R.id.effect15);
        this.effect16Image = (ImageView) findViewById(R.id.effect16);
        this.effect17Image  = (ImageView) findViewById(R.id.effect17);
        this.effect18Image = (ImageView) findViewById(R.id.effect18);
        this.effect19Image = (ImageView) findViewById(R.id.effect19);
        this.effect20Image = (ImageView) findViewById(R.id.effect20);
        this.effect21Image  = (ImageView) findViewById(R.id.effect21);
        this.effect22Image = (ImageView) findViewById(R.id.effect22);
        this.textLayout =(LinearLayout)findViewById(R.id.l_text);
        this.originalImage=(ImageView)findViewById(R.id.effect_original);

        // Each thumbnail gets the same preset its click later applies to orgImage, so the row
        // doubles as a preview of every effect.
        ImageFilters.applyOriginal(originalImage);
        ImageFilters.applyEffect1(effect1Image);
        ImageFilters.applyEffect2(effect2Image);
        ImageFilters.applyEffect3(effect3Image);
        ImageFilters.applyEffect4(effect4Image);
        ImageFilters.applyEffect5(effect5Image);
        ImageFilters.applyEffect6(effect6Image);
        ImageFilters.applyEffect7(effect7Image);
        ImageFilters.applyEffect8(effect8Image);

        ImageFilters.applyEffect10(effect10Image);
        ImageFilters.applyEffect11(effect11Image);
        ImageFilters.applyEffect12(effect12Image);
        ImageFilters.applyEffect13(effect13Image);
        ImageFilters.applyEffect14(effect14Image);
        ImageFilters.applyEffect15(effect15Image);
        ImageFilters.applyEffect16(effect16Image);
        ImageFilters.applyEffect17(effect17Image);
        ImageFilters.applyEffect18(effect18Image);
        ImageFilters.applyEffect19(effect19Image);
        ImageFilters.applyEffect20(effect20Image);
        ImageFilters.applyEffect21(effect21Image);
        ImageFilters.applyEffect22(effect22Image);

        // Picks which of MaskingActivity's two static mask bitmaps to show by comparing its
        // cropMode with two mode strings; when neither branch runs, orgImage keeps whatever the
        // layout gave it.
        if (MaskingActivity.cropMode  == "croping" )
        {



            // Glide shows the no_image placeholder until the mask bitmap is loaded and skips its
            // fade-in animation.
            Glide.with(MaskingPhotoEditorActivity.this).load(MaskingActivity.maskBitmap).apply(new RequestOptions().placeholder(R.drawable.no_image).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate()).into(orgImage);

        }
        else if (MaskingActivity.cropMode == "croping1" )
        {



            Glide.with(MaskingPhotoEditorActivity.this).load(MaskingActivity.secondMaskBitmap).apply(new RequestOptions().placeholder(R.drawable.no_image).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate()).into(orgImage);

        }

        // Fits sourceBitmap to the screen while keeping its aspect ratio, then sizes the canvas
        // from the fitted width.
        if (sourceBitmap != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            float screenWidth = displayMetrics.widthPixels;
            float screenHeight = displayMetrics.heightPixels;
            int bitmapWidth = this.sourceBitmap.getWidth();
            int bitmapHeight = this.sourceBitmap.getHeight();
            float ratioBitmap = ((float) bitmapWidth) / ((float) bitmapHeight);
            float ratioBitmap1 = ((float) bitmapHeight) / ((float) bitmapWidth);
            int finalWidth = (int) screenWidth;
            int finalHeight = (int) screenHeight;
            // A bitmap wider than the screen, or one no taller than it, is fitted to the screen
            // width; otherwise it is fitted to the screen height. On a 1080x1920 screen, 2000x1000
            // becomes 1080x540, and 500x3000 becomes 320x1920.
            if (bitmapWidth > finalWidth || bitmapHeight <= finalHeight) {
                finalHeight = (int) (((float) finalWidth) * ratioBitmap1);
            } else {
                finalWidth = (int) (((float) finalHeight) * ratioBitmap);
            }
            sourceBitmap = Bitmap.createScaledBitmap(sourceBitmap, finalWidth, finalHeight, false);

            // Both canvas sides take finalWidth, making the canvas a square as wide as the fitted
            // bitmap.
            canvasLayout.getLayoutParams().height = finalWidth;
            canvasLayout.getLayoutParams().width = finalWidth;


            int widthimg = sourceBitmap.getWidth();
            int heightimg = sourceBitmap.getHeight();




        }




        // The flip tool hides the effect list and the alpha slider before mirroring orgImage.
        flipLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                getEffectListLayout(MaskingPhotoEditorActivity.this).setVisibility(View.GONE);
                getSeekBar(MaskingPhotoEditorActivity.this).setVisibility(View.GONE);
                triggerFlip(MaskingPhotoEditorActivity.this);
            }
        });


        // Save marks resultCode, hands RESULT_OK to the caller and finishes; the capture stored in
        // lastBitmap is how its pixels reach other code.
        saveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                resultCode = 101010;
                setResult(Activity.RESULT_OK);
                finish();
                captureTrimmedBitmap();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();



            }
        });





        // The text tab hides every other panel: slider, effect list, sticker list and details.
        textLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSeekBar(MaskingPhotoEditorActivity.this).setVisibility(View.GONE);
                getEffectListLayout(MaskingPhotoEditorActivity.this).setVisibility(View.GONE);
                stickerList.setVisibility(View.GONE);
                getDetailsLayout(MaskingPhotoEditorActivity.this).setVisibility(View.GONE);
                stickerList.setVisibility(View.GONE);
            }
        });


        // The sticker list hides the details panel, and its net visibility after the two calls is
        // VISIBLE.
        stickerList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getDetailsLayout(MaskingPhotoEditorActivity.this).setVisibility(View.GONE);
                stickerList.setVisibility(View.GONE);
                stickerList.setVisibility(View.VISIBLE);
            }
        });


        //Set the SeekBar
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is mapped onto alpha over 0 to 255: 255 gives full opacity, 128 gives
                // about 0.502, and 0 makes orgImage invisible.
                float alpha = (float) progress / 255;
                orgImage.setAlpha(alpha);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // The effects tab shows the details panel together with the frame list and effect list,
        // and hides the slider and stickers.
        effectsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getSeekBar(MaskingPhotoEditorActivity.this).setVisibility(View.GONE);
                getDetailsLayout(MaskingPhotoEditorActivity.this).setVisibility(View.VISIBLE);
                getFrameList(MaskingPhotoEditorActivity.this).setVisibility(View.VISIBLE);
                getEffectListLayout(MaskingPhotoEditorActivity.this).setVisibility(View.VISIBLE);
                stickerList.setVisibility(View.GONE);
            }
        });



        // This tool brings up the alpha slider and hides the effect and sticker lists.
        textToolLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                stickerList.setVisibility(View.GONE);
                getEffectListLayout(MaskingPhotoEditorActivity.this).setVisibility(View.GONE);
                getSeekBar(MaskingPhotoEditorActivity.this).setVisibility(View.VISIBLE);
            }
        });


        // The rotate tool hides the slider and effect list, then turns orgImage 90 degrees further
        // through triggerRotate.
        this.rotateLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                getSeekBar(MaskingPhotoEditorActivity.this).setVisibility(View.GONE);
                getEffectListLayout(MaskingPhotoEditorActivity.this).setVisibility(View.GONE);
                triggerRotate(MaskingPhotoEditorActivity.this);
            }
        });








        // Each effect click replaces orgImage's look with that preset, the same one drawn on its
        // thumbnail in onCreate.
        effect1Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageFilters.applyEffect1(orgImage);

            }
        });


        effect2Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageFilters.applyEffect2(orgImage);
            }
        });

        effect3Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageFilters.applyEffect3(orgImage);
            }
        });

        effect4Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageFilters.applyEffect4(orgImage);
            }
        });

        effect5Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageFilters.applyEffect5(orgImage);
            }
        });



        effect6Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageFilters.applyEffect6(orgImage);
            }
        });


        effect7Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageFilters.applyEffect7(orgImage);
            }
        });

        effect8Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageFilters.applyEffect8(orgImage);
            }
        });



        effect10Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ImageFilters.applyEffect10(orgImage);


            }
        });


        effect11Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageFilters.applyEffect11(orgImage);
            }
        });

        effect12Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageFilters.applyEffect12(orgImage);
            }
        });

        effect13Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageFilters.applyEffect13(orgImage);
            }
        });

        effect14Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageFilters.applyEffect14(orgImage);
            }
        });



        effect15Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageFilters.applyEffect15(orgImage);
            }
        });


        effect16Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageFilters.applyEffect16(orgImage);
            }
        });

        effect17Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageFilters.applyEffect17(orgImage);
            }
        });






        effect18Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageFilters.applyEffect18(orgImage);

            }
        });


        effect19Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ImageFilters.applyEffect19(orgImage);
            }
        });

        effect20Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ImageFilters.applyEffect20(orgImage);
            }
        });

        effect21Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ImageFilters.applyEffect21(orgImage);
            }
        });



        effect22Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ImageFilters.applyEffect22(orgImage);
            }
        });

        // The original thumbnail applies ImageFilters.applyOriginal to orgImage, undoing the
        // effect presets.
        originalImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ImageFilters.applyOriginal(orgImage);
            }
        });






        // The tapped position indexes frameResIds directly, so the frame shown matches the tapped
        // item only while both share the same order.
        frameList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                if(!frameLocked) {
                    frameImage.setImageResource(frameResIds.get(position));
                }
            }
        });


    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The ad is re-attached on every resume; attachAdView first detaches it from any earlier
        // parent.
        attachAdView(bannerLayout);
    }
    /**
     * Moves the single AdView made in loadAd into container and requires loadAd to have run first.
     */
    public void attachAdView(RelativeLayout container)
    {
        // A view may have only one parent and addView throws IllegalStateException for a view that
        // still has one, so the old parent drops it first.
        if(adView.getParent()!=null){((ViewGroup)adView.getParent()).removeView(adView);}
        container.addView(adView);
    }




    /**
     * Mirrors orgImage about its vertical axis by adding 180 degrees of Y rotation; two flips add
     * up to 360 and look the same as none.
     */
    public final void flipOrgImage() {
        ImageView imageView = this.orgImage;
        imageView.setRotationY(imageView.getRotationY() + 180.0f);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 1 is the image pick, and a null intent is ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1 && resultCode == RESULT_OK && null != intent) {
                try {
                    Uri selectedimage = intent.getData();
                    Log.d("selectedimage", "selectedimage =" + selectedimage);
                    if (selectedimage == null) {
                        Toast.makeText(this, "Impossible to find image.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // content URIs go through getPathFromUri, file URIs are decoded and stripped
                    // of their scheme, and any other form goes to NetworkUtils.getPath.
                    if (selectedimage.toString().startsWith("content://")) {
                        this.imagePath = getPathFromUri(this, selectedimage);
                    } else if (selectedimage.toString().startsWith("file://")) {
                        String decodedUri = Uri.decode(selectedimage.toString());
                        this.imagePath = decodedUri;
                        this.imagePath = decodedUri.replace("file://", "");
                    } else {
                        this.imagePath = NetworkUtils.getPath(selectedimage, this);
                    }
                    String path = this.imagePath;
                    // A null path shows an error toast, a path to an existing file is loaded into
                    // orgImage by Glide, and a path with no file shows the not-found toast.
                    if (path == null) {
                        Toast.makeText(this, "Error Fetching Image", Toast.LENGTH_SHORT).show();
                    } else if (path == null || new File(this.imagePath).exists()) {
                        if (Uri.parse(this.imagePath) != null) {
                            Glide.with(this).load(this.imagePath).apply(new RequestOptions().placeholder(R.mipmap.ic_launcher).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate()).into(this.orgImage);
                            return;
                        }
                        return;
                    } else {
                        Toast.makeText(this, "Impossible to find image.", Toast.LENGTH_SHORT).show();
                    }
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Picture Size is Too Big", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Renders canvasLayout to a bitmap, stores that full capture in lastBitmap, and returns it
     * cropped to the box around its non-transparent pixels.
     */
    public Bitmap captureTrimmedBitmap() {
        // The drawing cache has to be on for getDrawingCache to render the view, and it is
        // switched off again once a bitmap has been made from it.
        canvasLayout.setDrawingCacheEnabled(true);
        Bitmap capture = Bitmap.createBitmap(canvasLayout.getDrawingCache());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            capture.setConfig(Bitmap.Config.ARGB_8888);
        }
        canvasLayout.setDrawingCacheEnabled(false);
        lastBitmap = capture;

        // All four margins start at the full size, so any non-transparent pixel can only shrink
        // them. left and top hold the smallest opaque x and y. right and bottom hold width and
        // height minus one minus the largest opaque x and y.
        int top = capture.getHeight();
        int bottom = top;
        int left = capture.getWidth();
        int right = left;
        int height = capture.getHeight();
        int width = capture.getWidth();
        // Find the margins around the non-transparent pixels.
        for (int x = 0; x < capture.getWidth(); x++) {
            // Every pixel is read one getPixel call at a time, column by column, so a 1080x1080
            // capture costs about 1.17 million calls.
            for (int y = 0; y < capture.getHeight(); y++) {
                // Color.TRANSPARENT is 0, so any pixel whose ARGB value is nonzero counts as
                // content, including one with zero alpha but nonzero color bits.
                if (capture.getPixel(x, y) != Color.TRANSPARENT) {
                    if (x + 0 < left) left = x + 0;
                    if (width - x - 1 < right) right = width - x - 1;
                    if (y + 0 < top) top = y + 0;
                    if (height - y - 1 < bottom) bottom = height - y - 1;
                }
            }
        }
        Log.d("Trimed bitmap", "left:" + left + " right:" + right + " top:" + top + " bottom:" + bottom);
        // With no opaque pixel there is nothing to trim, so the capture is returned whole.
        if (left == width) {
            return capture;
        }
        // The crop size is the full size minus both margins. For example, with width 100 and
        // opaque columns 10 to 89, left is 10 and right is 10, so the crop is 80 wide and starts
        // at x 10.
        return Bitmap.createBitmap(capture, left, top, width - left - right, height - top - bottom);
    }


    /**
     * Reads the _data column of the first row that matches uri, selection and selectionArgs, and
     * gives null for a null cursor, an empty result or any Throwable; each path closes the cursor.
     */
    public static String queryDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{"_data"}, selection, selectionArgs, null);
            if (cursor == null || !cursor.moveToFirst()) {
                if (cursor != null) {
                    cursor.close();
                }
                return null;
            }
            // getColumnIndexOrThrow throws when the provider has no _data column, and the catch
            // below then makes the method return null.
            String path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            if (cursor != null) {
                cursor.close();
            }
            return path;
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    
    
    /**
     * Finishes without calling the superclass and without setResult, so the caller gets Android's
     * default result, RESULT_CANCELED.
     */
    public void onBackPressed() {
        finish();
    }

    /**
     * Turns a picked URI into a filesystem path: document URIs are split by provider authority,
     * other content URIs are queried directly, file URIs give their path, and every other case
     * returns null.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            String downloadsUri = "content://downloads/public_downloads";
            if (isExternalStorageDocument(uri)) {
                // A document id such as primary:DCIM/a.jpg maps to the external storage directory
                // plus /DCIM/a.jpg; ids on other volumes skip this branch and reach the final
                // null.
                String[] split = DocumentsContract.getDocumentId(uri).split(":");
                if ("primary".equalsIgnoreCase(split[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if (isDownloadsDocument(uri)) {
                // The downloads document id must parse as a long, because Long.valueOf throws on
                // any other text; the number is appended to the downloads content URI as its row
                // id.
                return queryDataColumn(context, ContentUris.withAppendedId(Uri.parse(downloadsUri), Long.valueOf(DocumentsContract.getDocumentId(uri)).longValue()), null, null);
            } else if (isMediaDocument(uri)) {
                // A media document id such as image:42 selects the image collection, and 42
                // becomes the argument for the _id=? selection.
                String[] typeAndId = DocumentsContract.getDocumentId(uri).split(":");
                String type = typeAndId[0];
                Uri contentUri = null;
                if ("image".equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                return queryDataColumn(context, contentUri, "_id=?", new String[]{typeAndId[1]});
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // A plain content URI that is not a document is queried directly for its _data column.
            return queryDataColumn(context, uri, null, null);
        } else {
            if ("file".equalsIgnoreCase(uri.getScheme())) {
                return uri.getPath();
            }
        }
        return null;
    }

    /**
     * Document URIs are told apart only by authority; these three checks steer each one to its
     * branch in getPathFromUri.
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }


    /**
     * Computes an anchored adaptive banner size for the current orientation whose width is the
     * full screen width in density-independent pixels.
     */
    public final AdSize getAdSize()
    {
        // Determine the screen width to use for the ad width.
        DisplayMetrics outMetrics = new DisplayMetrics();
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Pixels divided by density gives dp; for example, 1080 pixels at density 2.625 gives an
        // ad width of 411.
        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    // call ad
    public final void loadAd(final Context ctx) {
        // Builds the AdView with the configured unit id and adaptive size, then starts loading an
        // ad; placing it on screen is left to attachAdView.
        adView = new AdView(this);
        adView.setAdUnitId(AdManager.bannerAdUnitId);
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }



    /**
     * Static bridge that the rotate listener uses to reach rotateOrgImage on the given activity.
     */
    public static void triggerRotate(MaskingPhotoEditorActivity activity) {
        activity.rotateOrgImage();
    }

    /**
     * Turns orgImage by a further 90 degrees, applying the running total rather than a step, so
     * view rotation always equals rotationAngle.
     */
    public final void rotateOrgImage() {
        this.rotationAngle += 90;
        this.orgImage.setRotation(this.rotationAngle);
    }

    /**
     * Static bridge that the flip listener uses to reach flipOrgImage on the given activity.
     */
    public static void triggerFlip(MaskingPhotoEditorActivity activity) {
        activity.flipOrgImage();
    }


    /**
     * These static getters give the anonymous listeners in onCreate the panels whose visibility
     * they switch.
     */
    public static LinearLayout getEffectListLayout(MaskingPhotoEditorActivity activity) {
        return activity.effectListLayout;
    }


    public static LinearLayout getDetailsLayout(MaskingPhotoEditorActivity activity) {
        return activity.detailsLayout;
    }

    public static SeekBar getSeekBar(MaskingPhotoEditorActivity activity) {
        return activity.seekBar;
    }

    public static HorizontalListView_editor getFrameList(MaskingPhotoEditorActivity activity) {
        return activity.frameList;
    }


}
