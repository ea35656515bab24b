/*
 * Stores one chapter of a book as a Room table row that kotlinx.serialization can also encode.
 */
package com.example.bandReader.data

import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.serialization.Serializable

/**
 * An id of 0 lets Room generate the key on insert.
 */
@Serializable
@Entity
data class Chapter(
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0,
    var index: Int,
    var bookId: Int,
    var name: String,
    var content: String,
    var paging: Int,
    var sync: Boolean = false,
    var list: String = "",
)
