package com.component.flexible.island.model

/**
 * The encyclopedia entry the recognition service gives for a result.
 */
class BaikeInfo {
    /**
     * Starts empty, but the type allows null, so a reader has to handle both.
     */
    var description: String? = ""
}
