/*
 * Plain data holder for one int and six strings. The constructor sets all seven together, and each
 * can be read and replaced through its own getter and setter. Nothing is validated, so any of the
 * strings may be null.
 */
package com.component.flexible.island.model;

public class JwtModel {
    private int icnum;
    private String timeweek;
    private String timedate;
    private String zgwd;
    private String zdwd;
    private String speed;
    private String sd;

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getSd() {
        return sd;
    }

    public void setSd(String sd) {
        this.sd = sd;
    }

    /**
     * Arguments follow field order. The six strings share one type, so swapped arguments compile
     * and go unnoticed.
     */
    public JwtModel(int icnum, String timeweek, String timedate, String zgwd, String zdwd, String speed, String sd) {
        this.icnum = icnum;
        this.timeweek = timeweek;
        this.timedate = timedate;
        this.zgwd = zgwd;
        this.zdwd = zdwd;
        this.speed = speed;
        this.sd = sd;
    }

    public int getIcnum() {
        return icnum;
    }

    public void setIcnum(int icnum) {
        this.icnum = icnum;
    }

    public String getTimeweek() {
        return timeweek;
    }

    public void setTimeweek(String timeweek) {
        this.timeweek = timeweek;
    }

    public String getTimedate() {
        return timedate;
    }

    public void setTimedate(String timedate) {
        this.timedate = timedate;
    }

    public String getZgwd() {
        return zgwd;
    }

    public void setZgwd(String zgwd) {
        this.zgwd = zgwd;
    }

    public String getZdwd() {
        return zdwd;
    }

    public void setZdwd(String zdwd) {
        this.zdwd = zdwd;
    }
}
