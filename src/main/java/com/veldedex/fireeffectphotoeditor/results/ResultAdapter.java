/*
 * List adapter that shows one row per ResultItem, with a title, a description and an image that
 * ImageLoader loads from the item's URL. Rows use the holder pattern: a row view is inflated only
 * when the list has none to recycle. Its child views are then kept in a ResultViewHolder stored as
 * the view's tag.
 */
package com.veldedex.fireeffectphotoeditor.results;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldedex.fireeffectphotoeditor.R;
import com.veldedex.fireeffectphotoeditor.loader.ImageLoader;

import java.util.ArrayList;

/**
 * ListView Adapter tanimlamalari
 */
public class ResultAdapter extends BaseAdapter {
	public static final String tag = null;

	private Activity activity;
	ResultViewHolder holder;

	private Context context;
	private ArrayList<ResultItem> items;

	private static LayoutInflater inflater = null;
	public ImageLoader imageLoader;

	public ResultAdapter(Activity activity, Context context, ArrayList<ResultItem> results) {
		this.context = context;
		items = results;
		this.activity = activity;
		// Stored in a static field, so every adapter instance shares the last one set. getView
		// inflates through a local inflater taken from context instead.
		inflater = (LayoutInflater)this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageLoader(this.activity.getApplicationContext());
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so an item's id changes when items before it are added or
		// removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Each newly inflated row also loads the Exo2 font from assets. Recycled rows keep the
		// font they already have.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.sonuctek007, null);

			holder = new ResultViewHolder();
			holder.image = (ImageView)convertView.findViewById(R.id.resim);
			holder.title = (TextView)convertView.findViewById(R.id.baslik);
			holder.title.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Exo2-Medium.ttf"));
			holder.description = (TextView)convertView.findViewById(R.id.aciklama);

			convertView.setTag(holder);
		} else
			holder = (ResultViewHolder)convertView.getTag();

		holder.title.setText(items.get(position).getTitle());
		holder.description.setText(items.get(position).getDescription());
		// Runs on every bind, recycled rows included, so each image view gets the URL of its
		// current position.
		imageLoader.displayImage(items.get(position).getImageUrl(), holder.image);

		return convertView;
	}
}
