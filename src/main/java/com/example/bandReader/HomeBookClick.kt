/*
 * Click handler for a book that ignores the book and does nothing.
 */
package com.example.bandReader

import com.example.bandReader.data.Book

object HomeBookClick : (Book) -> Unit {
    override fun invoke(it: Book) {
    }
}
