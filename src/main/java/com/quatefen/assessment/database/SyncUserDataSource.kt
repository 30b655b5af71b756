/*
 * Reads and writes sync_user_mst rows through the BaseDataSource helpers save, first, query and
 * update, each using the database reached through the given Context. syncUserData writes a whole
 * row. Both readers map rows back through the shared cursorData, so a column added to one side
 * must be added to the other. Partial changes go through updateVideoPathUserArray, which applies
 * caller-built ContentValues.
 */
package com.quatefen.assessment.database

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import com.quatefen.assessment.model.SyncUserArray

/**
 * A candidate's progress per paper, saved by (batch_id, user_id, paper_set_id, paper_type_id).
 */
class SyncUserDataSource private constructor() : BaseDataSource() {

    companion object {
        /**
         * Created once, eagerly, with the companion. getInstance declares a nullable return type
         * but hands back this one object, which is why the helpers apply !!.
         */
        private val myDataSource = SyncUserDataSource()
        fun getInstance(): SyncUserDataSource? = myDataSource
    }

    /**
     * Writes all fourteen columns. The four names at the end are handed to save as the columns
     * that identify the row.
     */
    fun syncUserData(syncUser: SyncUserArray, context: Context?): Boolean = save(
        context, "sync_user_mst", values(
            "batch_id" to syncUser.batch_id, "user_id" to syncUser.user_id, "paper_set_id" to syncUser.paper_set_id,
            "paper_type_id" to syncUser.paper_type_id, "status" to syncUser.status, "submit_status" to syncUser.submit_status,
            "consumed_time" to syncUser.consumed_time, "user_start_time" to syncUser.user_start_time,
            "user_end_time" to syncUser.user_end_time, "paused_time" to syncUser.paused_time, "video_url" to syncUser.video_url,
            "attendance_status" to syncUser.attendance_status, "created_by" to syncUser.created_by,
            "student_remark" to syncUser.student_remark
        ), "batch_id", "user_id", "paper_set_id", "paper_type_id"
    )

    /**
     * Maps a row into a new SyncUserArray by column name, the reverse of syncUserData, so the
     * order of the table's columns does not matter.
     */
    private fun cursorData(cursor: Cursor) = SyncUserArray().apply {
        batch_id = cursor.text("batch_id")
        user_id = cursor.text("user_id")
        paper_set_id = cursor.text("paper_set_id")
        paper_type_id = cursor.text("paper_type_id")
        status = cursor.text("status")
        submit_status = cursor.text("submit_status")
        consumed_time = cursor.text("consumed_time")
        user_start_time = cursor.text("user_start_time")
        user_end_time = cursor.text("user_end_time")
        paused_time = cursor.text("paused_time")
        video_url = cursor.text("video_url")
        attendance_status = cursor.text("attendance_status")
        created_by = cursor.text("created_by")
        student_remark = cursor.text("student_remark")
    }

    /**
     * Unlike updateVideoPathUserArray, which needs all four ids, this filter leaves paper_type_id
     * out.
     */
    fun getByPaperSetUserBatchId(batchId: String, userId: String, paperSetId: String, context: Context?): SyncUserArray? = first(
        context, "SELECT * FROM sync_user_mst WHERE batch_id = ? AND user_id = ? AND paper_set_id = ?",
        arrayOf(batchId, userId, paperSetId), ::cursorData
    )

    fun getSyncUserDataByBatchId(batchId: String, context: Context?): ArrayList<SyncUserArray> =
        query(context, "SELECT * FROM sync_user_mst WHERE batch_id = ?", arrayOf(batchId), ::cursorData)

    /**
     * The ContentValues alone decide which columns change. When they come from
     * updateVideoUriContent, only video_url changes.
     */
    fun updateVideoPathUserArray(
        batchId: String, userId: String, paperSetId: String, paperTypeId: String, values: ContentValues, context: Context?
    ): Int = update(
        context, "sync_user_mst", values, "batch_id = ? AND user_id = ? AND paper_set_id = ? AND paper_type_id = ?",
        arrayOf(batchId, userId, paperSetId, paperTypeId)
    )
}
