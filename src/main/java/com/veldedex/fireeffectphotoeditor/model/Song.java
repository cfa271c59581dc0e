package com.veldedex.fireeffectphotoeditor.model;

/**
 * A song of the player's queue, known by its media id.
 */
public class Song {
    private long id;

    public Song(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }
}
