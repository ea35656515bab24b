/*
 * Callback that takes a nullable string, ignores it, and does nothing.
 */
package com.example.bandReader

object HomeStringAction : (String?) -> Unit {
    override fun invoke(it: String?) {
    }
}
