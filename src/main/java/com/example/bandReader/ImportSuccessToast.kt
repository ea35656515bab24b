package com.example.bandReader

import android.widget.Toast

internal fun MainActivity.showImportSuccessToast() {
    // 1 is the value of Toast.LENGTH_LONG; the view model's app context is used.
    Toast.makeText(mainViewModel.appContext, "导入成功 快去同步吧~", 1).show()
}
