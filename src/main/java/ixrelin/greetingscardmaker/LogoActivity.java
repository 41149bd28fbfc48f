/*
 * Runs the card editor: a full-screen canvas (saveView) takes text and image stickers, and its
 * background can come from a picked image, an asset collection, a colour or a gradient. Every
 * sticker added is inserted at index 0 of two parallel lists, layersList for the drag-sortable
 * layer panel and addedStickers for the views, so index 0 is the topmost layer. selectedSticker
 * holds the current selection; the sticker callbacks decide which footer bar, text or image, is
 * shown, and the boolean *Open flags tell the close helpers which sub-panel to hide before another
 * opens. Images arrive through activity-result launchers, gallery picks pass through a crop screen
 * first, and saving flattens the canvas onto white, optionally stamps a watermark and writes JPEG
 * or PNG.
 */
package ixrelin.greetingscardmaker;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.woxthebox.draglistview.DragListView;
import com.zomato.photofilters.imageprocessors.Filter;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import pl.droidsonroids.gif.GifImageView;

import ixrelin.greetingscardmaker.adapter.FontAdapter;
import ixrelin.greetingscardmaker.adapter.FontClickListener;
import ixrelin.greetingscardmaker.adapter.LayersListAdapter;
import ixrelin.greetingscardmaker.addimage.AddImageActivity;
import ixrelin.greetingscardmaker.addimage.CropRotateActivity;
import ixrelin.greetingscardmaker.colorpanel.ColorPanelAdapter;
import ixrelin.greetingscardmaker.colorpanel.ColorPickerDialog;
import ixrelin.greetingscardmaker.constant.Constant;
import ixrelin.greetingscardmaker.constant.PreferenceData;
import ixrelin.greetingscardmaker.constant.SaveToStorageUtil;
import ixrelin.greetingscardmaker.constant.ScalingUtilities;
import ixrelin.greetingscardmaker.filtershape.FilterList;
import ixrelin.greetingscardmaker.filtershape.ThumbnailCallback;
import ixrelin.greetingscardmaker.filtershape.ThumbnailItem;
import ixrelin.greetingscardmaker.filtershape.ThumbnailsAdapter;
import ixrelin.greetingscardmaker.interfacelistener.EditorCallBackListener;
import ixrelin.greetingscardmaker.logocollection.AddSticker;
import ixrelin.greetingscardmaker.logocollection.LogosPagerActivity;
import ixrelin.greetingscardmaker.savework.ImageClickListener;
import ixrelin.greetingscardmaker.shapeadapter.ShapeAdapter;
import ixrelin.greetingscardmaker.shapeadapter.ShapeClickListener;
import ixrelin.greetingscardmaker.shapeadapter.TextShapeAdapter;
import ixrelin.greetingscardmaker.stickerview.StickerImageView;
import ixrelin.greetingscardmaker.stickerview.StickerTextView;
import ixrelin.greetingscardmaker.stickerview.util.BGGradientClass;
import ixrelin.greetingscardmaker.stickerview.util.Sticker;
import ixrelin.greetingscardmaker.stickerview.util.StickerOperationListener;

public class LogoActivity extends AppCompatActivity implements View.OnClickListener, StickerOperationListener, ThumbnailCallback, EditorCallBackListener {

    /**
     * The view that stickers are added to and that is captured on save; its background drawable or
     * colour is the card background.
     */
    private RelativeLayout canvasSaveView;
    /**
     * Each flag mirrors whether one sub-panel is shown. The close helpers read these flags rather
     * than the views' visibility, so a panel must set its flag when it opens or those helpers will
     * not hide it.
     */
    private boolean bgColorPanelOpen, bgGradientPanelOpen, colorTxtPanelOpen, layerPanelOpen;
    private boolean controlTxtPanelOpen, alignTxtPaneOpen, gredientTxtPaneOpen, opacityTxtPanelOpen;
    private boolean resizeTxtPanelOpen, rotateTxtPanelOpen, spaceTxtPanelOpen, shadowTxtPanelOpen;
    private boolean strokeTxtPanelOpen, fontTxtPanelOpen;
    private boolean logoXPanelOpen, logoYPaneOpen, logoZPanelOpen, logoResizePaneOpen, logoColorPanelOpen, logopacityPanelOpen;
    private boolean effectPanelOpen, shapePanelOpen, bgPanelOpen;
    /**
     * One entry per sticker, kept in the same order as addedStickers: first is a generated id
     * widened to long, second is the label shown in the layer list. onStickerClosed removes from
     * both lists by the same index, so the two must stay aligned.
     */
    private ArrayList<Pair<Long, String>> layersList;
    /**
     * Built once in initLayersView over the two list fields; it is told to refresh whenever a
     * layer is added or removed.
     */
    private LayersListAdapter layersListAdapter;
    /**
     * Grid toggle button; its background shows grid_on or grid_off to match the stored preference.
     */
    private ImageView gridImage;
    /**
     * Created on the first opening of the background gradient panel with the canvas size at that
     * moment, then reused, so colours, type and angles chosen earlier persist between openings.
     */
    private BGGradientClass bgGradientClass;
    /**
     * Display size in pixels, read once in initialScreenArea. Sticker sizes, the resize range and
     * the FIT scaling boxes are all derived from these two values.
     */
    private int screenWidth, screenHeight;
    private AdView adView;
    /**
     * The same object as this; it is cast to ThumbnailCallback so filter thumbnails report clicks
     * to onThumbnailClick.
     */
    private Activity activity;
    /**
     * Sticker views in layer order, index 0 on top. The layer callbacks receive a list position
     * and cast the element at that position to Sticker.
     */
    private ArrayList<View> addedStickers;
    /**
     * Swatch palette of 29 hex strings. The colour adapters hand back a position that indexes this
     * array, and Color.parseColor turns the string into an ARGB int.
     */
    private final String[] colorCode = new String[]{"#ffffff", "#cccccc", "#999999", "#666666", "#333333", "#000000",
            "#ffee90", "#ffd700", "#daa520", "#b8860b", "#ccff66",
            "#adff2f", "#00fa9a", "#00ff7f", "#00ff00", "#32cd32",
            "#3cb371", "#99cccc", "#66cccc", "#339999", "#669999",
            "#006666", "#336666", "#ffcccc", "#ff9999", "#ff6666",
            "#ff3333", "#ff0033", "#cc0033"};
    /**
     * Request code for the ACTION_GET_CONTENT pick that onActivityResult handles; the other image
     * paths use result launchers instead.
     */
    private static final int PICK_IMAGE = 3;
    /**
     * Layer position the dragged sticker occupies after the latest swap; updated on every swap so
     * each drag step moves it by one place.
     */
    private int startPosition = 0;
    private static final String READ_EXTERNAL_STORAGE = "READ_EXTERNAL_STORAGE";
    private static final String WRITE_EXTERNAL_STORAGE = "WRITE_EXTERNAL_STORAGE";
    /**
     * Request code used by requestPermission; onPermissionGranted acts only on codes 6 and 7, so
     * no action there is tied to this code.
     */
    private static final int PERMISSION_REQUEST_CODE = 2296;
    /**
     * selectedSticker is the sticker every panel edits and whose controls are visible, or null
     * when nothing is selected. Many panel handlers cast it without checking, so they may run only
     * while a sticker of the matching type is selected. lastSelectedSticker holds the previous
     * selection during a switch so the two types can be compared.
     */
    private Sticker selectedSticker, lastSelectedSticker;
    /**
     * Gradient kind: 1 linear, 2 radial, 3 sweep (the reflected buttons select 3). The text and
     * background gradient panels share this field, and each reloads it from its target when it
     * opens.
     */
    private int gradientType;
    /**
     * Starts true so the first closeHelpView in onCreate hides the help overlay whatever the
     * layout left it at.
     */
    private boolean isHelpViewOpen = true;
    /**
     * Last background colour chosen in the colour picker dialog, offered as the starting colour
     * next time; red until the user picks one.
     */
    private int bgColor = Color.RED;

    static {
        // Loads the native image-processing library when the class initialises, before any Filter
        // from the photo-filter library can run; if the library is missing, class initialisation
        // fails.
        System.loadLibrary("NativeImageProcessor");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The full-screen flag is set before setContentView so the layout is measured without a
        // status bar.
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_logo);
        activity = this;

        // Hides the help overlay first; initialScreenArea, called next, shows it again only on the
        // first run.
        closeHelpView();

        // gridImage must be found before initialScreenArea, which sets its background from the
        // grid preference.
        gridImage = findViewById(R.id.gridImage);
        initialScreenArea();
        initLayersComponents();

        // One ad request is passed to AddHelperClass and also loaded into the banner found below.
        AdRequest adRequest = new AdRequest.Builder().build();
        new AddHelperClass(LogoActivity.this, adRequest);

        adView = findViewById(R.id.adViewlogo);
        adView.loadAd(adRequest);
        // Raises the banner above its sibling views so the canvas cannot cover it.
        adView.bringToFront();

        // Every toolbar button, the grid toggle, the help icon and the layer handle all route to
        // the id switch in onClick.
        findViewById(R.id.addLogoBtn).setOnClickListener(this);
        findViewById(R.id.addTxtBtn).setOnClickListener(this);
        findViewById(R.id.addImageBtn).setOnClickListener(this);
        findViewById(R.id.addShapeBtn).setOnClickListener(this);
        findViewById(R.id.addEffectBtn).setOnClickListener(this);
        findViewById(R.id.saveBtn).setOnClickListener(this);
        gridImage.setOnClickListener(this);
        findViewById(R.id.helpImage).setOnClickListener(this);
        findViewById(R.id.layerOpenImage).setOnClickListener(this);
    }

    /**
     * Reads the display size and makes the canvas area and grid overlay full screen height, e.g.
     * 1080×1920 gives both a height of 1920 px with the width matching the parent.
     */
    private void initialScreenArea() {
        DisplayMetrics display = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(display);
        screenWidth = display.widthPixels;
        screenHeight = display.heightPixels;

        canvasSaveView = findViewById(R.id.saveView);
        RelativeLayout canvasArea = findViewById(R.id.canvasArea);
        RelativeLayout grid_back = findViewById(R.id.grid_back);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, screenHeight);
        canvasArea.setLayoutParams(layoutParams);
        grid_back.setLayoutParams(layoutParams);
        canvasArea.invalidate();

        // A tap on empty canvas reaches onClick's saveView case, which clears the selection.
        canvasSaveView.setOnClickListener(this);

        // Applies the stored grid state with the same view changes as the grid toggle in onClick,
        // without writing the preference.
        if (PreferenceData.isGridON(LogoActivity.this)) {
            grid_back.setVisibility(View.VISIBLE);
            gridImage.setImageBitmap(null);
            gridImage.destroyDrawingCache();
            gridImage.setBackgroundResource(R.drawable.grid_on);
        } else {
            grid_back.setVisibility(View.GONE);
            gridImage.setImageBitmap(null);
            gridImage.destroyDrawingCache();
            gridImage.setBackgroundResource(R.drawable.grid_off);
        }

        // The help overlay appears once: the preference is switched off as soon as it is shown, so
        // later launches start with it hidden.
        if (PreferenceData.isHelpON(LogoActivity.this)) {
            isHelpViewOpen = true;
            findViewById(R.id.helpView).setVisibility(View.VISIBLE);
            PreferenceData.setHelpONOFF(LogoActivity.this, false);
        } else {
            isHelpViewOpen = false;
        }
    }

    private void initLayersComponents() {
        // Both lists are handed to LayersListAdapter in initLayersView, so they are created first
        // and never replaced afterwards; a new list object would leave the adapter and this
        // activity looking at different data.
        layersList = new ArrayList<>();
        addedStickers = new ArrayList<>();

        initLayersView();
    }

    private void initWaterMark() {
        GifImageView waterMark = new GifImageView(LogoActivity.this);
        waterMark.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        waterMark.setBackgroundResource(R.drawable.watermark);

        RelativeLayout waterMarkView = findViewById(R.id.waterMarkView);
        waterMarkView.setVisibility(View.VISIBLE);
        waterMarkView.addView(waterMark);

        waterMark.setOnClickListener(view -> {
            removeWaterMarkPopUp();
        });
    }

    private void initLayersView() {
        // The adapter gets both lists; this activity receives the layer row buttons' callbacks
        // such as lockSticker and deleteSticker, each given a list position.
        layersListAdapter = new LayersListAdapter(layersList, addedStickers);
        layersListAdapter.setLayersButtonClickListener(this);

        DragListView layersListView = findViewById(R.id.layers_list);
        layersListView.setLayoutManager(new LinearLayoutManager(this));
        layersListView.setAdapter(layersListAdapter, false);
        // Layers are reordered vertically only.
        layersListView.setCanDragHorizontally(false);

        layersListView.setDragListListener(new DragListView.DragListListener() {
            @Override
            public void onItemDragStarted(int position) {
                // A locked sticker can still be dragged to a new layer position but is not
                // selected when the drag starts.
                if (!((Sticker) addedStickers.get(position)).isLocked()) {
                    onStickerSelected((Sticker) addedStickers.get(position));
                }
                startPosition = position;
            }

            @Override
            public void onItemDragging(int itemPosition, float x, float y) {
                // Each time the drag reaches a new row, the sticker is swapped one step. Example:
                // dragging from 0 to 2 fires with 1 then 2, giving swap(0,1) then swap(1,2), so
                // the sticker moves from top to third and the others keep their order.
                if (itemPosition != startPosition) {
                    swapViews(findViewById(R.id.saveView), startPosition, itemPosition);
                    startPosition = itemPosition;
                }
            }

            @Override
            public void onItemDragEnded(int fromPosition, int toPosition) {

            }
        });
    }

    /**
     * Rebuilds the canvas children from addedStickers. Children are re-added from the last index
     * to the first, so index 0 is added last and drawn on top. Example: [A,B,C] with swap(0,1)
     * becomes [B,A,C]; C, A, B are re-added and B is topmost. The canvas must hold nothing but
     * these stickers, because removeAllViews drops every child.
     */
    private void swapViews(ViewGroup v, int p1, int p2) {
        v.removeAllViews();
        Collections.swap(addedStickers, p1, p2);
        for (int i = addedStickers.size() - 1; i >= 0; --i) v.addView(addedStickers.get(i));
    }

    private void adMobBanner() {
        adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getResources().getString(R.string.bannerId));

        LinearLayout screenLayout = findViewById(R.id.adLayoutLogoScreen);
        screenLayout.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Most branches first hide the help overlay and the other bars so
        // only one footer shows.
        switch (v.getId()) {
            // Opens the collection pager; logoCollectionResultLauncher turns the returned asset
            // image into the canvas background.
            case R.id.addLogoBtn: {
                closeHelpView();

                Intent collectionIntent = new Intent(LogoActivity.this, LogosPagerActivity.class);
                logoCollectionResultLauncher.launch(collectionIntent);
            }
            break;
            case R.id.addTxtBtn:
                // Opens the text dialog in add mode; a confirmed text becomes a new sticker
                // through onTextAdded.
                closeHelpView();

                addTxtPopup(null, false);
                break;
            case R.id.addImageBtn:
                // -1 leaves the background footer visible but closes its open sub-panel; the
                // helpers given 0 below hide their footers entirely.
                closeBgFooter(-1);
                closeHelpView();

                closeLogoBarFooter(0);
                closeTxtBarFooter(0);
                closeEffectBarFooter();
                closeShapeBarFooter();
                closeHelpView();
                // From API 23, with the permission held, the pick goes through the legacy
                // PICK_IMAGE request. onActivityResult then sets the image as the canvas
                // background. Without the permission, code 6 is requested, and on grant the crop
                // flow adds the image as a sticker instead; from API 33, which never grants it,
                // the system photo picker leads to the same crop flow. Below API 23 the crop flow
                // is used directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(this, "hdsbh", Toast.LENGTH_LONG).show();
                        Intent
                                intent = new Intent();
                        intent.setType("image/*");
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        startActivityForResult(Intent.createChooser(intent, "Please Select Image"), PICK_IMAGE);

                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        Intent intent = new Intent(MediaStore.ACTION_PICK_IMAGES);
                        intent.setType("image/*");
                        galleryResultLauncher.launch(intent);
                    } else {
                        ActivityCompat.requestPermissions(LogoActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 6);
                    }
                } else {
                    Intent intent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    // resolveActivity guards the launch: when no app handles ACTION_PICK, nothing
                    // happens.
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        galleryResultLauncher.launch(Intent.createChooser(intent, "Pick Photo"));
                    }
                }
                break;
            // The chosen shape comes back as an asset folder and file name, and
            // addStickerResultLauncher adds it as an image sticker.
            case R.id.addShapeBtn:
                closeLogoBarFooter(0);
                closeTxtBarFooter(0);
                closeEffectBarFooter();
                closeBgFooter(0);
                closeHelpView();
                Intent addStickerIntent = new Intent(LogoActivity.this, AddSticker.class);
                addStickerResultLauncher.launch(addStickerIntent);
                break;
            // Closes every other bar and then toggles the filter panel, which needs a selected
            // sticker.
            case R.id.addEffectBtn:
                closeLogoBarFooter(0);
                closeTxtBarFooter(0);
                closeShapeBarFooter();
                closeBgFooter(0);
                closeHelpView();

                initEffectPanel();
                break;
            case R.id.saveBtn:
                // The selection is cleared first so its handles are not in the captured image.
                clearSelection();
                closeHelpView();

                // From API 33 the format dialog opens straight away; below that,
                // WRITE_EXTERNAL_STORAGE is requested under code 7, and onPermissionGranted opens
                // the dialog once it is held.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    saveImage();
                } else {
                    String[] permissionNeededArray = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    askForPermissions(permissionNeededArray, 7);
                }
                break;
            case R.id.gridImage:
                closeHelpView();

                // Flips the stored grid preference and the overlay together, so the next launch
                // starts in the state shown now.
                if (PreferenceData.isGridON(LogoActivity.this)) {
                    PreferenceData.setGridONOFF(LogoActivity.this, false);
                    RelativeLayout grid_back = findViewById(R.id.grid_back);
                    grid_back.setVisibility(View.GONE);
                    gridImage.setImageBitmap(null);
                    gridImage.destroyDrawingCache();
                    gridImage.setBackgroundResource(R.drawable.grid_off);
                } else {
                    PreferenceData.setGridONOFF(LogoActivity.this, true);
                    RelativeLayout grid_back = findViewById(R.id.grid_back);
                    grid_back.setVisibility(View.VISIBLE);
                    gridImage.setImageBitmap(null);
                    gridImage.destroyDrawingCache();
                    gridImage.setBackgroundResource(R.drawable.grid_on);
                }
                break;
            case R.id.saveView:
                // Tap on the empty canvas: deselect.
                clearSelection();
                break;
            case R.id.layerOpenImage:
                closeHelpView();

                // Closing slides the layer list and its handle out. The list becomes GONE only
                // when the animation ends, so it stays visible while sliding, but the flag flips
                // at once, so the next tap opens it again.
                if (layerPanelOpen) {
                    Animation leftSlideClose = AnimationUtils.loadAnimation(LogoActivity.this, R.anim.left_slide_close);
                    findViewById(R.id.layers_list).startAnimation(leftSlideClose);
                    findViewById(R.id.layerOpenImage).startAnimation(leftSlideClose);

                    layerPanelOpen = false;

                    leftSlideClose.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            findViewById(R.id.layers_list).setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                } else {
                    // The panel opens only when at least one layer exists; otherwise a toast is
                    // shown.
                    if (layersList.size() > 0) {
                        Animation leftSlideOpen = AnimationUtils.loadAnimation(LogoActivity.this, R.anim.left_slide_open);
                        findViewById(R.id.layers_list).setVisibility(View.VISIBLE);
                        findViewById(R.id.layers_list).startAnimation(leftSlideOpen);
                        findViewById(R.id.layerOpenImage).startAnimation(leftSlideOpen);

                        layerPanelOpen = true;
                    } else {
                        Toast.makeText(LogoActivity.this, "No Sticker Found in Layer.", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case R.id.helpImage:
                // The help icon toggles the overlay, keeping isHelpViewOpen in step with its
                // visibility.
                if (isHelpViewOpen) {
                    closeHelpView();
                } else {
                    findViewById(R.id.helpView).setVisibility(View.VISIBLE);
                    isHelpViewOpen = true;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Hides background panels. i == 0 also hides the background footer; a sub-panel is kept when i
     * names it, 1 for the colour panel and 2 for the gradient panel, and -1 keeps the footer but
     * closes the open sub-panel. The else-if closes at most one sub-panel per call. Example:
     * closeBgFooter(2) with the colour panel open hides the colour panel and leaves the gradient
     * panel alone.
     */
    private void closeBgFooter(int i) {
        if (i == 0 && bgPanelOpen) {
            findViewById(R.id.bgOptionalFooter).setVisibility(View.GONE);
            bgPanelOpen = false;
        }
        if (bgColorPanelOpen && i != 1) {
            // logoFooterColor is shared with the image-sticker colour panel; only bgColorPanelOpen
            // tells that it is open in background mode.
            findViewById(R.id.logoFooterColor).setVisibility(View.GONE);
            bgColorPanelOpen = false;
        } else if (bgGradientPanelOpen && i != 2) {
            findViewById(R.id.gredientBgPanelView).setVisibility(View.GONE);
            bgGradientPanelOpen = false;
        }
    }

    private void closeShapeBarFooter() {
        if (shapePanelOpen) {
            findViewById(R.id.shapePanelView).setVisibility(View.GONE);
            shapePanelOpen = false;
        }
    }

    private void closeEffectBarFooter() {
        if (effectPanelOpen) {
            findViewById(R.id.effectPanelView).setVisibility(View.GONE);
            effectPanelOpen = false;
        }
    }

    /**
     * Toggles the background footer. Listeners are attached only when it opens; when it is already
     * visible, the call closes it with closeBgFooter(0).
     */
    private void addBackgroundPanel() {
        RelativeLayout logoOptionalFooter = findViewById(R.id.bgOptionalFooter);
        if (logoOptionalFooter.getVisibility() == View.GONE) {
            logoOptionalFooter.setVisibility(View.VISIBLE);
            bgPanelOpen = true;

            findViewById(R.id.bgBar_closeImg).setOnClickListener(view -> {
                closeBgFooter(0);
                closeHelpView();
            });

            // The frame collection returns a drawable resource id, which
            // frameCollectionResultLauncher sets as the canvas background.
            findViewById(R.id.bgCollectionImageView).setOnClickListener(view -> {
                closeBgFooter(-1);
                closeHelpView();
                Intent collectionIntent = new Intent(LogoActivity.this, AddImageActivity.class);
                frameCollectionResultLauncher.launch(collectionIntent);
            });
            findViewById(R.id.bgGalleryImageView).setOnClickListener(view -> {
                closeBgFooter(-1);
                closeHelpView();
                // On API 33+ the photo picker opens directly; below, permission code 6 leads to an
                // ACTION_PICK. In both cases the result passes through the crop screen and is
                // added as an image sticker, not as the background.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    Intent intent = new Intent(MediaStore.ACTION_PICK_IMAGES);
                    intent.setType("image/*");
                    galleryResultLauncher.launch(intent);
                } else {
                    String[] permissionNeededArray = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    askForPermissions(permissionNeededArray, 6);
                }
            });
            findViewById(R.id.bgColorImageView).setOnClickListener(view -> {
                closeHelpView();
                // true puts the shared colour panel in background mode.
                logoColor(true);
            });
            findViewById(R.id.bgColorGradientImageView).setOnClickListener(view -> {
                closeHelpView();
                backgroundGradientPanelView();
            });
        } else {
            closeBgFooter(0);
        }
    }

    private void backgroundGradientPanelView() {
        // Closing with 2 hides the colour sub-panel but keeps this one, so the visibility test
        // below toggles it.
        closeBgFooter(2);

        RelativeLayout gradientPanel = findViewById(R.id.gredientBgPanelView);
        if (gradientPanel.getVisibility() == View.GONE) {
            gradientPanel.setVisibility(View.VISIBLE);
            bgGradientPanelOpen = true;

            // The gradient helper takes the canvas width and height at this first opening; later
            // size changes do not reach it.
            if (bgGradientClass == null) {
                bgGradientClass = new BGGradientClass(canvasSaveView, canvasSaveView.getWidth(), canvasSaveView.getHeight());
            }

            RelativeLayout color_bg_x_box = findViewById(R.id.color_bg_x_box);
            // Each colour box shows the current end colour; a pick updates both the box and the
            // gradient.
            color_bg_x_box.setBackgroundColor(bgGradientClass.getGradientFirstColor());
            color_bg_x_box.setOnClickListener(v -> {
                closeHelpView();
                int selectedColor = bgGradientClass.getGradientFirstColor();

                ColorPickerDialog colorPickerDialog = new ColorPickerDialog(LogoActivity.this, selectedColor, new ColorPickerDialog.OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int color) {
                        color_bg_x_box.setBackgroundColor(color);
                        bgGradientClass.setGradientFirstColor(color);
                    }
                });
                colorPickerDialog.show();
            });

            RelativeLayout color_bg_y_box = findViewById(R.id.color_bg_y_box);
            color_bg_y_box.setBackgroundColor(bgGradientClass.getGradientSecondColor());
            color_bg_y_box.setOnClickListener(v -> {
                closeHelpView();
                int selectedColor = bgGradientClass.getGradientSecondColor();

                ColorPickerDialog colorPickerDialog = new ColorPickerDialog(LogoActivity.this, selectedColor, new ColorPickerDialog.OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int color) {
                        color_bg_y_box.setBackgroundColor(color);
                        bgGradientClass.setGradientSecondColor(color);
                    }
                });
                colorPickerDialog.show();
            });

            // SeekBar listeners fire on programmatic setProgress too, since fromUser is ignored,
            // so once these listeners are attached, values pushed by openBGGradientType or the
            // rotation handler are written back into bgGradientClass.
            SeekBar seekBarBgLinearColorControl = findViewById(R.id.seekBarBgLinearColorControl);
            gradientType = bgGradientClass.getGradientType();
            // The stored type selects which strength slider is shown and sets up its range before
            // the listeners are attached.
            openBGGradientType(gradientType, bgGradientClass, false);
            seekBarBgLinearColorControl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    bgGradientClass.setLinearGradientHeight(progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });

            SeekBar seekBarRadialColorControl = findViewById(R.id.seekBarBgRadialColorControl);
            seekBarRadialColorControl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    bgGradientClass.setRadialGradientHeight(progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });

            SeekBar seekBarSweepColorControl = findViewById(R.id.seekBarBgSweepColorControl);
            seekBarSweepColorControl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    bgGradientClass.setSweepGradientHeight(progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });


            // Acts only when the type changes. The slider of the previous type is hidden; because
            // of the else-if, the sweep slider is checked only when the radial one is not visible.
            // openBGGradientType then shows and sets up the linear slider and re-applies the
            // gradient when a height was already stored.
            findViewById(R.id.linear_Bg_Img).setOnClickListener(v -> {
                closeHelpView();
                if (gradientType != 1) {
                    gradientType = 1;
                    bgGradientClass.setGradientType(gradientType);

                    View viewRadial = findViewById(R.id.seekBarBgRadialColorControl);
                    View viewSweep = findViewById(R.id.seekBarBgSweepColorControl);

                    if (viewRadial.getVisibility() == View.VISIBLE) {
                        viewRadial.setVisibility(View.GONE);
                    } else if (viewSweep.getVisibility() == View.VISIBLE) {
                        viewSweep.setVisibility(View.GONE);
                    }

                    openBGGradientType(gradientType, bgGradientClass, true);
                }
            });

            // Same as the linear button for type 2, hiding the linear or sweep slider.
            findViewById(R.id.radial_Bg_Img).setOnClickListener(v -> {
                closeHelpView();
                if (gradientType != 2) {
                    gradientType = 2;
                    bgGradientClass.setGradientType(gradientType);

                    View viewLinear = findViewById(R.id.seekBarBgLinearColorControl);
                    View viewSweep = findViewById(R.id.seekBarBgSweepColorControl);

                    if (viewLinear.getVisibility() == View.VISIBLE) {
                        viewLinear.setVisibility(View.GONE);
                    } else if (viewSweep.getVisibility() == View.VISIBLE) {
                        viewSweep.setVisibility(View.GONE);
                    }
                    openBGGradientType(gradientType, bgGradientClass, true);
                }
            });

            // The reflected button selects type 3, the sweep slider, which hides the rotation
            // slider in openBGGradientType.
            findViewById(R.id.reflected_Bg_Img).setOnClickListener(v -> {
                closeHelpView();
                if (gradientType != 3) {
                    gradientType = 3;
                    bgGradientClass.setGradientType(gradientType);

                    View viewLinear = findViewById(R.id.seekBarBgLinearColorControl);
                    View viewRadial = findViewById(R.id.seekBarBgRadialColorControl);

                    if (viewLinear.getVisibility() == View.VISIBLE) {
                        viewLinear.setVisibility(View.GONE);
                    } else if (viewRadial.getVisibility() == View.VISIBLE) {
                        viewRadial.setVisibility(View.GONE);
                    }
                    openBGGradientType(gradientType, bgGradientClass, true);
                }
            });

            SeekBar bgGradientRotation = findViewById(R.id.seekBarBgRotation);
            // The rotation slider starts at the stored angle for linear or radial; for sweep it is
            // left as is, and openBGGradientType hides it.
            if (gradientType == 1) {
                bgGradientRotation.setProgress(bgGradientClass.getLinearGradientAngel());
            } else if (gradientType == 2) {
                bgGradientRotation.setProgress(bgGradientClass.getRadialGradientAngel());
            }
            bgGradientRotation.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // A new linear angle sets the range of the strength slider when no height has
                    // been set yet (height 0): angles 0 and 4 use the width, 2 and 6 the height,
                    // 1, 3 and 5 getTxtTriangleLine, and any other value leaves the maximum at 0.
                    // The slider starts at half. Example: width 1000 and angle 4 give max 1000 and
                    // start 500. The angle is stored last.
                    if (gradientType == 1) {
                        if (bgGradientClass.getLinearGradientAngel() != progress) {
                            if (bgGradientClass.getLinearGradientHeight() == 0) {
                                int maxLinearHeight = 0;
                                if (progress == 0 || progress == 4) {
                                    maxLinearHeight = bgGradientClass.getTxtWidth();
                                } else if (progress == 2 || progress == 6) {
                                    maxLinearHeight = bgGradientClass.getTxtHeight();
                                } else if (progress == 1 || progress == 3 || progress == 5) {
                                    maxLinearHeight = bgGradientClass.getTxtTriangleLine();
                                }
                                int halfLinearHeight = maxLinearHeight / 2;
                                bgGradientClass.setLinearGradientHeightInitial(halfLinearHeight);
                                seekBarBgLinearColorControl.setProgress(halfLinearHeight);
                                seekBarBgLinearColorControl.setMax(maxLinearHeight);
                            } else {
                                seekBarBgLinearColorControl.setProgress(bgGradientClass.getLinearGradientHeight());
                            }
                            bgGradientClass.setLinearGradientAngel(progress);
                        }
                    } else if (gradientType == 2) {
                        // Radial only records the new angle; its slider range is set in
                        // openBGGradientType.
                        if (bgGradientClass.getRadialGradientAngel() != progress) {
                            bgGradientClass.setRadialGradientAngel(progress);
                        }
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        } else {
            gradientPanel.setVisibility(View.GONE);
            bgGradientPanelOpen = false;
        }
    }

    /**
     * Toggles the shape panel for the selected sticker, with the adapter matching its type. A
     * tapped shape id goes to setImageMask; with no selection only a toast appears.
     */
    private void shapePopup() {
        if (selectedSticker != null) {
            LinearLayout shapePanel = findViewById(R.id.shapePanelView);
            if (shapePanel.getVisibility() == View.GONE) {
                shapePanel.setVisibility(View.VISIBLE);
                shapePanelOpen = true;

                ShapeClickListener shapeClickListener = imgId -> setImageMask(imgId);

                RecyclerView shapeRecyclerView = findViewById(R.id.shapeRecyclerView);
                shapeRecyclerView.setHasFixedSize(true);
                shapeRecyclerView.setLayoutManager(new LinearLayoutManager(LogoActivity.this, RecyclerView.HORIZONTAL, false));

                if (selectedSticker instanceof StickerImageView) {
                    ShapeAdapter shapeAdapter = new ShapeAdapter(shapeClickListener);
                    shapeRecyclerView.setAdapter(shapeAdapter);
                } else if (selectedSticker instanceof StickerTextView) {
                    TextShapeAdapter textShapeAdapter = new TextShapeAdapter(shapeClickListener);
                    shapeRecyclerView.setAdapter(textShapeAdapter);
                }
            } else {
                shapePanel.setVisibility(View.GONE);
                shapePanelOpen = false;
            }
        } else {
            Toast.makeText(getApplicationContext(), "No Sticker Found.", Toast.LENGTH_LONG).show();
        }
    }

    private void initEffectPanel() {
        // Toggles the filter strip. Each opening builds 12 thumbnails: 11 carry filters 0 to 10 of
        // FilterList.getFilterPack, so the pack must hold at least 11, and the twelfth has
        // isFilter false and no filter.
        if (selectedSticker != null) {
            LinearLayout effectPanel = findViewById(R.id.effectPanelView);
            if (effectPanel.getVisibility() == View.GONE) {
                effectPanel.setVisibility(View.VISIBLE);
                effectPanelOpen = true;

                RecyclerView effectRecyclerView = findViewById(R.id.effectRecyclerView);
                effectRecyclerView.setHasFixedSize(true);
                effectRecyclerView.setLayoutManager(new LinearLayoutManager(LogoActivity.this, RecyclerView.HORIZONTAL, false));

                ThumbnailItem t1 = new ThumbnailItem();
                ThumbnailItem t2 = new ThumbnailItem();
                ThumbnailItem t3 = new ThumbnailItem();
                ThumbnailItem t4 = new ThumbnailItem();
                ThumbnailItem t5 = new ThumbnailItem();
                ThumbnailItem t6 = new ThumbnailItem();
                ThumbnailItem t7 = new ThumbnailItem();
                ThumbnailItem t8 = new ThumbnailItem();
                ThumbnailItem t9 = new ThumbnailItem();
                ThumbnailItem t10 = new ThumbnailItem();
                ThumbnailItem t11 = new ThumbnailItem();
                ThumbnailItem t12 = new ThumbnailItem();

                // The thumbnail bitmaps are decoded again on every opening.
                t1.image = BitmapFactory.decodeResource(getResources(), R.drawable.image_shape_01);
                t2.image = BitmapFactory.decodeResource(getResources(), R.drawable.image_shape_02);
                t3.image = BitmapFactory.decodeResource(getResources(), R.drawable.image_shape_03);
                t4.image = BitmapFactory.decodeResource(getResources(), R.drawable.image_shape_04);
                t5.image = BitmapFactory.decodeResource(getResources(), R.drawable.image_shape_05);
                t6.image = BitmapFactory.decodeResource(getResources(), R.drawable.image_shape_06);
                t7.image = BitmapFactory.decodeResource(getResources(), R.drawable.image_shape_07);
                t8.image = BitmapFactory.decodeResource(getResources(), R.drawable.image_shape_08);
                t9.image = BitmapFactory.decodeResource(getResources(), R.drawable.image_shape_09);
                t10.image = BitmapFactory.decodeResource(getResources(), R.drawable.image_shape_10);
                t11.image = BitmapFactory.decodeResource(getResources(), R.drawable.image_shape_11);
                t12.image = BitmapFactory.decodeResource(getResources(), R.drawable.image_shape_no_filter);

                List<Filter> filters = FilterList.getFilterPack();
                t1.isFilter = true;
                t2.isFilter = true;
                t3.isFilter = true;
                t4.isFilter = true;
                t5.isFilter = true;
                t6.isFilter = true;
                t7.isFilter = true;
                t8.isFilter = true;
                t9.isFilter = true;
                t10.isFilter = true;
                t11.isFilter = true;
                t12.isFilter = false;

                t1.filter = filters.get(0);
                t2.filter = filters.get(1);
                t3.filter = filters.get(2);
                t4.filter = filters.get(3);
                t5.filter = filters.get(4);
                t6.filter = filters.get(5);
                t7.filter = filters.get(6);
                t8.filter = filters.get(7);
                t9.filter = filters.get(8);
                t10.filter = filters.get(9);
                t11.filter = filters.get(10);

                List<ThumbnailItem> effects = new ArrayList<>(12);
                effects.add(t1);
                effects.add(t2);
                effects.add(t3);
                effects.add(t4);
                effects.add(t5);
                effects.add(t6);
                effects.add(t7);
                effects.add(t8);
                effects.add(t9);
                effects.add(t10);
                effects.add(t11);
                effects.add(t12);

                // The adapter reports taps through the activity cast to ThumbnailCallback, so a
                // tap lands in onThumbnailClick with the item's filter and flag.
                ThumbnailsAdapter thumbnailsAdapter = new ThumbnailsAdapter(effects, (ThumbnailCallback) activity);
                effectRecyclerView.setAdapter(thumbnailsAdapter);

                thumbnailsAdapter.notifyDataSetChanged();
            } else {
                effectPanel.setVisibility(View.GONE);
                effectPanelOpen = false;
            }
        } else {
            Toast.makeText(getApplicationContext(), "No Sticker Found.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onThumbnailClick(Filter filter, boolean isOutFilter) {
        // Filters apply only to image stickers, and the flag goes with the filter to
        // setFilterMask; a text sticker or no selection shows a toast.
        if (selectedSticker != null) {
            if (selectedSticker instanceof StickerImageView) {
                ((StickerImageView) selectedSticker).setFilterMask(filter, isOutFilter);
            } else if (selectedSticker instanceof StickerTextView) {
                Toast.makeText(getApplicationContext(), "Effect apply only on Logo Sticker.", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(getApplicationContext(), "No Sticker Found.", Toast.LENGTH_LONG).show();
        }
    }

    private void askForPermissions(String[] permissions, int requestCode) {
        // Runs the action for requestCode directly when every permission is held, or after the
        // system dialog via onRequestPermissionsResult. Example: one permission denied makes the
        // sum -1, so the dialog is requested.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            int permissionCheck = 0;
            for (String permission : permissions) {
                // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum stays 0 only
                // when every permission is granted. Runtime checks exist from API 23, hence the
                // test against LOLLIPOP_MR1 (22). On older systems the action runs straight away.
                permissionCheck = permissionCheck + ContextCompat.checkSelfPermission(getApplicationContext(), permission);
            }

            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(LogoActivity.this, permissions, requestCode);
            } else {
                onPermissionGranted(requestCode);
            }
        } else {
            onPermissionGranted(requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Grant results are summed the same way as in askForPermissions, e.g. [0, -1] gives -1 and
        // a denial toast. The length test matters because an interrupted request returns an empty
        // array, which sums to 0 but is treated as denied.
        int permissionCheck = 0;
        for (int r : grantResults) {
            permissionCheck = permissionCheck + r;
        }

        if ((permissionCheck == PackageManager.PERMISSION_GRANTED) && (grantResults.length > 0)) {
            onPermissionGranted(requestCode);
        } else {
            Toast.makeText(LogoActivity.this, "Permission Denied.", Toast.LENGTH_LONG).show();
        }
    }

    private void onPermissionGranted(int requestCode) {
        // Code 6 opens the gallery pick that ends in the crop screen, and 7 opens the save-format
        // dialog; any other code does nothing.
        if (requestCode == 6) {
            Intent intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            if (intent.resolveActivity(getPackageManager()) != null) {
                galleryResultLauncher.launch(Intent.createChooser(intent, "Pick Photo"));
            }
        } else if (requestCode == 7) {
            saveImage();
        }
    }

    private final ActivityResultLauncher<Intent> galleryResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // Only a null result Intent is skipped; the result code is not checked. The
                    // returned Intent keeps the picked image in its data and is retargeted with
                    // setClass to the crop screen, so CropRotateActivity receives it unchanged.
                    if (result.getData() != null) {

                        Intent rotateCropCollectionIntent = result.getData();
                        rotateCropCollectionIntent.setClass(LogoActivity.this, CropRotateActivity.class);
                        cropLogoResultLauncher.launch(rotateCropCollectionIntent);
                    }
                }
            });

    private final ActivityResultLauncher<Intent> cropLogoResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // The crop screen returns the image as encoded bytes under "BytesImage". After
                    // decoding, it is scaled with FIT into (screenWidth - 200) × (screenHeight -
                    // 100), e.g. 880×1820 on a 1080×1920 display, and added as a sticker. A
                    // missing extra, an undecodable array or an OutOfMemoryError adds nothing.
                    if (result.getData() != null) {
                        try {
                            byte[] byteArray = result.getData().getByteArrayExtra("BytesImage");
                            if (byteArray != null) {
                                Bitmap bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
                                if (bitmap != null) {
                                    bitmap = Constant.createScaledBitmap(bitmap, ScalingUtilities.ScalingLogic.FIT, (screenWidth - 200), (screenHeight - 100));
                                    addStickeerImageOnCanvas(bitmap);
                                }
                            }
                        } catch (OutOfMemoryError e) {
                            Log.d("AddImage", e.toString());
                        }
                    }
                }
            });

    private void saveImage() {
        // Shows the format dialog in mode 2; the file is written only when a format button calls
        // saveImageInSdCard.
        backPopUp(2, 0);
    }

    //================================== adding image on canvas with watermark========================================
    private void saveImageInSdCard(int value) {
        // Flattens the canvas into a new bitmap: value 1 writes JPEG, value 2 PNG, and any other
        // value builds the bitmap without writing it. The watermark preference decides whether the
        // tag image is stamped.
        boolean isWaterMarkOn = PreferenceData.isWaterMarkON(LogoActivity.this);
        Bitmap bmpWaterMark = BitmapFactory.decodeResource(getResources(), R.drawable.tag);

        // The drawing cache captures the canvas as drawn now: background, stickers and anything
        // else visible on it.
        canvasSaveView.setDrawingCacheEnabled(true);
        canvasSaveView.buildDrawingCache();

        Bitmap bitmap = canvasSaveView.getDrawingCache();
        // A copy of the same size and config is filled with white before the capture is drawn on
        // it, so transparent parts come out white in the saved file.
        Bitmap bmpOverlay = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        bmpOverlay.eraseColor(Color.WHITE);
        Canvas canvas = new Canvas(bmpOverlay);
        canvas.drawBitmap(bitmap, 0, 0, null);

        if (isWaterMarkOn) {
            Paint paint = new Paint();
            paint.setColor(Color.BLACK);
            // The tag goes in the bottom-right corner, 10 px in from both edges. Example: a
            // 1080×1920 capture and a 200×60 tag put it at (870, 1850).
            canvas.drawBitmap(bmpWaterMark, (bitmap.getWidth() - bmpWaterMark.getWidth()) - 10, (bitmap.getHeight() - bmpWaterMark.getHeight()) - 10, paint);
        }

        if (value == 1) {
            new SaveToStorageUtil(LogoActivity.this, bmpOverlay, ".jpeg");
        } else if (value == 2) {
            new SaveToStorageUtil(LogoActivity.this, bmpOverlay, ".png");
        }
    }

    private void txtBarFooter() {
        // Closes the image, shape, effect and background bars before showing the text footer.
        closeLogoBarFooter(0);
        closeShapeBarFooter();
        closeEffectBarFooter();
        closeBgFooter(0);
        RelativeLayout barFooter = findViewById(R.id.txtOptionalFooter);
        // Listeners are attached only when the footer goes from hidden to shown; a call while it
        // is visible changes nothing.
        if (barFooter.getVisibility() == View.GONE) {
            barFooter.setVisibility(View.VISIBLE);
            findViewById(R.id.bar_closeImg).setOnClickListener(v -> {
                // The close button hides the selection handles, clears selectedSticker and hides
                // the footer and its sub-panels; it needs a selected sticker.
                selectedSticker.setControlsVisibility(false);
                selectedSticker = null;
                closeTxtBarFooter(0);
                closeHelpView();
            });
            findViewById(R.id.controlImageView).setOnClickListener(v -> {
                closeHelpView();
                controlPanelView();
            });
            findViewById(R.id.colorImageView).setOnClickListener(v -> {
                closeHelpView();
                colorPanelView();
            });
            findViewById(R.id.gredientImageView).setOnClickListener(v -> {
                closeHelpView();
                gredientTxtPanelView();
            });
            findViewById(R.id.fontsImageView).setOnClickListener(v -> {
                closeHelpView();
                fontTxtPanelView();
            });
            findViewById(R.id.alignImageView).setOnClickListener(v -> {
                closeHelpView();
                alignTxtPanelView();
            });
            findViewById(R.id.rotateImageView).setOnClickListener(v -> {
                closeHelpView();
                rotateTxtPanelView();
            });
            findViewById(R.id.opacityImageView).setOnClickListener(v -> {
                closeHelpView();
                opacityTxtPanelView();
            });
            findViewById(R.id.resizeImageView).setOnClickListener(v -> {
                closeHelpView();
                resizeTxtPanelView();
            });
            findViewById(R.id.shadowImageView).setOnClickListener(v -> {
                closeHelpView();
                shadowTxtPanelView();
            });
            findViewById(R.id.strokeImageView).setOnClickListener(v -> {
                closeHelpView();
                strokeTxtPanelView();
            });
            findViewById(R.id.spaceImageView).setOnClickListener(v -> {
                closeHelpView();
                spaceTxtPanelView();
            });
        }
    }

    private void addTxtPopup(String text, boolean isEditTxt) {
        // Modal text dialog. With isEditTxt the title changes and the field is prefilled with
        // text; on OK the selected text sticker is edited, otherwise a new text sticker is
        // created.
        Dialog dialog = new Dialog(LogoActivity.this, R.style.CustomStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.txt_popup);
        dialog.setCancelable(false);
        // ADJUST_RESIZE shrinks the dialog window so the field stays above the soft keyboard.
        Objects.requireNonNull(dialog.getWindow()).setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        final EditText getTxt = dialog.findViewById(R.id.editText);

        if (isEditTxt) {
            ((TextView) dialog.findViewById(R.id.titleDialogAddTxt)).setText(R.string.edit_text_title);
            getTxt.setText(text);
        }

        dialog.findViewById(R.id.txtOK).setOnClickListener(v -> {
            closeHelpView();

            // Empty input keeps the dialog open with a toast. Nothing trims the text, so input of
            // spaces only is accepted.
            if (getTxt.getText().length() > 0) {
                if (!getTxt.getText().toString().equalsIgnoreCase("")) {
                    // The edit path casts selectedSticker to StickerTextView; it is opened from
                    // the control panel's edit button, which checks that type first.
                    if (isEditTxt) {
                        ((StickerTextView) selectedSticker).onTextEdited(getTxt.getText().toString());
                    } else {
                        onTextAdded(getTxt.getText().toString());
                    }
                    dialog.cancel();
                } else {
                    Toast.makeText(LogoActivity.this, "No Text Enter..", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(LogoActivity.this, "No Text Enter..", Toast.LENGTH_LONG).show();
            }
        });
        dialog.findViewById(R.id.txtCancel).setOnClickListener(v -> {
            closeHelpView();
            dialog.cancel();
        });
        // The window is set to full width after the content view, since the dialog style alone
        // would wrap it.
        Objects.requireNonNull(dialog.getWindow()).setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public void onTextAdded(String text) {
        // New text stickers are half the screen wide and a sixth of it high, e.g. 540×320 on
        // 1080×1920. With only a horizontal rule they start centred at the top of the canvas.
        int w = screenWidth / 2;
        int h = screenHeight / 6;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(w, h);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        StickerTextView stickerTextView = new StickerTextView(LogoActivity.this);
        stickerTextView.setStickerOperationListener(this);
        stickerTextView.setText(text);
        canvasSaveView.addView(stickerTextView, layoutParams);
        stickerTextView.requestLayout();

        // The generated id serves only as the layer key; it is not assigned to the view. Every
        // text layer is labelled "Item 1".
        int viewId = View.generateViewId();
        layersList.add(0, new Pair<>((long) viewId, "Item 1"));
        layersListAdapter.notifyDataSetChanged();

        // Inserting at index 0 in both lists matches addView, which placed the sticker above all
        // others.
        addedStickers.add(0, stickerTextView);
        // Selecting the new sticker shows its controls and opens the text footer.
        onStickerSelected(stickerTextView);
    }

    private void controlPanelView() {
        // -1 closes any other text sub-panel but keeps this one and the footer.
        closeTxtBarFooter(-1);
        LinearLayout panelView = findViewById(R.id.controlTxtPanelView);
        if (panelView.getVisibility() == View.GONE) {
            panelView.setVisibility(View.VISIBLE);
            controlTxtPanelOpen = true;

            findViewById(R.id.editTxtBtn).setOnClickListener(v -> {
                // Each button checks that a text sticker is selected when pressed, since the
                // selection may change while the panel stays open.
                if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                    closeHelpView();
                    TextView mainContent = (TextView) ((StickerTextView) selectedSticker).getMainView();
                    if (mainContent.getText().length() > 0) {
                        if (!mainContent.getText().toString().equalsIgnoreCase("")) {
                            addTxtPopup(mainContent.getText().toString(), true);
                        } else {
                            Toast.makeText(LogoActivity.this, "No Text Enter..", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(LogoActivity.this, "No Text Enter..", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(LogoActivity.this, "No Text Selected..", Toast.LENGTH_LONG).show();
                }
            });
            findViewById(R.id.txtLeftMoveBtn).setOnClickListener(v -> {
                if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                    closeHelpView();
                    ((StickerTextView) selectedSticker).onTextStickerMoveLeft();
                } else {
                    Toast.makeText(LogoActivity.this, "No Text Selected..", Toast.LENGTH_LONG).show();
                }
            });
            findViewById(R.id.txtRightMoveBtn).setOnClickListener(v -> {
                if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                    closeHelpView();
                    ((StickerTextView) selectedSticker).onTextStickerMoveRight();
                } else {
                    Toast.makeText(LogoActivity.this, "No Text Selected..", Toast.LENGTH_LONG).show();
                }
            });
            findViewById(R.id.txtDowntMoveBtn).setOnClickListener(v -> {
                if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                    closeHelpView();
                    ((StickerTextView) selectedSticker).onTextStickerMoveDown();
                } else {
                    Toast.makeText(LogoActivity.this, "No Text Selected..", Toast.LENGTH_LONG).show();
                }
            });
            findViewById(R.id.txtUpMoveBtn).setOnClickListener(v -> {
                if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                    closeHelpView();
                    ((StickerTextView) selectedSticker).onTextStickerMoveUp();
                } else {
                    Toast.makeText(LogoActivity.this, "No Text Selected..", Toast.LENGTH_LONG).show();
                }
            });
            findViewById(R.id.copyTxtBtn).setOnClickListener(v -> {
                if (selectedSticker != null && selectedSticker instanceof StickerTextView) {
                    closeHelpView();
                    // copyTxt reports success as a boolean, which picks the toast.
                    if (((StickerTextView) selectedSticker).copyTxt()) {
                        Toast.makeText(getApplicationContext(), "Text copied", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getApplicationContext(), "Text not copy", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(LogoActivity.this, "No Text Selected..", Toast.LENGTH_LONG).show();
                }
            });
        } else {
            panelView.setVisibility(View.GONE);
            controlTxtPanelOpen = false;
        }
    }

    private void colorPanelView() {
        // A swatch tap parses the palette entry and hands it to onTextureAdded, which colours the
        // text of a text sticker.
        ImageClickListener imageClickListener = position -> {
            closeHelpView();
            onTextureAdded(Color.parseColor(colorCode[position]));
        };

        // Code 1 keeps the colour sub-panel while closing any other.
        closeTxtBarFooter(1);
        LinearLayout colorPanelView = findViewById(R.id.colorPanelView);
        if (colorPanelView.getVisibility() == View.GONE) {
            colorPanelView.setVisibility(View.VISIBLE);
            colorTxtPanelOpen = true;
            RecyclerView recyclerView = findViewById(R.id.colorPanelRecyclerView);
            recyclerView.setHasFixedSize(true);

            recyclerView.setLayoutManager(new LinearLayoutManager(LogoActivity.this, RecyclerView.HORIZONTAL, false));
            recyclerView.setAdapter(new ColorPanelAdapter(imageClickListener));
            findViewById(R.id.colorPickerBtn).setOnClickListener(v -> {
                closeHelpView();
                // The picker starts from the sticker's current text colour, and the chosen colour
                // goes through the same onTextureAdded path.
                int selectedColor = ((StickerTextView) selectedSticker).getTextColorVal();
                ColorPickerDialog colorPickerDialog = new ColorPickerDialog(LogoActivity.this, selectedColor, new ColorPickerDialog.OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int color) {
                        onTextureAdded(color);
                    }
                });
                colorPickerDialog.show();
            });
        } else {
            colorPanelView.setVisibility(View.GONE);
            colorTxtPanelOpen = false;
        }
    }

    private void alignTxtPanelView() {
        // Code 2. Bold and italic both go through setTextBold with a Typeface style constant;
        // alignment uses Gravity START, CENTER or END.
        closeTxtBarFooter(2);
        LinearLayout panelView = findViewById(R.id.alignTxtPanelView);
        if (panelView.getVisibility() == View.GONE) {
            panelView.setVisibility(View.VISIBLE);
            alignTxtPaneOpen = true;

            findViewById(R.id.alignCapitalBtn).setOnClickListener(v -> {
                closeHelpView();
                ((StickerTextView) selectedSticker).setTextCapitalization();
            });
            findViewById(R.id.alignBoldBtn).setOnClickListener(v -> {
                closeHelpView();
                ((StickerTextView) selectedSticker).setTextBold(Typeface.BOLD);
            });
            findViewById(R.id.alignUnderlineBtn).setOnClickListener(v -> {
                closeHelpView();
                ((StickerTextView) selectedSticker).setTextUnderLine();
            });
            findViewById(R.id.alignItalicBtn).setOnClickListener(v -> {
                closeHelpView();
                ((StickerTextView) selectedSticker).setTextBold(Typeface.ITALIC);
            });
            findViewById(R.id.algnLftBtn).setOnClickListener(v -> {
                closeHelpView();
                ((StickerTextView) selectedSticker).textAlignment(Gravity.START);
            });
            findViewById(R.id.algnCenterBtn).setOnClickListener(v -> {
                closeHelpView();
                ((StickerTextView) selectedSticker).textAlignment(Gravity.CENTER);
            });
            findViewById(R.id.algnRi8Btn).setOnClickListener(v -> {
                closeHelpView();
                ((StickerTextView) selectedSticker).textAlignment(Gravity.END);
            });
        } else {
            panelView.setVisibility(View.GONE);
            alignTxtPaneOpen = false;
        }
    }

    private void gredientTxtPanelView() {
        // Code 4. Mirrors the background gradient panel but edits the selected text sticker's
        // gradient.
        closeTxtBarFooter(4);
        RelativeLayout gradientPanel = findViewById(R.id.gredientTxtPanelView);
        if (gradientPanel.getVisibility() == View.GONE) {
            gradientPanel.setVisibility(View.VISIBLE);
            gredientTxtPaneOpen = true;

            RelativeLayout color_x_box = findViewById(R.id.color_x_box);
            // The end-colour boxes start with the sticker's stored colours; picks update both box
            // and sticker.
            color_x_box.setBackgroundColor(((StickerTextView) selectedSticker).getGradientFirstColor());
            color_x_box.setOnClickListener(v -> {
                closeHelpView();

                int selectedColor = ((StickerTextView) selectedSticker).getGradientFirstColor();

                ColorPickerDialog colorPickerDialog = new ColorPickerDialog(LogoActivity.this, selectedColor, new ColorPickerDialog.OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int color) {
                        color_x_box.setBackgroundColor(color);
                        ((StickerTextView) selectedSticker).setGradientFirstColor(color);
                    }
                });
                colorPickerDialog.show();
            });

            RelativeLayout color_y_box = findViewById(R.id.color_y_box);
            color_y_box.setBackgroundColor(((StickerTextView) selectedSticker).getGradientSecondColor());
            color_y_box.setOnClickListener(v -> {
                closeHelpView();
                int selectedColor = ((StickerTextView) selectedSticker).getGradientSecondColor();

                ColorPickerDialog colorPickerDialog = new ColorPickerDialog(LogoActivity.this, selectedColor, new ColorPickerDialog.OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int color) {
                        color_y_box.setBackgroundColor(color);
                        ((StickerTextView) selectedSticker).setGradientSecondColor(color);
                    }
                });
                colorPickerDialog.show();
            });

            SeekBar seekBarLinearColorControl = findViewById(R.id.seekBarLinearColorControl);
            // The shared gradientType is reloaded from this sticker so the type buttons and
            // rotation handler act on its own gradient.
            gradientType = ((StickerTextView) selectedSticker).getGradientType();
            openGradientType(gradientType, false);
            // These listeners also fire on programmatic setProgress, so values pushed by
            // openGradientType or the rotation handler reach the sticker once they are attached.
            seekBarLinearColorControl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    ((StickerTextView) selectedSticker).setLinearGradientHeight(progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });

            SeekBar seekBarRadialColorControl = findViewById(R.id.seekBarRadialColorControl);
            seekBarRadialColorControl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    ((StickerTextView) selectedSticker).setRadialGradientHeight(progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });

            SeekBar seekBarSweepColorControl = findViewById(R.id.seekBarSweepColorControl);
            seekBarSweepColorControl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    ((StickerTextView) selectedSticker).setSweepGradientHeight(progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });

            // Same type switching as the background panel: acts only on a change, hides at most
            // one other slider, then openGradientType shows and sets up the new one.
            findViewById(R.id.linear_Img).setOnClickListener(v -> {
                closeHelpView();
                if (gradientType != 1) {
                    gradientType = 1;
                    ((StickerTextView) selectedSticker).setGradientType(gradientType);

                    View viewRadial = findViewById(R.id.seekBarRadialColorControl);
                    View viewSweep = findViewById(R.id.seekBarSweepColorControl);

                    if (viewRadial.getVisibility() == View.VISIBLE) {
                        viewRadial.setVisibility(View.GONE);
                    } else if (viewSweep.getVisibility() == View.VISIBLE) {
                        viewSweep.setVisibility(View.GONE);
                    }
                    openGradientType(gradientType, true);
                }
            });

            findViewById(R.id.radial_Img).setOnClickListener(v -> {
                closeHelpView();
                if (gradientType != 2) {
                    gradientType = 2;
                    ((StickerTextView) selectedSticker).setGradientType(gradientType);

                    View viewLinear = findViewById(R.id.seekBarLinearColorControl);
                    View viewSweep = findViewById(R.id.seekBarSweepColorControl);

                    if (viewLinear.getVisibility() == View.VISIBLE) {
                        viewLinear.setVisibility(View.GONE);
                    } else if (viewSweep.getVisibility() == View.VISIBLE) {
                        viewSweep.setVisibility(View.GONE);
                    }
                    openGradientType(gradientType, true);
                }
            });

            findViewById(R.id.reflected_Img).setOnClickListener(v -> {
                closeHelpView();
                if (gradientType != 3) {
                    gradientType = 3;
                    ((StickerTextView) selectedSticker).setGradientType(gradientType);

                    View viewLinear = findViewById(R.id.seekBarLinearColorControl);
                    View viewRadial = findViewById(R.id.seekBarRadialColorControl);

                    if (viewLinear.getVisibility() == View.VISIBLE) {
                        viewLinear.setVisibility(View.GONE);
                    } else if (viewRadial.getVisibility() == View.VISIBLE) {
                        viewRadial.setVisibility(View.GONE);
                    }
                    openGradientType(gradientType, true);
                }
            });

            SeekBar gradientRotation = findViewById(R.id.seekBarRotation);
            // The rotation slider starts at the sticker's linear or radial angle; sweep leaves it,
            // and openGradientType hides it.
            if (gradientType == 1) {
                gradientRotation.setProgress(((StickerTextView) selectedSticker).getLinearGradientAngel());
            } else if (gradientType == 2) {
                gradientRotation.setProgress(((StickerTextView) selectedSticker).getRadialGradientAngel());
            }
            gradientRotation.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Same angle-to-range mapping as the background handler: 0 and 4 use the text
                    // width, 2 and 6 its height, 1, 3 and 5 getTxtTriangleLine, with the slider
                    // starting at half. It applies only while the stored linear height is still 0;
                    // after that the slider just shows the stored height.
                    if (gradientType == 1) {
                        if (((StickerTextView) selectedSticker).getLinearGradientAngel() != progress) {
                            if (((StickerTextView) selectedSticker).getLinearGradientHeight() == 0) {
                                int maxLinearHeight = 0;

                                if (progress == 0 || progress == 4) {
                                    maxLinearHeight = ((StickerTextView) selectedSticker).getTxtWidth();
                                } else if (progress == 2 || progress == 6) {
                                    maxLinearHeight = ((StickerTextView) selectedSticker).getTxtHeight();
                                } else if (progress == 1 || progress == 3 || progress == 5) {
                                    maxLinearHeight = ((StickerTextView) selectedSticker).getTxtTriangleLine();
                                }
                                int halfLinearHeight = maxLinearHeight / 2;
                                ((StickerTextView) selectedSticker).setLinearGradientHeightInitial(halfLinearHeight);
                                seekBarLinearColorControl.setProgress(halfLinearHeight);
                                seekBarLinearColorControl.setMax(maxLinearHeight);
                            } else {
                                seekBarLinearColorControl.setProgress(((StickerTextView) selectedSticker).getLinearGradientHeight());
                            }
                            ((StickerTextView) selectedSticker).setLinearGradientAngel(progress);
                        }
                    } else if (gradientType == 2) {
                        if (((StickerTextView) selectedSticker).getRadialGradientAngel() != progress) {
                            ((StickerTextView) selectedSticker).setRadialGradientAngel(progress);
                        }
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });


        } else {
            gradientPanel.setVisibility(View.GONE);
            gredientTxtPaneOpen = false;
        }
    }

    private void opacityTxtPanelView() {
        // Code 5. The minus and plus buttons move the slider by 1; setProgress fires the listener,
        // so the sticker follows. Plus stops at 100 and minus at 0, and setProgress also clamps to
        // the bar's own maximum.
        closeTxtBarFooter(5);
        RelativeLayout opacityView = findViewById(R.id.opacityTxtPanelView);
        if (opacityView.getVisibility() == View.GONE) {
            opacityView.setVisibility(View.VISIBLE);
            opacityTxtPanelOpen = true;

            SeekBar opacitySeekBar = findViewById(R.id.seekBarOpaCity);
            opacitySeekBar.setProgress(((StickerTextView) selectedSticker).getAlphaVal());
            opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    ((StickerTextView) selectedSticker).setAlphaVal(progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            findViewById(R.id.opcty_NegImg).setOnClickListener(view -> {
                closeHelpView();
                if (opacitySeekBar.getProgress() > 0) {
                    opacitySeekBar.setProgress(opacitySeekBar.getProgress() - 1);
                } else {
                    Toast.makeText(getApplicationContext(), "Reached on lowest value. No more minus", Toast.LENGTH_LONG).show();
                }
            });
            findViewById(R.id.opcty_PlusImg).setOnClickListener(view -> {
                closeHelpView();
                if (opacitySeekBar.getProgress() < 100) {
                    opacitySeekBar.setProgress(opacitySeekBar.getProgress() + 1);
                } else {
                    Toast.makeText(getApplicationContext(), "Reached on highest value. No more plus", Toast.LENGTH_LONG).show();
                }
            });
        } else {
            opacityView.setVisibility(View.GONE);
            opacityTxtPanelOpen = false;
        }
    }

    private void resizeTxtPanelView() {
        // Code 6. Text size runs from 0 to 135 on the slider, and the plus button stops at the
        // same 135.
        closeTxtBarFooter(6);
        RelativeLayout resizePanel = findViewById(R.id.resizeTxtPanelView);
        if (resizePanel.getVisibility() == View.GONE) {
            resizePanel.setVisibility(View.VISIBLE);
            resizeTxtPanelOpen = true;
            SeekBar resizeSeekBar = findViewById(R.id.seekBarResize);
            resizeSeekBar.setProgress(((StickerTextView) selectedSticker).getTextSizeVal());
            resizeSeekBar.setMax(135);
            resizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    ((StickerTextView) selectedSticker).setTextSizeVal(progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            findViewById(R.id.resize_NegImg).setOnClickListener(view -> {
                closeHelpView();
                if (resizeSeekBar.getProgress() > 0) {
                    resizeSeekBar.setProgress(resizeSeekBar.getProgress() - 1);
                } else {
                    Toast.makeText(getApplicationContext(), "Reached on minimum resize value.", Toast.LENGTH_LONG).show();
                }
            });
            findViewById(R.id.resize_PlusImg).setOnClickListener(view -> {
                closeHelpView();
                if (resizeSeekBar.getProgress() < 135) {
                    resizeSeekBar.setProgress(resizeSeekBar.getProgress() + 1);
                } else {
                    Toast.makeText(getApplicationContext(), "Reached on maximum resize value.", Toast.LENGTH_LONG).show();
                }
            });
        } else {
            resizePanel.setVisibility(View.GONE);
            resizeTxtPanelOpen = false;
        }
    }

    private void rotateTxtPanelView() {
        // Code 7. The buttons turn by one step through setProgress; right stops at 360 and left at
        // 0.
        closeTxtBarFooter(7);
        RelativeLayout rotatePanel = findViewById(R.id.rotateTxtPanelView);
        if (rotatePanel.getVisibility() == View.GONE) {
            rotatePanel.setVisibility(View.VISIBLE);
            rotateTxtPanelOpen = true;
            SeekBar rotateSeekBar = findViewById(R.id.seekBarTxtRotate);
            rotateSeekBar.setProgress(((StickerTextView) selectedSticker).getZRotate());
            rotateSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    ((StickerTextView) selectedSticker).setZRotate(progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            findViewById(R.id.rotate_lftImgView).setOnClickListener(view -> {
                closeHelpView();
                if (rotateSeekBar.getProgress() > 0) {
                    rotateSeekBar.setProgress(rotateSeekBar.getProgress() - 1);
                } else {
                    Toast.makeText(getApplicationContext(), "Reached on lowest value. No more left turn", Toast.LENGTH_LONG).show();
                }
            });
            findViewById(R.id.rotate_ri8ImgView).setOnClickListener(view -> {
                closeHelpView();
                if (rotateSeekBar.getProgress() < 360) {
                    rotateSeekBar.setProgress(rotateSeekBar.getProgress() + 1);
                } else {
                    Toast.makeText(getApplicationContext(), "Reached on highest value. No more right turn", Toast.LENGTH_LONG).show();
                }
            });
        } else {
            rotatePanel.setVisibility(View.GONE);
            rotateTxtPanelOpen = false;
        }
    }

    private void spaceTxtPanelView() {
        // Code 8. Two sliders, letter spacing and line spacing, each start from the sticker's
        // current value.
        closeTxtBarFooter(8);
        LinearLayout spacePanel = findViewById(R.id.spaceTxtPanelView);
        if (spacePanel.getVisibility() == View.GONE) {
            spacePanel.setVisibility(View.VISIBLE);
            spaceTxtPanelOpen = true;

            SeekBar detailSeekBar = findViewById(R.id.seekBarLetterSpace);
            detailSeekBar.setProgress(((StickerTextView) selectedSticker).getTextLetterSpacing());
            detailSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    ((StickerTextView) selectedSticker).setTextLetterSpacing(progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            SeekBar lineSeekBar = findViewById(R.id.seekBarLineSpace);
            lineSeekBar.setProgress(((StickerTextView) selectedSticker).getTextLineSpacing());
            lineSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    ((StickerTextView) selectedSticker).setTextLineSpacing(progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        } else {
            spacePanel.setVisibility(View.GONE);
            spaceTxtPanelOpen = false;
        }
    }

    private void shadowTxtPanelView() {
        // Code 9. A swatch sets the shadow colour from the palette; the picker starts from the
        // current shadow colour.
        ImageClickListener imageClickListener = position -> {
            closeHelpView();
            ((StickerTextView) selectedSticker).setShadowColor(Color.parseColor(colorCode[position]));
        };
        closeTxtBarFooter(9);

        RelativeLayout shadowPanel = findViewById(R.id.shadowTxtPanelView);
        if (shadowPanel.getVisibility() == View.GONE) {
            shadowPanel.setVisibility(View.VISIBLE);
            shadowTxtPanelOpen = true;

            findViewById(R.id.shadowDownImageView).setOnClickListener(v -> {
                closeHelpView();
                // Down adds 2 to the shadow's y offset and up subtracts 2, since screen y grows
                // downward. Example: offset 4 becomes 6 after down.
                int value = ((StickerTextView) selectedSticker).getShadowDyVal() + 2;
                ((StickerTextView) selectedSticker).setShadowDy(value);

            });
            findViewById(R.id.shadowUpImageView).setOnClickListener(v -> {
                closeHelpView();
                int value = ((StickerTextView) selectedSticker).getShadowDyVal() - 2;
                ((StickerTextView) selectedSticker).setShadowDy(value);
            });

            SeekBar shadowSeekBar = findViewById(R.id.seekBarShadow);
            shadowSeekBar.setProgress(((StickerTextView) selectedSticker).getShadowRadiusVal());
            shadowSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    ((StickerTextView) selectedSticker).setShadowRadius(progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            findViewById(R.id.shadowColorPickerBtn).setOnClickListener(v -> {
                closeHelpView();
                int selectedColor = ((StickerTextView) selectedSticker).getShadowColor();

                ColorPickerDialog colorPickerDialog = new ColorPickerDialog(LogoActivity.this, selectedColor, new ColorPickerDialog.OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int color) {
                        ((StickerTextView) selectedSticker).setShadowColor(color);
                    }
                });
                colorPickerDialog.show();
            });
            RecyclerView shadowColorPanel = findViewById(R.id.shadowPanelRecyclerView);
            shadowColorPanel.setHasFixedSize(true);
            shadowColorPanel.setLayoutManager(new LinearLayoutManager(LogoActivity.this, RecyclerView.HORIZONTAL, false));
            shadowColorPanel.setAdapter(new ColorPanelAdapter(imageClickListener));
        } else {
            shadowPanel.setVisibility(View.GONE);
            shadowTxtPanelOpen = false;
        }
    }

    private void strokeTxtPanelView() {
        // Code 10. Stroke width and stroke opacity have separate sliders; the colour comes from a
        // swatch or the picker.
        ImageClickListener imageClickListener = position -> {
            closeHelpView();
            ((StickerTextView) selectedSticker).setStrokeColor(Color.parseColor(colorCode[position]));
        };
        closeTxtBarFooter(10);

        RelativeLayout strokePanel = findViewById(R.id.strokeTxtPanelView);
        if (strokePanel.getVisibility() == View.GONE) {
            strokePanel.setVisibility(View.VISIBLE);
            strokeTxtPanelOpen = true;

            SeekBar sizeRate = findViewById(R.id.strokeSizeSeekBar);
            sizeRate.setProgress(((StickerTextView) selectedSticker).getStrokeWidth());
            sizeRate.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    ((StickerTextView) selectedSticker).setStrokeWidth(progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });

            SeekBar opctyRate = findViewById(R.id.strokeOpctySeekBar);
            opctyRate.setProgress(((StickerTextView) selectedSticker).getStrokeAlpha());
            opctyRate.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    ((StickerTextView) selectedSticker).setStrokeAlpha(progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });

            findViewById(R.id.strokeColorPickerBtn).setOnClickListener(v -> {
                closeHelpView();
                int selectedColor = ((StickerTextView) selectedSticker).getStrokeColor();

                ColorPickerDialog colorPickerDialog = new ColorPickerDialog(LogoActivity.this, selectedColor, new ColorPickerDialog.OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int color) {
                        ((StickerTextView) selectedSticker).setStrokeColor(color);
                    }
                });
                colorPickerDialog.show();
            });
            RecyclerView shadowColorPanel = findViewById(R.id.strokePanelRecyclerView);
            shadowColorPanel.setHasFixedSize(true);
            shadowColorPanel.setLayoutManager(new LinearLayoutManager(LogoActivity.this, RecyclerView.HORIZONTAL, false));
            shadowColorPanel.setAdapter(new ColorPanelAdapter(imageClickListener));
        } else {
            strokePanel.setVisibility(View.GONE);
            strokeTxtPanelOpen = false;
        }
    }

    private void fontTxtPanelView() {
        // Code 11. The tapped name is loaded from assets/font/<name>; a name with no matching
        // asset makes createFromAsset throw.
        FontClickListener fontClickListener = fontName -> {
            closeHelpView();
            Typeface tf = Typeface.createFromAsset(getAssets(), "font/" + fontName);
            ((StickerTextView) selectedSticker).onTextFontChanged(tf);
        };

        closeTxtBarFooter(11);
        RelativeLayout fontPanel = findViewById(R.id.fontTxtPanelView);
        if (fontPanel.getVisibility() == View.GONE) {
            fontPanel.setVisibility(View.VISIBLE);
            fontTxtPanelOpen = true;
            RecyclerView fontRecyclerView = findViewById(R.id.fontPanelRecyclerView);
            fontRecyclerView.setHasFixedSize(true);
            fontRecyclerView.setLayoutManager(new LinearLayoutManager(LogoActivity.this, RecyclerView.VERTICAL, false));

            FontAdapter fontAdapter = new FontAdapter(fontClickListener);
            fontRecyclerView.setAdapter(fontAdapter);
        } else {
            fontPanel.setVisibility(View.GONE);
            fontTxtPanelOpen = false;
        }
    }

    /**
     * Logo Panel View.........
     */

    private void addLogoImageOnCanvas(Bitmap bitmap) {
        // Uses an image as the whole background, stretched to exactly the screen size without
        // keeping its aspect ratio, e.g. 500×500 becomes 1080×1920.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, screenWidth, screenHeight, true);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), scaled);
        canvasSaveView.setBackground(bitmapDrawable);
    }

    private void addStickeerImageOnCanvas(Bitmap bitmap) {
        // New image stickers are square, a quarter of the screen height, e.g. 480×480 on 1920, and
        // centred on the canvas.
        int wh = screenHeight / 4;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(wh, wh);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        StickerImageView stickerImageView = new StickerImageView(LogoActivity.this);
        stickerImageView.setStickerOperationListener(this);
        stickerImageView.setImageBitmap(bitmap);
        canvasSaveView.addView(stickerImageView, params);
        stickerImageView.requestLayout();

        int viewId = View.generateViewId();
        // The label is the canvas child count after adding, minus one, so the first sticker on an
        // empty canvas is "0"; every child of the canvas is counted.
        int layerSize = canvasSaveView.getChildCount();
        layersList.add(0, new Pair<>((long) viewId, String.valueOf(layerSize - 1)));
        layersListAdapter.notifyDataSetChanged();

        // Index 0 in both lists, matching addView, which put this sticker on top.
        addedStickers.add(0, stickerImageView);

        onStickerSelected(stickerImageView);
    }

    private void logoEditOptionPanel() {
        // Closes the text, shape, effect and background bars before the image footer is shown.
        closeTxtBarFooter(0);
        closeShapeBarFooter();
        closeEffectBarFooter();
        closeBgFooter(0);
        RelativeLayout barFooter = findViewById(R.id.logoOptionalFooter);
        if (barFooter.getVisibility() == View.GONE) {
            barFooter.setVisibility(View.VISIBLE);
        }
        // Unlike the text footer, these listeners are attached again on every call, even when the
        // footer was already visible.
        findViewById(R.id.logoBar_closeImg).setOnClickListener(v -> {
            // Close hides the handles, clears the selection and the footer; it needs a selected
            // sticker.
            selectedSticker.setControlsVisibility(false);
            selectedSticker = null;
            closeHelpView();

            closeLogoBarFooter(0);
        });
        findViewById(R.id.seekBarLogoXImageView).setOnClickListener(v -> {
            closeHelpView();
            logoSeekBarX();
        });
        findViewById(R.id.seekBarLogoYImageView).setOnClickListener(v -> {
            closeHelpView();
            logoSeekBarY();
        });
        findViewById(R.id.seekBarLogoZImageView).setOnClickListener(v -> {
            closeHelpView();
            logoSeekBarZ();
        });
        findViewById(R.id.seekBarLogoSizeImageView).setOnClickListener(v -> {
            closeHelpView();
            logoSeekResize();
        });
        findViewById(R.id.seekBarLogoAlphaImageView).setOnClickListener(v -> {
            closeHelpView();
            logoSeekBarOpacity();
        });
        findViewById(R.id.logoColorImageView).setOnClickListener(v -> {
            closeHelpView();
            logoColor(false);
        });
    }

    private void closeTxtBarFooter(int i) {
        // i == 0 also hides the text footer. A sub-panel is kept when i is its code: -1 control, 1
        // colour, 2 align, 4 gradient, 5 opacity, 6 resize, 7 rotate, 8 space, 9 shadow, 10
        // stroke, 11 font. The else-if chain closes at most one panel, the first open one it
        // meets. Example: i = 5 with colour open hides colour and keeps opacity.
        if (i == 0) {
            RelativeLayout footerView = findViewById(R.id.txtOptionalFooter);
            if (footerView.getVisibility() == View.VISIBLE) {
                footerView.setVisibility(View.GONE);
            }
        }
        if (controlTxtPanelOpen && i != -1) {
            findViewById(R.id.controlTxtPanelView).setVisibility(View.GONE);
            controlTxtPanelOpen = false;
        } else if (colorTxtPanelOpen && i != 1) {
            findViewById(R.id.colorPanelView).setVisibility(View.GONE);
            colorTxtPanelOpen = false;
        } else if (alignTxtPaneOpen && i != 2) {
            findViewById(R.id.alignTxtPanelView).setVisibility(View.GONE);
            alignTxtPaneOpen = false;
        } else if (gredientTxtPaneOpen && i != 4) {
            findViewById(R.id.gredientTxtPanelView).setVisibility(View.GONE);
            gredientTxtPaneOpen = false;
        } else if (opacityTxtPanelOpen && i != 5) {
            findViewById(R.id.opacityTxtPanelView).setVisibility(View.GONE);
            opacityTxtPanelOpen = false;
        } else if (resizeTxtPanelOpen && i != 6) {
            findViewById(R.id.resizeTxtPanelView).setVisibility(View.GONE);
            resizeTxtPanelOpen = false;
        } else if (rotateTxtPanelOpen && i != 7) {
            findViewById(R.id.rotateTxtPanelView).setVisibility(View.GONE);
            rotateTxtPanelOpen = false;
        } else if (spaceTxtPanelOpen && i != 8) {
            findViewById(R.id.spaceTxtPanelView).setVisibility(View.GONE);
            spaceTxtPanelOpen = false;
        } else if (shadowTxtPanelOpen && i != 9) {
            findViewById(R.id.shadowTxtPanelView).setVisibility(View.GONE);
            shadowTxtPanelOpen = false;
        } else if (strokeTxtPanelOpen && i != 10) {
            findViewById(R.id.strokeTxtPanelView).setVisibility(View.GONE);
            strokeTxtPanelOpen = false;
        } else if (fontTxtPanelOpen && i != 11) {
            findViewById(R.id.fontTxtPanelView).setVisibility(View.GONE);
            fontTxtPanelOpen = false;
        }
    }

    private void closeLogoBarFooter(int i) {
        // Same scheme for the image footer: 0 hides the footer, and a panel is kept when i matches
        // 1 X, 2 Y, 3 Z, 4 resize, 5 opacity or 6 colour.
        if (i == 0) {
            RelativeLayout footerView = findViewById(R.id.logoOptionalFooter);
            if (footerView.getVisibility() == View.VISIBLE) {
                footerView.setVisibility(View.GONE);
            }
        }
        if (logoXPanelOpen && i != 1) {
            findViewById(R.id.logoFooterX).setVisibility(View.GONE);
            logoXPanelOpen = false;
        } else if (logoYPaneOpen && i != 2) {
            findViewById(R.id.logoFooterY).setVisibility(View.GONE);
            logoYPaneOpen = false;
        } else if (logoZPanelOpen && i != 3) {
            findViewById(R.id.logoFooterZ).setVisibility(View.GONE);
            logoZPanelOpen = false;
        } else if (logoResizePaneOpen && i != 4) {
            findViewById(R.id.logoFooterResize).setVisibility(View.GONE);
            logoResizePaneOpen = false;
        } else if (logopacityPanelOpen && i != 5) {
            findViewById(R.id.logoFooterOpacity).setVisibility(View.GONE);
            logopacityPanelOpen = false;
        } else if (logoColorPanelOpen && i != 6) {
            findViewById(R.id.logoFooterColor).setVisibility(View.GONE);
            logoColorPanelOpen = false;
        }
    }

    private void logoSeekBarX() {
        // The X panel reads and writes the sticker's YRotate value, and the Y panel below uses
        // XRotate, as the names stand.
        LinearLayout logoSeekX = findViewById(R.id.logoFooterX);
        closeLogoBarFooter(1);
        if (logoSeekX.getVisibility() == View.GONE) {
            logoSeekX.setVisibility(View.VISIBLE);
            logoXPanelOpen = true;

            SeekBar seekBarLogoX = findViewById(R.id.seekBarLogoX);
            seekBarLogoX.setProgress(((StickerImageView) selectedSticker).getYRotate());

            seekBarLogoX.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    ((StickerImageView) selectedSticker).setYRotate(progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        } else {
            logoSeekX.setVisibility(View.GONE);
            logoXPanelOpen = false;
        }
    }

    private void logoSeekBarY() {
        LinearLayout logoSeekY = findViewById(R.id.logoFooterY);
        closeLogoBarFooter(2);
        if (logoSeekY.getVisibility() == View.GONE) {
            logoSeekY.setVisibility(View.VISIBLE);
            logoYPaneOpen = true;

            SeekBar seekBarLogoY = findViewById(R.id.seekBarLogoY);
            seekBarLogoY.setProgress(((StickerImageView) selectedSticker).getXRotate());

            seekBarLogoY.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    ((StickerImageView) selectedSticker).setXRotate(progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        } else {
            logoSeekY.setVisibility(View.GONE);
            logoYPaneOpen = false;
        }
    }

    /**
     * The Z panel drives the sticker's ZRotate value, starting from its current value.
     */
    private void logoSeekBarZ() {
        LinearLayout logoSeekZ = findViewById(R.id.logoFooterZ);
        closeLogoBarFooter(3);
        if (logoSeekZ.getVisibility() == View.GONE) {
            logoSeekZ.setVisibility(View.VISIBLE);
            logoZPanelOpen = true;

            SeekBar seekBarLogoZ = findViewById(R.id.seekBarLogoZ);
            seekBarLogoZ.setProgress(((StickerImageView) selectedSticker).getZRotate());

            seekBarLogoZ.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    ((StickerImageView) selectedSticker).setZRotate(progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        } else {
            logoSeekZ.setVisibility(View.GONE);
            logoZPanelOpen = false;
        }

    }

    private void logoSeekResize() {
        LinearLayout logoSeekResize = findViewById(R.id.logoFooterResize);
        closeLogoBarFooter(4);
        if (logoSeekResize.getVisibility() == View.GONE) {
            logoSeekResize.setVisibility(View.VISIBLE);
            logoResizePaneOpen = true;

            SeekBar seekBarLogoResize = findViewById(R.id.seekBarLogoResize1);
            // The sticker side runs from a quarter of the screen width up to screenWidth -
            // screenWidth/8. Example at 1080: minimum 270, slider max 1080 - 135 - 270 = 675, so
            // sides of 270 to 945; a new 480 px sticker starts at progress 210.
            int mMinwidth = screenWidth / 4;

            if (selectedSticker != null && selectedSticker instanceof StickerImageView) {
                // The first opening for a sticker computes the range and stores it on the sticker;
                // later openings restore the stored max and the last progress recorded by the
                // listener.
                if (((StickerImageView) selectedSticker).getMaxValue() != 0) {
                    seekBarLogoResize.setMax(((StickerImageView) selectedSticker).getMaxValue());
                    seekBarLogoResize.setProgress(((StickerImageView) selectedSticker).getProgressMaxVal());
                } else {
                    ViewGroup.LayoutParams layoutParam = selectedSticker.getLayoutParams();
                    int maxWidth = screenWidth - (screenWidth / 8) - mMinwidth;
                    seekBarLogoResize.setProgress(layoutParam.width - mMinwidth);
                    seekBarLogoResize.setMax(maxWidth);
                    ((StickerImageView) selectedSticker).setMaxValue(maxWidth);
                }
            }
            seekBarLogoResize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (selectedSticker != null && selectedSticker instanceof StickerImageView) {
                        // Side = minimum + progress, applied to width and height alike by
                        // onItemSizeChanged; the progress is also stored so the next opening
                        // restores it.
                        onItemSizeChanged(mMinwidth + progress);
                        ((StickerImageView) selectedSticker).setProgressMaxVal(progress);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        } else {
            logoSeekResize.setVisibility(View.GONE);
            logoResizePaneOpen = false;
        }
    }

    /**
     * Opacity slider for the selected image sticker, starting from its current alpha.
     */
    private void logoSeekBarOpacity() {
        LinearLayout logoSeekOpacity = findViewById(R.id.logoFooterOpacity);
        closeLogoBarFooter(5);

        if (logoSeekOpacity.getVisibility() == View.GONE) {
            logoSeekOpacity.setVisibility(View.VISIBLE);
            logopacityPanelOpen = true;

            SeekBar shadowSeekBar = findViewById(R.id.seekBarLogoOpacity);
            shadowSeekBar.setProgress(((StickerImageView) selectedSticker).getAlphaVal());

            shadowSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    ((StickerImageView) selectedSticker).setAlphaVal(progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        } else {
            logoSeekOpacity.setVisibility(View.GONE);
            logopacityPanelOpen = false;
        }
    }

    private void logoColor(boolean isBgColor) {
        // One colour panel serves both the background and the selected image sticker. Closing with
        // 1 or 6 hides the sibling panels but keeps this one, so the visibility test below toggles
        // it.
        LinearLayout logoColor = findViewById(R.id.logoFooterColor);
        if (isBgColor) {
            closeBgFooter(1);
        } else {
            closeLogoBarFooter(6);
        }
        if (logoColor.getVisibility() == View.GONE) {
            logoColor.setVisibility(View.VISIBLE);
            if (isBgColor) {
                bgColorPanelOpen = true;
            } else {
                logoColorPanelOpen = true;
            }

            ImageClickListener imageClickListener = position -> {
                closeHelpView();

                // The mode is read from bgColorPanelOpen when the swatch is tapped, not from
                // isBgColor. setBackground(null) first drops any image or gradient drawable before
                // the plain colour is set.
                if (bgColorPanelOpen) {
                    canvasSaveView.setBackground(null);
                    canvasSaveView.setBackgroundColor(Color.parseColor(colorCode[position]));
                } else {
                    onTextureAdded(Color.parseColor(colorCode[position]));
                }
            };

            findViewById(R.id.colorLogoPickerBtn).setOnClickListener(v -> {
                int selectedColor;
                if (bgColorPanelOpen) {
                    // In background mode the picker starts from the last picked background colour;
                    // otherwise from the sticker's colour.
                    selectedColor = bgColor;
                } else {
                    selectedColor = ((StickerImageView) selectedSticker).getStickerColor();
                }
                ColorPickerDialog colorPickerDialog = new ColorPickerDialog(LogoActivity.this, selectedColor, new ColorPickerDialog.OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int color) {
                        closeHelpView();

                        if (bgColorPanelOpen) {
                            bgColor = color;
                            canvasSaveView.setBackground(null);
                            canvasSaveView.setBackgroundColor(color);
                        } else {
                            onTextureAdded(color);
                        }
                    }
                });
                colorPickerDialog.show();
            });
            findViewById(R.id.transparentColorImg).setOnClickListener(v -> {
                // Transparent in background mode replaces the background with the logo_working_box
                // drawable; for a sticker it clears the sticker's colour.
                if (bgColorPanelOpen) {
                    canvasSaveView.setBackground(null);
                    canvasSaveView.setBackgroundResource(R.drawable.logo_working_box);
                } else {
                    ((StickerImageView) selectedSticker).clearStickerColor();
                }
            });
            RecyclerView shadowColorPanel = findViewById(R.id.logoColorPanelRecyclerView);
            shadowColorPanel.setHasFixedSize(true);
            shadowColorPanel.setLayoutManager(new LinearLayoutManager(LogoActivity.this, RecyclerView.HORIZONTAL, false));
            shadowColorPanel.setAdapter(new ColorPanelAdapter(imageClickListener));
        } else {
            logoColor.setVisibility(View.GONE);
            if (isBgColor) {
                bgColorPanelOpen = false;
            } else {
                logoColorPanelOpen = false;
            }
        }
    }

    /**
     * Stickers Sticker Operations Listener
     */

    @Override
    public void onStickerSelected(Sticker sticker) {
        // Three cases. Tapping the current sticker reopens its footer. Switching from another
        // sticker hides the old handles and swaps the footer only when the type changes. With no
        // previous selection, the handles are shown and the matching footer opens.
        if (sticker == selectedSticker) {
            closeShapeBarFooter();
            closeEffectBarFooter();
            closeBgFooter(0);
            if (sticker instanceof StickerImageView) {
                RelativeLayout barFooter = findViewById(R.id.logoOptionalFooter);
                if (barFooter.getVisibility() == View.GONE) {
                    barFooter.setVisibility(View.VISIBLE);
                }
            } else if (sticker instanceof StickerTextView) {
                RelativeLayout barFooter = findViewById(R.id.txtOptionalFooter);
                if (barFooter.getVisibility() == View.GONE) {
                    barFooter.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (selectedSticker != null) {
                lastSelectedSticker = selectedSticker;
                lastSelectedSticker.setControlsVisibility(false);
                selectedSticker = sticker;
                // With the same type, the footer and its open sub-panel stay; the ValueExchange
                // call below reloads that panel's controls from the new sticker.
                if (lastSelectedSticker instanceof StickerImageView && selectedSticker instanceof StickerTextView) {
                    txtBarFooter();
                } else if (lastSelectedSticker instanceof StickerTextView && selectedSticker instanceof StickerImageView) {
                    logoEditOptionPanel();
                }
                selectedSticker.setControlsVisibility(true);

                if (lastSelectedSticker instanceof StickerImageView && selectedSticker instanceof StickerImageView) {
                    logoStickerValueExchange();
                } else if (lastSelectedSticker instanceof StickerTextView && selectedSticker instanceof StickerTextView) {
                    txtStickerValueExchange();
                }
            } else {
                // First selection: handles shown, footer opened, then the field set, so footer
                // code runs before selectedSticker is assigned.
                sticker.setControlsVisibility(true);
                if (sticker instanceof StickerImageView) {
                    logoEditOptionPanel();
                } else if (sticker instanceof StickerTextView) {
                    txtBarFooter();
                }
                this.selectedSticker = sticker;
            }
        }
    }

    @Override
    public void onStickerClosed(Sticker mCurrentSticker) {
        // Both selection fields are cleared, then the sticker is found by identity. If it is not
        // in the list the index stays 0, and the first entries of both lists are removed.
        lastSelectedSticker = null;
        selectedSticker = null;

        int stickerIndex = 0;
        for (int i = 0; i < addedStickers.size(); i++) {
            if (mCurrentSticker == addedStickers.get(i)) {
                stickerIndex = i;
                break;
            }
        }
        layersList.remove(stickerIndex);
        addedStickers.remove(stickerIndex);
        layersListAdapter.notifyDataSetChanged();
        // The layer panel slides shut when this was the last layer.
        closeSideLayer();
        closeHelpView();

        // Closes the footer of the closed sticker's type along with the effect and shape panels.
        if (mCurrentSticker instanceof StickerImageView) {
            closeLogoBarFooter(0);

            closeEffectBarFooter();
            closeShapeBarFooter();
        } else if (mCurrentSticker instanceof StickerTextView) {
            closeTxtBarFooter(0);

            closeEffectBarFooter();
            closeShapeBarFooter();
        }
    }

    @Override
    public void onStickerDragged(Sticker stickerView, int motionEvent) {

    }

    @Override
    public void onStickerZoom(int motionEvent) {
        // A zoom gesture on a selected image sticker hides the resize panel and clears its flag.
        if (selectedSticker != null && selectedSticker instanceof StickerImageView) {
            if (findViewById(R.id.logoFooterResize).getVisibility() == View.VISIBLE) {
                findViewById(R.id.logoFooterResize).setVisibility(View.GONE);
                logoResizePaneOpen = false;
            }
        }
    }

    public void onTextureAdded(int color) {
        // Text stickers take the colour as text colour; any other selection is treated as an image
        // sticker and recoloured.
        if (selectedSticker instanceof StickerTextView) {
            StickerTextView stickerTextView = (StickerTextView) selectedSticker;
            stickerTextView.setTextColor(color);
        } else {
            StickerImageView stickerImageView = (StickerImageView) selectedSticker;
            stickerImageView.stickerColorChange(color);
        }
    }

    private void closeSideLayer() {
        // Runs the same slide-out as the layer handle, but only when no layers are left and the
        // panel is open.
        if (layersList.size() <= 0) {
            if (layerPanelOpen) {
                Animation leftSlideClose = AnimationUtils.loadAnimation(LogoActivity.this, R.anim.left_slide_close);

                findViewById(R.id.layers_list).startAnimation(leftSlideClose);
                findViewById(R.id.layerOpenImage).startAnimation(leftSlideClose);

                layerPanelOpen = false;

                leftSlideClose.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        findViewById(R.id.layers_list).setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }
        }
    }

    /**
     * Layer List Operation Listener
     */

    @Override
    public void lockSticker(int position) {
        // Locking removes the sticker's operation listener, so it no longer reports selection or
        // closing here; if it was selected, the selection is cleared.
        closeHelpView();
        Sticker currentStickerView = (Sticker) addedStickers.get(position);
        currentStickerView.lock();
        if (currentStickerView instanceof StickerImageView) {
            ((StickerImageView) currentStickerView).setStickerOperationListener(null);
        } else if (currentStickerView instanceof StickerTextView) {
            ((StickerTextView) currentStickerView).setStickerOperationListener(null);
        }
        if (selectedSticker == currentStickerView) {
            clearSelection();
        }
    }

    @Override
    public void unlock(int position) {
        // Unlocking reattaches this activity as listener, and the sticker is selected again only
        // when its layer is visible.
        closeHelpView();

        Sticker currentStickerView = (Sticker) addedStickers.get(position);
        currentStickerView.unlock();

        if (currentStickerView instanceof StickerImageView) {
            StickerImageView stickerImageView = (StickerImageView) currentStickerView;
            stickerImageView.setStickerOperationListener(this);

            if (stickerImageView.isVisibleLayer()) {
                onStickerSelected(currentStickerView);
            }
        } else if (currentStickerView instanceof StickerTextView) {
            StickerTextView stickerTextView = (StickerTextView) currentStickerView;
            stickerTextView.setStickerOperationListener(this);

            if (stickerTextView.isVisibleLayer()) {
                onStickerSelected(currentStickerView);
            }
        }
    }

    @Override
    public void inVisibleSticker(int position) {
        // Hides the sticker at that position, and clears the selection if it was the selected one.
        closeHelpView();

        Sticker currentStickerView = (Sticker) addedStickers.get(position);
        if (currentStickerView instanceof StickerImageView) {
            ((StickerImageView) currentStickerView).stickerInVisible();
        } else if (currentStickerView instanceof StickerTextView) {
            ((StickerTextView) currentStickerView).stickerInVisible();
        }
        if (selectedSticker == currentStickerView) {
            clearSelection();
        }
    }

    @Override
    public void visibleSticker(int position) {
        // Shows the sticker again and selects it unless it is locked.
        closeHelpView();

        Sticker currentStickerView = (Sticker) addedStickers.get(position);
        if (currentStickerView instanceof StickerImageView) {
            ((StickerImageView) currentStickerView).stickerVisible();

            if (!currentStickerView.isLocked()) {
                onStickerSelected(currentStickerView);
            }
        } else if (currentStickerView instanceof StickerTextView) {
            ((StickerTextView) currentStickerView).stickerVisible();

            if (!currentStickerView.isLocked()) {
                onStickerSelected(currentStickerView);
            }
        }
    }

    @Override
    public void deleteSticker(int position) {
        // Deletion waits for the confirmation dialog, which also refuses locked layers.
        closeHelpView();
        backPopUp(1, position);

    }

    private void onItemSizeChanged(int size) {
        // Sets width and height to the same size, keeping image stickers square.
        ViewGroup.LayoutParams layoutParam = selectedSticker.getLayoutParams();
        layoutParam.width = size;
        layoutParam.height = size;
        selectedSticker.setLayoutParams(layoutParam);
    }

    private void setImageMask(int imgId) {
        Bitmap originalMarker;
        if (selectedSticker != null) {
            // -1 clears the mask on either sticker type; any other id is decoded from drawable
            // resources and used as the shape mask.
            if (imgId == -1) {
                if (selectedSticker instanceof StickerImageView) {
                    ((StickerImageView) selectedSticker).clearShapeMask();
                } else if (selectedSticker instanceof StickerTextView) {
                    ((StickerTextView) selectedSticker).clearMask();
                }
            } else {
                originalMarker = BitmapFactory.decodeResource(getResources(), imgId);
                if (selectedSticker instanceof StickerImageView) {
                    ((StickerImageView) selectedSticker).setShapeMask(originalMarker);
                } else if (selectedSticker instanceof StickerTextView) {
                    ((StickerTextView) selectedSticker).setShapeMask(originalMarker);
                }
            }
        } else {
            Toast.makeText(getApplicationContext(), "No Sticker Found.", Toast.LENGTH_LONG).show();
        }
    }

    private void clearSelection() {
        // Hides the handles and closes the footer for the selected sticker's type plus the effect
        // and shape panels, then clears both selection fields; does nothing when nothing is
        // selected.
        if (selectedSticker != null) {
            selectedSticker.setControlsVisibility(false);
            if (selectedSticker instanceof StickerImageView) {
                closeLogoBarFooter(0);

                closeEffectBarFooter();
                closeShapeBarFooter();
            } else if (selectedSticker instanceof StickerTextView) {
                closeTxtBarFooter(0);

                closeEffectBarFooter();
                closeShapeBarFooter();
            }
            selectedSticker = null;
            lastSelectedSticker = null;
        }
    }

    @Override
    public void onDestroy() {
        // Ad lifecycle: the banner is destroyed before the activity, and paused and resumed with
        // it.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onBackPressed() {
        // Back opens the leave confirmation instead of closing at once.
        backPopUp(0, 0);
    }

    // 0 = back pressed, 1 = selected layer delete popup, 2 = save format popup
    private void backPopUp(int value, int clickedStickerIndex) {
        // Mode 0 keeps the layout's own texts; modes 1 and 2 replace the title and body, and mode
        // 2 relabels the two buttons as JPG and PNG.
        Dialog dialog = new Dialog(LogoActivity.this, R.style.CustomStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.back_popup);
        dialog.setCancelable(false);
        if (value == 1) {
            ((TextView) dialog.findViewById(R.id.titleDialogTxt)).setText(R.string.delete_logo_title);
            ((TextView) dialog.findViewById(R.id.bodyDialogTxt)).setText(R.string.delete_logo_msg);
        } else if (value == 2) {
            ((TextView) dialog.findViewById(R.id.titleDialogTxt)).setText(R.string.save_logo_format);
            ((TextView) dialog.findViewById(R.id.bodyDialogTxt)).setText(R.string.save_logo_format_msg);
            ((TextView) dialog.findViewById(R.id.unSaveYes)).setText(R.string.save_logo_format_jpg);
            ((TextView) dialog.findViewById(R.id.unSaveNo)).setText(R.string.save_logo_format_png);
        }
        // Yes button: mode 0 finishes the activity, mode 1 deletes the sticker at
        // clickedStickerIndex unless it is locked, and mode 2 saves as JPEG.
        dialog.findViewById(R.id.unSaveYes).setOnClickListener(v -> {
            if (value == 0) {
                finish();
            } else if (value == 1) {
                Sticker sticker = (Sticker) addedStickers.get(clickedStickerIndex);

                if (!sticker.isLocked()) {
                    if (sticker instanceof StickerImageView) {
                        ((StickerImageView) sticker).deleteSticker();
                    } else if (sticker instanceof StickerTextView) {
                        ((StickerTextView) sticker).deleteSticker();
                    }
                } else {
                    Toast.makeText(LogoActivity.this, "Layer Locked..", Toast.LENGTH_LONG).show();
                }
            } else if (value == 2) {
                saveImageInSdCard(1);
            }
            dialog.cancel();
        });
        // No button: mode 2 saves as PNG; in other modes it only dismisses.
        dialog.findViewById(R.id.unSaveNo).setOnClickListener(v -> {
            if (value == 2) {
                saveImageInSdCard(2);
            }
            dialog.cancel();
        });
        Objects.requireNonNull(dialog.getWindow()).setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Reloads only the open image sub-panel with the newly selected sticker's values.
     */
    private void logoStickerValueExchange() {
        if (logoXPanelOpen) {
            SeekBar seekX = findViewById(R.id.seekBarLogoX);
            seekX.setProgress(((StickerImageView) selectedSticker).getYRotate());
        } else if (logoYPaneOpen) {
            SeekBar seekY = findViewById(R.id.seekBarLogoY);
            seekY.setProgress(((StickerImageView) selectedSticker).getXRotate());
        } else if (logoZPanelOpen) {
            SeekBar seekZ = findViewById(R.id.seekBarLogoZ);
            seekZ.setProgress(((StickerImageView) selectedSticker).getZRotate());
        } else if (logoResizePaneOpen) {
            if (selectedSticker != null && selectedSticker instanceof StickerImageView) {

                SeekBar seekBarLogoResize = findViewById(R.id.seekBarLogoResize1);
                int mMinwidth = screenWidth / 4;
                // Progress comes from the sticker's current width here, not from its stored
                // progress; a new range is computed and stored only when none is stored yet.
                int progress = selectedSticker.getLayoutParams().width - mMinwidth;

                if (((StickerImageView) selectedSticker).getMaxValue() != 0) {
                    seekBarLogoResize.setMax(((StickerImageView) selectedSticker).getMaxValue());
                    seekBarLogoResize.setProgress(progress);
                } else {
                    int maxWidth = screenWidth - (screenWidth / 8) - mMinwidth;
                    seekBarLogoResize.setProgress(progress);
                    seekBarLogoResize.setMax(maxWidth);
                    ((StickerImageView) selectedSticker).setMaxValue(maxWidth);
                }
            }
        } else if (logopacityPanelOpen) {
            SeekBar shadowSeekBar = findViewById(R.id.seekBarLogoOpacity);
            shadowSeekBar.setProgress(((StickerImageView) selectedSticker).getAlphaVal());
        }
    }

    private void txtStickerValueExchange() {
        // Reloads only the open text sub-panel from the newly selected sticker.
        if (opacityTxtPanelOpen) {
            SeekBar opacitySeekBar = findViewById(R.id.seekBarOpaCity);
            opacitySeekBar.setProgress(((StickerTextView) selectedSticker).getAlphaVal());
        } else if (resizeTxtPanelOpen) {
            SeekBar resizeSeekBar = findViewById(R.id.seekBarResize);
            resizeSeekBar.setProgress(((StickerTextView) selectedSticker).getTextSizeVal());
            resizeSeekBar.setMax(135);
        } else if (rotateTxtPanelOpen) {
            SeekBar rotateSeekBar = findViewById(R.id.seekBarTxtRotate);
            rotateSeekBar.setProgress(((StickerTextView) selectedSticker).getZRotate());
        } else if (spaceTxtPanelOpen) {
            SeekBar detailSeekBar = findViewById(R.id.seekBarLetterSpace);
            detailSeekBar.setProgress(((StickerTextView) selectedSticker).getTextLetterSpacing());
            SeekBar lineSeekBar = findViewById(R.id.seekBarLineSpace);
            lineSeekBar.setProgress(((StickerTextView) selectedSticker).getTextLineSpacing());
        } else if (shadowTxtPanelOpen) {
            SeekBar shadowSeekBar = findViewById(R.id.seekBarShadow);
            shadowSeekBar.setProgress(((StickerTextView) selectedSticker).getShadowRadiusVal());
        } else if (strokeTxtPanelOpen) {
            SeekBar sizeRate = findViewById(R.id.strokeSizeSeekBar);
            sizeRate.setProgress(((StickerTextView) selectedSticker).getStrokeWidth());
            SeekBar opctyRate = findViewById(R.id.strokeOpctySeekBar);
            opctyRate.setProgress(((StickerTextView) selectedSticker).getStrokeAlpha());
        } else if (gredientTxtPaneOpen) {
            RelativeLayout color_x_box = findViewById(R.id.color_x_box);
            color_x_box.setBackgroundColor(((StickerTextView) selectedSticker).getGradientFirstColor());
            RelativeLayout color_y_box = findViewById(R.id.color_y_box);
            color_y_box.setBackgroundColor(((StickerTextView) selectedSticker).getGradientSecondColor());

            SeekBar gradientRotation = findViewById(R.id.seekBarRotation);
            // The angle is chosen by the gradientType field, which still holds the last type set
            // by a panel; openGradientType then uses the new sticker's own type.
            if (gradientType == 1) {
                gradientRotation.setProgress(((StickerTextView) selectedSticker).getLinearGradientAngel());
            } else if (gradientType == 2) {
                gradientRotation.setProgress(((StickerTextView) selectedSticker).getRadialGradientAngel());
            }

            openGradientType(((StickerTextView) selectedSticker).getGradientType(), false);
        }
    }

    private void openGradientType(int type, boolean applyGradient) {
        // Shows the controls for one gradient type of the selected text sticker. A height of 0
        // means not yet set and gets initial values; otherwise the slider shows the stored height
        // and, with applyGradient, the gradient is re-applied.
        if (type == 1) {
            int angle = ((StickerTextView) selectedSticker).getLinearGradientAngel();

            SeekBar seekBarRotation = findViewById(R.id.seekBarRotation);
            if (seekBarRotation.getVisibility() == View.GONE) {
                seekBarRotation.setVisibility(View.VISIBLE);
            }
            if (findViewById(R.id.rotationTxt1).getVisibility() == View.GONE) {
                findViewById(R.id.rotationTxt1).setVisibility(View.VISIBLE);
            }

            SeekBar seekBarLinearColorControl = findViewById(R.id.seekBarLinearColorControl);
            if (seekBarLinearColorControl.getVisibility() == View.GONE) {
                seekBarLinearColorControl.setVisibility(View.VISIBLE);
            }
            seekBarRotation.setProgress(angle);

            if (((StickerTextView) selectedSticker).getLinearGradientHeight() == 0) {
                int maxLinearHeight = 0;

                // Same angle mapping as the rotation handler: 0 and 4 use the width, 2 and 6 the
                // height, 1, 3 and 5 getTxtTriangleLine, starting at half.
                if (angle == 0 || angle == 4) {
                    maxLinearHeight = ((StickerTextView) selectedSticker).getTxtWidth();
                } else if (angle == 2 || angle == 6) {
                    maxLinearHeight = ((StickerTextView) selectedSticker).getTxtHeight();
                } else if (angle == 1 || angle == 3 || angle == 5) {
                    maxLinearHeight = ((StickerTextView) selectedSticker).getTxtTriangleLine();
                }
                int halfLinearHeight = maxLinearHeight / 2;
                ((StickerTextView) selectedSticker).setLinearGradientHeightInitial(halfLinearHeight);
                seekBarLinearColorControl.setProgress(halfLinearHeight);
                seekBarLinearColorControl.setMax(maxLinearHeight);
            } else {
                seekBarLinearColorControl.setProgress(((StickerTextView) selectedSticker).getLinearGradientHeight());
                if (applyGradient) {
                    ((StickerTextView) selectedSticker).setGradient();
                }
            }
        } else if (type == 2) {
            SeekBar seekBarRotation = findViewById(R.id.seekBarRotation);
            if (seekBarRotation.getVisibility() == View.GONE) {
                seekBarRotation.setVisibility(View.VISIBLE);
            }
            if (findViewById(R.id.rotationTxt1).getVisibility() == View.GONE) {
                findViewById(R.id.rotationTxt1).setVisibility(View.VISIBLE);
            }

            SeekBar seekBarRadialColorControl = findViewById(R.id.seekBarRadialColorControl);
            if (seekBarRadialColorControl.getVisibility() == View.GONE) {
                seekBarRadialColorControl.setVisibility(View.VISIBLE);
            }
            seekBarRotation.setProgress(((StickerTextView) selectedSticker).getRadialGradientAngel());

            if (((StickerTextView) selectedSticker).getRadialGradientHeight() == 0) {
                // Radial range is a twelfth of the text height, starting at half: height 240 gives
                // max 20 and start 10.
                int maxRadialHeight = ((StickerTextView) selectedSticker).getTxtHeight() / 12;

                int initProgress = maxRadialHeight / 2;
                ((StickerTextView) selectedSticker).setRadialHeightInitial(initProgress);
                seekBarRadialColorControl.setMax(maxRadialHeight);
                seekBarRadialColorControl.setProgress(initProgress);
            } else {
                seekBarRadialColorControl.setProgress(((StickerTextView) selectedSticker).getRadialGradientHeight());
                if (applyGradient) {
                    ((StickerTextView) selectedSticker).setGradient();
                }
            }
        } else if (type == 3) {//sweep
            // Sweep hides the rotation slider and its label because no angle is used.
            if (findViewById(R.id.seekBarRotation).getVisibility() == View.VISIBLE) {
                findViewById(R.id.seekBarRotation).setVisibility(View.GONE);
            }
            if (findViewById(R.id.rotationTxt1).getVisibility() == View.VISIBLE) {
                findViewById(R.id.rotationTxt1).setVisibility(View.GONE);
            }

            SeekBar seekBarSweepColorControl = findViewById(R.id.seekBarSweepColorControl);
            if (seekBarSweepColorControl.getVisibility() == View.GONE) {
                seekBarSweepColorControl.setVisibility(View.VISIBLE);
            }
            if (((StickerTextView) selectedSticker).getSweepGradientHeight() == 0) {
                // Sweep range is the full text height, starting at a third: height 240 gives max
                // 240 and start 80.
                int maxSweepHeight = ((StickerTextView) selectedSticker).getTxtHeight();
                int initProgress = maxSweepHeight / 3;
                ((StickerTextView) selectedSticker).setSweepHeightInitial(initProgress);
                seekBarSweepColorControl.setMax(maxSweepHeight);
                seekBarSweepColorControl.setProgress(initProgress);
            } else {
                seekBarSweepColorControl.setProgress(((StickerTextView) selectedSticker).getSweepGradientHeight());
                if (applyGradient) {
                    ((StickerTextView) selectedSticker).setGradient();
                }
            }
        }
    }

    //**************** Gradient background image *****************

    private void openBGGradientType(int type, BGGradientClass bgGradientClass, boolean applyGradient) {
        // Background version of openGradientType with the same ranges, e.g. a radial height 1920
        // gives max 160 and start 80, working on the given bgGradientClass.
        if (type == 1) {
            int angle = bgGradientClass.getLinearGradientAngel();

            SeekBar seekBarBgRotation = findViewById(R.id.seekBarBgRotation);
            if (seekBarBgRotation.getVisibility() == View.GONE) {
                seekBarBgRotation.setVisibility(View.VISIBLE);
            }
            if (findViewById(R.id.rotationBgTxt1).getVisibility() == View.GONE) {
                findViewById(R.id.rotationBgTxt1).setVisibility(View.VISIBLE);
            }

            SeekBar seekBarLinearColorControl = findViewById(R.id.seekBarBgLinearColorControl);
            if (seekBarLinearColorControl.getVisibility() == View.GONE) {
                seekBarLinearColorControl.setVisibility(View.VISIBLE);
            }
            seekBarBgRotation.setProgress(angle);

            if (bgGradientClass.getLinearGradientHeight() == 0) {
                int maxLinearHeight = 0;

                // Linear range from the background's size by angle, starting at half, e.g. width
                // 1080 at angle 0 gives max 1080 and start 540.
                if (angle == 0 || angle == 4) {
                    maxLinearHeight = bgGradientClass.getTxtWidth();
                } else if (angle == 2 || angle == 6) {
                    maxLinearHeight = bgGradientClass.getTxtHeight();
                } else if (angle == 1 || angle == 3 || angle == 5) {
                    maxLinearHeight = bgGradientClass.getTxtTriangleLine();
                }
                int halfLinearHeight = maxLinearHeight / 2;
                bgGradientClass.setLinearGradientHeightInitial(halfLinearHeight);
                seekBarLinearColorControl.setProgress(halfLinearHeight);
                seekBarLinearColorControl.setMax(maxLinearHeight);
            } else {
                seekBarLinearColorControl.setProgress(bgGradientClass.getLinearGradientHeight());
                if (applyGradient) {
                    bgGradientClass.setGradient();
                }
            }
        } else if (type == 2) {
            SeekBar seekBarBgRotation = findViewById(R.id.seekBarBgRotation);
            if (seekBarBgRotation.getVisibility() == View.GONE) {
                seekBarBgRotation.setVisibility(View.VISIBLE);
            }
            if (findViewById(R.id.rotationBgTxt1).getVisibility() == View.GONE) {
                findViewById(R.id.rotationBgTxt1).setVisibility(View.VISIBLE);
            }

            SeekBar seekBarRadialColorControl = findViewById(R.id.seekBarBgRadialColorControl);
            if (seekBarRadialColorControl.getVisibility() == View.GONE) {
                seekBarRadialColorControl.setVisibility(View.VISIBLE);
            }
            seekBarBgRotation.setProgress(bgGradientClass.getRadialGradientAngel());

            if (bgGradientClass.getRadialGradientHeight() == 0) {
                int maxRadialHeight = bgGradientClass.getTxtHeight() / 12;

                int initProgress = maxRadialHeight / 2;
                bgGradientClass.setRadialHeightInitial(initProgress);
                seekBarRadialColorControl.setMax(maxRadialHeight);
                seekBarRadialColorControl.setProgress(initProgress);
            } else {
                seekBarRadialColorControl.setProgress(bgGradientClass.getRadialGradientHeight());
                if (applyGradient) {
                    bgGradientClass.setGradient();
                }
            }
        } else if (type == 3) {//sweep
            if (findViewById(R.id.seekBarBgRotation).getVisibility() == View.VISIBLE) {
                findViewById(R.id.seekBarBgRotation).setVisibility(View.GONE);
            }
            if (findViewById(R.id.rotationBgTxt1).getVisibility() == View.VISIBLE) {
                findViewById(R.id.rotationBgTxt1).setVisibility(View.GONE);
            }

            SeekBar seekBarSweepColorControl = findViewById(R.id.seekBarBgSweepColorControl);
            if (seekBarSweepColorControl.getVisibility() == View.GONE) {
                seekBarSweepColorControl.setVisibility(View.VISIBLE);
            }
            if (bgGradientClass.getSweepGradientHeight() == 0) {
                // Sweep range for the background: its full height, starting at a third, e.g. 1920
                // gives 640.
                int maxSweepHeight = bgGradientClass.getTxtHeight();
                int initProgress = maxSweepHeight / 3;
                bgGradientClass.setSweepHeightInitial(initProgress);
                seekBarSweepColorControl.setMax(maxSweepHeight);
                seekBarSweepColorControl.setProgress(initProgress);
            } else {
                seekBarSweepColorControl.setProgress(bgGradientClass.getSweepGradientHeight());
                if (applyGradient) {
                    bgGradientClass.setGradient();
                }
            }
        }
    }

    //**************** Remove WaterMark pop-up *******************
    private void removeWaterMarkPopUp() {

    }

    //*********************************************** Stickers added from the sticker collection ***************************************

    ActivityResultLauncher<Intent> addStickerResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        // The result names an asset folder and file; a null from readImages adds nothing.
        if (result.getData() != null) {
            Bitmap bitmap = readImages(result.getData().getStringExtra("FolderNam"), result.getData().getStringExtra("ImageNam"));
            if (bitmap != null) {
                addStickeerImageOnCanvas(bitmap);
            }
        }
    });

    //*************************************************** Canvas background from an assets folder **************************************

    ActivityResultLauncher<Intent> logoCollectionResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> {
                // The chosen asset image becomes the whole background, stretched to the screen
                // size by addLogoImageOnCanvas.
                if (result.getData() != null) {
                    Bitmap bitmap = readImages(result.getData().getStringExtra("FolderNam"), result.getData().getStringExtra("ImageNam"));
                    if (bitmap != null) {
                        addLogoImageOnCanvas(bitmap);
                    }
                }
            }
    );

    //*********************************Add Image From Collection***********************************************

    ActivityResultLauncher<Intent> frameCollectionResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getData() != null) {
                    // The result carries a drawable resource id; 0, the default when the extra is
                    // missing, means nothing is set.
                    int resId = result.getData().getIntExtra("AddImageBG", 0);
                    if (resId > 0) {
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
                        if (bitmap != null) {
                            // Scaled with FIT into the same (screenWidth - 200) × (screenHeight -
                            // 100) box as cropped images before becoming the background drawable.
                            bitmap = Constant.createScaledBitmap(bitmap, ScalingUtilities.ScalingLogic.FIT, (screenWidth - 200), (screenHeight - 100));
                            BitmapDrawable background = new BitmapDrawable(getResources(), bitmap);
                            canvasSaveView.setBackground(background);
                        }
                    }
                }
            }
    );

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only the legacy PICK_IMAGE request. The image is decoded at full size and
        // replaces the canvas background; one too large to decode leaves it unchanged.
        if (requestCode == PICK_IMAGE && data != null && data.getData() != null) {
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                addLogoImageOnCanvas(bitmap);
            } catch (IOException | OutOfMemoryError e) {
                e.printStackTrace();
            }
        }

        // The superclass still receives every result after this check.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private boolean checkForPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        } else {
            return true;//here we automatically return true if app is run below mashmallow
        }
    }

    private boolean checkPermission() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager();
        } else {
            int readResult = ContextCompat.checkSelfPermission(LogoActivity.this, READ_EXTERNAL_STORAGE);
            int writeResult = ContextCompat.checkSelfPermission(LogoActivity.this, WRITE_EXTERNAL_STORAGE);
            return readResult == PackageManager.PERMISSION_GRANTED && writeResult == PackageManager.PERMISSION_GRANTED;
        }
    }

    private void requestPermission() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                intent.addCategory("android.intent.category.DEFAULT");
                intent.setData(Uri.parse(String.format("package:%s", getApplicationContext().getPackageName())));
                startActivityForResult(intent, PERMISSION_REQUEST_CODE);
            } catch (Exception e) {
            }
        } else {
            ActivityCompat.requestPermissions(LogoActivity.this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
        }

    }

    private void closeHelpView() {
        // The flag guard skips the view lookup when the overlay is already known to be hidden.
        if (isHelpViewOpen) {
            findViewById(R.id.helpView).setVisibility(View.GONE);
            isHelpViewOpen = false;
        }
    }

    /**
     * Decodes assets/<folder>/<name>. RGB_565 is requested, two bytes per pixel, but the decoder
     * may pick another config, and inSampleSize 1 keeps full resolution. Any Throwable, such as a
     * missing asset or an OutOfMemoryError, is printed and null is returned, which the launchers
     * skip.
     */
    private Bitmap readImages(String assetsFolderPath, String imageName) {
        Bitmap tempLogoBitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inSampleSize = 1;
            AssetManager assetManager = getAssets();
            InputStream is = assetManager.open(assetsFolderPath + "/" + imageName);
            tempLogoBitmap = BitmapFactory.decodeStream(is, null, options);
            is.close();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return tempLogoBitmap;
    }


}
