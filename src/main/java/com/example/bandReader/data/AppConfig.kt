package com.example.bandReader.data

import kotlinx.serialization.Serializable

/**
 * The app's settings. boost has no default, so the stored text always carries it.
 */
@Serializable
data class AppConfig(
    val boost: Boolean,
    val firstStart: Boolean = true,
)
