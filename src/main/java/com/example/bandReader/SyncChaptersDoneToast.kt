/*
 * Shows a short toast through the view model's application context.
 */
package com.example.bandReader

import android.widget.Toast

class SyncChaptersDoneToast(private val model: MainViewModel) {
    fun show() {
        Toast.makeText(model.appContext, "同步章节列表完成", Toast.LENGTH_SHORT).show()
    }
}
