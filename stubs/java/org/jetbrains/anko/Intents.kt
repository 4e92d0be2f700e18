// Stand-in for org.jetbrains.anko.startActivity (Anko commons, not served): starts activity T with
// the given pairs as intent extras.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable

inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) {
    startActivity(fillIntentArguments(Intent(this, T::class.java), params))
}

/**
 * Puts each value under its key with the extra type it has; a list of Parcelables goes in as a
 * parcelable list so getParcelableArrayListExtra reads it back.
 */
@Suppress("UNCHECKED_CAST")
fun fillIntentArguments(intent: Intent, params: Array<out Pair<String, Any?>>): Intent {
    for ((key, value) in params) {
        // Anko also takes Long, Boolean, Serializable and more; this stub throws.
        when {
            value == null -> intent.putExtra(key, null as String?)
            value is Int -> intent.putExtra(key, value)
            value is String -> intent.putExtra(key, value)
            value is ArrayList<*> && value.all { it is Parcelable } ->
                intent.putParcelableArrayListExtra(key, value as ArrayList<Parcelable>)
            else -> throw IllegalArgumentException("Intent extra $key has unsupported type ${value?.javaClass?.name}")
        }
    }
    return intent
}
