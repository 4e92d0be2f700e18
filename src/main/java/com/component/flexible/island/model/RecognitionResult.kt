/*
 * Wraps a list of recognition items, empty until filled.
 */
package com.component.flexible.island.model

class RecognitionResult {


    var result = arrayListOf<RecognitionResultItem>()


}
