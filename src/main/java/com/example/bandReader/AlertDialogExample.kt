/*
 * Builds a confirm and cancel dialog whose body shows dialogText and, in edit mode, a text field
 * plus a cover picker. The field's value lives in local state seeded once from text. Confirming
 * passes that value to onConfirmation and then calls onDismiss, so a caller that clears its
 * selection in onDismiss still has it while confirming. CoverPicker reaches the rest of the app
 * only through the shared coverBitmapFlow: it clears the flow when it first appears and fills it
 * with the image the user picks.
 */
package com.example.bandReader

import android.graphics.BitmapFactory
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition

/**
 * A dialog whose confirm hands the text field to onConfirmation, then calls onDismiss. With isEdit it
 * holds a text field starting at text and a cover picker that fills coverBitmapFlow.
 */
@Composable
fun AlertDialogExample(
    onDismissRequest: () -> Unit,
    onConfirmation: (String) -> Unit,
    onDismiss: () -> Unit,
    dialogTitle: String,
    text: String = "",
    isEdit: Boolean = false,
    isEditEnabled: Boolean = false,
    dialogText: String = "",
) {
    // remember keeps only the first text, so if the caller passes a new text while the dialog
    // stays open, the field keeps what the user typed.
    var field by remember { mutableStateOf(text) }
    AlertDialog(
        onDismissRequest = onDismissRequest,
        title = { Text(dialogTitle) },
        text = {
            Column {
                Text(dialogText)
                if (isEdit) {
                    OutlinedTextField(field, { field = it }, enabled = isEditEnabled, label = { Text("书名") })
                    CoverPicker()
                }
            }
        },
        confirmButton = {
            TextButton({
                // onConfirmation always runs before onDismiss, so both callbacks see the caller's
                // state as it was when the button was pressed.
                onConfirmation(field)
                onDismiss()
            }) { Text("确认") }
        },
        dismissButton = { TextButton(onDismiss) { Text("取消") } },
    )
}

/** Shows the picked cover, or R.raw.lottie_photo until one is picked; a tap opens the image picker. */
@Composable
private fun CoverPicker() {
    val context = LocalContext.current
    // A dialog that opens starts without the cover picked for another book.
    remember { coverBitmapFlow.value = null }
    val cover by coverBitmapFlow.collectAsState()
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            // A cancelled pick leaves the current cover in place. A stream that can't be opened,
            // or a file BitmapFactory can't decode, gives null, which brings the animation back.
            coverBitmapFlow.value = context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
        }
    }
    // Both branches use this one modifier, so the animation and the picked image share the 96 dp
    // size and the tap that opens the picker.
    val modifier = Modifier.size(96.dp).clickable { picker.launch("image/*") }
    val picked = cover
    if (picked == null) {
        val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.lottie_photo))
        LottieAnimation(composition, modifier, iterations = Int.MAX_VALUE)
    } else {
        Image(picked.asImageBitmap(), "封面", modifier)
    }
}
