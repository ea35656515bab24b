/*
 * Draws the home screen's book cards and owns the delete and edit dialogs they open. A shared
 * selectedBookState carries the chosen book from a card's icon to the dialog. It is then passed to
 * HomeDeleteBook and HomeRenameBook, which receive the state object itself and so read the
 * selection at confirm time. Local state drives the delete dialog, and the activity's
 * editDialogFlow drives the edit dialog. Each dialog opens only after selectedBook is set, and
 * each clears it on dismissal; the edit path clears it after a delay.
 */
package com.example.bandReader

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.example.bandReader.data.Book
import com.example.bandReader.ui.theme.itemColor
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Home list screen: one card per book in bookState; tapping a card passes that book to toDetail.
 */
internal class HomeBookList(
    private val activity: MainActivity,
    private val bookState: State<List<Book>>,
    private val toDetail: (Book) -> Unit
) {
    /**
     * combinedClickable, used for the card's long press, needs this opt-in.
     */
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    operator fun invoke(cardScope: ColumnScope) {
        // Remembered so the scroll position survives recomposition while the list changes.
        val scrollState = rememberScrollState()
        // Animation shown only while the book list is empty.
        val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.lottie_empty))
        // Only the delete icon sets this to true, and only the delete dialog's dismiss sets it
        // back to false.
        var isDeleteShown by remember { mutableStateOf(false) }
        // collectAsState(false) starts the first frame at false, then follows the flow's current
        // value.
        val isEditShown by activity.editDialogFlow.collectAsState(false)
        // Kept as a State object, not only through the delegate below, so the dialog actions can
        // be given the state itself.
        val selectedBookState = remember { mutableStateOf<Book?>(null) }
        var selectedBook by selectedBookState
        // Passed only to HomeRenameBook; nothing in this screen reads it.
        val waitEdit = remember { mutableStateOf(false) }
        // The scrollable Column below is still drawn on top of this animation, just with no cards.
        if (bookState.value.isEmpty()) {
            // 无图书显示动画，无限循环播放
            LottieAnimation(
                composition, Modifier.fillMaxSize(), iterations = Int.MAX_VALUE
            )
        }
        Column(
            modifier = Modifier.fillMaxSize().verticalScroll(scrollState).padding(horizontal = 12.dp, vertical = 14.dp)
        ) {
            // The delete icon sets selectedBook before this flag, so the non-null assertion inside
            // holds.
            if (isDeleteShown) {
                // onDismissRequest is empty, so a back press or an outside tap leaves the dialog
                // open; only the two buttons close it.
                AlertDialogExample(
                    {},
                    HomeDeleteBook(activity, selectedBookState),
                    {
                        // Dismissing clears both, so the next delete has to pick a book again.
                        isDeleteShown = false
                        selectedBook = null
                    },
                    "确认删除吗",
                    dialogText = "手表端请自行删除"
                )
            }
            // Visibility comes from the activity's editDialogFlow, not local state. Every path
            // that emits true sets selectedBook first.
            if (isEditShown) {
                // Read while isEditShown is still true; the dismiss handler keeps selectedBook set
                // until after the flow emits false.
                val book = selectedBook!!
                // book.name seeds the field once, and the cover picker inside resets
                // coverBitmapFlow to null when this dialog opens.
                AlertDialogExample(
                    {},
                    HomeRenameBook(activity, waitEdit, selectedBookState),
                    {
                        // emit is a suspend call, so it runs in a coroutine. The 500 ms wait lets
                        // the dialog leave composition before selectedBook becomes null.
                        activity.lifecycleScope.launch {
                            // emit on a MutableStateFlow doesn't wait for collectors, so the delay
                            // starts as soon as the value changes.
                            activity.editDialogFlow.emit(false)
                            delay(500)
                            selectedBook = null
                        }
                    },
                    "修改信息",
                    book.name,
                    isEdit = true,
                    isEditEnabled = true,
                    dialogText = "将会同步至手环"
                )
            }
            // Rebuilt from the current list on every recomposition.
            for (item in bookState.value) {
                // A long press only selects the book and opens no dialog.
                Card(
                    modifier = Modifier.fillMaxWidth().combinedClickable(
                        onLongClick = {
                            selectedBook = item
                        },
                        onClick = {
                            toDetail(item)
                        }
                    ),
                    colors = CardDefaults.cardColors(containerColor = itemColor),
                    content = {
                        Row(
                            modifier = Modifier.fillMaxWidth().padding(12.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // weight(1f) gives the name the width left after the two 18 dp icons,
                            // which pushes them to the right edge.
                            Text(item.name, modifier = Modifier.weight(1f))
                            // A tap on the icon is taken by the icon's own clickable, so it opens
                            // the dialog without also opening the book.
                            Image(
                                Icons.Default.Edit,
                                "Null",
                                Modifier.padding(start = 6.dp).size(18.dp).clip(CircleShape).clickable {
                                    // tryEmit on a MutableStateFlow always succeeds, so this
                                    // non-suspending click handler can raise the flag directly.
                                    selectedBook = item
                                    // selectedBook is assigned before the dialog is requested.
                                    activity.editDialogFlow.tryEmit(true)
                                }
                            )
                            // The end padding of 12 dp adds to the row's own 12 dp, so the delete
                            // icon sits 24 dp inside the card edge.
                            Image(
                                Icons.Default.Delete,
                                "Null",
                                Modifier.padding(start = 6.dp, end = 12.dp).size(18.dp).clip(CircleShape).clickable {
                                    selectedBook = item
                                    // Set after selectedBook, so the delete dialog always has a
                                    // book.
                                    isDeleteShown = true
                                }
                            )
                        }
                    }
                )
                // Gap between consecutive cards.
                Spacer(modifier = Modifier.padding(8.dp))
            }
        }
    }
}
