/*
 * Reports a failed book update by writing the exception message into the view model's receiveFlow.
 */
package com.example.bandReader

import com.xiaomi.xms.wearable.tasks.OnFailureListener

class ChangeBookFailureListener(private val viewModel: MainViewModel):OnFailureListener {
    override fun onFailure(exception: Exception) {
        viewModel.receiveFlow.value = "UpdateBook失败 ${exception.message }"
    }

}
