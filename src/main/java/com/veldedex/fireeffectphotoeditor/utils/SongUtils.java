/*
 * Copies each song's id into a new long array, keeping list order. An empty list gives an empty
 * array.
 */
package com.veldedex.fireeffectphotoeditor.utils;

import com.veldedex.fireeffectphotoeditor.model.Song;

import java.util.ArrayList;

public class SongUtils {

    /** The ids of the songs, in list order. */
    public static long[] toSongIdArray(ArrayList<Song> songs) {
        long[] ids = new long[songs.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = songs.get(i).getId();
        }
        return ids;
    }
}
