/*
 * Tests the start screen's buttons under Robolectric by following each started-for-result intent
 * by hand. A gallery pick or camera capture is fed back as a result, the UCrop screen is actually
 * run on the crop request, and its result is returned to the start screen. The test then checks
 * that exactly one editor launch follows. Permissions are granted or left out per test, and other
 * apps' activities are faked through the shadow package manager. Share and rate are checked by the
 * intents and URIs they start.
 */
package com.veldedex.fireeffectphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.veldedex.fireeffectphotoeditor.firepic.ImageEditingActivity;
import com.veldedex.fireeffectphotoeditor.firepic.Startactivity;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartactivityTest {
    /**
     * A new start screen is built before every test, so intents recorded in one test do not carry
     * into the next.
     */
    private Startactivity start;

    @Before
    public void setUp() {
        start = Robolectric.buildActivity(Startactivity.class).setup().get();
    }

    private IntentForResult next() {
        // Removes and returns the oldest recorded started-for-result intent, or null once none are
        // left. Calling it again therefore checks that nothing further was started.
        return shadowOf(start).getNextStartedActivityForResult();
    }

    /** Runs the crop screen on the crop request and hands its result back to the start screen. */
    private void crop(IntentForResult request) {
        assertEquals(UCrop.REQUEST_CROP, request.requestCode);
        // The real crop activity runs on the request intent. Its result code and data are then
        // handed back to the start screen as if the crop had finished.
        Activity cropScreen = Robolectric.buildActivity(UCropActivity.class, request.intent).setup().get();
        shadowOf(start).receiveResult(request.intent, shadowOf(cropScreen).getResultCode(),
                shadowOf(cropScreen).getResultIntent());
    }

    /** Installs another app's activity that takes this intent. */
    private void addActivityFor(Intent intent) {
        // The package and class names are placeholders. Only the resolve entry matters, so that a
        // query or start for this intent finds a handler.
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "other.app";
        app.activityInfo.name = "Other";
        app.isDefault = true;
        shadowOf(start.getPackageManager()).addResolveInfoForIntent(intent, app);
    }

    @Test
    public void galleryPickIsCroppedAndShownInTheEditor() throws Exception {
        File picked = TestImages.writePng(new File(start.getFilesDir(), "picked.png"),
                TestImages.halves(30, 20, Color.RED, Color.BLUE));
        // The storage permission is granted before clicking, because without it the gallery click
        // asks for permission instead of picking, as the next test shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        start.findViewById(R.id.gallery).performClick();
        IntentForResult pick = next();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(2, pick.requestCode);
        // The picked file's URI is returned as the pick result, which leads the start screen to
        // issue the crop request that crop() runs.
        shadowOf(start).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        crop(next());

        IntentForResult edit = next();
        assertEquals(ImageEditingActivity.class.getName(), edit.intent.getComponent().getClassName());
        assertNull("no second crop", next());
        // The static size fields take the cropped image's real size, 30 by 20.
        assertEquals(30, Startactivity.imageWidth);
        assertEquals(20, Startactivity.imageHeight);
        ImageEditingActivity editor = Robolectric.buildActivity(ImageEditingActivity.class, edit.intent).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.mainImg)).getDrawable()).getBitmap();
        assertEquals(Color.RED, shown.getPixel(0, 0));
        // Red at (0,0) and blue at (29,19) show that the editor got the whole cropped image, with
        // both corners intact.
        assertEquals(Color.BLUE, shown.getPixel(29, 19));
    }

    @Test
    public void galleryWithoutPermissionAsksForItAndPicksNothing() {
        start.findViewById(R.id.gallery).performClick();

        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(start).getLastRequestedPermission().requestedPermissions[0]);
        // Drains every recorded intent and requires that none of them is a gallery pick.
        for (IntentForResult started; (started = next()) != null; ) {
            assertNotEquals(Intent.ACTION_PICK, started.intent.getAction());
        }
    }

    @Test
    public void undecodableCropKeepsTheFallbackSizeAndOpensTheEditorOnce() throws Exception {
        File picked = new File(start.getFilesDir(), "notes.txt");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write("not an image".getBytes());
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        start.findViewById(R.id.gallery).performClick();
        // The text file cannot be decoded as an image, so the crop result gives no bitmap.
        shadowOf(start).receiveResult(next().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        crop(next());

        assertNull(Startactivity.croppedBitmap);
        // With no bitmap, the size stays at the fallback of 700 by 1100, and the editor is still
        // opened exactly once.
        assertEquals(700, Startactivity.imageWidth);
        assertEquals(1100, Startactivity.imageHeight);
        assertEquals(ImageEditingActivity.class.getName(), next().intent.getComponent().getClassName());
        assertNull("no second crop", next());
    }

    @Test
    public void cameraCapturesIntoAMediaStoreRowAndCropsIt() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        start.findViewById(R.id.camera).performClick();
        // Before any camera handler is installed, the click must start nothing.
        assertNull("no camera app, nothing starts", next());

        addActivityFor(new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
        start.findViewById(R.id.camera).performClick();

        IntentForResult capture = next();
        assertEquals(1, capture.requestCode);
        Uri row = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Removing the trailing numeric id must leave the external images content URI, so the
        // capture writes into a newly inserted MediaStore row.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString(), row.toString().replaceAll("/\\d+$", ""));
        // The result intent is empty, so the crop input can only come from the row URI the start
        // screen created itself, as the last assert checks.
        shadowOf(start).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
        IntentForResult crop = next();
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        assertEquals(row, crop.intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
    }

    @Test
    public void shareSendsThePackageNameAndRateFallsBackToTheWebPage() {
        start.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(start).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(start.getPackageName(), send.getStringExtra(Intent.EXTRA_TEXT));

        String market = "market://details?id=" + start.getPackageName();
        String web = "http://play.google.com/store/apps/details?id=" + start.getPackageName();
        // With activity checks on, starting an intent that no activity handles throws. At first
        // only the web address has a handler, so the market link fails and rate falls back to the
        // web page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        addActivityFor(new Intent(Intent.ACTION_VIEW, Uri.parse(web)));
        start.findViewById(R.id.rate).performClick();
        assertEquals(web, shadowOf(start).getNextStartedActivity().getDataString());

        // Once a market handler is also installed, rate starts the market link directly.
        addActivityFor(new Intent(Intent.ACTION_VIEW, Uri.parse(market)));
        start.findViewById(R.id.rate).performClick();
        assertEquals(market, shadowOf(start).getNextStartedActivity().getDataString());
    }
}
