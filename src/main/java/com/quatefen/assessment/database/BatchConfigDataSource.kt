/*
 * Maps BatchConfigRes objects to and from rows of batch_config_mst through the BaseDataSource
 * helpers. saveBatchConfigData flattens the eleven fields into column values. cursorData rebuilds
 * an object from a row using the same column names. A field added to the model must therefore be
 * added to both methods and to the table's column list in DatabaseHelper.
 */
package com.quatefen.assessment.database

import android.content.Context
import android.database.Cursor
import com.quatefen.assessment.model.BatchConfigRes

/**
 * Batch settings, one row per batch_id (imports update it; nothing clears it).
 */
class BatchConfigDataSource private constructor() : BaseDataSource() {

    companion object {
        private val myDataSource = BatchConfigDataSource()
        fun getInstance(): BatchConfigDataSource? = myDataSource
    }

    /**
     * The trailing "batch_id" is handed to save as the key column. This is what sets this table
     * apart from batch_mst, whose save call passes no key.
     */
    fun saveBatchConfigData(config: BatchConfigRes, context: Context?): Boolean = save(
        context, "batch_config_mst", values(
            "batch_id" to config.batch_id, "u_attendance_before_theory" to config.u_attendance_before_theory,
            "candidate_profile" to config.candidate_profile, "candidate_feedback" to config.candidate_feedback,
            "aadhar_front" to config.aadhar_front, "aadhar_back" to config.aadhar_back, "profile_pic" to config.profile_pic,
            "assessor_attendance_before" to config.assessor_attendance_before, "ans_change" to config.ans_change,
            "viva_format" to config.viva_format, "practical_format" to config.practical_format
        ), "batch_id"
    )

    /**
     * Each column is read by name, not by position, so the order of columns in the table does not
     * matter. The autoincrement id column is never read.
     */
    private fun cursorData(cursor: Cursor) = BatchConfigRes().apply {
        batch_id = cursor.text("batch_id")
        u_attendance_before_theory = cursor.text("u_attendance_before_theory")
        candidate_profile = cursor.text("candidate_profile")
        candidate_feedback = cursor.text("candidate_feedback")
        aadhar_front = cursor.text("aadhar_front")
        aadhar_back = cursor.text("aadhar_back")
        profile_pic = cursor.text("profile_pic")
        assessor_attendance_before = cursor.text("assessor_attendance_before")
        ans_change = cursor.text("ans_change")
        viva_format = cursor.text("viva_format")
        practical_format = cursor.text("practical_format")
    }

    /**
     * The batch id is bound as a ? argument rather than spliced into the SQL. The result is null
     * when no row matches.
     */
    fun getBatchConfigDataByBatchId(batchId: String, context: Context?): BatchConfigRes? =
        first(context, "SELECT * FROM batch_config_mst WHERE batch_id = ?", arrayOf(batchId), ::cursorData)
}
