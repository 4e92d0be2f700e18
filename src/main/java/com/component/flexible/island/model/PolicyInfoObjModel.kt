/*
 * Holds policy record fields, with strings defaulting to empty; toString prints only pageUrl, so
 * logs leave out the other fields.
 */
package com.component.flexible.island.model

class PolicyInfoObjModel {

    var id = 0
    var privUid = ""
    var privContent = ""
    var channelId = ""
    var channelName = ""
    var channelType = ""
    var pageUrl = ""
    var createDate = ""

    override fun toString(): String {
        return "PolicyInfoObjModel(pageUrl='$pageUrl')"
    }


}
