package com.player.model;

/**
 * A folder or mp3 file in the folder browser; image holds a file's embedded art once loaded.
 */
public class Folder {
    private String name;
    private String path;
    private byte[] image;

    public Folder(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public byte[] getImage() {
        return image;
    }

    public void setImage(byte[] image) {
        this.image = image;
    }
}
