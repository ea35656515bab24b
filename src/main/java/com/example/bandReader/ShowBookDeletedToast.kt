/*
 * Shows a short toast naming the book that was detected as deleted.
 */
package com.example.bandReader

import android.widget.Toast
import com.example.bandReader.data.Book

fun showBookDeletedToast(viewModel: MainViewModel,book: Book){
    Toast.makeText(viewModel.appContext, "检测到${book.name}被删除", Toast.LENGTH_SHORT).show()
}
