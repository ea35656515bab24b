/*
 * Hosts the app: it asks for Bluetooth permissions, loads the books stored on disk, and draws the
 * home and detail screens. A text file can arrive from the picker, the launch intent or
 * onNewIntent, and each path only puts the uri into uriFlow. HomeScreen, given a non-empty uri,
 * clears the flow and imports the file. The import decodes the bytes and splits them into chapters
 * by heading. It then stores the chapters in the app database and the book as a JSON file, and
 * reloads bookList so the home list redraws.
 */
package com.example.bandReader

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.OpenableColumns
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Button
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavHostController
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.example.bandReader.data.Book
import com.example.bandReader.data.Chapter
import com.example.bandReader.ui.theme.BandReaderTheme
import com.permissionx.guolindev.PermissionX
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.nio.ByteBuffer
import java.nio.charset.Charset

/** A chapter heading such as "第十二章 …" on a line of its own. */
private val chapterHeading = Regex("""^[ \t\u3000]*第[0-9零〇一二三四五六七八九十百千万两]+[章回节卷].*$""", RegexOption.MULTILINE)

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {
    // Created on first access, scoped to this activity's viewModelStore, and built by the factory
    // from DefaultViewModelFactoryProvider.
    val mainViewModel: MainViewModel by ViewModelLazy(
        MainViewModel::class, { viewModelStore }, DefaultViewModelFactoryProvider(this), { defaultViewModelCreationExtras }
    )
    // HomeScreen navigates with this on a card tap, so it must be assigned before then; an earlier
    // read throws UninitializedPropertyAccessException.
    lateinit var navController: NavHostController

    /** The uri of a picked or received text file, Uri.EMPTY once it is taken for import. */
    val uriFlow = MutableStateFlow<Uri>(Uri.EMPTY)
    val editDialogFlow = MutableStateFlow(false)
    // Registered while the activity is being constructed, since the result API requires that
    // before the activity starts; a cancelled pick yields null and is ignored.
    private val filePicker = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) uriFlow.value = uri
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { BandReaderTheme { OnCreateContent(this)() } }
        initBlue()
        lifecycleScope.launch { mainViewModel.hasGrantedFlow.collect(RestartOnGrantCollector(this@MainActivity)) }
        loadLocalBooks(this)
        // A launch that carries a file sets uriFlow here; a later file reaching the running
        // activity comes through onNewIntent instead.
        intent.data?.let { uriFlow.value = it }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intent.data?.let { uriFlow.value = it }
    }

    private fun initBlue() {
        // From API 31, Bluetooth scanning and connecting have their own runtime permissions;
        // earlier versions gate scanning behind fine location.
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            listOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        } else {
            listOf(Manifest.permission.ACCESS_FINE_LOCATION)
        }
        PermissionX.init(this).permissions(permissions).request(BluetoothPermissionCallback(this))
    }

    // Starts a fresh MainActivity before finishing this one, so onCreate, the permission request
    // and the book load all run again.
    fun restart() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    fun loadLocalBooks(context: Context) {
        mainViewModel.bookList.value = FileUtils.getBooks(context)
    }

    fun pickFile() {
        filePicker.launch("text/plain")
    }

    /** Imports a text file as a book: decoded as UTF-8, else GBK, and split into chapters. */
    private suspend fun importBook(context: Context, uri: Uri) {
        val bytes = withContext(Dispatchers.IO) { contentResolver.openInputStream(uri)!!.use { it.readBytes() } }
        // newDecoder reports malformed input instead of replacing it, so bytes that aren't valid
        // UTF-8 throw. runCatching turns that into null and GBK is tried next. If both fail, the
        // import stops at notifyUnsupportedEncoding.
        val text = listOf(Charsets.UTF_8, Charset.forName("GBK")).firstNotNullOfOrNull {
            runCatching { it.newDecoder().decode(ByteBuffer.wrap(bytes)).toString() }.getOrNull()
        } ?: return notifyUnsupportedEncoding()
        val displayName = contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst()) it.getString(0) else null
        }
        // A display name "Notes.txt" gives "Notes"; with no display name, a last path segment
        // "primary:Books/a.txt" gives "a". Only a lower-case .txt suffix is removed.
        val name = (displayName ?: uri.lastPathSegment.orEmpty()).substringAfterLast('/').removeSuffix(".txt")
        // Checked against the in-memory list before an id is taken, so a duplicate name uses up no
        // id.
        if (mainViewModel.bookList.value.any { it.name == name }) return showDuplicateBookToast()
        val id = FileUtils.newBookId(context)
        // paging is the number of CHAPTER_CHUNK-sized pieces, rounded up, so an empty chapter gets
        // 0.
        val chapters = splitChapters(text, name).mapIndexed { index, (title, content) ->
            Chapter(index = index, bookId = id, name = title, content = content, paging = content.chunked(CHAPTER_CHUNK).size)
        }
        // The chapters are inserted before the book file is written, so a failed insert leaves no
        // book entry on disk.
        mainViewModel.appDatabase.chapterDao().insert(chapters)
        FileUtils.saveBook(context, Book(id, name, chapters.size))
        showImportSuccessToast()
        loadLocalBooks(context)
    }

    /** (name, text) of each chapter; text before the first heading is a chapter of its own. */
    private fun splitChapters(text: String, bookName: String): List<Pair<String, String>> {
        val headings = chapterHeading.findAll(text).toList()
        // Text with no heading becomes a single chapter named after the book.
        if (headings.isEmpty()) return listOf(bookName to text)
        val preface = text.substring(0, headings.first().range.first)
        // For text Intro, then a line 第1章 A, then x, then a line 第2章 B, then y, the result is (序,
        // Intro), (第1章 A, x), (第2章 B, y). A preface that is only whitespace is dropped.
        return (if (preface.isBlank()) listOf() else listOf("序" to preface.trim())) + headings.mapIndexed { index, heading ->
            val end = headings.getOrNull(index + 1)?.range?.first ?: text.length
            // range.last + 1 starts just past the heading line, and trim removes the line breaks
            // left at both ends.
            heading.value.trim() to text.substring(heading.range.last + 1, end).trim()
        }
    }

    @Composable
    fun HomeScreen(context: Context, scope: CoroutineScope, uri: Uri) {
        LaunchedEffect(uri) {
            if (uri != Uri.EMPTY) {
                // Clearing the flow first also lets the same file be imported again later.
                // StateFlow drops a value equal to its current one, so without this reset a second
                // pick of that uri would not be emitted.
                uriFlow.value = Uri.EMPTY
                // Launched in the given scope rather than in this effect, so the import keeps
                // running if a change of uri cancels the effect.
                scope.launch(Dispatchers.Main) { importBook(context, uri) }
            }
        }
        val books = mainViewModel.bookList.collectAsState()
        Column(Modifier.fillMaxSize()) {
            Row(Modifier.fillMaxWidth().padding(16.dp, 8.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(
                    stringResource(R.string.app_name),
                    Modifier.weight(1f).clickable { printState.value = !printState.value },
                    fontSize = 22.sp
                )
                Button(HomePickFileClick(::pickFile)) { Text("导入") }
            }
            if (openDialog.value) {
                // HomeCloseNotice serves as both the dismiss request and the button dismiss, so
                // back, an outside tap, cancel and confirm all close the notice.
                AlertDialogExample(
                    HomeCloseNotice, HomeStringAction, HomeCloseNotice, "使用说明",
                    dialogText = "点击「导入」选择txt书籍，进入书籍后点击刷新图标同步至手环。点击标题可查看日志。"
                )
            }
            // The view model receives the tapped book before the route changes to detail.
            HomeBookList(this@MainActivity, books) { book ->
                mainViewModel.selectBook(book)
                navController.navigate("detail")
            }(this)
        }
    }

    @Composable
    fun DetailScreen(chapters: Flow<List<Chapter>>) {
        val currentBookState = mainViewModel.currentBook.collectAsState()
        val chaptersState = chapters.collectAsState(listOf())
        val syncState = mainViewModel.syncStatus.collectAsState()
        val syncCount = mainViewModel.syncFlow.collectAsState()
        val listState = rememberLazyListState()
        val rendered = remember { derivedStateOf(RenderedScrollCheck(listState)) }
        val coroutineScope = rememberCoroutineScope()
        val toTop = remember { mutableStateOf(false) }
        val isCollecting = remember { mutableStateOf(false) }
        val rotation = remember { Animatable(0f) }
        val rotationAngle = remember { mutableFloatStateOf(0f) }
        val composition = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.lottie_load))
        // Keyed on the sync status value, so the rotation effect is cancelled and restarted
        // whenever the status changes.
        LaunchedEffect(syncState.value) { detailRotationAnimation(syncState, rotation, rotationAngle) }
        LaunchedEffect(Unit) { detailSyncScroll(coroutineScope, syncCount, listState, isCollecting, this@MainActivity) }
        Column(Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
            Row(Modifier.fillMaxWidth().padding(16.dp, 8.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(currentBookState.value.name, Modifier.weight(1f), fontSize = 20.sp)
                IconButton({ mainViewModel.syncBook(currentBookState.value) }) { DetailRefreshIcon(rotationAngle) }
            }
            DetailSyncStatusText(syncState)
            DetailScreenColumnContent(
                currentBookState, mainViewModel.chapterLoading.collectAsState(), listState, chaptersState, syncState,
                rendered, coroutineScope, toTop, composition
            )(this)
        }
    }
}
