/*
 * Reads, writes and deletes the per-book JSON files, and keeps the counter that names them. Every
 * call goes straight to disk, with nothing cached.
 */
package com.example.bandReader

import android.content.Context
import com.example.bandReader.data.Book
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import java.io.File

/**
 * The books on disk: one JSON file per book, named by its id, in the app's files dir.
 */
object FileUtils {
    private fun booksDir(context: Context) = File(context.filesDir, "books").apply { mkdirs() }

    /**
     * listFiles gives null on failure, which is read as no books; the list comes back ordered by
     * id.
     */
    fun getBooks(context: Context): List<Book> =
        booksDir(context).listFiles().orEmpty().map { Json.decodeFromString<Book>(it.readText()) }.sortedBy { it.id }

    fun saveBook(context: Context, book: Book) {
        File(booksDir(context), "${book.id}.json").writeText(Json.encodeToString(book))
    }

    fun deleteBook(context: Context, name: String) {
        // Every book with that name is removed, not only the first one found.
        getBooks(context).filter { it.name == name }.forEach { File(booksDir(context), "${it.id}.json").delete() }
    }

    /** Counts up from the last id handed out, so a deleted book's id is never reused. */
    fun newBookId(context: Context): Int {
        val file = File(context.filesDir, "lastBookId")
        // With no counter file the first id is 0 + 1 = 1; a stored 7 gives 8, which is written
        // back before returning.
        val id = (if (file.exists()) file.readText().toInt() else 0) + 1
        file.writeText(id.toString())
        return id
    }
}
