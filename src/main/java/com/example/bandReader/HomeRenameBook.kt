/*
 * Handles a rename: it marks an edit as pending through waitEdit, then either rejects a blank name
 * with a short toast and clears the flag, or sends a copy of the selected book with the new name,
 * plus the current coverBitmapFlow value, to the view model.
 */
package com.example.bandReader

import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.example.bandReader.data.Book

class HomeRenameBook(private val activity: MainActivity, private val waitEdit: MutableState<Boolean>, private val curBook: MutableState<Book?>) : (String) -> Unit {

     override fun invoke(it: String) {
        waitEdit.value = true
        // isBlank also counts whitespace-only input such as "  " as empty, so it gets the toast
        // too.
        if (it.isBlank()) {
            Toast.makeText(activity, "请输入书名!", Toast.LENGTH_SHORT).show()
            waitEdit.value = false
        } else {
            // Only the name changes. waitEdit stays true, and curBook must be non-null.
            activity.mainViewModel.changeBook(curBook.value!!.copy(name = it), coverBitmapFlow.value)
        }
    }
}
