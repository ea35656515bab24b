/*
 * Returns true once the list's first visible item index is 2 or more, i.e. past the top two items.
 */
package com.example.bandReader

import androidx.compose.foundation.lazy.LazyListState

class RenderedScrollCheck(private val listState: LazyListState) : Function0<Boolean> {

    override operator fun invoke() = listState.firstVisibleItemIndex > 1
}
