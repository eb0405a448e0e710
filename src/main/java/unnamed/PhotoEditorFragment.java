/*
 * Edits one photo: ImageHolder.sourceBitmap is shown in a GPUImageView through a fixed chain of
 * adjustment filters that ends in a blend overlay, with a StickerView and a text bubble laid over
 * it inside drawingContainer. onCreateView binds the views, fills the menu lists and then builds
 * the filter chain, and this order matters because each later step reads fields that the earlier
 * ones set. Every tap goes through one onClick, which slides menu panels in and out and records
 * the open panel in the static currentPanel. The save button reads currentPanel to step back one
 * level or, on the main panel, to save. One shared seek bar drives whichever adjustment
 * currentFilterName names, and each value is kept in its own int field. Saving runs in an
 * AsyncTask that lays the overlay cache over the GPU capture, writes a JPEG to external storage,
 * registers it with MediaStore and opens ShareActivity.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.xiaopo.flying.sticker.StickerView;

import destiny.lovelocketphotoframe.LoveLocket.PhotoEditorActivity;
import destiny.lovelocketphotoframe.R;
import destiny.lovelocketphotoframe.ShareActivity;

import it.sephiroth.android.library.widget.HListView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class PhotoEditorFragment extends Fragment
        implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, TextInputDialog.OnTextSetListener {
    /**
     * Static UI state is shared by all instances of this fragment. onCreateView sets activity, and
     * the static helpers below use it to load animations and sticker resources, so they depend on
     * onCreateView having run first.
     */
    public static Activity activity;
    /**
     * Holds the animation that animateViewIn or animateSwitch loaded most recently. Its end
     * listener reads it back through getAnimation to detach itself.
     */
    public static Animation animation;
    public static Bitmap defaultBitmap;
    public static HListView blendList;
    public static LinearLayout blurPanel;
    public static HListView curveList;
    public static LinearLayout fragmentPadding;
    public static RelativeLayout mainContainer;
    /**
     * Goes up by one at the start of each onClick call, starting from 2.
     */
    public static int menuDepth = 2;
    public static View menuView;
    /**
     * Code of the open panel: 0 main menu, 1 curve list, 2 adjustment bar, 3 blend list, 4 text
     * menu, 5 fonts, 6 text opacity bar, 7 sticker categories, 10 ABC categories. The save
     * button's handler also steps back from 9 and 11. As a static int it starts at 0.
     */
    public static int currentPanel;
    public static View rootView;
    /**
     * Kept static so that the save button's back step from panel 9 can refresh it.
     */
    public static StickerAdapter stickerAdapter;
    public static FrameLayout stickerFrame;
    public static RecyclerView stickerRecycler;
    public static TextView textBubble;
    public static ImageView textCloseButton;
    public static ImageView resetButton;
    public static ImageView saveButton;
    public static LinearLayout mainMenu;
    public static LinearLayout textMenu;
    public static LinearLayout stickerMenu;
    public static RecyclerView stickerCategoryRecycler;
    public static RecyclerView abcCategoryRecycler;
    public static RecyclerView abcRecyclerView;
    public static RecyclerView fontsRecycler;
    public static StickerView stickerView;

    /**
     * Eighteen drawable ids for the blend list. A blend tap indexes this array directly by its
     * list position, and setupFilterChain decodes entry 0 as the starting blend bitmap.
     */
    public int[] thumbnailResIds = new int[]{R.drawable.ic_full_transperent, R.drawable.img1, R.drawable.img2, R.drawable.img3, R.drawable.img4, R.drawable.img5, R.drawable.img6, R.drawable.img7, R.drawable.img8, R.drawable.img9, R.drawable.img10, R.drawable.img11, R.drawable.img12, R.drawable.img13, R.drawable.img14, R.drawable.img15, R.drawable.img16, R.drawable.img17};
    /**
     * Holds the whole chain in a fixed order. setupFilterChain rebuilds it, and it is handed back
     * to gpuImageView after a curve or blend bitmap changes.
     */
    public FilterGroup filterGroup;
    public WhiteBalanceFilter whiteBalanceFilter;
    public VignetteFilter vignetteFilter;
    public ColorBalanceFilter colorBalanceFilter;
    public SharpenFilter sharpnessFilter;
    public ExposureFilter exposureFilter;
    public SaturationFilter saturationFilter;
    public LevelsFilter levelsFilter;
    public ContrastFilter contrastFilter;
    public BrightnessFilter brightnessFilter;
    public ToneCurveFilter toneCurveFilter;
    public HueFilter hueFilter;
    /**
     * The last filter in filterGroup. setupFilterChain creates it as an ImageBlendFilter, and
     * blend taps and MarginTask replace its bitmap.
     */
    public TwoInputFilter baseFilter;
    /**
     * Curve presets from FilterRepository. Entry 0 seeds the tone curve, so the list must not be
     * empty when setupFilterChain runs.
     */
    public List<FilterItem> filterList;
    public ProgressDialog progressDialog;
    /**
     * Stores, under "mytime", the time in seconds at which an interstitial was last closed.
     */
    public TimeStore preferenceHelper;
    /**
     * Displays the source bitmap. Its measured size sets drawingContainer's size once, and it is
     * hidden when an adjustment, curve or blend panel opens.
     */
    public ImageView tempImage;
    public GPUImageView gpuImageView;
    /**
     * Taken from ImageHolder.sourceBitmap in initEditor and passed to CurveAdapter.
     */
    public Bitmap originalImage;
    public FrameLayout textFrame;
    public LinearLayout abcButton;
    public LinearLayout addTextButton;
    public LinearLayout blenderButton;
    public ImageView clearButton;
    public ImageView clearMarginButton;
    public LinearLayout colorBalanceButton;
    public LinearLayout contrastButton;
    public LinearLayout curveButton;
    public LinearLayout exposureButton;
    public LinearLayout fontStyleButton;
    public LinearLayout hueButton;
    public LinearLayoutManager layoutManager;
    public LinearLayout levelButton;
    public LinearLayout monochromeButton;
    public SeekBar marginSeekBar;
    public TextView marginProgressText;
    public SeekBar progressSeekBar;
    public TextView progressValue;
    public LinearLayout saturationButton;
    public LinearLayout sepiaButton;
    public LinearLayout sharpnessButton;
    public LinearLayout textButton;
    public LinearLayout brightnessButton;
    public LinearLayout textColorButton;
    public LinearLayout textOpacityButton;
    public RelativeLayout drawingContainer;
    public LinearLayout toolbarArea;
    public LinearLayout vignetteButton;
    public LinearLayout whiteBalanceButton;
    /**
     * Each adjuster wraps one filter built in setupFilterChain and receives the stored bar value
     * through adjust. setupFilterChain creates no sepia or monochrome adjuster, so every call on
     * these fields is guarded by a null check.
     */
    public FilterHelper.FilterAdjuster brightnessAdjuster;
    public FilterHelper.FilterAdjuster colorBalanceAdjuster;
    public FilterHelper.FilterAdjuster contrastAdjuster;
    public FilterHelper.FilterAdjuster exposureAdjuster;
    public FilterHelper.FilterAdjuster hueAdjuster;
    public FilterHelper.FilterAdjuster levelsAdjuster;
    public FilterHelper.FilterAdjuster monochromeAdjuster;
    public FilterHelper.FilterAdjuster saturationAdjuster;
    public FilterHelper.FilterAdjuster sepiaAdjuster;
    public FilterHelper.FilterAdjuster sharpnessAdjuster;
    public FilterHelper.FilterAdjuster vignetteAdjuster;
    public FilterHelper.FilterAdjuster whiteBalanceAdjuster;
    public ArrayList<String> fontNames;
    public FontAdapter fontAdapter;
    /**
     * Last bar value for each adjustment. It survives panel changes and is pushed back into the
     * adjusters when the curve or blend panel opens. Each field starts at the value the clear
     * button restores for its panel.
     */
    public int brightnessValue = 50;
    public int colorBalanceValue = 0;
    public int contrastValue = 50;
    public int exposureValue = 50;
    public int hueValue = 0;
    public int levelValue = 100;
    public int monochromeValue = 0;
    public int saturationValue = 50;
    public int sepiaValue = 0;
    public int sharpnessValue = 50;
    public int vignetteValue = 75;
    public int whiteBalanceValue = 100;
    /**
     * Position in filterList of the curve chosen last. setupFilterChain reloads entry 0 whatever
     * this holds.
     */
    public int filterIndex;
    public TextInputDialog textEditorDialog;
    /**
     * Names the adjustment that the shared seek bar drives. onClick sets it, and onProgressChanged
     * and the clear button switch on it, so the spelling must match in all three places.
     */
    public String currentFilterName = "";
    /**
     * Makes the pre-draw listener size drawingContainer on the first pass only.
     */
    public boolean needsLayout = true;
    /**
     * Becomes FALSE when the text frame's close button is tapped. The next add-text tap then shows
     * the frame again with default text instead of opening the editor.
     */
    public Boolean textBubbleShown = Boolean.TRUE;
    /**
     * Mirrors the lock state given to stickerView. Taps on the sticker view or on the drawing
     * container flip it, and SaveImageTask forces it to true.
     */
    public boolean stickerLocked = false;

    /**
     * Needs activity and stickerView, both set during onCreateView. Each call wraps the bitmap in
     * a new drawable and adds a new sticker, so tapping the same item twice adds two stickers.
     */
    public static void setStickerBitmap(Bitmap bitmap) {
        BitmapDrawable drawable = new BitmapDrawable(activity.getResources(), bitmap);
        stickerView.addSticker(new ImageSticker(drawable));
        stickerView.y(true);
    }

    public static void setTextColor(int color) {
        PhotoEditorFragment.textBubble.setTextColor(color);
    }

    /**
     * Static bridge that MarginTask uses from its background thread. Like tintBitmap, it returns
     * either a new bitmap or the input changed in place.
     */
    public static Bitmap applyOpacity(PhotoEditorFragment fragment, Bitmap bitmap, int opacity) {
        return fragment.tintBitmap(bitmap, opacity);
    }

    public static boolean isStickerLocked(PhotoEditorFragment fragment) {
        return fragment.stickerLocked;
    }

    /**
     * Returns the value it stored, so a caller can pass it straight to stickerView.setLocked in
     * one expression, as SaveImageTask does.
     */
    public static boolean setStickerLocked(PhotoEditorFragment fragment, boolean locked){
        fragment.stickerLocked=locked;
        return locked;
    }

    /**
     * Rebuilds every filter and adjuster from scratch. The stored int values are not pushed into
     * the new adjusters here.
     */
    public static void initFilters(PhotoEditorFragment fragment) {
        fragment.setupFilterChain();
    }

    public static TimeStore getPreferences(PhotoEditorFragment fragment) {
        return fragment.preferenceHelper;
    }

    public static Animation getAnimation() {
        return animation;
    }

    public static void showWithAnimation(View view) {
        animateViewIn(view);
    }

    /**
     * Loads a fresh animation into the shared field on each call. Any exception, such as a null
     * activity before onCreateView, is swallowed and the view is then left without animation.
     */
    public static void animateViewIn(final View view) {
        try {
            animation = AnimationUtils.loadAnimation(activity, R.anim.holder_bottom_fast);
            view.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation paramAnimation) {
                    // Clears the listener of whatever animation the static field holds at the
                    // moment this one ends.
                    getAnimation().setAnimationListener(null);
                    view.clearAnimation();
                }

                @Override
                public void onAnimationRepeat(Animation paramAnimation) {
                }

                @Override
                public void onAnimationStart(Animation paramAnimation) {
                }
            });
        } catch (Exception ex) {
        }
    }

    // Slides the first view out, then hides it and slides the second view in.
    public static void animateSwitch(final View view, final View nextView) {
        try {
            animation = AnimationUtils.loadAnimation(activity, R.anim.holder_bottom_back_fast);
            view.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation paramAnimation) {
                    getAnimation().setAnimationListener(null);
                    view.clearAnimation();
                    view.setVisibility(View.GONE);
                    // The listener was cleared above, before this call loads a new animation into
                    // the static field. The outgoing view is already GONE when the incoming one
                    // starts sliding in.
                    showWithAnimation(nextView);
                    nextView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation paramAnimation) {
                }

                @Override
                public void onAnimationStart(Animation paramAnimation) {
                }
            });
        } catch (Exception ex) {
        }
    }

    /**
     * Draws background first, then bitmap on top at the origin, into a new ARGB_8888 bitmap that
     * has background's size. Any part of bitmap beyond that size is cut off. For example, with a
     * 1080x1080 background and a 1100x900 bitmap, the result is 1080x1080 and the rightmost 20
     * columns of bitmap are dropped.
     */
    public static Bitmap combineBitmaps(Bitmap bitmap, Bitmap background) {
        Bitmap combinedBitmap = Bitmap.createBitmap(background.getWidth(), background.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(combinedBitmap);
        canvas.drawBitmap(background, new Matrix(), null);
        canvas.drawBitmap(bitmap, 0, 0, null);
        Log.i("TAG", "Image Created");
        return combinedBitmap;
    }

    /**
     * Replaces progressDialog with a new dialog on each call. The user cannot cancel it, so
     * MarginTask and SaveImageTask must dismiss it. Both tasks call this from onPreExecute, on the
     * UI thread.
     */
    public void showLoadingDialog() {
        this.progressDialog = new ProgressDialog(getActivity());
        this.progressDialog.setMessage("Loading ...");
        this.progressDialog.setIndeterminate(false);
        this.progressDialog.setCancelable(false);
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.progressDialog.show();
    }

    public final void setupAbcCategories() {
        // Each setup stores a new manager in the shared field, while every recycler keeps its own.
        this.layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        abcCategoryRecycler.setLayoutManager(this.layoutManager);
        abcCategoryRecycler.setItemAnimator(new DefaultItemAnimator());
        AbcAdapter adapter = new AbcAdapter(StickerAssets.getAbcImages(), getActivity());
        abcCategoryRecycler.setAdapter(adapter);
    }

    /**
     * Fills the sticker category strip from StickerAssets. The adapter is stored in the static
     * stickerAdapter so that the back step from panel 9 can call notifyDataSetChanged on it.
     */
    public final void setupStickerList() {
        this.layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        stickerCategoryRecycler.setLayoutManager(this.layoutManager);
        stickerCategoryRecycler.setItemAnimator(new DefaultItemAnimator());
        ArrayList<Integer> mainCategoryImages = StickerAssets.getStickerImages();
        StickerAdapter stickerAdapter = new StickerAdapter(mainCategoryImages, getActivity());
        PhotoEditorFragment.stickerAdapter = stickerAdapter;
        stickerCategoryRecycler.setAdapter(stickerAdapter);
    }

    /**
     * Sets the bubble's text color as soon as a color is picked, and again on OK. Cancel does
     * nothing, so a color picked before cancelling stays on the bubble.
     */
    public final void showColorPicker(){
        ColorPickerBuilder colorPickerDialogBuilder=ColorPickerBuilder.with(getActivity());
        colorPickerDialogBuilder.setTitle("Border Color");
        colorPickerDialogBuilder.setInitialColor(Color.parseColor("#ffffff"));
        colorPickerDialogBuilder.setWheelType(ColorWheel.WheelType.FLOWER);
        colorPickerDialogBuilder.setDensity(12);
        colorPickerDialogBuilder.setOnColorSelectedListener(new ColorSelectionListener() {
            @Override
            public void onColorSelected(int selectedColor) {
                PhotoEditorFragment.setTextColor(selectedColor);
            }
        });
        colorPickerDialogBuilder.setPositiveButton("ok", new ColorPickerButtonListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int selectedColor, Integer[] allColors) {
                PhotoEditorFragment.setTextColor(selectedColor);
                StringBuilder colorList = null;
                if (allColors != null) {
                    for (Integer color : allColors) {
                        if (color == null) continue;
                        if (colorList == null)
                            colorList = new StringBuilder("Color List:");
                        colorList.append("\r\n#" + Integer.toHexString(color).toUpperCase());
                    }
                }
            }
        });
        colorPickerDialogBuilder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        colorPickerDialogBuilder.setColorEditVisible(true);
        colorPickerDialogBuilder.setColorEditTextColor(ContextCompat.getColor(getActivity(), android.R.color.holo_blue_bright));
        colorPickerDialogBuilder.build().show();
    }

    /**
     * Called by TextInputDialog when text is confirmed. The view is the target set before show,
     * which onClick sets to textBubble, and the cast needs it to be a TextView.
     */
    @Override
    public void onTextSet(View inputView, String text) {
        ((TextView) inputView).setText(text);
        textFrame.setVisibility(View.VISIBLE);
    }

    /**
     * Lists the ABC images from StickerAssets. Tapping one decodes the full resource and adds it
     * to stickerView as a sticker.
     */
    public class AbcAdapter extends RecyclerView.Adapter<AbcAdapter.AbcViewHolder> {

        public ArrayList<Integer> assets;
        public Context context;

        public AbcAdapter(ArrayList<Integer> assets, Context context) {
            this.assets = assets;
            this.context = context;
        }

        /**
         * The position is captured at bind time, so it points at the tapped item only while assets
         * is not changed after binding. The tag holds the same position as text.
         */
        @Override
        public void onBindViewHolder(AbcViewHolder abcViewHolder, final int i) {
            abcViewHolder.imgCategoryPreview.setTag("" + i);
            // Glide loads the drawable id into the small preview. The click path decodes its own
            // full-size bitmap separately.
            Glide.with(this.context).load(this.assets.get(i).intValue()).into(abcViewHolder.imgCategoryPreview);
            abcViewHolder.imgCategoryPreview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        setStickerBitmap(BitmapFactory.decodeResource(AbcAdapter.this.context.getResources(), assets.get(i).intValue()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public AbcViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new AbcViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.photo_editor_abc_category_row, viewGroup, false));
        }

        @Override
        public int getItemCount() {
            return this.assets.size();
        }

        public class AbcViewHolder extends RecyclerView.ViewHolder {
            public ImageView imgCategoryPreview;
            public TextView txtCategoryName;

            public AbcViewHolder(View view) {
                super(view);
                this.imgCategoryPreview = view.findViewById(R.id.imgCategoryPreview);
                this.txtCategoryName = view.findViewById(R.id.txtCategoryName);
            }
        }
    }

    /**
     * Fills fontNames from the fonts_array string array in resource order and hands the list to
     * FontAdapter on the horizontal fontsRecycler.
     */
    public void setupFonts() {
        this.fontNames = new ArrayList<>();
        this.layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        fontsRecycler.setLayoutManager(this.layoutManager);
        fontsRecycler.setItemAnimator(new DefaultItemAnimator());
        this.fontNames = new ArrayList<>();
        Collections.addAll(this.fontNames, getResources().getStringArray(R.array.fonts_array));
        this.fontAdapter = new FontAdapter(this.fontNames, getActivity());
        fontsRecycler.setAdapter(this.fontAdapter);
    }

    /**
     * Must run after bindMainViews, which sets curveList and blendList, and after filterList is
     * loaded, because setupCurveList passes filterList to its adapter.
     */
    public void initEditor() {
        this.originalImage = ImageHolder.sourceBitmap;
        setupCurveList();
        setupBlendList();
    }

    /**
     * Binds the preview and overlay views. It must run before bindMenuViews, which inflates its
     * menu into the toolbarArea found here.
     */
    public void bindMainViews(View view) {
        gpuImageView = view.findViewById(R.id.MainGPUImageView);
        curveList = view.findViewById(R.id.curve_List);
        blendList = view.findViewById(R.id.blend_List);
        toolbarArea = view.findViewById(R.id.toolbar_area);

        drawingContainer = view.findViewById(R.id.drawing_view_container);
        // captureAndSave reads this drawing cache to flatten the stickers and text over the
        // filtered image.
        drawingContainer.setDrawingCacheEnabled(true);
        drawingContainer.buildDrawingCache();

        mainContainer = view.findViewById(R.id.MainContainer);
        stickerView = view.findViewById(R.id.sticker_view);

        textFrame = view.findViewById(R.id.FrameLayoutText);
        textCloseButton = view.findViewById(R.id.imgTextClose);
        textBubble = view.findViewById(R.id.textbubble);
        textFrame.setOnTouchListener(new DragTouchListener());
        textCloseButton.setOnClickListener(this);

        fragmentPadding = view.findViewById(R.id.fragment_padding);
        clearMarginButton = view.findViewById(R.id.ic_clear_margin);
        marginSeekBar = view.findViewById(R.id.seekBarMargin);
        marginProgressText = view.findViewById(R.id.txtMarginProgressValue);

        // The margin bar runs from 0 to 255, the alpha scale that tintBitmap uses, so its starting
        // value of 255 leaves the blend bitmap's alpha unchanged and the label reads "100%". Its
        // changes take effect only when a drag ends, in onStopTrackingTouch.
        marginSeekBar.setOnSeekBarChangeListener(this);
        marginSeekBar.setMax(255);
        marginSeekBar.setProgress(255);
        marginProgressText.setText("100%");
    }

    public void bindSaveViews(View view) {
        saveButton = view.findViewById(R.id.imgButtonImage);
        resetButton = view.findViewById(R.id.imgReset);

        resetButton.setVisibility(View.VISIBLE);
        saveButton.setImageResource(R.drawable.save_btn);
        saveButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
    }

    /**
     * Inflates the menu layout into toolbarArea, binds its controls, routes their taps to onClick
     * and the shared bar to onProgressChanged, then fills the font, sticker and ABC lists. Any
     * exception is printed and stops the binding at that point, so the controls after the failing
     * step stay unbound.
     */
    public void bindMenuViews() {
        try {
            LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            menuView = layoutInflater.inflate(R.layout.photoeditor_final_image_menu,
                    toolbarArea, false);
            toolbarArea.addView(menuView);

            mainMenu = menuView.findViewById(R.id.LL_MainMenu);
            blurPanel = menuView.findViewById(R.id.fragment_Blur);
            sharpnessButton = menuView.findViewById(R.id.LL_Sharpness);
            blenderButton = menuView.findViewById(R.id.LL_blender);
            brightnessButton = menuView.findViewById(R.id.LL_Brightness);
            contrastButton = menuView.findViewById(R.id.LL_Contrast);
            saturationButton = menuView.findViewById(R.id.LL_Saturation);
            vignetteButton = menuView.findViewById(R.id.LL_Vignette);
            hueButton = menuView.findViewById(R.id.LL_hue);
            sepiaButton = menuView.findViewById(R.id.LL_Sepia);
            monochromeButton = menuView.findViewById(R.id.LL_Monochrome);
            whiteBalanceButton = menuView.findViewById(R.id.LL_WhiteBalance);
            colorBalanceButton = menuView.findViewById(R.id.LL_ColorBalance);
            levelButton = menuView.findViewById(R.id.LL_Level);
            exposureButton = menuView.findViewById(R.id.LL_Exposure);
            curveButton = menuView.findViewById(R.id.LL_Curve);
            abcButton = menuView.findViewById(R.id.LL_ABCs);
            stickerMenu = menuView.findViewById(R.id.LL_Sticker);

            textButton = menuView.findViewById(R.id.LL_Text);
            stickerRecycler = menuView.findViewById(R.id.Sticker_recycler_view);
            stickerCategoryRecycler = menuView.findViewById(R.id.Sticker_Category_recycler_view);

            textMenu = menuView.findViewById(R.id.LL_TextMainLayout);
            addTextButton = menuView.findViewById(R.id.LL_AddText);
            fontStyleButton = menuView.findViewById(R.id.LL_FontStyle);
            textColorButton = menuView.findViewById(R.id.LL_TextColor);
            textOpacityButton = menuView.findViewById(R.id.LL_TextOpacity);
            fontsRecycler = menuView.findViewById(R.id.Fonts_recycler_view);
            abcCategoryRecycler = menuView.findViewById(R.id.ABCsCategory);
            abcRecyclerView=menuView.findViewById(R.id.ABCs);
            clearButton = menuView.findViewById(R.id.ic_clear);
            progressSeekBar = menuView.findViewById(R.id.seekbar);
            progressValue = menuView.findViewById(R.id.txtProgressValue);

            curveButton.setOnClickListener(this);
            brightnessButton.setOnClickListener(this);
            contrastButton.setOnClickListener(this);
            saturationButton.setOnClickListener(this);
            vignetteButton.setOnClickListener(this);
            sharpnessButton.setOnClickListener(this);
            blenderButton.setOnClickListener(this);
            hueButton.setOnClickListener(this);
            sepiaButton.setOnClickListener(this);
            textButton.setOnClickListener(this);
            fontStyleButton.setOnClickListener(this);
            textColorButton.setOnClickListener(this);
            textOpacityButton.setOnClickListener(this);

            // The sepia and monochrome buttons also get this listener, but onClick has no case for
            // them, so their taps run only onClick's common opening steps.
            monochromeButton.setOnClickListener(this);
            whiteBalanceButton.setOnClickListener(this);
            colorBalanceButton.setOnClickListener(this);
            levelButton.setOnClickListener(this);
            exposureButton.setOnClickListener(this);

            stickerMenu.setOnClickListener(this);
            abcButton.setOnClickListener(this);
            addTextButton.setOnClickListener(this);
            clearButton.setOnClickListener(this);
            progressSeekBar.setOnSeekBarChangeListener(this);

            // The dialog reports confirmed text back through onTextSet.
            textEditorDialog = new TextInputDialog(getActivity());
            textEditorDialog.setOnTextSetListener(this);

            setupFonts();
            setupStickerList();
            setupAbcCategories();


        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }

    /**
     * Each blend tap decodes the drawable at the same position in thumbnailResIds, so the adapter
     * must not offer more than that array's 18 entries.
     */
    public final void setupBlendList() {
        blendList.setAdapter(new BlendAdapter(getActivity()));
        blendList.setOnItemClickListener(new ItemAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(ItemAdapterView<?> parent, View view, int position, long id) {
                Bitmap bmp = BitmapFactory.decodeResource(getResources(), thumbnailResIds[position]);
                // Stored in PhotoEditorActivity.overlayBitmap so that MarginTask can later fade
                // this same source. The blend filter gets it at full opacity, whatever the margin
                // bar shows.
                PhotoEditorActivity.overlayBitmap = bmp;
                baseFilter.setBitmap(bmp);
                gpuImageView.setFilter(filterGroup);
            }
        });
    }

    /**
     * Needs filterList and originalImage set and toneCurveFilter created before the first tap;
     * onCreateView runs setupFilterChain right after initEditor.
     */
    public final void setupCurveList() {
        final CurveAdapter adapter = new CurveAdapter(getActivity(), this.filterList, this.originalImage);
        curveList.setAdapter(adapter);
        curveList.setOnItemClickListener(new ItemAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(ItemAdapterView<?> parent, View view, int position, long id) {
                // Tapping the curve that is already selected does nothing.
                if (adapter.getSelectedPosition() != position) {
                    adapter.setSelectedPosition(position);
                    filterIndex = position;

                    // Loads the chosen preset from its raw resource into the shared tone curve
                    // filter, which is the first filter in filterGroup.
                    toneCurveFilter.loadCurve(getResources().openRawResource(filterList.get(position).getCurveResId()));
                    gpuImageView.setFilter(filterGroup);

                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Runs for every tap before the switch, including taps that only navigate, clear or reset.
        PhotoEditorFragment.menuDepth++;
        saveButton.setImageResource(R.drawable.save_btn);
        // Hidden on every tap. Only the blend case shows it again.
        fragmentPadding.setVisibility(View.GONE);

        switch (v.getId()) {

            // The adjustment panels share one pattern: hide tempImage, load the source into
            // gpuImageView again, slide mainMenu out for blurPanel, name the adjustment, then open
            // the bar at the stored value. currentFilterName must be set before openProgressBar,
            // because the bar callbacks fired there write to the field it names. Brightness runs
            // from 0 to 100.
            case R.id.LL_Brightness:
                this.tempImage.setVisibility(View.GONE);
                this.gpuImageView.setImage(ImageHolder.sourceBitmap);
                animateSwitch(mainMenu, blurPanel);
                currentFilterName = "Brightness";
                // For example, reopening with brightnessValue 70 after the bar was left at 30
                // moves the bar to 70. onProgressChanged then stores 70 again, passes it to the
                // brightness adjuster and requests a render.
                openProgressBar(100, this.brightnessValue);
                progressValue.setText("" + this.brightnessValue);
                currentPanel = 2;
                break;
            case R.id.LL_Contrast:
                this.tempImage.setVisibility(View.GONE);
                this.gpuImageView.setImage(ImageHolder.sourceBitmap);
                animateSwitch(mainMenu, blurPanel);
                currentFilterName = "Contrast";
                openProgressBar(100, this.contrastValue);
                progressValue.setText("" + this.contrastValue);
                currentPanel = 2;
                break;
            // The blend list replaces the whole menuView rather than just mainMenu. Each stored
            // adjustment is then pushed back into its adjuster and one render is requested. Code 3
            // makes the save button slide menuView back in.
            case R.id.LL_blender:
                this.tempImage.setVisibility(View.GONE);
                this.gpuImageView.setImage(ImageHolder.sourceBitmap);
                fragmentPadding.setVisibility(View.VISIBLE);
                animateSwitch(menuView, blendList);
                if (this.contrastAdjuster != null) {
                    this.contrastAdjuster.adjust(this.contrastValue);
                }
                if (this.saturationAdjuster != null) {
                    this.saturationAdjuster.adjust(this.saturationValue);
                }
                if (this.vignetteAdjuster != null) {
                    this.vignetteAdjuster.adjust(this.vignetteValue);
                }
                if (this.brightnessAdjuster != null) {
                    this.brightnessAdjuster.adjust(this.brightnessValue);
                }
                if (this.sharpnessAdjuster != null) {
                    this.sharpnessAdjuster.adjust(this.sharpnessValue);
                }
                if (this.hueAdjuster != null) {
                    this.hueAdjuster.adjust(this.hueValue);
                }
                if (this.sepiaAdjuster != null) {
                    this.sepiaAdjuster.adjust(this.sepiaValue);
                }
                if (this.monochromeAdjuster != null) {
                    this.monochromeAdjuster.adjust(this.monochromeValue);
                }
                if (this.whiteBalanceAdjuster != null) {
                    this.whiteBalanceAdjuster.adjust(this.whiteBalanceValue);
                }
                if (this.colorBalanceAdjuster != null) {
                    this.colorBalanceAdjuster.adjust(this.colorBalanceValue);
                }
                if (this.levelsAdjuster != null) {
                    this.levelsAdjuster.adjust(this.levelValue);
                }
                if (this.exposureAdjuster != null) {
                    this.exposureAdjuster.adjust(this.exposureValue);
                }
                this.gpuImageView.requestRender();

                PhotoEditorFragment.currentPanel = 3;
                break;
            // Does the same restore as the blend case but opens the curve list. Code 1 sends the
            // save button back to menuView.
            case R.id.LL_Curve:
                this.tempImage.setVisibility(View.GONE);
                this.gpuImageView.setImage(ImageHolder.sourceBitmap);
                animateSwitch(menuView, curveList);
                if (this.contrastAdjuster != null) {
                    this.contrastAdjuster.adjust(this.contrastValue);
                }
                if (this.saturationAdjuster != null) {
                    this.saturationAdjuster.adjust(this.saturationValue);
                }
                if (this.vignetteAdjuster != null) {
                    this.vignetteAdjuster.adjust(this.vignetteValue);
                }
                if (this.brightnessAdjuster != null) {
                    this.brightnessAdjuster.adjust(this.brightnessValue);
                }
                if (this.sharpnessAdjuster != null) {
                    this.sharpnessAdjuster.adjust(this.sharpnessValue);
                }
                if (this.hueAdjuster != null) {
                    this.hueAdjuster.adjust(this.hueValue);
                }
                if (this.sepiaAdjuster != null) {
                    this.sepiaAdjuster.adjust(this.sepiaValue);
                }
                if (this.monochromeAdjuster != null) {
                    this.monochromeAdjuster.adjust(this.monochromeValue);
                }
                if (this.whiteBalanceAdjuster != null) {
                    this.whiteBalanceAdjuster.adjust(this.whiteBalanceValue);
                }
                if (this.colorBalanceAdjuster != null) {
                    this.colorBalanceAdjuster.adjust(this.colorBalanceValue);
                }
                if (this.levelsAdjuster != null) {
                    this.levelsAdjuster.adjust(this.levelValue);
                }
                if (this.exposureAdjuster != null) {
                    this.exposureAdjuster.adjust(this.exposureValue);
                }
                this.gpuImageView.requestRender();

                PhotoEditorFragment.currentPanel = 1;
                break;
            case R.id.LL_Exposure:
                this.tempImage.setVisibility(View.GONE);
                this.gpuImageView.setImage(ImageHolder.sourceBitmap);
                currentFilterName = "Exposure";
                animateSwitch(mainMenu, blurPanel);
                openProgressBar(100, this.exposureValue);
                progressValue.setText("" + this.exposureValue);
                currentPanel = 2;
                break;
            case R.id.LL_hue:
                this.tempImage.setVisibility(View.GONE);
                this.gpuImageView.setImage(ImageHolder.sourceBitmap);
                currentFilterName = "Hue";
                animateSwitch(mainMenu, blurPanel);
                openProgressBar(100, this.hueValue);
                progressValue.setText("" + this.hueValue);
                currentPanel = 2;
                break;
            case R.id.LL_Level:
                this.tempImage.setVisibility(View.GONE);
                this.gpuImageView.setImage(ImageHolder.sourceBitmap);
                currentFilterName = "Level";
                animateSwitch(mainMenu, blurPanel);
                openProgressBar(100, this.levelValue);
                progressValue.setText("" + this.levelValue);
                currentPanel = 2;
                break;
            case R.id.LL_Saturation:
                this.tempImage.setVisibility(View.GONE);
                this.gpuImageView.setImage(ImageHolder.sourceBitmap);
                animateSwitch(mainMenu, blurPanel);
                currentFilterName = "Saturation";
                openProgressBar(100, this.saturationValue);
                progressValue.setText("" + this.saturationValue);
                currentPanel = 2;
                break;
            case R.id.LL_Sharpness:
                this.tempImage.setVisibility(View.GONE);
                this.gpuImageView.setImage(ImageHolder.sourceBitmap);
                currentFilterName = "Sharpness";
                animateSwitch(mainMenu, blurPanel);
                // Sharpness runs only from 0 to 50, so its default of 50 is the bar's maximum.
                openProgressBar(50, this.sharpnessValue);
                progressValue.setText("" + this.sharpnessValue);
                currentPanel = 2;
                break;
            case R.id.LL_Vignette:
                this.tempImage.setVisibility(View.GONE);
                this.gpuImageView.setImage(ImageHolder.sourceBitmap);
                currentFilterName = "Vignette";
                animateSwitch(mainMenu, blurPanel);
                // Vignette runs from 0 to 75 and starts at its maximum.
                openProgressBar(75, this.vignetteValue);
                progressValue.setText("" + this.vignetteValue);
                currentPanel = 2;
                break;
            case R.id.LL_WhiteBalance:
                this.tempImage.setVisibility(View.GONE);
                this.gpuImageView.setImage(ImageHolder.sourceBitmap);
                currentFilterName = "WhiteBalance";
                animateSwitch(mainMenu, blurPanel);
                openProgressBar(100, this.whiteBalanceValue);
                progressValue.setText("" + this.whiteBalanceValue);
                currentPanel = 2;
                break;

            case R.id.LL_ColorBalance:
                this.tempImage.setVisibility(View.GONE);
                this.gpuImageView.setImage(ImageHolder.sourceBitmap);
                currentFilterName = "ColorBalance";
                animateSwitch(mainMenu, blurPanel);
                openProgressBar(100, this.colorBalanceValue);
                progressValue.setText("" + this.colorBalanceValue);
                currentPanel = 2;
                break;
            // The sticker and ABC panels leave the preview and the bar untouched and only slide
            // their list in.
            case R.id.LL_Sticker:
                animateSwitch(mainMenu, stickerCategoryRecycler);
                PhotoEditorFragment.currentPanel = 7;
                break;
            case R.id.LL_ABCs:
                animateSwitch(mainMenu, abcCategoryRecycler);
                PhotoEditorFragment.currentPanel = 10;
                break;
            case R.id.LL_Text:
                animateSwitch(mainMenu, textMenu);
                PhotoEditorFragment.currentPanel = 4;
                // The close button is shown only when the bubble already has text.
                if (!PhotoEditorFragment.textBubble.getText().toString().equals("")) {
                    PhotoEditorFragment.textCloseButton.setVisibility(View.VISIBLE);
                    break;
                }
                break;
            case R.id.LL_AddText:
                // While the bubble is shown, the tap opens the text dialog aimed at textBubble.
                // After the close button has hidden it, the tap restores the frame with default
                // text and does not open the dialog.
                if (textBubbleShown) {
                    textEditorDialog.setTargetView(PhotoEditorFragment.textBubble);
                    textEditorDialog.show();
                    break;
                } else {

                    textFrame.setVisibility(View.VISIBLE);
                    PhotoEditorFragment.textBubble.setText("Hello World");
                    textBubbleShown = Boolean.TRUE;
                    break;
                }
            case R.id.LL_FontStyle:
                animateSwitch(PhotoEditorFragment.textMenu, PhotoEditorFragment.fontsRecycler);
                PhotoEditorFragment.currentPanel = 5;
                break;
            case R.id.LL_TextColor:
                showColorPicker();
                break;

            // Opacity is not stored in any field. The bar always opens at 255, so if it was left
            // lower, setProgress fires onProgressChanged and the bubble returns to full opacity.
            // For example, left at 128, reopening sets the alpha back to 1.0.
            case R.id.LL_TextOpacity:
                animateSwitch(PhotoEditorFragment.textMenu, blurPanel);
                currentFilterName = "Opacity";
                openProgressBar(255, 255);
                progressValue.setText("100%");
                PhotoEditorFragment.currentPanel = 6;
                break;
            case R.id.ic_clear: {
                // Maps the active adjustment to the value its panel starts from. With "Vignette"
                // the bar goes to 75 and shows "75". With "Hue" it goes to 0. With "Contrast",
                // "Saturation", "Sharpness", "Exposure" or an empty name, the default branch sets
                // it to 50.
                int resetIndex;
                // When the value changes, setting the bar to the panel's starting value fires
                // onProgressChanged, which stores and applies it to the filter named in
                // currentFilterName.
                switch (currentFilterName) {
                    case "Brightness":
                        resetIndex = 0;
                        break;
                    case "Vignette":
                        resetIndex = 3;
                        break;
                    case "Hue":
                    case "Sepia":
                    case "Monochrome":
                    case "ColorBalance":
                        resetIndex = 6;
                        break;
                    case "WhiteBalance":
                    case "Level":
                        resetIndex = 8;
                        break;
                    case "Opacity":
                        resetIndex = 12;
                        break;
                    default:
                        resetIndex = 1;
                        break;
                }
                switch (resetIndex) {
                    case 0:
                        progressSeekBar.setProgress(50);
                        progressValue.setText("50");
                        break;
                    case 1:
                        progressSeekBar.setProgress(50);
                        progressValue.setText("50");
                        break;
                    case 2:
                        progressSeekBar.setProgress(50);
                        progressValue.setText("50");
                        break;
                    case 3:
                        progressSeekBar.setProgress(75);
                        progressValue.setText("75");
                        break;
                    case 4:
                        progressSeekBar.setProgress(50);
                        progressValue.setText("50%");
                        break;
                    case 5:
                        progressSeekBar.setProgress(100);
                        progressValue.setText("100%");
                        break;
                    case 6:
                        progressSeekBar.setProgress(0);
                        progressValue.setText("0");
                        break;
                    case 7:
                        progressSeekBar.setProgress(0);
                        progressValue.setText("0%");
                        break;
                    case 8:
                        progressSeekBar.setProgress(100);
                        progressValue.setText("100");
                        break;
                    case 9:
                        progressSeekBar.setProgress(0);
                        progressValue.setText("0%");
                        break;
                    case 10:
                        progressSeekBar.setProgress(100);
                        progressValue.setText("100%");
                        break;
                    case 11:
                        progressSeekBar.setProgress(50);
                        progressValue.setText("50%");
                        break;
                    case 12:
                        progressSeekBar.setProgress(255);
                        progressValue.setText("100%");
                        break;
                    default:
                        break;
                }
                return;
            }
            case R.id.imgButtonImage:
                saveButton.setImageResource(R.drawable.save_btn);

                // On the main menu the button saves the image; inside a sub panel it navigates back.
                switch (PhotoEditorFragment.currentPanel) {
                    case 0:
                        // Saving needs a network connection. Without one the user gets a toast and
                        // nothing is saved. With ads disabled, the save starts right away.
                        if (NetworkUtils.isNetworkAvailable(activity)) {
                            if (AdManager.interstitialEnabled) {
                                InterstitialAd interstitialAd = AdManager.interstitialAd;
                                if (interstitialAd != null && interstitialAd.isLoaded()) {
                                    // The ad is shown only while the fragment is at least STARTED.
                                    // Otherwise the save starts immediately, and the listener
                                    // below is still attached.
                                    if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                        AdManager.interstitialShowing = true;
                                        AdManager.interstitialAd.show();
                                    } else {
                                        new SaveImageTask().execute();
                                    }
                                    // The listener is attached to the shared ad after show. On
                                    // close it clears interstitialShowing, records the close time
                                    // in seconds under "mytime", starts loading the next ad, and
                                    // only then starts the save.
                                    AdManager.interstitialAd.setAdListener(new AdListener() {
                                        @Override
                                        public void onAdClosed() {
                                            super.onAdClosed();
                                            AdManager.interstitialShowing = false;

                                            getPreferences(PhotoEditorFragment.this).putInt("mytime", (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));
                                            AdManager.loadInterstitial(PhotoEditorFragment.this.getActivity());

                                            new SaveImageTask().execute();
                                        }
                                    });
                                } else {
                                    // With no loaded ad, a new one is requested and the save runs
                                    // without waiting for it.
                                    AdManager.loadInterstitial(getActivity());
                                    new SaveImageTask().execute();
                                }
                            } else {
                                new SaveImageTask().execute();
                            }
                            return;
                        }
                        Toast.makeText(activity, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
                        return;
                    case 1:
                        animateSwitch(curveList, menuView);
                        PhotoEditorFragment.currentPanel = 0;
                        break;
                    case 2:
                        animateSwitch(blurPanel, mainMenu);
                        PhotoEditorFragment.currentPanel = 0;
                        break;
                    case 3:
                        animateSwitch(blendList, menuView);
                        PhotoEditorFragment.currentPanel = 0;
                        break;
                    case 4:
                        animateSwitch(textMenu, mainMenu);
                        PhotoEditorFragment.currentPanel = 0;
                        textCloseButton.setVisibility(View.GONE);
                        break;
                    case 5:
                        animateSwitch(fontsRecycler, textMenu);
                        PhotoEditorFragment.currentPanel = 4;
                        break;
                    case 6:
                        animateSwitch(blurPanel, textMenu);
                        PhotoEditorFragment.currentPanel = 4;
                        break;
                    case 7:
                        animateSwitch(stickerCategoryRecycler, mainMenu);
                        PhotoEditorFragment.currentPanel = 0;
                        break;
                    case 9:
                        // Panel 9 is left by showing mainContainer again and hiding stickerFrame.
                        // The adapter is refreshed and the panel code returns to the sticker
                        // categories, 7.
                        mainContainer.setVisibility(View.VISIBLE);
                        stickerFrame.setVisibility(View.GONE);
                        stickerAdapter.notifyDataSetChanged();

                        PhotoEditorFragment.currentPanel = 7;
                        break;
                    case 10:
                        animateSwitch(abcCategoryRecycler, mainMenu);
                        PhotoEditorFragment.currentPanel = 0;
                        break;
                    case 11:
                        animateSwitch(abcRecyclerView, abcCategoryRecycler);
                        PhotoEditorFragment.currentPanel = 10;
                        break;
                    default:
                        break;
                }
                return;

            // The positive button only closes the dialog. The negative button restores every
            // stored value, rebuilds the filter chain and finishes the host activity.
            case R.id.imgReset:
                AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialogDanger);
                builder.setMessage(getResources().getString(R.string.com_back_message));
                builder.setPositiveButton(getResources().getString(R.string.com_back_canel), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton(getResources().getString(R.string.com_back_yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        PhotoEditorFragment.this.gpuImageView.setImage(ImageHolder.sourceBitmap);
                        PhotoEditorFragment.this.filterIndex = 0;
                        PhotoEditorFragment.this.brightnessValue = 50;
                        PhotoEditorFragment.this.contrastValue = 50;
                        PhotoEditorFragment.this.saturationValue = 50;
                        PhotoEditorFragment.this.hueValue = 100;
                        PhotoEditorFragment.this.exposureValue = 50;
                        PhotoEditorFragment.this.vignetteValue = 75;
                        PhotoEditorFragment.this.sepiaValue = 0;
                        PhotoEditorFragment.this.sharpnessValue = 50;
                        PhotoEditorFragment.this.levelValue = 100;
                        PhotoEditorFragment.this.colorBalanceValue = 0;
                        PhotoEditorFragment.this.whiteBalanceValue = 100;
                        PhotoEditorFragment.this.monochromeValue = 0;

                        // Replaces every filter and adjuster with new ones and sets the rebuilt
                        // group on gpuImageView. The values stored above are not applied to them
                        // here, and the activity is finished right after.
                        PhotoEditorFragment.initFilters(PhotoEditorFragment.this);
                        dialog.cancel();
                        PhotoEditorFragment.this.getActivity().finish();
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
                return;
            case R.id.imgTextClose:
                // Hiding the frame also makes the next add-text tap restore it with default text.
                textFrame.setVisibility(View.GONE);
                textBubbleShown = Boolean.FALSE;

                return;
            default:
                return;
        }
    }

    /**
     * Order matters here. activity and filterList are set before the bind and setup steps that
     * read them, and bindMainViews comes before bindMenuViews. setupFilterChain comes after
     * initEditor because it needs gpuImageView and filterList and sets filterGroup and
     * toneCurveFilter, which the curve and blend handlers use.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.photoeditor_fragment_filters, viewGroup, false);
        FragmentActivity fragmentActivity = getActivity();
        activity = fragmentActivity;
        this.preferenceHelper = new TimeStore(fragmentActivity);
        this.filterList = FilterRepository.getInstance().getFilters();
        getActivity().setTitle("Filters");
        bindMainViews(view);
        bindSaveViews(view);
        bindMenuViews();
        initEditor();
        setupFilterChain();
        Display defaultDisplay = getActivity().getWindowManager().getDefaultDisplay();
        defaultDisplay.getWidth();
        defaultDisplay.getHeight();
        this.tempImage = view.findViewById(R.id.imgTemp);
        this.tempImage.setImageBitmap(ImageHolder.sourceBitmap);
        // The measured size of tempImage becomes drawingContainer's exact size, centred with 10 px
        // side margins, so the overlay area matches the displayed image view. Returning true lets
        // the current draw pass continue.
        this.tempImage.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Size the drawing container to the measured image once.
                if (PhotoEditorFragment.this.needsLayout) {
                    int height = PhotoEditorFragment.this.tempImage.getMeasuredHeight();
                    int width = PhotoEditorFragment.this.tempImage.getMeasuredWidth();
                    PhotoEditorFragment.this.needsLayout = false;
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    layoutParams.setMargins(10, 0, 10, 0);
                    PhotoEditorFragment.this.drawingContainer.setLayoutParams(layoutParams);
                }
                return true;
            }
        });

        // Each tap on the sticker view or the drawing container flips the lock. Both listeners
        // share a single state through stickerLocked.
        stickerView.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setStickerLocked(PhotoEditorFragment.this,!isStickerLocked(PhotoEditorFragment.this));
                stickerView.setLocked(isStickerLocked(PhotoEditorFragment.this));
            }
        });

        drawingContainer.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setStickerLocked(PhotoEditorFragment.this,!isStickerLocked(PhotoEditorFragment.this));
                stickerView.setLocked(isStickerLocked(PhotoEditorFragment.this));
            }
        });
        // Keeps the last created view in a static field.
        rootView = view;
        return view;
    }

    // Opens the shared bar on a panel. The value is read before setMax, which reports the bar's old
    // position to the panel now named in currentFilterName when the range changes.
    private void openProgressBar(int max, int value) {
        progressSeekBar.setMax(max);
        progressSeekBar.setProgress(value);
    }

    /**
     * Both bars report here, but only the shared adjustment bar is handled; the margin bar acts in
     * onStopTrackingTouch. Each adjustment case stores progress, shows it, passes it to the
     * adjuster when one exists and requests a render. This also fires for setProgress called from
     * code, which is how openProgressBar and the clear button apply their values.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar.getId() == R.id.seekbar) {
            switch (currentFilterName) {
                case "Brightness":
                    this.brightnessValue = progress;
                    this.progressValue.setText("" + this.brightnessValue);
                    if (this.brightnessAdjuster != null) {
                        this.brightnessAdjuster.adjust(this.brightnessValue);
                    }
                    this.gpuImageView.requestRender();
                    break;
                case "Contrast":
                    this.contrastValue = progress;
                    this.progressValue.setText("" + progress);
                    if (this.contrastAdjuster != null) {
                        this.contrastAdjuster.adjust(this.contrastValue);
                    }
                    this.gpuImageView.requestRender();
                    break;
                case "Saturation":
                    this.saturationValue = progress;
                    this.progressValue.setText("" + this.saturationValue);
                    if (this.saturationAdjuster != null) {
                        this.saturationAdjuster.adjust(this.saturationValue);
                    }
                    this.gpuImageView.requestRender();
                    break;
                case "Vignette":
                    this.vignetteValue = progress;
                    this.progressValue.setText("" + this.vignetteValue);
                    if (this.vignetteAdjuster != null) {
                        this.vignetteAdjuster.adjust(this.vignetteValue);
                    }
                    this.gpuImageView.requestRender();
                    break;
                case "Sharpness":
                    this.sharpnessValue = progress;
                    this.progressValue.setText("" + this.sharpnessValue);
                    if (this.sharpnessAdjuster != null) {
                        this.sharpnessAdjuster.adjust(this.sharpnessValue);
                    }
                    this.gpuImageView.requestRender();
                    break;
                case "Hue":
                    this.hueValue = progress;
                    this.progressValue.setText("" + this.hueValue);
                    if (this.hueAdjuster != null) {
                        this.hueAdjuster.adjust(this.hueValue);
                    }
                    this.gpuImageView.requestRender();
                    break;
                case "Sepia":
                    this.sepiaValue = progress;
                    this.progressValue.setText("" + this.sepiaValue);
                    if (this.sepiaAdjuster != null) {
                        this.sepiaAdjuster.adjust(this.sepiaValue);
                    }
                    this.gpuImageView.requestRender();
                    break;
                case "Monochrome":
                    this.monochromeValue = progress;
                    this.progressValue.setText("" + this.monochromeValue);
                    if (this.monochromeAdjuster != null) {
                        this.monochromeAdjuster.adjust(this.monochromeValue);
                    }
                    this.gpuImageView.requestRender();
                    break;
                case "WhiteBalance":
                    this.whiteBalanceValue = progress;
                    this.progressValue.setText("" + this.whiteBalanceValue);
                    if (this.whiteBalanceAdjuster != null) {
                        this.whiteBalanceAdjuster.adjust(this.whiteBalanceValue);
                    }
                    this.gpuImageView.requestRender();
                    break;
                case "ColorBalance":
                    this.colorBalanceValue = progress;
                    this.progressValue.setText("" + this.colorBalanceValue);
                    if (this.colorBalanceAdjuster != null) {
                        this.colorBalanceAdjuster.adjust(this.colorBalanceValue);
                    }
                    this.gpuImageView.requestRender();
                    break;
                case "Level":
                    this.levelValue = progress;
                    this.progressValue.setText("" + this.levelValue);
                    if (this.levelsAdjuster != null) {
                        this.levelsAdjuster.adjust(this.levelValue);
                    }
                    this.gpuImageView.requestRender();
                    break;
                case "Exposure":
                    this.exposureValue = progress;
                    this.progressValue.setText("" + this.exposureValue);
                    if (this.exposureAdjuster != null) {
                        this.exposureAdjuster.adjust(this.exposureValue);
                    }
                    this.gpuImageView.requestRender();
                    break;
                case "Opacity":
                    // Shows the percentage using integer division and sets the bubble's alpha to
                    // progress over max. For example, 128 of 255 gives 12800 / 255 = 50, shown as
                    // "50%", and an alpha of about 0.502.
                    progressValue.setText("" + progress * 100 / seekBar.getMax() + "%");
                    textBubble.setAlpha(((float) progressSeekBar.getProgress()) / ((float) seekBar.getMax()));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The margin bar is applied only when a drag ends, so one drag starts a single MarginTask
        // rather than one for each step.
        if (seekBar.getId() == R.id.seekBarMargin) {
            try {
                new MarginTask(marginSeekBar.getProgress()).execute();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    // Scales the bitmap's alpha by the given 0-255 value / 255.
    public final Bitmap tintBitmap(Bitmap bitmap, int alpha) {
        // An immutable input, such as a bitmap from BitmapFactory.decodeResource with default
        // options, is copied into a mutable ARGB_8888 bitmap and left as it was. A mutable input
        // is changed in place, so fading it twice compounds the effect.
        if (!bitmap.isMutable()) {
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        // Masking with 255 keeps only the low 8 bits, so 256 becomes 0 and -1 becomes 255. Shifted
        // into the alpha byte, this gives a black color with that alpha. DST_IN keeps each pixel's
        // color and multiplies its alpha by alpha/255. For example, 128 gives 0x80000000, and an
        // opaque pixel's alpha becomes 128.
        new Canvas(bitmap).drawColor((alpha & 255) << 24, PorterDuff.Mode.DST_IN);
        return bitmap;
    }

    /**
     * Rebuilds the blend bitmap off the UI thread from PhotoEditorActivity.overlayBitmap, faded to
     * the margin bar's value, with the loading dialog shown while it runs.
     */
    public class MarginTask extends AsyncTask<Object, Integer, String> {

        public int marginValue;

        public MarginTask(int marginValue) {
            this.marginValue = marginValue;
        }

        @Override
        public String doInBackground(Object... params) {
            try {
                // If overlayBitmap is null, tintBitmap throws. The exception is printed, the blend
                // bitmap stays as it was, and onPostExecute still dismisses the dialog.
                baseFilter.setBitmap(applyOpacity(PhotoEditorFragment.this, PhotoEditorActivity.overlayBitmap, this.marginValue));
                return null;
            } catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }
        }

        @Override
        public void onPostExecute(String str) {
            super.onPostExecute(str);
            // Dismisses whatever dialog the field holds now, which is the one from onPreExecute
            // unless another showLoadingDialog call replaced it in the meantime.
            progressDialog.dismiss();
            // Runs on the UI thread once the blend bitmap has been replaced.
            gpuImageView.setFilter(filterGroup);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            showLoadingDialog();
        }
    }

    /**
     * Locks the stickers and shows the loading dialog, captures and saves off the UI thread, then
     * dismisses the dialog. Failures in captureAndSave are printed, and the task still finishes
     * normally.
     */
    public class SaveImageTask extends AsyncTask<Object, Integer, String> {
        @Override
        public String doInBackground(Object... params) {
            try {
                captureAndSave();

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(String str) {
            super.onPostExecute(str);
            PhotoEditorFragment.this.progressDialog.dismiss();

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            showLoadingDialog();
            // Forces the lock on through the value that setStickerLocked returns. The lock is not
            // released when the save finishes, so the next tap on the stickers unlocks them.
            stickerView.setLocked(setStickerLocked(PhotoEditorFragment.this, true));
        }
    }


    /**
     * Runs on SaveImageTask's background thread. It lays the drawing container's cache over the
     * GPU capture and saves the result as a JPEG.
     */
    public void captureAndSave() {
        textCloseButton.setVisibility(View.GONE);
        // The capture has the container's size, and combineBitmaps then gives the result the GPU
        // capture's size, cutting off any part of the container image that extends beyond it.
        Bitmap capture = Bitmap.createBitmap(drawingContainer.getWidth(), drawingContainer.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(capture).drawBitmap(drawingContainer.getDrawingCache(), 0, 0, null);
        try {
            capture = combineBitmaps(capture, this.gpuImageView.capture());
        } catch (InterruptedException e) {
            // If capture() is interrupted, the container image is saved alone, without the
            // filtered photo.
            e.printStackTrace();
        }
        // The file name itself begins with folderName, and saveBitmapToFile places it in a
        // directory of the same name. The number comes from randomInRange(1000000, 5000000). If a
        // number repeats, the name matches an existing file and the new image overwrites it.
        saveBitmapToFile(capture, NetworkUtils.folderName + randomInRange(1000000, 5000000) + ".jpg", Bitmap.CompressFormat.JPEG);
        Log.i("TAG", "Image Created");
    }

    /**
     * Writes the bitmap into the folderName directory under external storage and registers it with
     * MediaStore. It publishes it through ImageHolder.resultBitmap and
     * NetworkUtils.filePath, then opens ShareActivity.
     */
    public String saveBitmapToFile(Bitmap bitmap, String fileName, Bitmap.CompressFormat compressFormat) {
        String savedPath = "";
        try {
            String root = Environment.getExternalStorageDirectory().toString();
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // The whole JPEG is encoded into memory at quality 100 before any file is touched,
            // then written in one call.
            bitmap.compress(compressFormat, 100, byteArrayOutputStream);
            File file = new File(root + "/" + NetworkUtils.folderName + "/");
            // mkdirs also creates any missing parent directories. If the directory still does not
            // exist, the FileOutputStream below throws and the failure path runs.
            if (!file.exists()) {
                file.mkdirs();
            }
            file = new File(file, fileName);
            try {
                // An IOException here is only printed. The FileOutputStream below creates the file
                // itself if it is still missing.
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // If the file cannot be opened or written, the stream (if opened) is closed, the user is
            // told, and nothing is registered or shared.
            try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                fileOutputStream.write(byteArrayOutputStream.toByteArray());
                Log.e("Success", "Final Image Saved - " + fileName);
            } catch (IOException e) {
                e.printStackTrace();
                showSaveFailed();
                return "";
            }

            // The dialog is closed here, before the media insert and the share screen.
            // SaveImageTask's onPostExecute calls dismiss on it again later.
            if (this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }

            // resultBitmap is the combined image in memory, not a reload of the saved JPEG.
            ImageHolder.resultBitmap = bitmap;
            SimpleDateFormat old_sdf = new SimpleDateFormat("dd/MM/yyyy");
            SimpleDateFormat new_sdf = new SimpleDateFormat("MMMM dd, yyyy");
            String formatted_date = new_sdf.format(old_sdf.parse("04/05/2010"));
            ContentValues contentValues = new ContentValues();
            contentValues.put("title", fileName);
            contentValues.put("_display_name", fileName);
            contentValues.put("description", fileName);
            // date_added is in seconds since the epoch, hence the division by 1000.
            contentValues.put("date_added", Long.valueOf(System.currentTimeMillis() / 1000));
            contentValues.put("datetaken", "");
            contentValues.put("date_modified", "");
            contentValues.put("mime_type", "image/*");
            contentValues.put("orientation", Integer.valueOf(0));

            File parentDir = file.getParentFile();
            String parentPath = parentDir.toString().toLowerCase();
            String name = parentDir.getName().toLowerCase();
            // bucket_id is the hash of the lower-cased parent path, and bucket_display_name is the
            // lower-cased directory name, so all images saved here share one bucket.
            contentValues.put("bucket_id", Integer.valueOf(parentPath.hashCode()));
            contentValues.put("bucket_display_name", name);
            // Read after the write, so it is the length of the saved file.
            contentValues.put("_size", Long.valueOf(file.length()));
            contentValues.put("_data", file.getAbsolutePath());

            // getActivity() returns null once the fragment is detached, which ends in the
            // NullPointerException branch below before anything is registered.
            getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            Intent intent = new Intent(getActivity(), ShareActivity.class);
            // The path is published before startActivity.
            NetworkUtils.filePath = root + "/" + NetworkUtils.folderName + "/" + fileName;


            startActivity(intent);
            // Returns the saved file's path. A file that cannot be opened or written, or any
            // NullPointerException along the way, returns "" instead.
            savedPath = file.getPath();
        } catch (NullPointerException e) {
            return "";
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        return savedPath;
    }

    // Called on the save's background thread, so the toast is shown on the UI thread; the
    // loading dialog is closed by SaveImageTask.
    private void showSaveFailed() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getActivity(), "Error Saving Image", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Both ends are inclusive. For (1000000, 5000000) it calls nextInt(4000001), which gives 0 to
     * 4000000, then shifts that to 1000000 to 5000000. If max - min + 1 is not positive, because
     * min exceeds max or the sum overflows, nextInt throws IllegalArgumentException.
     */
    public final int randomInRange(int min, int max) {
        return new Random().nextInt((max - min) + 1) + min;
    }

    /**
     * Builds a new filter for each adjustment with fixed starting parameters and wraps most of
     * them in adjusters. It chains them with the tone curve first and the blend filter last, so
     * the overlay is blended over the adjusted image. The curve always starts from filterList
     * entry 0 and the blend bitmap from thumbnailResIds entry 0, so a rebuild replaces the chosen
     * curve and overlay.
     */
    public final void setupFilterChain() {
        this.toneCurveFilter = new ToneCurveFilter();
        this.toneCurveFilter.loadCurve(getResources().openRawResource(this.filterList.get(0).getCurveResId()));

        this.contrastFilter = new ContrastFilter(1.0f);
        this.contrastAdjuster = new FilterHelper.FilterAdjuster(this.contrastFilter);

        this.brightnessFilter = new BrightnessFilter(0.0f);
        this.brightnessAdjuster = new FilterHelper.FilterAdjuster(this.brightnessFilter);

        this.saturationFilter = new SaturationFilter(1.0f);
        this.saturationAdjuster = new FilterHelper.FilterAdjuster(this.saturationFilter);

        PointF centerPoint = new PointF();
        centerPoint.x = 0.5f;
        centerPoint.y = 0.5f;
        this.vignetteFilter = new VignetteFilter(centerPoint, new float[]{0.0f, 0.0f, 0.0f}, 0.0f, 1.0f);
        this.vignetteAdjuster = new FilterHelper.FilterAdjuster(this.vignetteFilter);

        this.sharpnessFilter = new SharpenFilter(0.0f);
        this.sharpnessAdjuster = new FilterHelper.FilterAdjuster(this.sharpnessFilter);

        this.hueFilter = new HueFilter(0.0f);
        this.hueAdjuster = new FilterHelper.FilterAdjuster(this.hueFilter);

        this.whiteBalanceFilter = new WhiteBalanceFilter(5000.0f, 0.0f);
        this.whiteBalanceAdjuster = new FilterHelper.FilterAdjuster(this.whiteBalanceFilter);

        this.colorBalanceFilter = new ColorBalanceFilter();
        this.colorBalanceAdjuster = new FilterHelper.FilterAdjuster(this.colorBalanceFilter);

        this.exposureFilter = new ExposureFilter(0.0f);
        this.exposureAdjuster = new FilterHelper.FilterAdjuster(this.exposureFilter);

        this.levelsFilter = new LevelsFilter();
        this.levelsFilter.setLevels(0.0f, 3.0f, 1.0f);
        this.levelsAdjuster = new FilterHelper.FilterAdjuster(this.levelsFilter);

        // defaultBitmap is static and is decoded again on every rebuild.
        defaultBitmap = BitmapFactory.decodeResource(getResources(), this.thumbnailResIds[0]);
        this.baseFilter = new ImageBlendFilter();
        this.baseFilter.setBitmap(defaultBitmap);

        this.filterGroup = new FilterGroup();
        this.filterGroup.addFilter(this.toneCurveFilter);
        this.filterGroup.addFilter(this.contrastFilter);
        this.filterGroup.addFilter(this.brightnessFilter);
        this.filterGroup.addFilter(this.saturationFilter);
        this.filterGroup.addFilter(this.vignetteFilter);
        this.filterGroup.addFilter(this.sharpnessFilter);
        this.filterGroup.addFilter(this.hueFilter);
        this.filterGroup.addFilter(this.whiteBalanceFilter);
        this.filterGroup.addFilter(this.colorBalanceFilter);
        this.filterGroup.addFilter(this.exposureFilter);
        this.filterGroup.addFilter(this.levelsFilter);
        this.filterGroup.addFilter(this.baseFilter);

        this.gpuImageView.setFilter(this.filterGroup);
    }

    /**
     * Works like AbcAdapter, but for the sticker list from StickerAssets. The download icon is
     * hidden on every bind.
     */
    public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerViewHolder> {

        public ArrayList<Integer> stickerIds;
        public Context context;

        public StickerAdapter(ArrayList<Integer> stickerAssets, Context context) {
            this.stickerIds = stickerAssets;
            this.context = context;
        }

        @Override
        public void onBindViewHolder(StickerViewHolder stickerViewHolder, final int i) {
            stickerViewHolder.preview.setTag("" + i);
            stickerViewHolder.downloadIcon.setVisibility(View.GONE);
            // Glide loads the thumbnail by resource id. A tap decodes the full resource again and
            // passes it to setStickerBitmap.
            Glide.with(context).load(this.stickerIds.get(i).intValue()).into(stickerViewHolder.preview);
            stickerViewHolder.preview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        setStickerBitmap( BitmapFactory.decodeResource(context.getResources(), stickerIds.get(i).intValue()));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public StickerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new StickerViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.pip_tab_image_card_row, viewGroup, false));
        }

        @Override
        public int getItemCount() {
            return this.stickerIds.size();
        }

        /**
         * Holds the preview, the download icon and a progress layout from the
         * pip_tab_image_card_row layout.
         */
        public class StickerViewHolder extends RecyclerView.ViewHolder {
            public FrameLayout progressLayout;
            public ImageView downloadIcon;
            public ImageView preview;

            public StickerViewHolder(View view) {
                super(view);
                this.preview = view.findViewById(R.id.imgPIPFramePreview);
                this.downloadIcon = view.findViewById(R.id.download_icon);
                this.progressLayout = view.findViewById(R.id.LL_Progress);
            }
        }
    }
}
