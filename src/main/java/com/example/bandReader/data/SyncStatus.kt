/*
 * The states of a book sync, each with its display text in str.
 */
package com.example.bandReader.data

enum class SyncStatus(val str: String) {
    Idle("等待同步"),
    Syncing("同步中"),
    Done("同步完成"),
    SyncFail("同步失败"),
}
