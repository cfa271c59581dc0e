/*
 * Gallery of saved images: it lists the files in the "Fire Effect Photo Editor" folder on external
 * storage and shows them in a grid through GalleryAdapter. When storage is mounted, the folder is
 * created if it is missing. Tapping a cell opens FullScreenViewActivity with the whole path array
 * and the tapped index, so the grid and the full-screen view index the same array.
 */
package com.veldedex.fireeffectphotoeditor.firepic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.veldedex.fireeffectphotoeditor.R;
import com.veldedex.fireeffectphotoeditor.firepic.adapter.GalleryAdapter;
import com.veldedex.fireeffectphotoeditor.helpers.AdHelper;
import com.veldedex.fireeffectphotoeditor.helpers.AppInitializer;
import com.veldedex.fireeffectphotoeditor.helpers.AppUtils;

import java.io.File;

public class MyCreation extends Activity implements AdapterView.OnItemClickListener {

	/**
	 * Absolute paths in the order listFiles returned them. It stays null when storage is not
	 * mounted, and the adapter then receives null.
	 */
	private String[] filePaths;
	private File[] files;
	File galleryDir;
	GridView gridView;
	private GalleryAdapter adapter;
	ImageView backButton;
	public View rootView;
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
	        finish();
	    }
	   @Override

	    protected void onCreate(Bundle savedInstanceState) {

	        super.onCreate(savedInstanceState);

	        setContentView(R.layout.activity_my_creation);
	         rootView = getWindow().getDecorView().getRootView();
	       AppUtils.setupView(getApplicationContext(), rootView);
	       AdHelper.loadAds(getApplicationContext(), rootView);
	       AppInitializer.init(getApplicationContext());
	        // mkdirs leaves an existing folder as it is. When storage is not mounted, galleryDir
	        // stays null and only a toast is shown.
	        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){

	            galleryDir =  new File(Environment.getExternalStorageDirectory()+File.separator+"/Fire Effect Photo Editor");

	            galleryDir.mkdirs();

	        }
	        else{
	            Toast.makeText(MyCreation.this,"Error! No SDCARD Found!", Toast.LENGTH_SHORT).show();
	        }

	        if(galleryDir != null && galleryDir.isDirectory()){
	            files = galleryDir.listFiles();

	            // Example: a folder holding a.jpg and b.jpg gives a two-entry array, and tapping
	            // cell 1 later opens whichever of the two listFiles put second.
	            filePaths = new String[files.length];
	            for(int i=0;i<files.length;i++){
	                filePaths[i] = files[i].getAbsolutePath();
	            }
	        }

	        gridView = (GridView) findViewById(R.id.gridSavedGallary);
        	backButton = (ImageView) findViewById(R.id.ivBack);
			// Sets a finish-only listener on ivBack. setBackButtonListener at the end of onCreate
			// sets an identical one, which replaces it.
			backButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
	        adapter = new GalleryAdapter(MyCreation.this, filePaths);

	        gridView.setAdapter(adapter);

	        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	            @Override
	            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
	                Intent i = new Intent(getApplicationContext(),FullScreenViewActivity.class);
	                // The full array is sent, not just one path, because FullScreenViewActivity
	                // indexes it with "position" itself.
	                i.putExtra("filepath", filePaths);
	                i.putExtra("position", position);
	                startActivity(i);
	            }
	        });
	        setBackButtonListener();
	    }

	    @Override
	    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	    }

}
