/*
 * Maps the build's channel string resource to a numeric channel ID through a fixed lookup table.
 */
package com.component.flexible.island.model

import com.component.flexible.island.App
import com.component.flexible.island.R

object ChannelIdConfig {

    private val values = hashMapOf(
        "huawei" to 8
        , "vivo" to 9
        , "xiaomi" to 11
        , "oppo" to 12
        , "tecent" to 13
        , "wandoujia" to 14
        , "three" to 15
        , "baidu" to 16
        , "meizu" to 17
    )


    @JvmStatic
    fun getValue(): Int? {
        // Returns null when the channel string is not one of the nine keys.
        return values[App.getContext().getString(R.string.channel)]
    }
}
