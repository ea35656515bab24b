/*
 * Holds the phone side of the reader: the books and chapters kept on the phone, the link to one
 * band through the wearable library, and the log and status flows the screens observe. Every
 * request to the band is a BandMessage encoded as JSON and sent as bytes. Each library callback
 * completes a CompletableFuture that a coroutine awaits, so steps such as the permission check,
 * adding the listener and each sync piece run strictly one after another. getConnectedDevice must
 * find a band and set curNode before reqBookInfo, changeBook or syncBook can send anything; until
 * then they only log. Text from the band reaches MessageHandler through the listener added when a
 * band is first set up.
 */
package com.example.bandReader

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.room.Room
import com.example.bandReader.data.AppConfig
import com.example.bandReader.data.AppDatabase
import com.example.bandReader.data.BandMessage
import com.example.bandReader.data.Book
import com.example.bandReader.data.Chapter
import com.example.bandReader.data.ChapterByChunk
import com.example.bandReader.data.SyncStatus
import com.xiaomi.xms.wearable.Node
import com.xiaomi.xms.wearable.Wearable
import com.xiaomi.xms.wearable.auth.Permission
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.future.await
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import java.util.concurrent.CompletableFuture
import javax.inject.Inject

/** Characters of chapter text in one ChapterByChunk. */
const val CHAPTER_CHUNK = 2000

/** Chapters in one chunk of the chapter list sent to the band. */
private const val LIST_CHUNK = 50

@HiltViewModel
class MainViewModel @Inject constructor(@ApplicationContext val appContext: Context) : ViewModel() {
    /**
     * One instance encodes every outgoing message and decodes the band's replies, so both
     * directions share the SyncJsonConfig settings.
     */
    private val json = Json(builderAction = SyncJsonConfig)
    /**
     * The newest log line. As a StateFlow it drops a value equal to the current one and may skip
     * values set faster than its collector runs, so the same text set twice in a row is logged
     * once.
     */
    val receiveFlow = MutableStateFlow("")
    /**
     * Log lines filled by the printer attached to receiveFlow, newest first, as the log test
     * checks.
     */
    val printArr = MutableStateFlow(listOf<String>())
    /**
     * Text of the last permission outcome, for example the granted permission list or the
     * request's failure message.
     */
    val granted = MutableStateFlow("")
    /**
     * Becomes true after the band grants the requested permissions; RestartOnGrantCollector
     * restarts the activity on that value.
     */
    val hasGrantedFlow = MutableStateFlow(false)
    /**
     * Set when the permission request fails or is refused; getConnectedDevice still goes on to add
     * the listener.
     */
    val grantedErrFlow = MutableStateFlow(false)
    /**
     * Boost off and firstStart true until init replaces it with the stored config.
     */
    val appConfigFlow = MutableStateFlow(AppConfig(boost = false))
    val averageLengthFlow = MutableStateFlow(0)
    val syncStatus = MutableStateFlow(SyncStatus.Idle)

    /** (synced, total) chapters of the current book. */
    val syncFlow = MutableStateFlow(0 to 0)
    val chapterLoading = MutableStateFlow(false)
    /**
     * Checked before every chapter piece, so setting it stops syncBook at the next piece; reset
     * when a sync starts.
     */
    var cancelSync = false
    var syncFail = false
    val bookList = MutableStateFlow(listOf<Book>())
    /**
     * An empty book with id 0 until selectBook sets a real one.
     */
    val currentBook = MutableStateFlow(Book(0, "", 0))
    /**
     * Reassigned by selectBook, so a collector must read this property again after the book
     * changes; an old flow keeps showing the old book.
     */
    var chapters: Flow<List<Chapter>> = flow { chapterCollectorBlock() }
    private val nodeApi = Wearable.getNodeApi(appContext)
    val messageApi = Wearable.getMessageApi(appContext)
    private val authApi = Wearable.getAuthApi(appContext)
    /**
     * The band whose listener is in place. getConnectedDevice compares ids against it so setup
     * runs once per newly found band; null means no band.
     */
    var curNode: Node? = null
    /**
     * All DAO calls below are suspend functions or Flows, so Room runs them off the main thread.
     */
    val appDatabase = Room.databaseBuilder(appContext, AppDatabase::class.java, "bandReader.db").build()

    init {
        // Every log line set on receiveFlow goes to ReceivedMessagePrinter for the lifetime of the
        // view model.
        receiveFlow.onEach(ReceivedMessagePrinter(this)).launchIn(viewModelScope)
        viewModelScope.launch {
            // The stored config is read before anything is saved, so a stored boost is never
            // overwritten by the default one.
            MappedConfigFlow(appContext.dataStore.data).take(1).collect(AppConfigCollector(this@MainViewModel))
            // Only set, never cleared here: the notice stays up across a restart until it is closed.
            if (appConfigFlow.value.firstStart) openDialog.value = true
            // appConfigFlow emits its current value at once, so the saver first gets the loaded
            // config and then every later change. This collect never returns, so nothing may
            // follow it in this coroutine.
            appConfigFlow.onEach(AppConfigSaver(this@MainViewModel)).collect()
        }
        // Every SyncStatus change, starting with the initial Idle, goes to SyncStatusHandler.
        syncStatus.onEach(SyncStatusHandler(this)).launchIn(viewModelScope)
        // ServiceConnectionWatcher runs as its own coroutine for as long as viewModelScope lives.
        viewModelScope.launch(block = ServiceConnectionWatcher(this))
    }

    /** Makes book the current one; chapters becomes its chapters from the database. */
    fun selectBook(book: Book) {
        currentBook.value = book
        chapterLoading.value = true
        // A sync in progress keeps its Syncing state when another book is opened; a finished or
        // failed state left from before is reset to Idle.
        if (syncStatus.value != SyncStatus.Syncing) syncStatus.value = SyncStatus.Idle
        // Each emitted chapter list also passes through ChapterLengthAverager on its way to the
        // screen.
        chapters = appDatabase.chapterDao().getChapters(book.id).onEach(ChapterLengthAverager(this))
        // Pairs the database's synced count with the book's stored chapter count; a 3-chapter book
        // with 1 chapter synced gives (1, 3).
        viewModelScope.launch { syncFlow.value = appDatabase.chapterDao().countSynced(book.id) to book.chapters }
    }

    /** Looks for the band; a band not seen before gets the permission check, the listener and a BookInfo request. */
    suspend fun getConnectedDevice(): Boolean {
        val nodes = CompletableFuture<List<Node>>()
        // The node query reports through callbacks; the future turns them into one awaited list,
        // and a failed query counts as no band at all.
        nodeApi.connectedNodes.addOnSuccessListener { nodes.complete(it) }.addOnFailureListener { nodes.complete(listOf()) }
        val node = nodes.await().firstOrNull()
        // With no band, curNode is cleared, so the next band found, even the same one, goes
        // through the full setup again.
        if (node == null) {
            curNode = null
            return false
        }
        // A band already set up returns at once, so the permission check and listener are not
        // repeated on every call.
        if (node.id == curNode?.id) return true
        curNode = node
        receiveFlow.value = "发现手环 ${node.name}"
        val hasPermission = CompletableFuture<Boolean>()
        // Any failure of the check counts as not permitted, which leads to a request.
        authApi.checkPermission(node.id, Permission.DEVICE_MANAGER)
            .addOnSuccessListener { hasPermission.complete(it) }.addOnFailureListener { hasPermission.complete(false) }
        val permitted = hasPermission.await()
        receiveFlow.value = "检查权限 $permitted"
        if (!permitted) {
            val requested = CompletableFuture<Boolean>()
            // DEVICE_MANAGER and NOTIFY are asked for together; both handlers get the future and
            // complete it.
            authApi.requestPermission(node.id, Permission.DEVICE_MANAGER, Permission.NOTIFY)
                .addOnSuccessListener(PermissionsGrantedCallback(this, requested))
                .addOnFailureListener(PermissionRequestFailureListener(this, requested))
            // A refused or failed request is only flagged here; setup goes on.
            if (!requested.await()) grantedErrFlow.value = true
        }
        val added = CompletableFuture<Boolean>()
        // Kotlin's String(bytes) reads the message as UTF-8, and each message is handled in its
        // own coroutine, so the library's callback returns at once.
        messageApi.addListener(node.id) { _, message -> viewModelScope.launch { MessageHandler(this@MainViewModel)(String(message)) } }
            .addOnSuccessListener(AddSuccessCallback(added)).addOnFailureListener(AddFailureListener(added))
        // The log shows whether adding the listener succeeded; setup continues either way.
        receiveFlow.value = "添加监听 ${added.await()}"
        // Every newly set-up band is asked for its book list, which the band receives as an empty
        // book_info message.
        requestBookInfoOnConnect(this)
        return true
    }

    /**
     * Sends an empty BookInfo and returns whatever the sent and failure handlers complete the
     * future with; with no band it logs and returns false.
     */
    suspend fun reqBookInfo(): Boolean {
        val node = connectedNode() ?: return false
        val future = CompletableFuture<Boolean>()
        send(node, BandMessage.BookInfo())
            .addOnSuccessListener(ReqBookInfoSentHandler(this, future))
            .addOnFailureListener(ReqBookInfoFailureListener(this, future))
        return future.await()
    }

    /** The band's book list: a book that had synced chapters and is gone from the band is synced again next time. */
    suspend fun handleMessage(text: String) {
        receiveFlow.value = "收到手环消息 $text"
        // Text that is not JSON or not a BandMessage decodes to null, and any message other than
        // BookInfo is ignored.
        val message = runCatching { json.decodeFromString<BandMessage>(text) }.getOrNull()
        if (message !is BandMessage.BookInfo) return
        val dao = appDatabase.chapterDao()
        for (book in bookList.value) {
            // Books are matched by id only. With phone books 1 and 2 both synced and a band list
            // of just book 1, book 2 gets the toast and all its chapters marked unsynced. A book
            // with no synced chapter is skipped without a toast.
            if (message.list.none { it.id == book.id } && dao.countSynced(book.id) > 0) {
                showBookDeletedToast(this, book)
                dao.markUnsynced(book.id)
            }
        }
    }

    /** Saves the book under its id and sends it, then its cover, to the band. */
    fun changeBook(book: Book, cover: Bitmap?) {
        // The book is saved and the list refreshed even when no band is connected.
        FileUtils.saveBook(appContext, book)
        bookList.value = FileUtils.getBooks(appContext)
        val node = connectedNode() ?: return
        // ChangeBookStep goes on with the cover only after UpdateBook is sent.
        send(node, BandMessage.UpdateBook(book))
            .addOnSuccessListener(ChangeBookStep(this, book, cover))
            .addOnFailureListener(ChangeBookFailureListener(this))
    }

    fun delBook(book: Book) {
        // The file is found by name, while the chapters are deleted by id in the background.
        FileUtils.deleteBook(appContext, book.name)
        bookList.value = FileUtils.getBooks(appContext)
        viewModelScope.launch { appDatabase.chapterDao().deleteByBook(book.id) }
    }

    /** Sends the book's chapter list, then each chapter not yet synced, piece by piece. */
    fun syncBook(book: Book) {
        // A call while a sync is running does nothing.
        if (syncStatus.value == SyncStatus.Syncing) return
        val node = connectedNode() ?: return
        viewModelScope.launch {
            val launched = CompletableFuture<Boolean>()
            // The band's app is opened at /home first; the sync waits for that and gives up when
            // it fails.
            nodeApi.launchWearApp(node.id, "/home").addOnSuccessListener { launched.complete(true) }
                .addOnFailureListener { LaunchBandAppFailureToast(launched, this@MainViewModel).show() }
            if (!launched.await()) return@launch
            cancelSync = false
            syncFail = false
            syncStatus.value = SyncStatus.Syncing
            SyncingBookToast(this@MainViewModel, book).show()
            val dao = appDatabase.chapterDao()
            // A snapshot of the chapters at this moment; later changes to them are not seen by
            // this sync.
            val all = dao.getChapters(book.id).first()
            syncFlow.value = dao.countSynced(book.id) to all.size
            // The list goes in chunks of LIST_CHUNK with their chunk number: 120 chapters make
            // chunks 0, 1 and 2 of 50, 50 and 20 chapters.
            for ((index, chunk) in all.chunked(LIST_CHUNK).withIndex()) {
                val future = CompletableFuture<Boolean>()
                // Chapter text is blanked, so list messages carry only the chapter details.
                send(node, BandMessage.ListInfo(book.id, index, chunk.map { it.copy(content = "") }))
                    .addOnSuccessListener(ListInfoSentHandler(this@MainViewModel, index, chunk, future))
                    .addOnFailureListener(ListInfoFailureListener(this@MainViewModel, future))
                // A failed list chunk stops the sync before any chapter text is sent.
                if (!future.await()) {
                    syncStatus.value = SyncStatus.SyncFail
                    return@launch
                }
            }
            // Only chapters not yet marked synced are sent, so a sync that stopped part way goes
            // on with what is left.
            for (chapter in all.filterNot { it.sync }) {
                // Text is cut into CHAPTER_CHUNK characters: 4500 characters give pieces 0, 1 and
                // 2 of 2000, 2000 and 500. An empty chapter still sends one empty piece, so the
                // band always gets a last piece.
                val pieces = chapter.content.chunked(CHAPTER_CHUNK).ifEmpty { listOf("") }
                for ((index, text) in pieces.withIndex()) {
                    if (cancelSync) return@launch
                    val last = index == pieces.lastIndex
                    // Only the last piece carries the chapter as raw, which is transient and stays
                    // on the phone for the success handler.
                    val chunk = ChapterByChunk(book.id, chapter.index, index, text, last, if (last) chapter else null)
                    val future = CompletableFuture<Boolean>()
                    send(node, BandMessage.ChapterMessage(chunk))
                        .addOnSuccessListener(SyncChunkLauncher(this@MainViewModel, chunk, future))
                        .addOnFailureListener(SyncChunkFailureListener(this@MainViewModel, future))
                    // Each piece waits for its send before the next one goes, so pieces reach the
                    // band in order.
                    future.await()
                }
            }
            // Reached only when every list chunk went through and cancelSync was never set.
            syncStatus.value = SyncStatus.Done
            SyncBookDoneToast(this@MainViewModel, book).show()
        }
    }

    /**
     * Returns curNode, or logs that no band is connected and returns null.
     */
    private fun connectedNode() = curNode ?: null.also { receiveFlow.value = "手环未连接" }

    /**
     * The parameter is typed BandMessage, so encodeToString writes the polymorphic form with its
     * type field; the JSON text goes out as UTF-8 bytes.
     */
    private fun send(node: Node, message: BandMessage) =
        messageApi.sendMessage(node.id, json.encodeToString(message).toByteArray())
}
