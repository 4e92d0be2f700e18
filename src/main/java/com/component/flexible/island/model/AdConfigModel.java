/*
 * Holds the config reply with getters only and no setters or constructor arguments, so its fields
 * are set from outside by name, as a reflection-based JSON parser does. code, closeAd and vacation
 * are plain int flags, and obj maps string keys to string values.
 */
package com.component.flexible.island.model;

import java.util.Map;

/**
 * The ad config server's reply to api/queryConfigByKey, as SplashActivity reads it.
 */
public class AdConfigModel {

    private int code;
    private String msg;
    private int closeAd;
    private int vacation;
    private Map<String, String> obj;

    public int getCode() {
        return code;
    }

    public int getCloseAd() {
        return closeAd;
    }

    public int getVacation() {
        return vacation;
    }

    public Map<String, String> getObj() {
        return obj;
    }

    @Override
    public String toString() {
        // The only place msg is read, so it shows up in logs though no getter exposes it.
        return "AdConfigModel{code=" + code + ", msg='" + msg + "', closeAd=" + closeAd + ", vacation=" + vacation + ", obj=" + obj + "}";
    }
}
