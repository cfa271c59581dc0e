/*
 * Home screen with two image buttons: one opens Startactivity and the other opens MyCreation, the
 * saved-images gallery. onCreate sets the layout, prepares the root view, applies the shared view
 * setup and ads, and only then binds the buttons.
 */
package com.veldedex.fireeffectphotoeditor.firepic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.veldedex.fireeffectphotoeditor.R;
import com.veldedex.fireeffectphotoeditor.helpers.AdHelper;
import com.veldedex.fireeffectphotoeditor.helpers.AppInitializer;
import com.veldedex.fireeffectphotoeditor.helpers.AppUtils;
import com.veldedex.fireeffectphotoeditor.helpers.BaseActivity;

public class MainActivity extends BaseActivity implements View.OnClickListener{

    private int selectedTab = 1;
    private ImageView myCreationButton,startButton;
private void initViews() {
    startButton = (ImageView)findViewById(R.id.ivstart);
    myCreationButton = (ImageView)findViewById(R.id.ivMyCreation);
    startButton.setOnClickListener(this);
    myCreationButton.setOnClickListener(this);

}
    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void onClick(View v) {

        // Each button starts its screen on top of this one without finishing it, so pressing back
        // returns here.
        switch (v.getId()) {
            case R.id.ivstart:
                Intent intent = new Intent(MainActivity.this, Startactivity.class);
                startActivity(intent);

                break;
            case R.id.ivMyCreation:
                Intent myIntent = new Intent(MainActivity.this, MyCreation.class);
                startActivity(myIntent);
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initRootView();
        AppUtils.setupView(getApplicationContext(), rootView);
        AdHelper.loadAds(getApplicationContext(), rootView);
        AppInitializer.init(getApplicationContext());
        // Runs after setContentView, so findViewById finds both buttons in activity_main.
        initViews();
    }

}
