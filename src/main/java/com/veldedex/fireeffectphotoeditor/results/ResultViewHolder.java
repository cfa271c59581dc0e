package com.veldedex.fireeffectphotoeditor.results;

import android.widget.ImageView;
import android.widget.TextView;

// ListView Adapter'i icin kullanilan sinif
class ResultViewHolder {
	/**
	 * Holds one row's views so getView can skip findViewById on recycled rows.
	 */
	TextView title, description;
	ImageView image;
}
