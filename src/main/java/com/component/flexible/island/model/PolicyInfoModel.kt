/*
 * Holds a response envelope: a numeric code, a message and a nested PolicyInfoObjModel payload.
 */
package com.component.flexible.island.model

class PolicyInfoModel {

    var code=0
    var msg=""
    var obj= PolicyInfoObjModel()

    override fun toString(): String {
        return "PolicyInfoModel(code=$code, msg='$msg', obj=$obj)"
    }

}
