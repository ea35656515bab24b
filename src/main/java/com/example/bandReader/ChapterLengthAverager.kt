/*
 * Sets the view model's averageLengthFlow to the mean length of chapter names, truncated to an
 * Int.
 */
package com.example.bandReader

import com.example.bandReader.data.Chapter

class ChapterLengthAverager(
    private val viewModel: MainViewModel
) : suspend (List<Chapter>) -> Unit {
    override suspend fun invoke(list: List<Chapter>) {
        // The mean of an empty list is NaN, so the previous value is kept instead; names of
        // lengths 3 and 4 give 3.5, stored as 3.
        if (list.isEmpty()) return
        viewModel.averageLengthFlow.value =
            list.map { it.name.length }.average().toInt()
    }
}
