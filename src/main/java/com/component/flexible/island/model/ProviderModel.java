package com.component.flexible.island.model;

import java.util.Map;

/**
 * The ICP lookup service's reply, as ProviderActivity reads it: data's "list" holds the record as
 * JSON text.
 */
public class ProviderModel {

    private int code;
    /**
     * The "list" value is JSON text and must be parsed again; it is not an object.
     */
    private Map<String, String> data;

    public int getCode() {
        return code;
    }

    public Map<String, String> getData() {
        return data;
    }
}
