/*
 * Turns a Preferences collector into a string one by passing on the APP_CONFIG entry of each
 * snapshot.
 */
package com.example.bandReader

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class ConfigMapCollector(private val collector: FlowCollector<String>) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key is passed on as an empty string rather than skipped.
        collector.emit(value[APP_CONFIG] ?: "")
    }
}
