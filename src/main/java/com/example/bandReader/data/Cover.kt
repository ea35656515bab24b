/*
 * Serializable record pairing an id and cover string with two boolean flags.
 */
package com.example.bandReader.data

import kotlinx.serialization.Serializable

/**
 * Only first is a var, so it alone can change after construction.
 */
@Serializable
data class Cover (
    val id: Int,
    var first:Boolean,
    val cover: String,
    val end:Boolean,
)
