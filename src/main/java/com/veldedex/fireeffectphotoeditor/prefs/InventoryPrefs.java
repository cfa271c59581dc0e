/*
 * Stores music player state in the private SharedPreferences file "Inventory": the song queue,
 * current index and position, shuffle, repeat mode, sleep timer and equalizer settings. Objects
 * and arrays are stored as JSON strings made with Gson, while plain values use the typed getters
 * and putters. The methods look the preferences up again from the Context they are given and save
 * through apply(). A read right after a save therefore sees the new value in memory while the disk
 * write runs in the background. Callers reach one shared instance through getInstance.
 */
package com.veldedex.fireeffectphotoeditor.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.veldedex.fireeffectphotoeditor.model.Song;
import com.veldedex.fireeffectphotoeditor.utils.SongUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Inventory ayarlarinin kayit islemleri yapiliyor
 */
public class InventoryPrefs {
	/**
	 * Only caches the preferences looked up last. Each method overwrites it before use, so nothing
	 * depends on its value between calls.
	 */
	private SharedPreferences prefs;
	private static InventoryPrefs instance;

	/**
	 * Created lazily on the first call, and later calls return that same object.
	 */
	public static InventoryPrefs getInstance() {
		if (instance == null)
			instance = new InventoryPrefs();
		return instance;
	}

	public ArrayList<Song> getSongList(Context context) {
		prefs = context.getSharedPreferences("Inventory", Context.MODE_PRIVATE);
		// With nothing saved, getString gives null and Gson returns null for null input, so
		// callers get null, not an empty list.
		return new Gson().fromJson(prefs.getString("SongList", null), new TypeToken<ArrayList<Song>>() {}.getType());
	}

	public long[] getSongIds(Context context) {
		prefs = context.getSharedPreferences("Inventory", Context.MODE_PRIVATE);
		// Follows the same null-when-unset rule as getSongList. This key is written only through
		// saveSongQueue.
		return new Gson().fromJson(prefs.getString("SongIdArray", null), new TypeToken<long[]>() {}.getType());
	}

	public int getSongIndex(Context context) {
		prefs = context.getSharedPreferences("Inventory", Context.MODE_PRIVATE);
		// -1 means no song index has been saved yet.
		return prefs.getInt("songIndex", -1);
	}

	public void saveSongIndex(Context context, int songIndex) {
		prefs = context.getSharedPreferences("Inventory", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("songIndex", songIndex);
		editor.apply();
	}

	public int getSongState(Context context) {
		prefs = context.getSharedPreferences("Inventory", Context.MODE_PRIVATE);
		// An unset state reads as 2, and the meaning of each number is left to the callers.
		return prefs.getInt("SongState", 2);
	}

	public void saveSongState(Context context, int state) {
		prefs = context.getSharedPreferences("Inventory", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("SongState", state);
		editor.apply();
	}

	public int getSongPosition(Context context) {
		prefs = context.getSharedPreferences("Inventory", Context.MODE_PRIVATE);
		// Position and repeat mode both read as 0 when unset, and shuffle reads as false.
		return prefs.getInt("SongPosition", 0);
	}

	public void saveSongPosition(Context context, int position) {
		prefs = context.getSharedPreferences("Inventory", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("SongPosition", position);
		editor.apply();
	}

	public boolean isShuffle(Context context) {
		prefs = context.getSharedPreferences("Inventory", Context.MODE_PRIVATE);
		return prefs.getBoolean("Shuffle", false);
	}

	public void saveShuffle(Context context, boolean shuffle) {
		prefs = context.getSharedPreferences("Inventory", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("Shuffle", shuffle);
		editor.apply();
	}

	public int getRepeatMode(Context context) {
		prefs = context.getSharedPreferences("Inventory", Context.MODE_PRIVATE);
		return prefs.getInt("Repeat", 0);
	}

	public void saveRepeatMode(Context context, int mode) {
		prefs = context.getSharedPreferences("Inventory", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("Repeat", mode);
		editor.apply();
	}

	public Song getSongObject(Context context) {
		prefs = context.getSharedPreferences("Inventory", Context.MODE_PRIVATE);
		// Returns null when no song object has been saved, the same as the list.
		return new Gson().fromJson(prefs.getString("SongObject", null), new TypeToken<Song>() {}.getType());
	}

	public void saveSongObject(Context context, Song song) {
		prefs = context.getSharedPreferences("Inventory", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("SongObject", new Gson().toJson(song));
		editor.apply();
	}

	public long getSleepTimer(Context context) {
		prefs = context.getSharedPreferences("Inventory", Context.MODE_PRIVATE);
		// Reads as zero when no timer has been saved.
		return prefs.getLong("SleepTimer", 0);
	}

	public void saveSleepTimer(Context context, long time) {
		prefs = context.getSharedPreferences("Inventory", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong("SleepTimer", time);
		editor.apply();
	}

	public boolean isEqualizerEnabled(Context context) {
		prefs = context.getSharedPreferences("Inventory", Context.MODE_PRIVATE);
		// Reads as false until saveEqualizerEnabled has stored a value.
		return prefs.getBoolean("Equalizer", false);
	}

	public void saveEqualizerEnabled(Context context, boolean enabled) {
		prefs = context.getSharedPreferences("Inventory", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("Equalizer", enabled);
		editor.apply();
	}

	public String getEqualizerPreset(Context context) {
		prefs = context.getSharedPreferences("Inventory", Context.MODE_PRIVATE);
		return prefs.getString("EqualizerPreset", "");
	}

	public void saveEqualizerPreset(Context context, String preset) {
		prefs = context.getSharedPreferences("Inventory", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("EqualizerPreset", preset);
		editor.apply();
	}

	public String getEqualizerParams(Context context) {
		prefs = context.getSharedPreferences("Inventory", Context.MODE_PRIVATE);
		return prefs.getString("EqualizerParams", "");
	}

	public void saveEqualizerParams(Context context, String params) {
		prefs = context.getSharedPreferences("Inventory", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("EqualizerParams", params);
		editor.apply();
	}

	/**
	 * Writes the list and its id array under two keys, in two separate apply calls. Both savers
	 * are private and called only from here, so SongList and SongIdArray are always written
	 * together.
	 */
	public void saveSongQueue(Context context, ArrayList<Song> songList) {
		saveSongList(context, songList);
		saveSongIds(context, SongUtils.toSongIdArray(songList));
	}

	private void saveSongList(Context context, ArrayList<Song> songList) {
		prefs = context.getSharedPreferences("Inventory", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("SongList", new Gson().toJson(songList));
		editor.apply();
	}

	private void saveSongIds(Context context, long[] songIds) {
		prefs = context.getSharedPreferences("Inventory", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("SongIdArray", new Gson().toJson(songIds));
		editor.apply();
	}
}
