/*
 * Serializable holder for one artist's id, name, album and song counts and image string, set and
 * read through plain getters and setters with no checks.
 */
package com.player.model;

import java.io.Serializable;

/**
 * One artist as MediaStore lists it; artistImg is taken from one of the artist's songs.
 */
public class Artist implements Serializable {
    private long id;
    private String name;
    private int numberAlbum;
    private int numberSong;
    /**
     * Kept as a string, not a Uri, so a reader must parse it, as AlbumAdapter does with albumImg;
     * it stays null until setArtistImg is called.
     */
    private String artistImg;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNumberAlbum() {
        return numberAlbum;
    }

    public void setNumberAlbum(int numberAlbum) {
        this.numberAlbum = numberAlbum;
    }

    public int getNumberSong() {
        return numberSong;
    }

    public void setNumberSong(int numberSong) {
        this.numberSong = numberSong;
    }

    public String getArtistImg() {
        return artistImg;
    }

    public void setArtistImg(String artistImg) {
        this.artistImg = artistImg;
    }
}
