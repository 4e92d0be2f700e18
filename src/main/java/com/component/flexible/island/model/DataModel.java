package com.component.flexible.island.model;

/**
 * One wallpaper row of the wallpaper database: a thumbnail and the full picture, both paths Glide
 * can load.
 */
public class DataModel {
    private String img;
    private String path;

    /**
     * img is the thumbnail and path the full picture. Both are strings, so swapped arguments still
     * compile.
     */
    public DataModel(String img, String path) {
        this.img = img;
        this.path = path;
    }

    public String getImg() {
        return img;
    }

    public String getPath() {
        return path;
    }
}
