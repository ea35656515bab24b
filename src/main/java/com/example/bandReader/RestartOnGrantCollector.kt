/*
 * Watches a boolean flow for MainActivity and restarts the activity every time the flow emits
 * true.
 */
package com.example.bandReader

import kotlinx.coroutines.flow.FlowCollector

internal class RestartOnGrantCollector(private val activity: MainActivity) : FlowCollector<Boolean> {
    /**
     * Restarts the activity on every true value; false values are ignored.
     */
    override suspend fun emit(value: Boolean) {
        if (value) {
            activity.restart()
        }
    }
}
