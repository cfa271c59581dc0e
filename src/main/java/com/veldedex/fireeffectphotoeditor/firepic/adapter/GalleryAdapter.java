/*
 * Each cell is a square ImageView of 100 density-independent pixels that crops the picture to fill
 * it, and it shows the file at that position. getView decodes the file on the calling thread every
 * time a cell is bound, including reused cells. It decodes in two passes: bounds first, then
 * pixels at a reduced sample size. A reused cell keeps the layout and scale type set when it was
 * first made, so only its bitmap changes.
 */
package com.veldedex.fireeffectphotoeditor.firepic.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * The saved images grid: one thumbnail for each file path. A null path array is an empty grid.
 */
public class GalleryAdapter extends BaseAdapter {
    private final Context context;
    private final String[] filePaths;
    private final int size;

    public GalleryAdapter(Context context, String[] filePaths) {
        this.context = context;
        this.filePaths = filePaths;
        // The size is in device pixels: 100 times the screen density. The sampling loop below
        // compares against the same value.
        size = (int) (100 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public int getCount() {
        return filePaths == null ? 0 : filePaths.length;
    }

    @Override
    public Object getItem(int position) {
        return filePaths[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // A file that can't be decoded gives a null bitmap, which clears any picture the reused
        // cell still held.
        imageView.setImageBitmap(decodeThumbnail(filePaths[position]));
        return imageView;
    }

    /** Decodes the file at a power-of-two step down that still covers the thumbnail's size. */
    private Bitmap decodeThumbnail(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the width and height are read in this pass, so no pixel memory is allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // The sample size doubles while both sides would still be at least size. For example, a
        // 1000×800 file with size 100 goes 1 → 2 → 4 → 8 and stops there, because 1000/16 is 62.
        // It decodes at 125×100. An unreadable file's bounds never reach size, so the sample size
        // stays 1.
        while (options.outWidth / (options.inSampleSize * 2) >= size
                && options.outHeight / (options.inSampleSize * 2) >= size) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
