/*
 * Robolectric tests drive ImageEditingActivity through its buttons. For the screens it starts, the
 * sticker grid and the text screen, they build those activities from the captured intents and
 * deliver the result intents back to the editor. Each test's editor is built after a picture is
 * placed in Startactivity.croppedBitmap. Helpers turn touches, colour filters and drawables into
 * calls and values the assertions can compare.
 */
package com.veldedex.fireeffectphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.veldedex.fireeffectphotoeditor.firepic.ImageEditingActivity;
import com.veldedex.fireeffectphotoeditor.firepic.ImageSaveFinalActivity;
import com.veldedex.fireeffectphotoeditor.firepic.Startactivity;
import com.veldedex.fireeffectphotoeditor.firepic.Style1Activity;
import com.veldedex.fireeffectphotoeditor.firepic.Text_screen;
import com.veldedex.fireeffectphotoeditor.firepic.adapters.StickerIds;
import com.veldedex.fireeffectphotoeditor.firepic.views.StickerView;
import com.veldedex.fireeffectphotoeditor.firepic.views.TextOverlayView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageEditingActivityTest {
    private ImageEditingActivity editor;
    private ImageView mainImage;
    private ViewGroup frame;

    @Before
    public void setUp() {
        // Later assertions treat this picture as red on the left and blue on the right. The single
        // green pixel marks the corner at (0, 0), so a flip can be traced by where that pixel ends
        // up.
        Bitmap picture = TestImages.halves(40, 30, Color.RED, Color.BLUE);
        picture.setPixel(0, 0, Color.GREEN);
        // The editor takes its picture from this static field when it is created, so the field
        // must be set before buildActivity.
        Startactivity.croppedBitmap = picture;
        editor = Robolectric.buildActivity(ImageEditingActivity.class).setup().get();
        mainImage = editor.findViewById(R.id.mainImg);
        frame = editor.findViewById(R.id.iv_frm);
    }

    private void click(int id) {
        editor.findViewById(id).performClick();
    }

    private int visibility(int id) {
        return editor.findViewById(id).getVisibility();
    }

    private static void touch(View view, int action, float x, float y) {
        // The event has down time and event time 0 and no meta state. dispatchTouchEvent sends it
        // through the view's full touch path.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    /**
     * Renders the 20 matrix entries as text so that two filters can be compared by value. It only
     * works on a view that has a ColorMatrixColorFilter.
     */
    private static String look(ImageView view) {
        ColorMatrix matrix = new ColorMatrix();
        ((ColorMatrixColorFilter) view.getColorFilter()).getColorMatrix(matrix);
        return Arrays.toString(matrix.getArray());
    }

    private static int createdFrom(ViewGroup overlay) {
        // Child 0 of an overlay is its content. The shadow reports which drawable resource the
        // content's image was created from.
        return shadowOf(((ImageView) overlay.getChildAt(0)).getDrawable()).getCreatedFromResId();
    }

    private IntentForResult next() {
        // Takes the next activity the editor started for a result, with its request code and
        // intent.
        return shadowOf(editor).getNextStartedActivityForResult();
    }

    @Test
    public void effectsGiveTheMainImageTheLookOfTheirThumbnail() {
        click(R.id.ll_efecthghg);
        assertEquals(View.VISIBLE, visibility(R.id.ll_effect_list));
        Set<String> looks = new HashSet<>();
        // The thumbnails ef1 to ef22 are found by resource name, built from the loop index.
        for (int i = 1; i <= 22; i++) {
            ImageView thumbnail = editor.findViewById(
                    editor.getResources().getIdentifier("ef" + i, "id", editor.getPackageName()));
            thumbnail.performClick();
            // Clicking a thumbnail must give the main image exactly the same matrix the thumbnail
            // shows.
            assertEquals("ef" + i, look(thumbnail), look(mainImage));
            looks.add(look(mainImage));
        }
        // 22 different strings means no two effects share a matrix.
        assertEquals(22, looks.size());
        click(R.id.ef_original);
        assertNull(mainImage.getColorFilter());
        click(R.id.ll_efecthghg);
        assertEquals(View.INVISIBLE, visibility(R.id.ll_effect_list));
    }

    @Test
    public void stripStickerIsAddedMovedShownAndDeleted() {
        click(R.id.ll_sticker);
        ViewGroup strip = editor.findViewById(R.id.hlv_Stickers);
        assertEquals(View.VISIBLE, strip.getVisibility());
        // The first move is 100 pixels from the down point, which passes the slop, so it scrolls
        // by 200 − 100 = 100. That needs the stickers to be at least 100 pixels wider than the
        // strip.
        touch(strip, MotionEvent.ACTION_DOWN, 200, 10);
        touch(strip, MotionEvent.ACTION_MOVE, 100, 10);
        touch(strip, MotionEvent.ACTION_UP, 100, 10);
        assertEquals(100, strip.getScrollX());
        int stickers = frame.getChildCount();
        // Child 3 is adapter position 3, which is the fourth sticker, s4.
        View item = strip.getChildAt(3);
        // Subtracting scrollX turns the child's layout x into a touch x on the strip; the strip
        // adds scrollX back before hit-testing.
        tap(strip, item.getLeft() + item.getWidth() / 2f - strip.getScrollX(), 10);

        // Choosing a sticker hides the strip and adds one StickerView at the end of the frame.
        assertEquals(View.INVISIBLE, strip.getVisibility());
        assertEquals(stickers + 1, frame.getChildCount());
        StickerView sticker = (StickerView) frame.getChildAt(stickers);
        assertEquals(R.drawable.s4, createdFrom(sticker));
        View delete = sticker.getChildAt(2);
        // The delete handle is overlay child 2, after the content and the border. A new sticker
        // arrives with its controls hidden.
        assertEquals(View.GONE, delete.getVisibility());
        click(R.id.ll_sticker);
        // The strip's scroll is unchanged, so the same tap adds a second s4 sticker.
        tap(strip, item.getLeft() + item.getWidth() / 2f - strip.getScrollX(), 10);
        View newerDelete = ((ViewGroup) frame.getChildAt(stickers + 1)).getChildAt(2);
        // Tapping the older sticker shows its controls and hides the newer one's, so at most one
        // sticker shows controls at a time.
        tap(sticker, 10, 10);
        assertEquals(View.VISIBLE, delete.getVisibility());
        assertEquals("the tapped sticker's", View.GONE, newerDelete.getVisibility());
        // Flipping the picture hides the controls again.
        click(R.id.ll_flip);
        assertEquals(View.GONE, delete.getVisibility());

        touch(sticker, MotionEvent.ACTION_DOWN, 10, 10);
        // A move of 50 and 30 passes the slop, so the sticker's translation equals the move.
        touch(sticker, MotionEvent.ACTION_MOVE, 60, 40);
        touch(sticker, MotionEvent.ACTION_UP, 60, 40);
        assertEquals(50, sticker.getTranslationX(), 0.01);
        assertEquals(30, sticker.getTranslationY(), 0.01);
        assertEquals("a drag is no tap", View.GONE, delete.getVisibility());
        tap(sticker, 10, 10);
        // The tap shows the handle, and clicking it removes only this sticker, leaving the newer
        // one in the frame.
        delete.performClick();
        assertEquals(stickers + 1, frame.getChildCount());
    }

    @Test
    public void gridStickerComesBackByPosition() {
        click(R.id.ll_effect);
        IntentForResult request = next();
        // The sticker grid is started with request code 4.
        assertEquals(4, request.requestCode);
        Style1Activity grid = Robolectric.buildActivity(Style1Activity.class, request.intent).setup().get();
        GridView gridView = grid.findViewById(R.id.gridView);
        // A null view is enough; only position 5 and id 5 matter.
        gridView.performItemClick(null, 5, 5);
        assertTrue(grid.isFinishing());
        // The grid finishes with the chosen position in the "abc" extra.
        assertEquals(5, shadowOf(grid).getResultIntent().getIntExtra("abc", -1));

        // Delivering the result adds a sticker as the frame's last child.
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(grid).getResultIntent());
        StickerView sticker = (StickerView) frame.getChildAt(frame.getChildCount() - 1);
        // Position 5 on the grid side and index 5 into drawables, which is s6, must agree.
        assertEquals((int) StickerIds.drawables[5], createdFrom(sticker));
    }

    /** Opens the colour picker, taps swatch tapped (none when negative), presses button; gives its colour. */
    private static int pickColour(Text_screen screen, int tapped, int button) {
        screen.findViewById(R.id.color_p).performClick();
        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // This stays 0 when no swatch is tapped.
        int colour = 0;
        if (tapped >= 0) {
            // Swatches are the children of the dialog's view in order, and each swatch's colour is
            // its ColorDrawable background.
            View swatch = ((ViewGroup) shadowOf(picker).getView()).getChildAt(tapped);
            colour = ((ColorDrawable) swatch.getBackground()).getColor();
            swatch.performClick();
        }
        picker.getButton(button).performClick();
        // Idling the main looper runs work posted by the button before the caller reads the
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        return colour;
    }

    @Test
    public void textScreenReturnsTextColourAndFontForTheOverlay() {
        click(R.id.ll_text);
        IntentForResult request = next();
        // The text screen is started with request code 27.
        assertEquals(27, request.requestCode);
        Text_screen screen = Robolectric.buildActivity(Text_screen.class, request.intent).setup().get();
        EditText field = screen.findViewById(R.id.text_h);
        TextView preview = screen.findViewById(R.id.edited_text);
        field.setText("Fire");
        // Clearing the field leaves the preview showing the last non-empty text.
        field.setText("");
        assertEquals("Fire", preview.getText().toString());

        // Done is refused with a toast while the field is empty, even though the preview still
        // shows text.
        screen.findViewById(R.id.done).performClick();
        assertEquals("Please select Text", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        screen.findViewById(R.id.font_style).performClick();
        GridView fonts = screen.findViewById(R.id.fontstyle);
        assertEquals(View.VISIBLE, fonts.getVisibility());
        Object typefaceBefore = preview.getTypeface();
        // Position 2 is "fonts/f3.TTF", the path the result carries later.
        fonts.performItemClick(null, 2, 2);
        assertNotSame(typefaceBefore, preview.getTypeface());

        // OK without tapping a swatch returns the default colour, white.
        pickColour(screen, -1, AlertDialog.BUTTON_POSITIVE);
        screen.findViewById(R.id.done).performClick();
        assertEquals("ok keeps white", Color.WHITE, shadowOf(screen).getResultIntent().getIntExtra("color", 0));
        int colour = pickColour(screen, 4, AlertDialog.BUTTON_POSITIVE);
        assertEquals(colour, preview.getCurrentTextColor());
        // A swatch tapped before Cancel is not applied, so the preview keeps swatch 4's colour.
        pickColour(screen, 7, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(colour, preview.getCurrentTextColor());

        screen.findViewById(R.id.done).performClick();
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("Fire", result.getStringExtra("pass"));
        assertEquals(colour, result.getIntExtra("color", 0));
        assertEquals("fonts/f3.TTF", result.getStringExtra("fonts"));

        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, result);
        // The TextOverlayView's child 0 is its TextView, which holds the returned text, colour and
        // font.
        TextView overlay = (TextView) ((TextOverlayView) frame.getChildAt(frame.getChildCount() - 1)).getChildAt(0);
        assertEquals("Fire", overlay.getText().toString());
        assertEquals(colour, overlay.getCurrentTextColor());
        assertNotNull(overlay.getTypeface());

        // This screen is built without the editor's intent; Close finishes it with
        // RESULT_CANCELED.
        Text_screen closed = Robolectric.buildActivity(Text_screen.class).setup().get();
        closed.findViewById(R.id.close).performClick();
        assertTrue(closed.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(closed).getResultCode());
    }

    /**
     * Draws one pixel of the colour through the filter for the given bar value and returns the
     * pixel as drawn.
     */
    private static int filtered(int colour, int opacity) {
        Bitmap source = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        source.eraseColor(colour);
        Bitmap target = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(ImageEditingActivity.opacityColorFilter(opacity));
        new Canvas(target).drawBitmap(source, 0, 0, paint);
        return target.getPixel(0, 0);
    }

    @Test
    public void brightnessBarDarkensBelowAndLightensAbove100() {
        click(R.id.ll_brightne);
        SeekBar bar = editor.findViewById(R.id.sb_Theme_Opacity);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // The bar runs from 0 to 200 and starts at 100, the value that leaves the picture
        // unchanged.
        assertEquals(200, bar.getMax());
        assertEquals(100, bar.getProgress());
        bar.setProgress(150);
        // Moving the bar must give the main image a filter equal to the one opacityColorFilter
        // builds for the same value.
        assertEquals(ImageEditingActivity.opacityColorFilter(150), mainImage.getColorFilter());
        click(R.id.ll_brightne);
        assertEquals(View.INVISIBLE, bar.getVisibility());

        assertEquals(Color.RED, filtered(Color.RED, 100));
        int darker = filtered(Color.RED, 40);
        // Below 100 the channels are scaled down: 255 × 40 / 100 = 102 for red, and green stays 0.
        assertEquals(102, Color.red(darker), 1);
        assertEquals(0, Color.green(darker));
        int lighter = filtered(Color.RED, 150);
        assertEquals(255, Color.red(lighter));
        // Above 100 the channels move toward white: red stays 255, and green rises to 255 × 50 /
        // 100 = 127.5, which is within 1 of 127.
        assertEquals(127, Color.green(lighter), 1);
    }

    @Test
    public void flipMirrorsLeftToRightAndTwiceRestores() {
        click(R.id.ll_flip);
        Bitmap flipped = ((BitmapDrawable) mainImage.getDrawable()).getBitmap();
        // A left-right mirror moves the green corner from (0, 0) to (39, 0), and the blue right
        // half now starts at x 0.
        assertEquals(Color.GREEN, flipped.getPixel(39, 0));
        assertEquals(Color.BLUE, flipped.getPixel(0, 29));
        click(R.id.ll_flip);
        assertEquals(Color.GREEN, ((BitmapDrawable) mainImage.getDrawable()).getBitmap().getPixel(0, 0));

        // The test expects 30 to move the corner pixel to the bottom row, 3 to move it to the
        // right column, and 7 to give null.
        assertEquals(Color.GREEN, ImageEditingActivity.flipBitmap(Startactivity.croppedBitmap, 30).getPixel(0, 29));
        assertEquals(Color.GREEN, ImageEditingActivity.flipBitmap(Startactivity.croppedBitmap, 3).getPixel(39, 0));
        assertNull(ImageEditingActivity.flipBitmap(Startactivity.croppedBitmap, 7));
    }

    @Test
    public void saveWritesTheFrameAndOpensTheSavedImage() throws IOException {
        File folder = new File(Environment.getExternalStorageDirectory(), "Fire Effect Photo Editor");
        // mkdirs returning true shows the folder did not exist before this test.
        assertTrue(folder.mkdirs());
        // With Image-0 to Image-9999 already taken, the save must pick Image-10000 and overwrite
        // nothing.
        for (int n = 0; n < 10000; n++) {
            assertTrue(new File(folder, "Image-" + n + ".JPEG").createNewFile());
        }
        // A larger 120×90 picture gives the sticker room inside the frame.
        Startactivity.croppedBitmap = TestImages.halves(120, 90, Color.RED, Color.BLUE);
        editor = Robolectric.buildActivity(ImageEditingActivity.class).setup().get();
        frame = editor.findViewById(R.id.iv_frm);
        click(R.id.ll_effect);
        // The sticker grid is not run; a result carrying position 5 is handed straight to the
        // editor.
        shadowOf(editor).receiveResult(next().intent, Activity.RESULT_OK, new Intent().putExtra("abc", 5));
        // Idling lets pending main-thread work, including layout of the new sticker, run before
        // sizes are read.
        shadowOf(Looper.getMainLooper()).idle();
        // The new sticker is the frame's child 1, laid out at 72×72.
        assertEquals(72, frame.getChildAt(1).getWidth());
        assertEquals(72, frame.getChildAt(1).getHeight());
        assertEquals(120, frame.getWidth());
        // The strip is opened so that the save is seen to hide it.
        click(R.id.ll_sticker);
        click(R.id.iv_Save);

        assertEquals(View.GONE, visibility(R.id.hlv_Stickers));
        // 10000 files made in advance plus the new one.
        assertEquals("no earlier save replaced", 10001, folder.list().length);
        File saved = new File(folder, "Image-10000.JPEG");
        Bitmap image = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(120, image.getWidth());
        assertEquals(90, image.getHeight());
        // The red left half and blue right half survive JPEG compression well above 200.
        assertTrue(Color.red(image.getPixel(10, 70)) > 200 && Color.blue(image.getPixel(100, 20)) > 200);
        // (36, 36) is half of 72 on each axis, inside the sticker's area, and the test expects the
        // sticker's greenish pixels there.
        int sticker = image.getPixel(36, 36);
        assertTrue("the sticker shows", Color.green(sticker) > 150 && Color.red(sticker) < 100);

        // The first broadcast asks the media scanner to scan the saved file's URI.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved), scan.getData());
        // The result screen receives the saved file's absolute path in "imageresult", and the
        // editor finishes.
        Intent show = shadowOf(editor).getNextStartedActivity();
        assertEquals(ImageSaveFinalActivity.class.getName(), show.getComponent().getClassName());
        assertEquals(saved.getAbsolutePath(), show.getStringExtra("imageresult"));
        assertTrue(editor.isFinishing());
    }

    @Test
    public void saveWithoutAPictureOrAFolderWritesNothingAndBackLeaves() throws IOException {
        File folder = new File(Environment.getExternalStorageDirectory(), "Fire Effect Photo Editor");
        // A plain file at the folder's path means the folder can't be created, so the save reports
        // "Image not saved", starts nothing and leaves the editor open.
        assertTrue("a file where the folder goes", folder.createNewFile());
        click(R.id.iv_Save);
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertFalse(editor.isFinishing());
        // Removing the file lets the second half check that no folder gets made.
        assertTrue(folder.delete());

        // With no picture, the save is refused before any folder is created.
        Startactivity.croppedBitmap = null;
        editor = Robolectric.buildActivity(ImageEditingActivity.class).setup().get();
        click(R.id.iv_Save);

        assertEquals("Please Select Image", ShadowToast.getTextOfLatestToast());
        assertFalse(folder.exists());
        assertNull(shadowOf(editor).getNextStartedActivity());
        // Back finishes the editor.
        click(R.id.iv_back);
        assertTrue(editor.isFinishing());
    }
}
