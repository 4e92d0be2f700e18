/*
 * Holds one recognition entry: keyword, root and baike_info, which is null by default.
 */
package com.component.flexible.island.model

class RecognitionResultItem {

    var keyword: String? = ""
    var root: String? = ""
    var baike_info:BaikeInfo?=null

}
