/*
 * Serializable record of one song, built by setters and read by getters, with no checks between
 * fields. Songs are matched by their file path: Utils.getIndexSong treats two Audio objects with
 * the same data as the same song.
 */
package com.player.model;

import java.io.Serializable;

/**
 * One song as MediaStore lists it. id is null for a song read from a file path alone, and
 * duration is in milliseconds.
 */
public class Audio implements Serializable {
    /**
     * The boxed Long is what lets id be null; unboxing it into a long for such a song throws
     * NullPointerException.
     */
    private Long id;
    private String title;
    private String artist;
    /**
     * The file path. Utils.getIndexSong calls equals on each listed song's path, so a null here
     * makes that lookup throw.
     */
    private String data;
    private String album;
    private String uriImage;
    /**
     * Milliseconds, the unit Utils.convertTime takes, so 200750 shows as "3:20".
     */
    private long duration;
    private long idAlbum;
    private long artistId;
    private long dateAdd;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getUriImage() {
        return uriImage;
    }

    public void setUriImage(String uriImage) {
        this.uriImage = uriImage;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getIdAlbum() {
        return idAlbum;
    }

    public void setIdAlbum(long idAlbum) {
        this.idAlbum = idAlbum;
    }

    public long getArtistId() {
        return artistId;
    }

    public void setArtistId(long artistId) {
        this.artistId = artistId;
    }

    public long getDateAdd() {
        return dateAdd;
    }

    public void setDateAdd(long dateAdd) {
        this.dateAdd = dateAdd;
    }
}
