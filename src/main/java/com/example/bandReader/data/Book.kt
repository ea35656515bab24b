package com.example.bandReader.data

import kotlinx.serialization.Serializable

/**
 * A book on the phone; chapters is the number of its chapters. The id never changes and is never
 * reused.
 */
@Serializable
data class Book(
    val id: Int,
    val name: String,
    val chapters: Int,
)
