// Stand-in for the WheelPicker library (com.github.gzuliyujiang.wheelpicker): a picked city by name.
package com.github.gzuliyujiang.wheelpicker.entity;

public class CityEntity {

    private final String name;

    public CityEntity(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
