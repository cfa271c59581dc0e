/*
 * Shows the StickerIds sticker grid and returns the tapped position to the caller under the extra
 * key "abc" with RESULT_OK, then closes. Back closes it without setting a result.
 */
package com.veldedex.fireeffectphotoeditor.firepic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.veldedex.fireeffectphotoeditor.R;
import com.veldedex.fireeffectphotoeditor.firepic.adapters.StickerIds;
import com.veldedex.fireeffectphotoeditor.helpers.AdHelper;
import com.veldedex.fireeffectphotoeditor.helpers.AppInitializer;
import com.veldedex.fireeffectphotoeditor.helpers.AppUtils;
import com.veldedex.fireeffectphotoeditor.helpers.BaseActivity;

public class Style1Activity extends BaseActivity {
    GridView gridView;

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_style1);
        initRootView();
        AppUtils.setupView(getApplicationContext(), rootView);
        AdHelper.loadAds(getApplicationContext(), rootView);
        AppInitializer.init(getApplicationContext());
        gridView = (GridView) findViewById(R.id.gridView);
        gridView.setAdapter(new StickerIds(this));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reuses the launching intent, so any extras the caller sent come back together
                // with the position.
                Intent i = getIntent();
                Bundle b = new Bundle();
                b.putInt("abc", position);
                i.putExtras(b);
                setResult(RESULT_OK, i);
                finish();
            }
        });
    }
}
