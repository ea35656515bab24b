/*
 * Zero-argument click callback that performs no operation when invoked.
 */
package com.example.bandReader

object HomeNoOpClick : () -> Unit {
    override fun invoke() {
    }
}
