/*
 * Weather record stored through LitePal because it extends LitePalSupport; it holds an int code
 * and a String wea, each with a getter and setter.
 */
package com.component.flexible.island.model;

import org.litepal.crud.LitePalSupport;

public class WeatherInfoBean extends LitePalSupport {

    private int code;
    private String wea;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getWea() {
        return wea;
    }

    public void setWea(String wea) {
        this.wea = wea;
    }
}
