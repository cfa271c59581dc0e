/*
 * Covers the screens that handle saved pictures: the screen shown after saving, the MyCreation
 * grid of saved files, and the full-screen viewer. Test files are written as PNG data into the
 * "Fire Effect Photo Editor" folder on external storage. Each file's width is chosen so a test can
 * tell which file a screen loaded. Shares are checked by unwrapping the chooser intent. Delete is
 * driven through the confirmation dialog, and the home and back buttons are checked for the intent
 * they start and for the activity finishing.
 */
package com.veldedex.fireeffectphotoeditor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.widget.GridView;
import android.widget.ImageView;

import com.veldedex.fireeffectphotoeditor.firepic.FullScreenViewActivity;
import com.veldedex.fireeffectphotoeditor.firepic.ImageSaveFinalActivity;
import com.veldedex.fireeffectphotoeditor.firepic.MainActivity;
import com.veldedex.fireeffectphotoeditor.firepic.MyCreation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SavedImagesTest {

    /**
     * The ".JPEG" name holds PNG bytes, and every file has a red pixel at (0,0) and a blue other
     * half. Only the width differs between calls, so width is what tells files apart.
     */
    private static File save(String name, int width) throws IOException {
        File folder = new File(Environment.getExternalStorageDirectory(), "Fire Effect Photo Editor");
        return TestImages.writePng(new File(folder, name), TestImages.halves(width, 10, Color.RED, Color.BLUE));
    }

    private static Intent sentThrough(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Every share goes through a chooser, so the assertion checks the wrapper and returns the
        // intent inside it for the real checks.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void savedImageIsSharedAndSetAsWallpaper() throws IOException {
        File image = save("Image-1.JPEG", 20);
        ImageSaveFinalActivity screen = Robolectric.buildActivity(ImageSaveFinalActivity.class,
                new Intent().putExtra("imageresult", image.getPath())).setup().get();
        ImageView shown = screen.findViewById(R.id.iv_Show_Image);
        assertEquals(20, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());

        screen.findViewById(R.id.share).performClick();
        Intent send = sentThrough(shadowOf(screen).getNextStartedActivity());
        assertEquals("image/*", send.getType());
        assertEquals(Uri.fromFile(image), send.getParcelableExtra(Intent.EXTRA_STREAM));

        screen.findViewById(R.id.wallpaper).performClick();
        assertEquals("Image set As Wallpaper ", ShadowToast.getTextOfLatestToast());
        ParcelFileDescriptor wallpaper = WallpaperManager.getInstance(screen).getWallpaperFile(WallpaperManager.FLAG_SYSTEM);
        // The wallpaper is read back from the system wallpaper file, and its red pixel at (0,0)
        // shows that the saved image was the one applied.
        assertEquals(Color.RED, BitmapFactory.decodeFileDescriptor(wallpaper.getFileDescriptor()).getPixel(0, 0));
    }

    @Test
    public void myCreationShowsEachSavedFileAndOpensTheTappedOne() throws IOException {
        // The storage state is set to mounted so that MyCreation lists the folder instead of
        // showing the no-storage toast tested below.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File first = save("Image-1.JPEG", 20);
        File second = save("Image-2.JPEG", 30);
        MyCreation screen = Robolectric.buildActivity(MyCreation.class).setup().get();
        GridView grid = screen.findViewById(R.id.gridSavedGallary);
        assertEquals(2, grid.getAdapter().getCount());
        // Both files have red at (0,0), so this checks that a thumbnail was decoded, not which
        // file it came from.
        ImageView thumbnail = (ImageView) grid.getAdapter().getView(0, null, grid);
        assertEquals(Color.RED, ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getPixel(0, 0));

        // Clicking position 1 must pass the whole list of paths plus the tapped position, so the
        // viewer can page through every saved file.
        grid.performItemClick(null, 1, 1);
        Intent full = shadowOf(screen).getNextStartedActivity();
        assertEquals(FullScreenViewActivity.class.getName(), full.getComponent().getClassName());
        String[] paths = full.getStringArrayExtra("filepath");
        assertEquals(2, paths.length);
        // The order of the folder listing is not fixed, so the assert only requires paths[0] to be
        // exactly one of the two saved files.
        assertTrue(paths[0].equals(first.getAbsolutePath()) ^ paths[0].equals(second.getAbsolutePath()));
        assertEquals(1, full.getIntExtra("position", -1));
        screen.findViewById(R.id.ivBack).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void myCreationShowsAnEmptyGridForAnEmptyFolderOrNoStorage() {
        // The folder is never created here, so this covers mounted storage with nothing saved.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MyCreation empty = Robolectric.buildActivity(MyCreation.class).setup().get();
        assertEquals(0, ((GridView) empty.findViewById(R.id.gridSavedGallary)).getAdapter().getCount());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        MyCreation noStorage = Robolectric.buildActivity(MyCreation.class).setup().get();
        assertEquals("Error! No SDCARD Found!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((GridView) noStorage.findViewById(R.id.gridSavedGallary)).getAdapter().getCount());
        // Missing storage gives a toast and an empty grid, but the screen stays open.
        assertFalse(noStorage.isFinishing());
    }

    private static FullScreenViewActivity fullScreen(String[] paths, int position) {
        return Robolectric.buildActivity(FullScreenViewActivity.class, new Intent()
                .putExtra("filepath", paths).putExtra("position", position)).setup().get();
    }

    /**
     * Presses delete, checks the dialog's message, then presses the given button. Idling the main
     * looper afterward lets the click's effects, such as finishing the screen, run before the
     * caller asserts.
     */
    private static void answerDelete(FullScreenViewActivity screen, int button) {
        screen.findViewById(R.id.btnDelete).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Delete this Photo?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fullScreenShowsSharesDeletesAndGoesHome() throws IOException {
        String[] paths = {save("Image-1.JPEG", 20).getPath(), save("Image-2.JPEG", 30).getPath()};
        FullScreenViewActivity screen = fullScreen(paths, 1);
        // Position 1 selects the second path, whose image is 30 wide.
        assertEquals(30, ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.iv_image)).getDrawable()).getBitmap().getWidth());

        screen.findViewById(R.id.share).performClick();
        Intent send = sentThrough(shadowOf(screen).getNextStartedActivity());
        assertEquals("image/*", send.getType());
        assertEquals(Uri.fromFile(new File(paths[1])), send.getParcelableExtra(Intent.EXTRA_STREAM));
        // The share carries the app's package name as text alongside the image stream.
        assertEquals(screen.getPackageName(), send.getStringExtra(Intent.EXTRA_TEXT));

        // Cancelling must leave both the file and the screen as they were. Only the positive
        // button deletes the file and closes the viewer.
        answerDelete(screen, AlertDialog.BUTTON_NEGATIVE);
        assertTrue(new File(paths[1]).exists());
        assertFalse(screen.isFinishing());
        answerDelete(screen, AlertDialog.BUTTON_POSITIVE);
        assertFalse(new File(paths[1]).exists());
        assertTrue(screen.isFinishing());

        // A fresh viewer is needed because the previous one is finishing. It opens at position 0,
        // since the file at paths[1] is gone.
        FullScreenViewActivity other = fullScreen(paths, 0);
        other.findViewById(R.id.home).performClick();
        Intent home = shadowOf(other).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The flags must equal exactly NEW_TASK with CLEAR_TASK, so going home clears the back
        // stack and adds no other flag.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        assertTrue(home.getBooleanExtra("ToHome", false));
        assertTrue(other.isFinishing());

        FullScreenViewActivity back = fullScreen(paths, 0);
        back.findViewById(R.id.ivBack).performClick();
        assertTrue(back.isFinishing());
    }
}
