/*
 * Shows a long toast once a book has been imported.
 */
package com.example.bandReader

import android.widget.Toast

internal fun MainActivity.showImportSuccessToast() {
    // The view model's app context is used.
    Toast.makeText(mainViewModel.appContext, "导入成功 快去同步吧~", Toast.LENGTH_LONG).show()
}
