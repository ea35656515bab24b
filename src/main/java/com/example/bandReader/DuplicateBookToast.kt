package com.example.bandReader

import android.widget.Toast

internal fun MainActivity.showDuplicateBookToast() {
    // 0 is the value of Toast.LENGTH_SHORT; the view model's app context is used.
    Toast.makeText(mainViewModel.appContext, "书名重复", 0).show()
}
