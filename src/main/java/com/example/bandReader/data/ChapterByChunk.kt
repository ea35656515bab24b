package com.example.bandReader.data

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * One piece of a chapter's text sent to the band. Only the last piece carries the chapter itself,
 * which is not sent.
 */
@Serializable
data class ChapterByChunk(
    val bookId: Int,
    val chapterIndex: Int,
    val index: Int,
    val content: String,
    val last: Boolean,
    @Transient val raw: Chapter? = null,
)
