/*
 * Cancels a delete dialog: hides the dialog first, then clears the selected book in the shared
 * state.
 */
package com.example.bandReader

import androidx.compose.runtime.MutableState
import com.example.bandReader.data.Book

class HomeCancelDelete(private val delDialogState: MutableState<Boolean>, private val curBook: MutableState<Book?>) : () -> Unit {
    override fun invoke() {
        delDialogState.value = false
        curBook.value = null
    }
}
