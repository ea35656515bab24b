/*
 * Decodes config strings from a flow into AppConfig objects and publishes them through the view
 * model's appConfigFlow.
 */
package com.example.bandReader

import com.example.bandReader.data.AppConfig
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.Json

class AppConfigCollector(
    private val viewModel: MainViewModel
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Strings without boost are dropped and leave appConfigFlow unchanged.
        if (value.contains("boost")) {
            viewModel.appConfigFlow.value = Json.decodeFromString<AppConfig>(value)
        }
    }
}
