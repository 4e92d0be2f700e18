package com.component.flexible.island.model;

/**
 * One hour of the forecast: weather icon (a drawable id), time and temperature.
 */
public class JwxsModel {
    private int icnum;
    private String time;
    private String wd;

    /**
     * icnum is a drawable resource id, not a weather code. time and wd are display text.
     */
    public JwxsModel(int icnum, String time, String wd) {
        this.icnum = icnum;
        this.time = time;
        this.wd = wd;
    }

    public int getIcnum() {
        return icnum;
    }

    public String getTime() {
        return time;
    }

    public String getWd() {
        return wd;
    }
}
