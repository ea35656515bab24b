/*
 * Exposes a Preferences flow as a flow of the APP_CONFIG string by wrapping each collector in
 * ConfigMapCollector; nothing runs until collect is called.
 */
package com.example.bandReader

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedConfigFlow(private val source: Flow<Preferences>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(ConfigMapCollector(collector))
    }
}
