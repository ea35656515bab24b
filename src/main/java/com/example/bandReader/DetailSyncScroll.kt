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
    // When both counts match, scroll to second + 1. Otherwise keep two items above first once it
    // exceeds 5, so 8 scrolls to 6.
    if (detailSyncCount(syncCount).first == detailSyncCount(syncCount).second) {
        scope.launch {
            listState.scrollToItem(
                detailSyncCount(syncCount).second + 1,
                0
            )

        }
    } else {
        scope.launch {
            listState.scrollToItem(
                if (detailSyncCount(syncCount).first > 5) detailSyncCount(syncCount).first - 2
                else 0, 0
            )

        }
    }
    // Start following sync progress only once
    if (!detailIsCollecting(isCollecting)) {
        scope.launch {
            activity.mainViewModel.receiveFlow.value = "coroutineScope launch"
            setDetailIsCollecting(isCollecting, true)
            delay(850)
            activity.mainViewModel.chapterLoading.value = false
            // collectLatest cancels an unfinished scroll when a newer pair arrives.
            activity.mainViewModel.syncFlow.
            collectLatest { (nowChapter, chapterList) ->
                if (nowChapter < chapterList)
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
