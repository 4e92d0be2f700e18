// Stand-in for the WheelPicker library (com.github.gzuliyujiang.wheelpicker): the address picker's result.
package com.github.gzuliyujiang.wheelpicker.contract;

import com.github.gzuliyujiang.wheelpicker.entity.CityEntity;
import com.github.gzuliyujiang.wheelpicker.entity.CountyEntity;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;

public interface OnAddressPickedListener {
    /** county is null: the list kept here holds no counties. */
    void onAddressPicked(ProvinceEntity province, CityEntity city, CountyEntity county);
}
