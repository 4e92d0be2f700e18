/*
 * Notepad entry stored through LitePal: extending LitePalSupport gives the object its own save and
 * delete, with one column per field. Being Serializable lets a whole entry travel in an Intent
 * extra. id has no setter and is filled in by LitePal when the entry is saved.
 */
package com.component.flexible.island.model;

import org.litepal.crud.LitePalSupport;

import java.io.Serializable;
import java.util.Date;

/**
 * A notepad entry: an optional title, the text, a picture path and the date it was made.
 */
public class LogModel extends LitePalSupport implements Serializable {
    private long id;
    private String img;
    private String title;
    private String content;
    /**
     * Saved with the entry, so lists can be ordered by when each entry was made.
     */
    private Date date;

    public long getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
