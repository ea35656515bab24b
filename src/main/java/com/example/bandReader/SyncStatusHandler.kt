/*
 * On each status it checks the view model's syncFail flag; when that flag is set, it reports
 * syncFail and sets syncStatus to SyncFail.
 */
package com.example.bandReader

import com.example.bandReader.data.SyncStatus

class SyncStatusHandler(
    private val viewModel: MainViewModel
) : suspend (SyncStatus) -> Unit {
    override suspend fun invoke(status: SyncStatus) {
        if (viewModel.syncFail) {
            viewModel.receiveFlow.value = "syncFail"
            viewModel.syncStatus.value = SyncStatus.SyncFail
        }
    }
}
