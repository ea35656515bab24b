/*
 * Closes the first-start notice; it can be used anywhere a () -> Unit callback is expected.
 */
package com.example.bandReader

/**
 * Shared no-argument callback that hides the dialog by clearing openDialog.
 */
internal object HomeCloseNotice : () -> Unit {
    override fun invoke() {
        openDialog.value = false
    }
}
