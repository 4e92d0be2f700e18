package com.component.flexible.island.model;

/**
 * A video in a list: its cover image and title.
 */
public class VideoModel {
    /**
     * Public fields and no constructor: both are null until set.
     */
    public String img;
    public String title;
}
