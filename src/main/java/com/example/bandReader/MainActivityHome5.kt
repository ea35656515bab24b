package com.example.bandReader

/**
 * Shared no-argument callback that hides the dialog by clearing openDialog.
 */
internal object MainActivityHome5 : () -> Unit {
    override fun invoke() {
        openDialog.value = false
    }
}
