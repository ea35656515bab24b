package com.example.bandReader.data

import kotlinx.serialization.Serializable

/**
 * Decoding requires index, bookId, name, content and paging; other fields take their defaults.
 */
@Serializable
data class Chapter(
    var id: Int = 0,
    var index: Int,
    var bookId: Int,
    var name: String,
    var content: String,
    var paging: Int,
    var sync: Boolean = false,
    var list: String = "",
)
