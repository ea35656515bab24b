/*
 * Shows a short toast with the book's name interpolated into the message, using the view model's
 * application context.
 */
package com.example.bandReader

import android.widget.Toast
import com.example.bandReader.data.Book

class SyncBookDoneToast(private val model: MainViewModel, private val book: Book) {
    fun show() {
        Toast.makeText(model.appContext, "${book.name}章节列表同步完成", Toast.LENGTH_SHORT).show()
    }
}
