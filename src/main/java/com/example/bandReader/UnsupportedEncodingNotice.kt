/*
 * Shows a short toast through the view model's context, then performs back twice, one second
 * apart.
 */
package com.example.bandReader

import android.widget.Toast
import kotlinx.coroutines.delay

suspend fun MainActivity.notifyUnsupportedEncoding() {

    Toast.makeText(
        mainViewModel.appContext,
        "不支持的编码格式",
        Toast.LENGTH_SHORT
    ).show()
    onBackPressed()
    delay(1000)
    onBackPressed()
}
