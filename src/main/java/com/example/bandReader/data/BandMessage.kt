/*
 * Defines the JSON messages exchanged with the band as one sealed hierarchy. When encoded as
 * BandMessage, each subclass's SerialName becomes the value of the type field, and decoding as
 * BandMessage picks the subclass by that field.
 */
package com.example.bandReader.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Messages between the phone and the band.
 */
@Serializable
sealed class BandMessage {
    /** Sent empty to ask for the band's books; the band answers with its list. */
    @Serializable
    @SerialName("book_info")
    data class BookInfo(val list: List<Book> = listOf()) : BandMessage()

    /**
     * Sent after a book is saved; the cover follows once it goes through.
     */
    @Serializable
    @SerialName("update_book")
    data class UpdateBook(val book: Book) : BandMessage()

    /**
     * Carries the book's cover to the band.
     */
    @Serializable
    @SerialName("update_cover")
    data class UpdateCover(val cover: Cover) : BandMessage()

    /** One chunk of a book's chapter list, without the chapters' text. */
    @Serializable
    @SerialName("list_info")
    data class ListInfo(val bookId: Int, val index: Int, val list: List<Chapter>) : BandMessage()

    /**
     * Wraps one piece of a chapter's text; raw is transient, so only the ids, piece index, text
     * and last flag are written.
     */
    @Serializable
    @SerialName("chapter")
    data class ChapterMessage(val chunk: ChapterByChunk) : BandMessage()
}
