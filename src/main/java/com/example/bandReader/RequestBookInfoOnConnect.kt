/*
 * Suspending wrapper that only asks the view model to request book info.
 */
package com.example.bandReader

suspend fun requestBookInfoOnConnect(viewModel: MainViewModel) {
    viewModel.reqBookInfo()

}
