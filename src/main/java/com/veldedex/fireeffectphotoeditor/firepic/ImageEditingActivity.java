/*
 * Edits a single photo on screen and saves the composed result as a JPEG. The picture arrives as a
 * bitmap in mainImage, and effects, brightness and flips change that view, while stickers and text
 * overlays are added as child views of imageFrame on top of it. Three Boolean flags track which
 * bottom panel (sticker list, brightness bar, effect list) is open, and each panel button hides
 * the other two panels and marks them closed before toggling its own. Sticker and text picks made
 * in other activities come back through onActivityResult under request codes 4 and 27. Saving
 * hides every overlay handle, copies imageFrame's drawing cache to a file, then hands its path to
 * the next screen and closes this one.
 */
package com.veldedex.fireeffectphotoeditor.firepic;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.veldedex.fireeffectphotoeditor.R;
import com.veldedex.fireeffectphotoeditor.firepic.adapters.StickerAdapter;
import com.veldedex.fireeffectphotoeditor.firepic.adapters.StickerIds;
import com.veldedex.fireeffectphotoeditor.firepic.views.StickerView;
import com.veldedex.fireeffectphotoeditor.firepic.views.TextOverlayView;
import com.veldedex.fireeffectphotoeditor.firepic.horizontallistview.HorizontalListView;
import com.veldedex.fireeffectphotoeditor.helpers.AppInitializer;
import com.veldedex.fireeffectphotoeditor.helpers.AppUtils;
import com.veldedex.fireeffectphotoeditor.helpers.BaseActivity;

import dmax.dialog.SpotsDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Random;

public class ImageEditingActivity extends BaseActivity implements View.OnClickListener {

    LinearLayout effectListLayout;
    LinearLayout effectButton,stickerButton,textButton,effectMenuButton,brightnessButton,flipButton;
    ImageView mainImage,backButton,saveButton;
    /**
     * flipBitmap compares its type argument against these two values; any other value makes it
     * return null.
     */
    private static int FLIP_VERTICAL = 30;
    private static int FLIP_HORIZONTAL = 3;

    private ImageView effect1View;
    private ImageView effect2View;
    private ImageView effect3View;
    private ImageView effect4View;
    private ImageView effect5View;
    private ImageView effect6View;
    private ImageView effect7View;
    private ImageView effect8View;
    private ImageView effect9View;
    private ImageView effect10View;
    private ImageView effect11View;
    private ImageView effect12View;
    private ImageView effect13View;
    private ImageView effect14View;
    private ImageView effect15View;
    private ImageView effect16View;
    private ImageView effect17View;
    private ImageView effect18View;
    private ImageView effect19View;
    private ImageView effect20View;
    private ImageView effect21View;
    private ImageView effect22View;
    private ImageView originalEffectView;

    /**
     * Drawable resource ids for the sticker strip, in the order the adapter shows them, so a
     * tapped position indexes straight into this list.
     */
    ArrayList<Integer> stickerIds;
    /**
     * Random view ids given to stickers added from the strip; hideStickerControls looks each one
     * up again inside imageFrame.
     */
    ArrayList<Integer> stickerViewIds = new ArrayList<Integer>();
    private SeekBar opacitySeekBar;
    private RelativeLayout imageFrame;
    private HorizontalListView stickerList;

    private StickerAdapter stickerAdapter;

    /**
     * The sticker most recently added from the strip.
     */
    private StickerView currentSticker;

    private int selectedStickerId;
    private int selectedStickerRes;

    /**
     * Set on each save to the file just written and its name; being static, they outlive this
     * activity instance.
     */
    public static File outputFile;
    public static String outputFileName;
    private boolean isProcessing = false;
    /**
     * Identity colour matrix in the 4x5 row layout used by ColorMatrix: each row gives one output
     * channel (R, G, B, A) from the inputs R, G, B, A plus an offset.
     */
    public float colorMatrix[] = {1, 0, 0, 0, 0,
            0, 1, 0, 0, 0,
            0, 0, 1, 0, 0,
            0, 0, 0, 1, 0};
    /**
     * True means the panel is hidden, so the next tap on its button shows it.
     */
    private Boolean stickerPanelClosed=true;
    private Boolean brightnessPanelClosed=true;
    private Boolean effectPanelClosed=true;

    private String overlayText;
    /**
     * Overlays added through onActivityResult. The hide helpers cast every entry, so textViews may
     * hold only TextOverlayView and imageViews only StickerView.
     */
    private ArrayList<View> textViews = new ArrayList<View>();
    private ArrayList<View> imageViews = new ArrayList<View>();



    /**
     * Returns a new mirrored copy of src and leaves src as it is. preScale with -1 on one axis
     * mirrors across that axis, and createBitmap keeps the full width and height with filtering
     * on.
     */
    public static Bitmap flipBitmap(Bitmap src,int type) {
        Matrix matrix = new Matrix();
        if(type == FLIP_VERTICAL){
            matrix.preScale(1.0f,-1.0f);
        }
        else if(type == FLIP_HORIZONTAL){
            matrix.preScale(-1.0f,1.0f);
        }
        else {
            return null;
        }
        return Bitmap.createBitmap(src,0,0,src.getWidth(),src.getHeight(),matrix,true);
    }
    // Below 100 darkens the image, above 100 lightens it.
    public static PorterDuffColorFilter opacityColorFilter(int opacity) {
        int color;

        // Example: opacity 150 gives alpha (150 - 100) * 255 / 100 = 127, a half-clear white laid
        // over the image; opacity 40 gives (100 - 40) * 255 / 100 = 153, a fairly dark black. At
        // exactly 100 the alpha is 0 and the picture looks unchanged.
        if (opacity >= 100) {
            // Alpha stays within 0 to 255 only while opacity is between 0 and 200.
            int alpha = (opacity - 100) * 255 / 100;
            color = Color.argb(alpha, 255, 255, 255);
            return new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_OVER);
        } else {
            int alpha = (100 - opacity) * 255 / 100;
            color = Color.argb(alpha, 0, 0, 0);
            // SRC_ATOP draws the black only where the image already has alpha, so transparent
            // pixels stay transparent; the lightening branch uses SRC_OVER, which tints those
            // pixels too.
            return new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
    }
    /**
     * Finds the toolbar buttons and binds them to this activity's onClick, except Save, which gets
     * its own listener below. imageFrame must already be assigned, since its drawing cache is set
     * up here.
     */
    private void initViews(){
        initEffectViews();

        effectButton=(LinearLayout)findViewById(R.id.ll_efecthghg);
        effectButton.setOnClickListener(this);

        effectListLayout=(LinearLayout)findViewById(R.id.ll_effect_list);
        effectListLayout.setOnClickListener(this);

        // Forces a measure and layout with unspecified size constraints and builds the drawing
        // cache, so the frame has a size and a cache before the window's first layout pass.
        imageFrame.setDrawingCacheEnabled(true);
        imageFrame.measure(View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED));
        imageFrame.layout(0, 0,imageFrame.getMeasuredWidth(), imageFrame.getMeasuredHeight());
        imageFrame.buildDrawingCache(true);

        stickerButton=(LinearLayout)findViewById(R.id.ll_sticker);
        stickerButton.setOnClickListener(this);

        textButton=(LinearLayout)findViewById(R.id.ll_text);
        textButton.setOnClickListener(this);

        effectMenuButton=(LinearLayout)findViewById(R.id.ll_effect);
        effectMenuButton.setOnClickListener(this);

        brightnessButton=(LinearLayout)findViewById(R.id.ll_brightne);
        brightnessButton.setOnClickListener(this);

        flipButton=(LinearLayout)findViewById(R.id.ll_flip);
        flipButton.setOnClickListener(this);
        mainImage= (ImageView) findViewById(R.id.mainImg);
        // Shows the bitmap left in Startactivity's static field by the earlier screen; if it is
        // null, Save later stops with the Please Select Image toast.
        mainImage.setImageBitmap(Startactivity.croppedBitmap);

        backButton=(ImageView)findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        saveButton=(ImageView)findViewById(R.id.iv_Save);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Handles and panels are hidden first so that none of them is drawn into the
                // captured frame.
                hideStickerControls();
                hideTextControls();
                hideImageControls();
                stickerList.setVisibility(View.GONE);
                opacitySeekBar.setVisibility(View.INVISIBLE);
                effectListLayout.setVisibility(View.INVISIBLE);
                stickerPanelClosed=brightnessPanelClosed=effectPanelClosed=true;

                // setImageBitmap(null) still leaves a BitmapDrawable, so its bitmap is checked too.
                if(mainImage.getDrawable()==null || ((BitmapDrawable)mainImage.getDrawable()).getBitmap()==null){
                    Toast.makeText(ImageEditingActivity.this, "Please Select Image", Toast.LENGTH_SHORT).show();
                }
                else {
                    // The dialog is handed to a thread that dismisses it after a second; the save
                    // itself runs on this thread and does not wait for it.
                    final SpotsDialog savingDialog = new SpotsDialog(ImageEditingActivity.this, R.style.SpotsDialogDefault);
                    Thread dismissDialog = new DismissDialogThread(savingDialog);
                    dismissDialog.start();
                    // Saves go to one fixed folder under external storage; mkdirs creates it on
                    // first use and does nothing when it already exists.
                    String rootDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Fire Effect Photo Editor";
                    File myDir = new File(rootDir);

                    Log.i("myDir",""+myDir);
                    myDir.mkdirs();

                    // The file name starts from a random number from 0 to 9999. A name that an
                    // earlier save holds moves on to the next free number, so no save is replaced.
                    Random generator = new Random();

                    int n = 10000;
                    n = generator.nextInt(n);


                    // Example: if the draw gives 42 and Image-42.JPEG exists, the loop tries
                    // Image-43.JPEG next, so numbers can pass 9999.
                    ImageEditingActivity.outputFileName = "Image-" + n + ".JPEG";
                    outputFile = new File(rootDir + File.separator + outputFileName);
                    while (outputFile.exists()) {
                        ImageEditingActivity.outputFileName = "Image-" + (++n) + ".JPEG";
                        outputFile = new File(rootDir + File.separator + outputFileName);
                    }
                    try {
                        // The drawing cache holds the frame as currently drawn, photo plus every
                        // sticker and text overlay, and it is written at JPEG quality 100, the
                        // highest.
                        Bitmap b = Bitmap.createBitmap(imageFrame.getDrawingCache());
                        imageFrame.setDrawingCacheEnabled(true);

                        FileOutputStream fileStream = new FileOutputStream(outputFile);
                        b.compress(Bitmap.CompressFormat.JPEG, 100, fileStream);

                        fileStream.flush();
                        fileStream.close();


                    } catch (Exception e) {
                        Log.i("log e", "" + e);
                        e.printStackTrace();
                        // Nothing was written, so the editor stays open for another try.
                        Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Toast.makeText(getApplicationContext(), "Saved Image Successfully ", Toast.LENGTH_SHORT).show();


                    // Asks the media scanner to index the new file so it shows up in gallery apps.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(Uri.fromFile(outputFile));
                    sendBroadcast(intent);
                    // The saved file's absolute path goes to the next screen under the imageresult
                    // key, and finish closes the editor so Back does not return to it.
                    Intent saveFinal = new Intent(ImageEditingActivity.this, ImageSaveFinalActivity.class);
                    saveFinal.putExtra("imageresult", outputFile.getAbsolutePath());
                    startActivity(saveFinal);
                    finish();
                }

            }

            // Dismisses the given dialog after one second.
            class DismissDialogThread extends Thread {
                final AlertDialog dialog;

                DismissDialogThread(AlertDialog dialog) {
                    this.dialog = dialog;

                }

                @Override
                public void run() {
                    try {
                        // An interrupted sleep is only logged, so the dismiss below runs either
                        // way.
                        Thread.sleep(1000);
                        Log.i("dialog", "Shown");
                    } catch (Exception ex) {
                        String msg = ex.getMessage();
                        Log.e("tag", msg);

                    }
                    dialog.dismiss();
                }
            }
        });
    }
    /**
     * Hides the handles of every text overlay in textViews; null entries are skipped.
     */
    private void hideTextControls() {
        for(int i=0; i<textViews.size(); i++) {
            if(textViews.get(i) != null) {
                ((TextOverlayView) textViews.get(i)).setControlItemsHidden(true);
            }
        }
    }
    /**
     * Hides the handles of every image picked through Style1Activity; null entries are skipped.
     */
    private void hideImageControls() {
        for(int i=0; i<imageViews.size(); i++) {
            if(imageViews.get(i) != null) {
                ((StickerView) imageViews.get(i)).setControlItemsHidden(true);
            }
        }
    }
    /**
     * Each stored id is looked up inside imageFrame; an id that finds nothing, or finds a view
     * that is not a StickerView, is skipped because instanceof is false for null.
     */
    private void hideStickerControls() {
        for (int i=0; i<stickerViewIds.size(); i++) {
            View stickerTmp = imageFrame.findViewById(stickerViewIds.get(i));

            if(stickerTmp instanceof StickerView) {
                ((StickerView) stickerTmp).setControlItemsHidden(true);
            }
        }
    }
    /**
     * Builds the sticker strip. loadStickerIds runs first because both the adapter and the click
     * handler read stickerIds.
     */
    private void initStickerList() {
        loadStickerIds();

        stickerAdapter = new StickerAdapter(this, stickerIds);
        stickerList = (HorizontalListView) findViewById(R.id.hlv_Stickers);
        stickerList.setAdapter(stickerAdapter);
        stickerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                currentSticker = new StickerView(ImageEditingActivity.this);
                // The clicked position indexes stickerIds directly, the same list the adapter
                // draws from.
                selectedStickerRes = stickerIds.get(position);
                currentSticker.setImageResource(selectedStickerRes);
                //adding sticker view indentifiers
                selectedStickerId = new Random().nextInt();
                // Negation makes the id non-negative for every value except Integer.MIN_VALUE,
                // whose negation overflows back to itself. Ids are not checked against earlier
                // ones, so two stickers can share one, and findViewById then returns the first
                // match.
                if(selectedStickerId<0){

                    selectedStickerId=-1*selectedStickerId;

                }

                currentSticker.setId(selectedStickerId);
                stickerViewIds.add(selectedStickerId);

                // Tapping a placed sticker shows its handles again; the toolbar handlers and the
                // frame's touch listener hide them.
                currentSticker.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((StickerView) v).setControlItemsHidden(false);
                    }
                });


                // The new sticker goes on top of the frame's existing children. The list then
                // closes, so the next ll_sticker tap opens it, and all sticker handles are hidden,
                // including the new sticker's.
                imageFrame.addView(currentSticker);
                stickerList.setVisibility(View.INVISIBLE);
                stickerPanelClosed=true;
                hideStickerControls();
            }
        });

    }

    /**
     * Fills the list with the 25 sticker drawables s1 to s25 in order, so position 0 is s1.
     */
    private void loadStickerIds() {
        stickerIds = new ArrayList<Integer>();

        stickerIds.add(R.drawable.s1);
        stickerIds.add(R.drawable.s2);
        stickerIds.add(R.drawable.s3);
        stickerIds.add(R.drawable.s4);
        stickerIds.add(R.drawable.s5);
        stickerIds.add(R.drawable.s6);
        stickerIds.add(R.drawable.s7);
        stickerIds.add(R.drawable.s8);
        stickerIds.add(R.drawable.s9);
        stickerIds.add(R.drawable.s10);
        stickerIds.add(R.drawable.s11);
        stickerIds.add(R.drawable.s12);
        stickerIds.add(R.drawable.s13);
        stickerIds.add(R.drawable.s14);
        stickerIds.add(R.drawable.s15);
        stickerIds.add(R.drawable.s16);
        stickerIds.add(R.drawable.s17);
        stickerIds.add(R.drawable.s18);
        stickerIds.add(R.drawable.s19);
        stickerIds.add(R.drawable.s20);
        stickerIds.add(R.drawable.s21);
        stickerIds.add(R.drawable.s22);
        stickerIds.add(R.drawable.s23);
        stickerIds.add(R.drawable.s24);
        stickerIds.add(R.drawable.s25);
    }
    /**
     * Binds the original thumbnail and the 22 effect thumbnails to onClick, then runs on each
     * thumbnail the same EffectFilters method its click later runs on mainImage, so each one
     * previews its effect.
     */
    private void initEffectViews() {
        originalEffectView = (ImageView)findViewById(R.id.ef_original);
        originalEffectView.setOnClickListener(this);
        effect1View = (ImageView)findViewById(R.id.ef1);
        effect1View.setOnClickListener(this);
        effect2View = (ImageView)findViewById(R.id.ef2);
        effect2View.setOnClickListener(this);
        effect3View = (ImageView)findViewById(R.id.ef3);
        effect3View.setOnClickListener(this);
        effect4View = (ImageView)findViewById(R.id.ef4);
        effect4View.setOnClickListener(this);
        effect5View = (ImageView)findViewById(R.id.ef5);
        effect5View.setOnClickListener(this);
        effect6View = (ImageView)findViewById(R.id.ef6);
        effect6View.setOnClickListener(this);
        effect7View = (ImageView)findViewById(R.id.ef7);
        effect7View.setOnClickListener(this);
        effect8View = (ImageView)findViewById(R.id.ef8);
        effect8View.setOnClickListener(this);
        effect9View = (ImageView)findViewById(R.id.ef9);
        effect9View.setOnClickListener(this);
        effect10View = (ImageView)findViewById(R.id.ef10);
        effect10View.setOnClickListener(this);
        effect11View = (ImageView)findViewById(R.id.ef11);
        effect11View.setOnClickListener(this);
        effect12View = (ImageView)findViewById(R.id.ef12);
        effect12View.setOnClickListener(this);
        effect13View = (ImageView)findViewById(R.id.ef13);
        effect13View.setOnClickListener(this);
        effect14View = (ImageView)findViewById(R.id.ef14);
        effect14View.setOnClickListener(this);
        effect15View = (ImageView)findViewById(R.id.ef15);
        effect15View.setOnClickListener(this);
        effect16View = (ImageView)findViewById(R.id.ef16);
        effect16View.setOnClickListener(this);
        effect17View = (ImageView)findViewById(R.id.ef17);
        effect17View.setOnClickListener(this);
        effect18View = (ImageView)findViewById(R.id.ef18);
        effect18View.setOnClickListener(this);
        effect19View = (ImageView)findViewById(R.id.ef19);
        effect19View.setOnClickListener(this);
        effect20View = (ImageView)findViewById(R.id.ef20);
        effect20View.setOnClickListener(this);
        effect21View = (ImageView)findViewById(R.id.ef21);
        effect21View.setOnClickListener(this);
        effect22View = (ImageView)findViewById(R.id.ef22);
        effect22View.setOnClickListener(this);

        EffectFilters.applyOriginal(originalEffectView);
        EffectFilters.applyEffect1(effect1View);
        EffectFilters.applyEffect2(effect2View);
        EffectFilters.applyEffect3(effect3View);
        EffectFilters.applyEffect4(effect4View);
        EffectFilters.applyEffect5(effect5View);
        EffectFilters.applyEffect6(effect6View);
        EffectFilters.applyEffect7(effect7View);
        EffectFilters.applyEffect8(effect8View);
        EffectFilters.applyEffect9(effect9View);
        EffectFilters.applyEffect10(effect10View);
        EffectFilters.applyEffect11(effect11View);
        EffectFilters.applyEffect12(effect12View);
        EffectFilters.applyEffect13(effect13View);
        EffectFilters.applyEffect14(effect14View);
        EffectFilters.applyEffect15(effect15View);
        EffectFilters.applyEffect16(effect16View);
        EffectFilters.applyEffect17(effect17View);
        EffectFilters.applyEffect18(effect18View);
        EffectFilters.applyEffect19(effect19View);
        EffectFilters.applyEffect20(effect20View);
        EffectFilters.applyEffect21(effect21View);
        EffectFilters.applyEffect22(effect22View);

    }
    /**
     * Receives picks from Text_screen (request 27) and Style1Activity (request 4); each result
     * becomes a new overlay added on top of imageFrame and tracked in textViews or imageViews for
     * the hide helpers.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 27 && resultCode == RESULT_OK && data != null) {
            TextOverlayView text = new TextOverlayView(this);

            Bundle extras = data.getExtras();
            // The pass key holds the text, fonts an asset path that createFromAsset loads, and
            // color the text colour; a missing color key reads as 0.
            overlayText = extras.getString("pass");
            String font = extras.getString("fonts");

            int color = extras.getInt("color");

            text.setText(overlayText);
            text.setColor(color);

            text.setTypeFace(Typeface.createFromAsset(getAssets(), font));

            textViews.add(text);
            imageFrame.addView(text);

        } else if (requestCode == 4 && resultCode == RESULT_OK && data != null) {
            StickerView image = new StickerView(this);
            Bundle extras = data.getExtras();

            // abc is an index into StickerIds.drawables, not a resource id; a missing key reads as
            // 0, the first entry.
            int imageId = extras.getInt("abc");

            int imgViewId = StickerIds.drawables[imageId];
            image.setImageResource(imgViewId);
            imageViews.add(image);
            imageFrame.addView(image);
        }

    }

/**
 * Closes the editor straight away without saving; overlays exist only as views of this activity.
 */
@Override
    public void onBackPressed() {

            finish();
}


    @Override
    public void onClick(View view) {
        // One handler serves every view registered with setOnClickListener(this), chosen by view
        // id.
        switch (view.getId()){
            case R.id.iv_back:

                finish();
                break;

            // Each thumbnail case runs on mainImage the EffectFilters method initEffectViews ran
            // on that thumbnail.
            case R.id.ef_original:
                EffectFilters.applyOriginal(mainImage);
                break;
            case R.id.ef1:
                EffectFilters.applyEffect1(mainImage);
                break;
            case R.id.ef2:
                EffectFilters.applyEffect2( mainImage);
                break;
            case R.id.ef3:
                EffectFilters.applyEffect3(mainImage);
                break;
            case R.id.ef4:
                EffectFilters.applyEffect4(mainImage);
                break;
            case R.id.ef5:
                EffectFilters.applyEffect5(mainImage);
                break;
            case R.id.ef6:
                EffectFilters.applyEffect6( mainImage);
                break;
            case R.id.ef7:
                EffectFilters.applyEffect7(mainImage);
                break;
            case R.id.ef8:
                EffectFilters.applyEffect8(mainImage);
                break;
            case R.id.ef9:
                EffectFilters.applyEffect9( mainImage);
                break;
            case R.id.ef10:
                EffectFilters.applyEffect10(mainImage);
                break;
            case R.id.ef11:
                EffectFilters.applyEffect11( mainImage);
                break;
            case R.id.ef12:
                EffectFilters.applyEffect12(mainImage);
                break;
            case R.id.ef13:
                EffectFilters.applyEffect13( mainImage);
                break;
            case R.id.ef14:
                EffectFilters.applyEffect14( mainImage);
                break;
            case R.id.ef15:
                EffectFilters.applyEffect15( mainImage);
                break;
            case R.id.ef16:
                EffectFilters.applyEffect16( mainImage);
                break;
            case R.id.ef17:
                EffectFilters.applyEffect17( mainImage);
                break;
            case R.id.ef18:
                EffectFilters.applyEffect18( mainImage);
                break;
            case R.id.ef19:
                EffectFilters.applyEffect19( mainImage);
                break;
            case R.id.ef20:
                EffectFilters.applyEffect20( mainImage);
                break;
            case R.id.ef21:
                EffectFilters.applyEffect21( mainImage);
                break;
            case R.id.ef22:
                EffectFilters.applyEffect22( mainImage);
                break;
            case R.id.ll_sticker:
                hideStickerControls();
                hideTextControls();
                hideImageControls();
                // The next tap opens a closed panel. Each button keeps its own flag, and a button
                // that hides another's panel marks that one closed.
                brightnessPanelClosed=effectPanelClosed=true;
                if(stickerPanelClosed){
                    stickerList.setVisibility(View.VISIBLE);
                    opacitySeekBar.setVisibility(View.INVISIBLE);
                    effectListLayout.setVisibility(View.INVISIBLE);
                    stickerPanelClosed=false;
                }
                else{
                    stickerList.setVisibility(View.INVISIBLE);
                    opacitySeekBar.setVisibility(View.INVISIBLE);
                    effectListLayout.setVisibility(View.INVISIBLE);
                    stickerPanelClosed=true;
                }
                break;

            case R.id.ll_effect:
                hideTextControls();
                hideStickerControls();
                hideImageControls();
                // Opens Style1Activity for a pick that returns under request code 4 and is added
                // in onActivityResult. The panel flags and panels are left as they are.
                Intent stickerPicker=new Intent(this,Style1Activity.class);
                startActivityForResult(stickerPicker,4);
                break;
            case R.id.ll_text:
                // Closes every panel and hides all handles before opening Text_screen; the new
                // text comes back under request code 27.
                opacitySeekBar.setVisibility(View.INVISIBLE);
                stickerList.setVisibility(View.GONE);
                hideImageControls();
                effectListLayout.setVisibility(View.INVISIBLE);
                stickerPanelClosed=brightnessPanelClosed=effectPanelClosed=true;
                hideTextControls();
                hideStickerControls();
                startActivityForResult(new Intent(getApplicationContext(), Text_screen.class), 27);
                break;

            // Toggles the brightness seek bar, marking the other two panels closed as the sticker
            // button does.
            case R.id.ll_brightne:
                hideTextControls();
                hideImageControls();
                hideStickerControls();
                stickerPanelClosed=effectPanelClosed=true;
                if(brightnessPanelClosed){
                    opacitySeekBar.setVisibility(View.VISIBLE);
                    stickerList.setVisibility(View.GONE);
                    effectListLayout.setVisibility(View.INVISIBLE);
                    brightnessPanelClosed=false;
                }
                else{
                    opacitySeekBar.setVisibility(View.INVISIBLE);
                    stickerList.setVisibility(View.GONE);
                    effectListLayout.setVisibility(View.INVISIBLE);
                    brightnessPanelClosed=true;
                }
                break;
            case R.id.ll_flip:
                hideTextControls();
                hideStickerControls();
                hideImageControls();
                opacitySeekBar.setVisibility(View.INVISIBLE);
                stickerList.setVisibility(View.GONE);
                effectListLayout.setVisibility(View.INVISIBLE);
                stickerPanelClosed=brightnessPanelClosed=effectPanelClosed=true;
                // Replaces the bitmap with a mirrored copy, so a second tap mirrors it back. The
                // cast requires mainImage to hold a BitmapDrawable, and the colour filter set by
                // the seek bar belongs to the ImageView, so it is not touched here.
                mainImage.setImageBitmap(flipBitmap(((BitmapDrawable)mainImage.getDrawable()).getBitmap(),FLIP_HORIZONTAL));
                break;
            // Toggles the effect thumbnail list; unlike the other panel buttons, it leaves overlay
            // handles as they are.
            case R.id.ll_efecthghg:
             stickerPanelClosed=brightnessPanelClosed=true;
             if(effectPanelClosed){
                    effectListLayout.setVisibility(View.VISIBLE);
                    stickerList.setVisibility(View.INVISIBLE);
                    opacitySeekBar.setVisibility(View.INVISIBLE);
                    effectPanelClosed=false;

                }
                else{
                    effectListLayout.setVisibility(View.INVISIBLE);
                    stickerList.setVisibility(View.INVISIBLE);
                    opacitySeekBar.setVisibility(View.INVISIBLE);
                    effectPanelClosed=true;
                }

                break;

        }

    }


    /**
     * imageFrame is found before initViews, which builds its drawing cache. stickerList and
     * opacitySeekBar are read only inside listeners, so they just need to exist before the first
     * click.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_editing);
        initRootView();
        AppUtils.setupView(getApplicationContext(), this.rootView);
        AppInitializer.init(getApplicationContext());
        imageFrame = (RelativeLayout)findViewById(R.id.iv_frm);
        imageFrame.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideTextControls();
                hideImageControls();
                hideStickerControls();
                // Returning false leaves the touch unconsumed, so the frame's own touch handling
                // still runs after the handles are hidden.
                return false;
            }
        });
        initStickerList();
        initViews();
        opacitySeekBar = (SeekBar)findViewById(R.id.sb_Theme_Opacity);

        opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mainImage.setColorFilter(opacityColorFilter(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Starts at 100, where opacityColorFilter gives alpha 0 and the photo looks unchanged; the
        // seek bar's maximum comes from the layout.
        opacitySeekBar.setProgress(100);
    }

}
