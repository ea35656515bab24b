/*
 * Declares the Room database of chapters and the queries the view model runs on them: inserting,
 * listing a book's chapters in index order, updating one, counting synced ones, clearing the sync
 * flag and deleting a book's rows. Every query is keyed by bookId.
 */
package com.example.bandReader.data

import androidx.room.Dao
import androidx.room.Database
import androidx.room.Insert
import androidx.room.Query
import androidx.room.RoomDatabase
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface ChapterDao {
    @Insert
    suspend fun insert(chapters: List<Chapter>)

    /**
     * A Flow that emits again whenever the Chapter table changes; callers that need a snapshot
     * take first().
     */
    @Query("SELECT * FROM Chapter WHERE bookId = :bookId ORDER BY `index`")
    fun getChapters(bookId: Int): Flow<List<Chapter>>

    @Update
    suspend fun update(chapter: Chapter)

    /**
     * sync is stored as 1 or 0, so this counts the chapters already sent to the band.
     */
    @Query("SELECT COUNT(*) FROM Chapter WHERE bookId = :bookId AND sync = 1")
    suspend fun countSynced(bookId: Int): Int

    /**
     * Clears the flag on every chapter of the book, so a following sync sends them all again.
     */
    @Query("UPDATE Chapter SET sync = 0 WHERE bookId = :bookId")
    suspend fun markUnsynced(bookId: Int)

    @Query("DELETE FROM Chapter WHERE bookId = :bookId")
    suspend fun deleteByBook(bookId: Int)
}

@Database(entities = [Chapter::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun chapterDao(): ChapterDao
}
