/*
 * Final screen after an image is saved: it shows the image whose path arrives in the "imageresult"
 * extra and offers to share it or set it as the wallpaper. onCreate sets up the layout, the shared
 * view helpers and the ads before initViews, and it ends by calling the empty onPostSetup hook.
 * The path is kept in the public static imagePath, so the click handler reads whatever value was
 * set last.
 */
package com.veldedex.fireeffectphotoeditor.firepic;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.veldedex.fireeffectphotoeditor.R;
import com.veldedex.fireeffectphotoeditor.helpers.AdHelper;
import com.veldedex.fireeffectphotoeditor.helpers.AppInitializer;
import com.veldedex.fireeffectphotoeditor.helpers.AppUtils;
import com.veldedex.fireeffectphotoeditor.helpers.BaseActivity;

import java.io.File;
import java.io.IOException;

public class ImageSaveFinalActivity extends BaseActivity implements
		View.OnClickListener {

	ImageView imageView;
	private ImageView wallpaperButton;
	/**
	 * Set in initViews from the launching intent, so it holds the path from the most recently
	 * created instance of this screen.
	 */
	public static String imagePath;
	private String message = "";
	private boolean isLoaded = false;
	private int pageIndex = 0;
	private String sourcePath = null;
	private ImageView shareButton;

	private void initViews() {
		imageView = (ImageView) findViewById(R.id.iv_Show_Image);
		imagePath = getIntent().getStringExtra("imageresult");

		imageView.setImageDrawable(Drawable.createFromPath(imagePath));
		shareButton = (ImageView) findViewById(R.id.share);
		shareButton.setOnClickListener(this);
		wallpaperButton = (ImageView) findViewById(R.id.wallpaper);
		wallpaperButton.setOnClickListener(this);
	}

	public void onPostSetup() {

	}

	@Override
	public void onBackPressed() {
		finish();
		
	}

	@Override
	public void onClick(View v) {

        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("image/*");

		// Both actions build this intent, but only the share case uses it.
		Uri uri = Uri.fromFile(new File(imagePath));
		i.putExtra(Intent.EXTRA_STREAM, uri);

		switch (v.getId()) {
		case R.id.share:
			startActivity(Intent.createChooser(i, "Share Image using"));
			break;
		case R.id.wallpaper:

			// Takes the bitmap back out of the drawable that is on screen, so the wallpaper
			// matches what was loaded from imagePath.
			Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable())
					.getBitmap();
			WallpaperManager myWallpaperManager = WallpaperManager
					.getInstance(ImageSaveFinalActivity.this);
			try {
				// clear resets to the system wallpaper before setBitmap. Either call may throw
				// IOException, and then the error toast is shown instead of the success one.
				myWallpaperManager.clear();
				myWallpaperManager.setBitmap(bitmap);
				Toast.makeText(ImageSaveFinalActivity.this,
						"Image set As Wallpaper ", Toast.LENGTH_SHORT).show();

			} catch (IOException e) {
				e.printStackTrace();
				Toast.makeText(ImageSaveFinalActivity.this, "empty Image  ",
						Toast.LENGTH_SHORT).show();

			}
		
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);
	    initRootView();
	    AppUtils.setupView(getApplicationContext(), rootView);
	    AdHelper.loadAds(getApplicationContext(), rootView);
		AppInitializer.init(getApplicationContext());
		initViews();
		onPostSetup();
	}

}
