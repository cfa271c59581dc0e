/*
 * Shows one saved image full screen and lets the user share it, delete it after a yes/no prompt,
 * go back, or jump home. onCreate reads the path array and the index from the launching intent's
 * "filepath" and "position" extras. It decodes that file, keeps the bitmap in Startactivity's
 * static galleryBitmap, and then shows it. The click handlers later reuse filePaths[position], so
 * they depend on onCreate having read those extras first.
 */
package com.veldedex.fireeffectphotoeditor.firepic;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.veldedex.fireeffectphotoeditor.R;
import com.veldedex.fireeffectphotoeditor.helpers.AppInitializer;
import com.veldedex.fireeffectphotoeditor.helpers.AppUtils;

import java.io.File;

public class FullScreenViewActivity extends Activity implements View.OnClickListener {

	/**
	 * Every image path handed over by the launching screen. Only the entry at position is ever
	 * shown, shared or deleted here.
	 */
	private String[] filePaths;
	private ImageView backButton;
	private ImageView shareButton,deleteButton;
	private ImageView imageView,homeButton;
	public View rootView;
	       private int position;
	/**
	 * Binds a listener to ivBack that only calls finish. onCreate calls this and then sets another
	 * finish-only listener on the same view, which replaces this one.
	 */
	public void setBackButtonListener() {
	       ImageView back = (ImageView)findViewById(R.id.ivBack);
	       back.setOnClickListener(new View.OnClickListener() {
	           @Override
	           public void onClick(View v) {
	               finish();
	           }
	       });
	   }


	@Override
	    public void onBackPressed() {
	        super.onBackPressed();

	    }
	@Override
	public void onClick(View v) {
		// Only the share case uses this intent. It sends the shown image, with the package name
		// as text.
		Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("image/*");
        i.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(filePaths[position])));
        i.putExtra(Intent.EXTRA_TEXT, getPackageName());
		switch (v.getId()) {
		case R.id.home:
			Intent in = new Intent(FullScreenViewActivity.this,MainActivity.class);
            // NEW_TASK with CLEAR_TASK drops every activity in the current task, so MainActivity
            // starts as the only screen and back from it leaves the app.
            in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			 in.putExtra("ToHome", true);
            startActivity(in);
            finish();
			break;
			case R.id.share:
				startActivity(Intent.createChooser(i, "Share Image using"));
			break;
			
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_full_screen_view);
		 rootView = getWindow().getDecorView().getRootView();
	       AppUtils.setupView(getApplicationContext(), rootView);
	       AppInitializer.init(getApplicationContext());
           setBackButtonListener();
		imageView = (ImageView) findViewById(R.id.iv_image);
		homeButton = (ImageView)findViewById(R.id.home);
		homeButton.setOnClickListener(this);
		deleteButton = (ImageView)findViewById(R.id.btnDelete);
       	backButton = (ImageView) findViewById(R.id.ivBack);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
        
        deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
				    @Override
				    public void onClick(DialogInterface dialog, int which) {
				        switch (which){
				        case DialogInterface.BUTTON_POSITIVE:
				        	// Deletes the shown file only if it still exists. The screen is then
				        	// closed either way, since finish is called whatever delete returned.
				        	File file = new File(filePaths[position]);
							if (file.exists()) {
								file.delete();
							}
							finish();
				            break;
				        case DialogInterface.BUTTON_NEGATIVE:
				            //No button clicked
				            break;
				        }
				    }
				};

				AlertDialog.Builder builder = new AlertDialog.Builder(FullScreenViewActivity.this);
				builder.setMessage("Delete this Photo?").setPositiveButton("Yes", dialogClickListener)
				    .setNegativeButton("No", dialogClickListener).show();
			}
		});
        shareButton = (ImageView) findViewById(R.id.share);
        shareButton.setOnClickListener(this);
		Intent i = getIntent();
		// getExtras() must be non-null here. A missing "position" extra reads as 0, so the first
		// path would be shown.
		position = i.getExtras().getInt("position");
		filePaths = i.getStringArrayExtra("filepath");
		// Decoding runs on the main thread during onCreate, so a large file delays the first frame
		// of this screen.
		Startactivity.galleryBitmap =  BitmapFactory.decodeFile(filePaths[position]);
			imageView.setImageBitmap(Startactivity.galleryBitmap);
	}
}
