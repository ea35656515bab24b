/*
 * A suspending function object that logs each AppConfig to receiveFlow and then stores it as JSON
 * in the settings DataStore.
 */
package com.example.bandReader

import androidx.datastore.preferences.core.edit
import com.example.bandReader.data.AppConfig
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class AppConfigSaver(
    private val viewModel: MainViewModel
) : suspend (AppConfig) -> Unit {
    /**
     * edit suspends until the write is done, so the caller resumes only after the config is
     * stored.
     */
    override suspend fun invoke(config: AppConfig) {
        // The log line is published before the write, so it appears even if the edit fails.
        viewModel.receiveFlow.value = "appConfigFlow $config"
        // Persists the config as JSON under APP_CONFIG.
        viewModel.appContext.dataStore.edit {
            // the second flag is always stored cleared
            it[APP_CONFIG] = Json.encodeToString(config.copy(firstStart = false))
        }
    }
}
