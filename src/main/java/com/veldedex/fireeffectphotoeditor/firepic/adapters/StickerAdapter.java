/*
 * Each cell is a square ImageView of 64 density-independent pixels, padded by an eighth of its
 * side. It shows the drawable resource id stored at its position. getItem returns that Integer id.
 * The list passed in is kept by reference, not copied.
 */
package com.veldedex.fireeffectphotoeditor.firepic.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * One ImageView for each sticker drawable id, in list order.
 */
public class StickerAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<Integer> stickerIds;

    public StickerAdapter(Context context, ArrayList<Integer> stickerIds) {
        this.context = context;
        this.stickerIds = stickerIds;
    }

    @Override
    public int getCount() {
        return stickerIds.size();
    }

    @Override
    public Object getItem(int position) {
        return stickerIds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            // The size is computed only for new cells. At density 2 it is 128 pixels, with 16
            // pixels of padding on each side.
            int size = (int) (64 * context.getResources().getDisplayMetrics().density);
            imageView = new ImageView(context);
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            imageView.setPadding(size / 8, size / 8, size / 8, size / 8);
        }
        // The resource is set on every bind so that a reused cell shows its own sticker and not
        // the one it held before.
        imageView.setImageResource(stickerIds.get(position));
        return imageView;
    }
}
