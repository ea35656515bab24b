/*
 * Exercises the link to a band through StandInBand: first contact with permission, listener and
 * book request; the band's book list clearing sync flags; Bluetooth state broadcasts; a refused
 * permission request; a band that disconnects; and denied Bluetooth permissions. Each test
 * launches MainActivity, then drives broadcasts, band messages or clock steps and checks toasts,
 * log lines and view-model fields.
 */
package com.example.bandReader

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.content.pm.PackageManager
import com.example.bandReader.data.BandMessage
import com.example.bandReader.data.Book
import com.xiaomi.xms.wearable.StandInBand
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class BandConnectionTest : AppTest() {
    private fun bluetooth(state: Int) {
        // Sends the Bluetooth state broadcast the activity listens for, then one step to deliver
        // it.
        context.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, state))
        step()
    }

    /**
     * Grants the runtime Bluetooth scan and connect permissions to the app.
     */
    private fun grantBluetooth() = shadowOf(context as Application)
        .grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)

    @Test
    fun newBandIsAskedForPermissionListenedToAndAskedForBooks() {
        // Resets again after setup's grant, so this band starts without the permission.
        StandInBand.reset()
        launch()
        waitFor { StandInBand.received().isNotEmpty() }
        // The only message so far is the empty book list request.
        assertEquals(listOf("""{"type":"book_info","list":[]}"""), StandInBand.received())
        assertEquals("granted permission is [DEVICE_MANAGER, NOTIFY]", viewModel.granted.value)
        // A band that has just granted the permission restarts the activity.
        assertTrue(viewModel.hasGrantedFlow.value)
        assertTrue(activity.isFinishing)
        StandInBand.deliver("你好")
        // printArr is newest first, so the band's text must come out on top.
        waitFor { viewModel.printArr.value.first() == "收到手环消息 你好" }
        assertTrue(viewModel.printArr.value.containsAll(listOf("发现手环 Band (stand-in)", "检查权限 false", "添加监听 true")))
    }

    @Test
    fun bookGoneFromTheBandIsSyncedAgainNextTime() {
        launch()
        importBook("留下", "第一章 甲")
        importBook("删掉", "第一章 乙")
        val dao = viewModel.appDatabase.chapterDao()
        val (kept, gone) = viewModel.bookList.value
        // Marks both books' single chapter as synced.
        runBlocking { for (book in listOf(kept, gone)) dao.update(dao.getChapters(book.id).first().single().copy(sync = true)) }
        // The band reports only the kept book.
        StandInBand.deliver(Json.encodeToString<BandMessage>(BandMessage.BookInfo(listOf(Book(kept.id, "留下", 1)))))
        waitFor { runBlocking { dao.countSynced(gone.id) } == 0 }
        assertEquals("检测到删掉被删除", ShadowToast.getTextOfLatestToast())
        assertEquals(1, runBlocking { dao.countSynced(kept.id) })
    }

    @Test
    fun bluetoothTurningOnChecksTheBandAndTurningOffIsShown() {
        grantBluetooth()
        launch()
        bluetooth(BluetoothAdapter.STATE_TURNING_ON)
        assertEquals("蓝牙正在开启", ShadowToast.getTextOfLatestToast())
        waitFor { viewModel.printArr.value.first() == "activity判断手环状态 true" }
        bluetooth(BluetoothAdapter.STATE_TURNING_OFF)
        assertEquals("蓝牙正在关闭", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun failedPermissionRequestIsRecordedAndBluetoothThenRestarts() {
        StandInBand.reset()
        // Makes StandInBand refuse a later call, so the permission request fails.
        StandInBand.failAfter(1)
        grantBluetooth()
        launch()
        waitFor { viewModel.grantedErrFlow.value }
        assertEquals("request permission failed:band refused the call", viewModel.granted.value)
        assertFalse(viewModel.hasGrantedFlow.value)
        bluetooth(BluetoothAdapter.STATE_TURNING_ON)
        // After a failed request, Bluetooth turning on restarts the activity.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun bandThatGoesAwayIsForgotten() {
        launch()
        waitFor { viewModel.curNode != null }
        StandInBand.setConnected(false)
        StandInBand.received().clear()
        // 160 steps give 3.2 s of both clocks for the app to notice the band is gone.
        repeat(160) { step() }
        assertNull(viewModel.curNode)
        // With no band, a sync only logs and sends nothing.
        viewModel.syncBook(Book(1, "书", 1))
        assertEquals("手环未连接", viewModel.receiveFlow.value)
        assertTrue(StandInBand.received().isEmpty())
    }

    @Test
    fun deniedBluetoothPermissionsAreShown() {
        launch()
        val request = shadowOf(activity).lastRequestedPermission
        val denied = IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED }
        // Answers the activity's permission request with every permission denied.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied)
        waitFor { ShadowToast.getTextOfLatestToast()?.startsWith("These permissions are denied") == true }
    }
}
