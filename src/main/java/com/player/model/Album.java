/*
 * Serializable holder of one album's fields, filled through setters and read back through getters
 * with no checks. AlbumAdapter reads the name, the artist and albumImg, the last parsed as a Uri
 * for Picasso.
 */
package com.player.model;

import java.io.Serializable;

/**
 * One album as MediaStore lists it; albumImg is its album art URI.
 */
public class Album implements Serializable {
    private long id;
    private String albumName;
    private String artistName;
    private int numbersongs;
    private String albumImg;
    /**
     * Like the other numeric fields, year stays 0 until its setter is called.
     */
    private int year;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getArtistName() {
        return artistName;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public int getNumbersongs() {
        return numbersongs;
    }

    public void setNumbersongs(int numbersongs) {
        this.numbersongs = numbersongs;
    }

    public String getAlbumImg() {
        return albumImg;
    }

    public void setAlbumImg(String albumImg) {
        this.albumImg = albumImg;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
