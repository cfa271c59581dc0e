/*
 * Checks that the InventoryPrefs singleton returns fixed defaults before anything is stored, then
 * returns each value after its matching save call. It covers the song queue, the current song and
 * its playback fields, shuffle, the sleep timer and the equalizer settings. Everything runs
 * against the Robolectric application context, so the read and write calls inside the test share
 * one preferences store.
 */
package com.veldedex.fireeffectphotoeditor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.veldedex.fireeffectphotoeditor.model.Song;
import com.veldedex.fireeffectphotoeditor.prefs.InventoryPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class InventoryPrefsTest {

    @Test
    public void gettersGiveTheirDefaultsThenWhatWasSaved() {
        // Every getter and every save takes the context, so the same application instance must be
        // passed throughout for the later reads to see the earlier writes.
        Context context = RuntimeEnvironment.getApplication();
        InventoryPrefs prefs = InventoryPrefs.getInstance();
        // The null and zero expectations hold only while nothing has been saved yet in this
        // environment, so these reads must come before the saves below.
        assertNull(prefs.getSongList(context));
        assertNull(prefs.getSongIds(context));
        assertNull(prefs.getSongObject(context));
        assertEquals(-1, prefs.getSongIndex(context));
        // The song state default is 2, not 0, so a stored 0 (saved below) can be told apart from
        // an unset value.
        assertEquals(2, prefs.getSongState(context));
        assertEquals(0, prefs.getSongPosition(context));
        assertEquals(0, prefs.getRepeatMode(context));
        assertEquals(0, prefs.getSleepTimer(context));
        assertFalse(prefs.isShuffle(context));
        assertFalse(prefs.isEqualizerEnabled(context));
        assertEquals("", prefs.getEqualizerPreset(context));
        assertEquals("", prefs.getEqualizerParams(context));

        // The queue is saved as Song objects in the order 7, 3, 9, and the song object with id 5
        // is saved separately, apart from the queue.
        prefs.saveSongQueue(context, new ArrayList<>(Arrays.asList(new Song(7), new Song(3), new Song(9))));
        prefs.saveSongObject(context, new Song(5));
        prefs.saveSongIndex(context, 1);
        prefs.saveSongState(context, 0);
        prefs.saveSongPosition(context, 4200);
        prefs.saveRepeatMode(context, 2);
        prefs.saveSleepTimer(context, 60000L);
        prefs.saveShuffle(context, true);
        prefs.saveEqualizerEnabled(context, true);
        prefs.saveEqualizerPreset(context, "Rock");
        prefs.saveEqualizerParams(context, "3,0,-2");

        // The ids come back in queue order, so position 1 of the rebuilt list is the song with id
        // 3, as checked two lines down.
        assertArrayEquals(new long[]{7, 3, 9}, prefs.getSongIds(context));
        assertEquals(3, prefs.getSongList(context).size());
        assertEquals(3, prefs.getSongList(context).get(1).getId());
        // The separately saved song object is read back on its own (id 5), not taken from the
        // queue at the saved index 1.
        assertEquals(5, prefs.getSongObject(context).getId());
        assertEquals(1, prefs.getSongIndex(context));
        assertEquals(0, prefs.getSongState(context));
        assertEquals(4200, prefs.getSongPosition(context));
        assertEquals(2, prefs.getRepeatMode(context));
        assertEquals(60000L, prefs.getSleepTimer(context));
        assertTrue(prefs.isShuffle(context));
        assertTrue(prefs.isEqualizerEnabled(context));
        assertEquals("Rock", prefs.getEqualizerPreset(context));
        assertEquals("3,0,-2", prefs.getEqualizerParams(context));
    }
}
