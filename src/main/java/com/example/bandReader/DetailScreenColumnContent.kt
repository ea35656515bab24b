/*
 * Fills the rest of a parent Column with the chapter list and, for large books, a loading
 * animation below it. A weighted Box stacks a LazyColumn, whose item content is built from
 * chaptersState, under a rounded back-to-top bar pinned to its top edge. The bar slides in only
 * while rendered is true and no sync is in progress. Tapping it scrolls the shared listState to
 * item 0 and clears toTop. All inputs are Compose State objects read during composition, so a
 * change to any of them recomposes this content.
 */
package com.example.bandReader

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.example.bandReader.data.Book
import com.example.bandReader.data.Chapter
import com.example.bandReader.data.SyncStatus
import com.example.bandReader.ui.theme.bgColor
import com.example.bandReader.ui.theme.blueGray80
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Every state the screen reads is passed in, not created here, so the caller owns these values and
 * the same listState drives both the list and the back-to-top scroll.
 */
class DetailScreenColumnContent(private val currentBookState: State<Book>, private val chapterLoadingState: State<Boolean>, private val listState: LazyListState, private val chaptersState: State<List<Chapter>>, private val syncState: State<SyncStatus>, private val rendered: State<Boolean>, private val coroutineScope: CoroutineScope, private val toTop: MutableState<Boolean>, private val composition: LottieCompositionResult) {

    @Composable
    operator fun invoke(columnScope: ColumnScope) = with(columnScope) {
        // weight(1f) needs the ColumnScope received by invoke; it gives the Box the height the
        // Column has left over.
        Box(modifier = Modifier.fillMaxWidth().weight(1f), contentAlignment = Alignment.TopStart, content = {
            val content = remember(chaptersState) { DetailScreenChapterList(chaptersState) }
            LazyColumn(Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 0.dp), listState, content = content)
            androidx.compose.animation.AnimatedVisibility(
                rendered.value && syncState.value != SyncStatus.Syncing,
                enter = slideInVertically(),
                exit = slideOutVertically(),
                content = {
                    Text(
                        "回到顶部",
                        Modifier.background(bgColor, RoundedCornerShape(32.dp)).align(Alignment.TopStart).fillMaxWidth().padding(4.dp)
                            .clickable { coroutineScope.DetailScreenToTopClick(listState, toTop) },
                        blueGray80,
                        12.sp,
                        textAlign = TextAlign.Center
                    )
                }
            )
        })
        // The loading animation is only shown for books with many chapters
        if (currentBookState.value.chapters > 200) {
            // The animation shows only while chapters are loading. This is drawn after the weighted
            // box, not over it.
            AnimatedVisibility(chapterLoadingState.value, enter = fadeIn(), exit = fadeOut(), content = {
                LottieAnimation(composition.value, Modifier.fillMaxSize(), iterations = Integer.MAX_VALUE)
            })
        }
    }

    companion object {
        /**
         * The scroll runs in its own launched coroutine, so toTop is set to false right away,
         * before the animated scroll to item 0 finishes.
         */
        fun CoroutineScope.DetailScreenToTopClick(listState: LazyListState, toTop: MutableState<Boolean>) {
            launch { listState.animateScrollToItem(0) }
            toTop.value = false
        }
    }
}
