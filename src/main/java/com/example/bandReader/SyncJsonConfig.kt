/*
 * Json builder block that makes encoding include properties still at their default values.
 */
package com.example.bandReader

import kotlinx.serialization.json.JsonBuilder

val SyncJsonConfig: JsonBuilder.() -> Unit = {
    encodeDefaults = true
}
