/*
 * Records activity-log entries in sync_logs_mst and maps them back to SyncLogArray by column name.
 * Each entry carries the batch and user, position fields (lat, long), the question and answer
 * involved, and timing. Entries are read back per batch for export.
 */
package com.quatefen.assessment.database

import android.content.Context
import android.database.Cursor
import com.quatefen.assessment.model.SyncLogArray

/**
 * The activity log: each entry is a new row.
 */
class SyncLogsDataSource private constructor() : BaseDataSource() {

    companion object {
        private val myDataSource = SyncLogsDataSource()
        fun getInstance(): SyncLogsDataSource? = myDataSource
    }

    /**
     * No key column is passed to save, so repeated identical entries are stored separately. The
     * values lat, long and consumed_time are stored as text.
     */
    fun syncLogsData(log: SyncLogArray, context: Context?): Boolean = save(
        context, "sync_logs_mst", values(
            "batch_id" to log.batch_id, "user_id" to log.user_id, "created_at" to log.created_at, "created_by" to log.created_by,
            "lat" to log.lat, "long" to log.long, "question_id" to log.question_id, "squestion_id" to log.squestion_id,
            "paper_set_id" to log.paper_set_id, "paper_type_id" to log.paper_type_id, "log_text" to log.log_text,
            "user_ans_id" to log.user_ans_id, "consumed_time" to log.consumed_time
        )
    )

    /**
     * Every column, lat and long included, is read back as text, so any numeric use needs parsing
     * by the caller.
     */
    private fun cursorData(cursor: Cursor) = SyncLogArray().apply {
        batch_id = cursor.text("batch_id")
        user_id = cursor.text("user_id")
        created_at = cursor.text("created_at")
        created_by = cursor.text("created_by")
        lat = cursor.text("lat")
        long = cursor.text("long")
        question_id = cursor.text("question_id")
        squestion_id = cursor.text("squestion_id")
        paper_set_id = cursor.text("paper_set_id")
        paper_type_id = cursor.text("paper_type_id")
        log_text = cursor.text("log_text")
        user_ans_id = cursor.text("user_ans_id")
        consumed_time = cursor.text("consumed_time")
    }

    /**
     * All users' entries for the batch come back with no ORDER BY, so callers that need time order
     * must sort on created_at, which is stored as text.
     */
    fun getSyncLogsDataByBatchId(batchId: String, context: Context?): ArrayList<SyncLogArray> =
        query(context, "SELECT * FROM sync_logs_mst WHERE batch_id = ?", arrayOf(batchId), ::cursorData)
}
