/*
 * Scrolls the chapter list to match sync progress. It reads a (current, total) pair and jumps once
 * at the start. The first call then launches a single collector that keeps scrolling as syncFlow
 * emits. isCollecting stops later calls from starting a second collector.
 */
package com.example.bandReader

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

suspend fun detailSyncScroll(scope:CoroutineScope,syncCount:State<Pair<Int,Int>>,listState:LazyListState,isCollecting:MutableState<Boolean>,activity: MainActivity){
    delay(200)
    // When all chapters are synced, for example (20,20), it jumps to item 21.
    if (syncCount.value.first == syncCount.value.second) {
        scope.launch {
            listState.scrollToItem(
                syncCount.value.second + 1,
                0
            )

        }
    } else {
        // With (10,20) it jumps to item 8, so two earlier rows stay visible. With (4,20) it jumps
        // to 0.
        scope.launch {
            listState.scrollToItem(
                if (syncCount.value.first > 5) syncCount.value.first - 2
                else 0, 0
            )

        }
    }
    // Start following sync progress only once
    if (!isCollecting.value) {
        scope.launch {
            activity.mainViewModel.receiveFlow.value = "coroutineScope launch"
            // The flag is set inside the launched coroutine, so a call arriving before this line
            // runs could still launch a second collector.
            isCollecting.value = true
            delay(850)
            activity.mainViewModel.chapterLoading.value = false
            // collectLatest cancels an unfinished scroll when a newer pair arrives.
            activity.mainViewModel.syncFlow.
            collectLatest { (nowChapter, chapterList) ->
                if (nowChapter < chapterList)
                    // With (7,30) it jumps to item 5, but with (2,30) it stays at 2.
                    listState.scrollToItem(
                        if (nowChapter > 2) nowChapter - 2 else nowChapter,
                        0
                    )
                else {
                    listState.scrollToItem(nowChapter + 2, 0)
                }
            }
        }
    }
}
