// Stand-in for the WheelPicker library (com.github.gzuliyujiang.wheelpicker): a dialog with a province wheel and
// a wheel of that province's cities (the platform's NumberPicker); 确定 reports both.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.github.gzuliyujiang.wheelpicker.contract.OnAddressPickedListener;
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;

import java.util.LinkedHashMap;
import java.util.Map;

public class AddressPicker {

    /** Province to its cities; the weather screens' city data holds a code for each city here. */
    private static final Map<String, String[]> CITIES = new LinkedHashMap<>();

    static {
        // Only these provinces are listed here; the library loads nationwide address data.
        CITIES.put("北京", new String[]{"北京"});
        CITIES.put("上海", new String[]{"上海"});
        CITIES.put("广东", new String[]{"广州", "深圳"});
        CITIES.put("浙江", new String[]{"杭州", "宁波"});
        CITIES.put("四川", new String[]{"成都"});
        CITIES.put("湖北", new String[]{"武汉"});
    }

    private final Activity activity;
    private OnAddressPickedListener listener;

    public AddressPicker(Activity activity) {
        this.activity = activity;
    }

    /** The list holds provinces and cities only, so every mode picks a province and a city. */
    public void setAddressMode(int addressMode) {
    }

    public void setOnAddressPickedListener(OnAddressPickedListener listener) {
        this.listener = listener;
    }

    public void show() {
        String[] provinces = CITIES.keySet().toArray(new String[0]);
        NumberPicker provinceWheel = new NumberPicker(activity);
        NumberPicker cityWheel = new NumberPicker(activity);
        provinceWheel.setMinValue(0);
        provinceWheel.setMaxValue(provinces.length - 1);
        provinceWheel.setDisplayedValues(provinces);
        fill(cityWheel, CITIES.get(provinces[0]));
        provinceWheel.setOnValueChangedListener((picker, oldVal, newVal) -> fill(cityWheel, CITIES.get(provinces[newVal])));

        LinearLayout wheels = new LinearLayout(activity);
        wheels.setGravity(Gravity.CENTER);
        wheels.addView(provinceWheel);
        wheels.addView(cityWheel);
        new AlertDialog.Builder(activity)
                .setView(wheels)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, which) -> {
                    if (listener != null) {
                        String province = provinces[provinceWheel.getValue()];
                        String city = CITIES.get(province)[cityWheel.getValue()];
                        // County is always null here; the library gives one in modes that include
                        // counties.
                        listener.onAddressPicked(new ProvinceEntity(province), new CityEntity(city), null);
                    }
                })
                .show();
    }

    private static void fill(NumberPicker wheel, String[] names) {
        // Displayed values go first to null so the range can shrink or grow safely.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        wheel.setValue(0);
    }
}
