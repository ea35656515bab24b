/*
 * Ignores its string argument and asks the activity's view model to delete the selected book,
 * which must be non-null.
 */
package com.example.bandReader

import androidx.compose.runtime.MutableState
import com.example.bandReader.data.Book

class HomeDeleteBook(private val activity: MainActivity, private val curBook: MutableState<Book?>) : (String) -> Unit {
     override fun invoke(it: String) {
        activity.mainViewModel.delBook(curBook.value!!)
    }
}
