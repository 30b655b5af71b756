/*
 * Stores feedback answers in sync_feedback_mst, identified on save by batch, question and user,
 * and reads them back in several scopes. These scopes are the whole batch, one question in a
 * batch, one question for one user, and all of one user's answers in a batch. Each is mapped to
 * SyncFeedbackArray by column name.
 */
package com.quatefen.assessment.database

import android.content.Context
import android.database.Cursor
import com.quatefen.assessment.model.SyncFeedbackArray

/**
 * Feedback answers. The screens save on every change, so a save updates the row of the same
 * batch, question and user.
 */
class SyncFeedbackDataSource private constructor() : BaseDataSource() {

    companion object {
        private val myDataSource = SyncFeedbackDataSource()
        fun getInstance(): SyncFeedbackDataSource? = myDataSource
    }

    /**
     * The three trailing names are the key columns given to save. An answer from a second user to
     * the same question in the same batch has a different key.
     */
    fun syncFeedbackData(syncFeedback: SyncFeedbackArray, context: Context?): Boolean = save(
        context, "sync_feedback_mst", values(
            "batch_id" to syncFeedback.batch_id, "user_id" to syncFeedback.user_id,
            "feedback_q_id" to syncFeedback.feedback_q_id, "response" to syncFeedback.response,
            "user_type" to syncFeedback.user_type, "created_at" to syncFeedback.created_at
        ), "batch_id", "feedback_q_id", "user_id"
    )

    private fun cursorData(cursor: Cursor) = SyncFeedbackArray().apply {
        batch_id = cursor.text("batch_id")
        user_id = cursor.text("user_id")
        feedback_q_id = cursor.text("feedback_q_id")
        response = cursor.text("response")
        user_type = cursor.text("user_type")
        created_at = cursor.text("created_at")
    }

    fun deleteAll(context: Context?) = clear(context, "sync_feedback_mst")

    fun getSyncFeedbackDataByBatchId(batchId: String, context: Context?): ArrayList<SyncFeedbackArray> =
        query(context, "SELECT * FROM sync_feedback_mst WHERE batch_id = ?", arrayOf(batchId), ::cursorData)

    /**
     * user_id is not part of this filter. When several users answered the question, the first
     * matching row is returned, and which one comes first is up to SQLite.
     */
    fun getByBatchIdFqId(batchId: String, fqId: String, context: Context?): SyncFeedbackArray? = first(
        context, "SELECT * FROM sync_feedback_mst WHERE batch_id = ? AND feedback_q_id = ?", arrayOf(batchId, fqId), ::cursorData
    )

    /**
     * Looks up the exact row addressed by the save key. It returns null when this user has not yet
     * answered the question.
     */
    fun getByBatchIdFqIdUserId(batchId: String, fqId: String, userId: String, context: Context?): SyncFeedbackArray? = first(
        context, "SELECT * FROM sync_feedback_mst WHERE batch_id = ? AND feedback_q_id = ? AND user_id = ?",
        arrayOf(batchId, fqId, userId), ::cursorData
    )

    /**
     * Returns every answer by one user in a batch, across all questions and with no ORDER BY. A
     * user with no answers gives an empty list.
     */
    fun syncStudentFeedbackData(batchId: String, userId: String, context: Context?): ArrayList<SyncFeedbackArray> = query(
        context, "SELECT * FROM sync_feedback_mst WHERE batch_id = ? AND user_id = ?", arrayOf(batchId, userId), ::cursorData
    )
}
