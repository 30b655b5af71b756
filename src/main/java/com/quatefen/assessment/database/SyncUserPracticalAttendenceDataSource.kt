/*
 * Persists sync_user_practical_attendance_mst rows through BaseDataSource.
 * saveSyncUserPracticalData writes all eleven columns with batch_id and user_id named as the key.
 * Two readers share cursorData to map rows back: one returns a single candidate's row, the other
 * every row of a batch.
 */
package com.quatefen.assessment.database

import android.content.Context
import android.database.Cursor
import com.quatefen.assessment.model.SyncUserPracticalAttendance

/**
 * A candidate's practical attendance photos, one row per (batch_id, user_id) that each capture
 * updates.
 */
class SyncUserPracticalAttendenceDataSource private constructor() : BaseDataSource() {

    companion object {
        /**
         * Built once with the companion, and getInstance's nullable type never yields null here.
         */
        private val myDataSource = SyncUserPracticalAttendenceDataSource()
        fun getInstance(): SyncUserPracticalAttendenceDataSource? = myDataSource
    }

    fun saveSyncUserPracticalData(attendance: SyncUserPracticalAttendance, context: Context?): Boolean = save(
        context, "sync_user_practical_attendance_mst", values(
            "batch_id" to attendance.batch_id, "user_id" to attendance.user_id, "created_by" to attendance.created_by,
            "entry_id" to attendance.entry_id, "entry_id_time" to attendance.entry_id_time,
            "entry_photo" to attendance.entry_photo, "entry_photo_time" to attendance.entry_photo_time,
            "exit_id" to attendance.exit_id, "exit_id_time" to attendance.exit_id_time,
            "exit_photo" to attendance.exit_photo, "exit_photo_time" to attendance.exit_photo_time
        ), "batch_id", "user_id"
    )

    /**
     * The four image columns (entry_id, entry_photo, exit_id, exit_photo) fall back to an empty
     * string when text gives null, so those fields are never null after mapping. The ids,
     * created_by and the time columns keep whatever text returns.
     */
    private fun cursorData(cursor: Cursor) = SyncUserPracticalAttendance().apply {
        batch_id = cursor.text("batch_id")
        user_id = cursor.text("user_id")
        created_by = cursor.text("created_by")
        entry_id = cursor.text("entry_id") ?: ""
        entry_id_time = cursor.text("entry_id_time")
        entry_photo = cursor.text("entry_photo") ?: ""
        entry_photo_time = cursor.text("entry_photo_time")
        exit_id = cursor.text("exit_id") ?: ""
        exit_id_time = cursor.text("exit_id_time")
        exit_photo = cursor.text("exit_photo") ?: ""
        exit_photo_time = cursor.text("exit_photo_time")
    }

    fun getByBatchUserId(batchId: String, userId: String, context: Context?): SyncUserPracticalAttendance? = first(
        context, "SELECT * FROM sync_user_practical_attendance_mst WHERE batch_id = ? AND user_id = ?", arrayOf(batchId, userId), ::cursorData
    )

    /**
     * Filters on batch_id alone, so the rows of every user in the batch come back, each mapped by
     * cursorData.
     */
    fun getByBatchId(batchId: String, context: Context?): ArrayList<SyncUserPracticalAttendance> = query(
        context, "SELECT * FROM sync_user_practical_attendance_mst WHERE batch_id = ?", arrayOf(batchId), ::cursorData
    )
}
