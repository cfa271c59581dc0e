/*
 * Start screen that takes a photo from the camera or the gallery, crops it with UCrop and opens
 * ImageEditingActivity, and also has share and rate buttons. Each step comes back through
 * onActivityResult under its request code: 1 for the camera, 2 for the gallery, UCrop.REQUEST_CROP
 * for the cropper and 20 for the editor. Before the editor starts, the cropped image is decoded
 * into the public static fields croppedBitmap, croppedPath, imageWidth and imageHeight. On Android
 * M and later, the camera and gallery buttons check permissions first, and
 * onRequestPermissionsResult carries on for request codes 4 and 5. cameraImageUri is kept in the
 * saved state, so a camera result still finds its target after the activity is recreated.
 */
package com.veldedex.fireeffectphotoeditor.firepic;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.veldedex.fireeffectphotoeditor.R;
import com.veldedex.fireeffectphotoeditor.helpers.AdHelper;
import com.veldedex.fireeffectphotoeditor.helpers.AppInitializer;
import com.veldedex.fireeffectphotoeditor.helpers.AppUtils;
import com.veldedex.fireeffectphotoeditor.helpers.BaseActivity;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Startactivity extends BaseActivity implements View.OnClickListener {
    private final static String tag = "StartListActivity";

    /**
     * Public and static, so the value outlives this instance and other classes can reach it.
     * handleCropResult sets it just before it starts the editor.
     */
    public static Bitmap croppedBitmap;

    /**
     * Pixel size of croppedBitmap, or 700 wide by 1100 tall when the crop output cannot be decoded
     * (see handleCropResult).
     */
    public static int imageWidth;
    public static int imageHeight;
    /**
     * File-system path of the UCrop output that croppedBitmap was decoded from.
     */
    public static String croppedPath;
    /**
     * Assigned only in the request-3 branch of onActivityResult.
     */
    public static Bitmap galleryBitmap;
    /**
     * MediaStore row the camera app writes into. It is set in cameraPickImage, kept in the saved
     * state in case the process is ended meanwhile, and read back when request 1 returns.
     */
    public static Uri cameraImageUri;
    private File imageFile;
    private ImageView camera;
    private ImageView gallery;
    private ImageView share;
    private ImageView rate;
    /**
     * Path part of the Uri that UCrop returns, before croppedPath is derived from it.
     */
    private String rawPath;

    /**
     * ACTION_PICK on the external images collection. The result comes back under code 2, and
     * onActivityResult passes the chosen content Uri from data.getData() to startCrop.
     */
    private void pickImageFromTheGallery() {
        Intent gallerypic = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(gallerypic, 2);
    }

    /**
     * Does nothing and shows nothing when no installed app handles ACTION_IMAGE_CAPTURE. Otherwise
     * it first creates an empty JPEG row in MediaStore and passes its Uri as EXTRA_OUTPUT, so the
     * camera app writes the full image there. The grant flags let that app write to the row.
     */
    private void cameraPickImage() {
        Intent cameraPic = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (cameraPic.resolveActivity(getPackageManager()) != null) {
            ContentValues values = new ContentValues(1);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            // Stored in the static field so the request-1 branch can crop this same Uri once the
            // camera returns.
            cameraImageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            cameraPic.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
            cameraPic.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(cameraPic, 1);
        }
    }

    /**
     * Returns true before M or when storage write is already granted. Otherwise it fires a request
     * with code 0 and returns false; both rationale branches send the same request. Code 0 reaches
     * the default case of onRequestPermissionsResult, which returns without picking, so the user
     * taps gallery again after granting.
     */
    private boolean checkStoragePermission() {
        boolean isPermissionGranted = true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                isPermissionGranted = false;
                if (shouldShowRequestPermissionRationale(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    requestPermissions(
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            0);
                } else {
                    requestPermissions(
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            0);
                }
            }
        }
        return isPermissionGranted;
    }

    /**
     * Same pattern as checkStoragePermission but for CAMERA, also with request code 0. On a first
     * denial-free grant, the camera still opens only on the next tap.
     */
    private boolean checkCameraPermission() {
        boolean isPermissionGranted = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                isPermissionGranted = false;
                if (shouldShowRequestPermissionRationale(
                        Manifest.permission.CAMERA)) {
                    requestPermissions(
                            new String[]{Manifest.permission.CAMERA},
                            0);
                } else {
                    requestPermissions(
                            new String[]{Manifest.permission.CAMERA},
                            0);
                }
            }
        }
        return isPermissionGranted;
    }


    /**
     * Collects only the permissions not yet granted and asks for them together under code 4.
     * Example: camera granted, storage not → list is [WRITE_EXTERNAL_STORAGE], the request is sent
     * and false is returned. With both granted it returns true and sends nothing.
     */
    private boolean requestCameraAndStoragePermissions() {
        int cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int storagePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (storagePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 4);
            return false;
        } else {
            return true;
        }


    }


    /**
     * The output always goes to the same file name in the cache directory, so each crop overwrites
     * the one before. UCrop reports back under UCrop.REQUEST_CROP.
     */
    private void startCrop(Uri uri) {
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getApplicationContext().getCacheDir(), "SampleCropImage.png")));
        uCrop.start(this);
    }

    /**
     * One listener serves both buttons; the listener tells them apart by its which argument.
     */
    private void showMessageDialog(String message, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", listener)
                .setNegativeButton("Cancel", listener)
                .create()
                .show();
    }

    /**
     * Turns the UCrop result into the shared static image state, then starts the editor under
     * request 20 so its reply comes back to case 20 of onActivityResult.
     */
    private void handleCropResult(Intent result) {
        final Uri resultUri = UCrop.getOutput(result);

        if (resultUri != null) {
            rawPath = resultUri.getPath();
            // Strips any "file:/" text so BitmapFactory gets a plain file-system path.
            croppedPath = rawPath.replace("file:/", "");
            croppedBitmap = BitmapFactory.decodeFile(croppedPath);
            // decodeFile returns null when the file cannot be decoded. getHeight on null then
            // throws, and the catch sets the 700 × 1100 fallback instead of failing.
            try {
                imageHeight = croppedBitmap.getHeight();
                imageWidth = croppedBitmap.getWidth();
            } catch (Exception e) {
                imageHeight = 1100;
                imageWidth = 700;
            }
            Intent edit = new Intent(Startactivity.this, ImageEditingActivity.class);
            startActivityForResult(edit, 20);


        } else {
            Toast.makeText(this, "abc", Toast.LENGTH_SHORT).show();
        }
    }

    private void bindViews() {
        camera = (ImageView) findViewById(R.id.camera);
        camera.setOnClickListener(this);
        gallery = (ImageView) findViewById(R.id.gallery);
        gallery.setOnClickListener(this);
        share = (ImageView) findViewById(R.id.share);
        share.setOnClickListener(this);
        rate = (ImageView) findViewById(R.id.rate);
        rate.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled camera, gallery, crop or editor result falls
        // through and does nothing.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 1:
                        // The camera wrote into the MediaStore row made in cameraPickImage. That
                        // Uri is restored in onCreate if the activity was recreated meanwhile.
                        startCrop(cameraImageUri);

                        break;
                    case 3:
                        String path = data.getStringExtra("image-path");
                        if (path != null) {

                            galleryBitmap = BitmapFactory.decodeFile(imageFile.getPath());
                            Intent edit = new Intent(Startactivity.this, ImageEditingActivity.class);
                            startActivity(edit);
                        }
                        break;
                    case UCrop.REQUEST_CROP:
                        handleCropResult(data);
                        break;
                    // Gallery pick (2) and request 96 share this branch: the content Uri in data
                    // goes straight to the cropper.
                    case 96:
                    case 2:
                        UCrop.getError(data);
                        startCrop(data.getData());

                        break;
                    case 20:

                        // The editor's reply: when ToHome is true, this activity sets RESULT_OK
                        // with an empty intent for its own caller. It does not finish here.
                        boolean toHome = data.getExtras().getBoolean("ToHome");
                        if (toHome) {
                            setResult(RESULT_OK, new Intent());
                        }
                        break;
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Ends this screen directly instead of calling the superclass handler.
        finish();
    }

    @Override
    public void onClick(View view) {
        Intent shareIntent;
        // Built on every click, though only the share button uses it. It shares the package name
        // as plain text.
        shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, Startactivity.this.getPackageName());


        switch (view.getId()) {
            case R.id.camera:
                // Runtime permissions begin at M; below it the pick starts at once.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    cameraPickImage();
                } else {
                    boolean isCameraPermissionGranted = checkCameraPermission();
                    if (isCameraPermissionGranted)
                        cameraPickImage();
                }

                break;

            case R.id.gallery:
                // Same gate as the camera button, but for storage. A false result means a code-0
                // request is pending, and the pick waits for another tap.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    pickImageFromTheGallery();
                } else {
                    boolean isStoragePermissionGranted = checkStoragePermission();
                    if (isStoragePermissionGranted)
                        pickImageFromTheGallery();
                }
                break;
            case R.id.share:
                startActivity(Intent.createChooser(shareIntent, "Share Image using"));
                break;

            case R.id.rate:
                // Tries the market: scheme first. If no app handles it, ActivityNotFoundException
                // falls back to the web store page for the same package.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + Startactivity.this.getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + Startactivity.this.getPackageName())));
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restored before anything else, so when the activity is recreated with a camera
            // capture still pending, the request-1 branch can crop the right Uri.
            cameraImageUri = savedInstanceState.getParcelable("cameraImageUri");
        }
        setContentView(R.layout.startactivity);
        // initRootView runs before the two helper calls that take rootView.
        initRootView();
        AppUtils.setupView(getApplicationContext(), rootView);
        AdHelper.loadAds(getApplicationContext(), rootView);
        AppInitializer.init(getApplicationContext());

        // Must follow setContentView, since findViewById searches the inflated layout.
        bindViews();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate; without it, a camera result after process death
        // would crop a null Uri.
        outState.putParcelable("cameraImageUri", cameraImageUri);
    }

    /**
     * Only codes 4 and 5 do anything; code 0 from the single-permission checks hits default and
     * returns. For code 4 with both granted, the camera opens and the method returns. Any other
     * code-4 result, and every code-5 result, ends the switch and runs the gallery step after it.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {

            case 4: {
                // Initialize a map to store all permission request result
                Map<String, Integer> perms = new HashMap<String, Integer>();
                // Fill with granted defaults
                perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
                // A permission left out of this request was already granted, so it keeps the
                // granted default. Example: only storage requested and granted → both entries are
                // granted → the camera opens.
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                // Receive permission result for camera and storage
                if (grantResults.length > 0) {
                    // permissions and grantResults are parallel arrays, so index i pairs each name
                    // with its result.
                    for (int i = 0; i < permissions.length; i++) {
                        perms.put(permissions[i], grantResults[i]);
                    }
                    // Check for camera and storage permission
                    if (perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            ) {
                        Log.d(tag, "sms & location services permission granted");
                        cameraPickImage();
                        return;
                    } else {
                        Log.d(tag, "Some permissions are not granted ask again ");
                        // permission is denied without "never ask again": explain the usage and ask again
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA) ||
                                ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                            // OK asks again for the missing permissions under code 4, which
                            // returns to this method; Cancel does nothing.
                            showMessageDialog("SMS and Location Services Permission required for this app",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            switch (which) {
                                                case DialogInterface.BUTTON_POSITIVE:
                                                    requestCameraAndStoragePermissions();
                                                    break;
                                                case DialogInterface.BUTTON_NEGATIVE:
                                                    break;
                                            }
                                        }
                                    });
                        }
                        // permission is denied and "never ask again" is checked
                        else {
                            Toast.makeText(this, "Go to settings and enable permissions", Toast.LENGTH_LONG)
                                    .show();
                        }
                    }
                }
                break;
            }
            // Reply to the READ_EXTERNAL_STORAGE request sent below; it falls through to the
            // shared gallery step.
            case 5:
                break;
            // Code 0, from checkCameraPermission and checkStoragePermission, ends here without
            // action.
            default:
                return;
        }
        // If request is cancelled, the result arrays are empty.
        if (grantResults.length > 0) {
            // Only the first result counts. When code 5 grants READ, the gallery opens. Otherwise,
            // if READ is still missing, it is requested again under code 5, and the outcome comes
            // back to this method.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickImageFromTheGallery();
            } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {

                requestPermissions(
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        5);
            }
        }
    }


}
