/*
 * Shows a short toast through the view model's application context.
 */
package com.example.bandReader

import android.widget.Toast

class StartSyncChaptersToast(private val model: MainViewModel) {
    fun show() {
        Toast.makeText(model.appContext, "开始同步章节列表", Toast.LENGTH_SHORT).show()
    }
}
