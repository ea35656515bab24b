/*
 * Tells the user, with a short toast, that the book name is taken.
 */
package com.example.bandReader

import android.widget.Toast

internal fun MainActivity.showDuplicateBookToast() {
    // The view model's app context is used.
    Toast.makeText(mainViewModel.appContext, "书名重复", Toast.LENGTH_SHORT).show()
}
