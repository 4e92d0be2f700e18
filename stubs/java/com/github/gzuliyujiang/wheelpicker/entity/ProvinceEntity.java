// Stand-in for the WheelPicker library (com.github.gzuliyujiang.wheelpicker): a picked province by name.
package com.github.gzuliyujiang.wheelpicker.entity;

public class ProvinceEntity {

    private final String name;

    public ProvinceEntity(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
