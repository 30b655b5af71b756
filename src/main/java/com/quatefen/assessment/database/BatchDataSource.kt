/*
 * Stores each imported batch as a row of batch_mst and reads rows back as BatchRes objects. The
 * write and read mappings must list the same five column names. Batches can be cleared as a whole,
 * listed, or looked up one at a time by batch_id.
 */
package com.quatefen.assessment.database

import android.content.Context
import android.database.Cursor
import com.quatefen.assessment.model.BatchRes

/**
 * The imported batches; batch_config is kept in batch_config_mst.
 */
class BatchDataSource private constructor() : BaseDataSource() {

    companion object {
        private val myDataSource = BatchDataSource()
        fun getInstance(): BatchDataSource? = myDataSource
    }

    /**
     * No key column is passed to save here, unlike the config and sync tables. Each call is handed
     * only the table and the values.
     */
    fun saveBatchData(batchRes: BatchRes, context: Context?): Boolean = save(
        context, "batch_mst",
        values(
            "batch_id" to batchRes.batch_id, "batch_no" to batchRes.batch_no, "total_theory_marks" to batchRes.total_theory_marks,
            "theory_duration" to batchRes.theory_duration, "assessment_date" to batchRes.assessment_date
        )
    )

    private fun cursorData(cursor: Cursor) = BatchRes().apply {
        batch_id = cursor.text("batch_id")
        batch_no = cursor.text("batch_no")
        total_theory_marks = cursor.text("total_theory_marks")
        theory_duration = cursor.text("theory_duration")
        assessment_date = cursor.text("assessment_date")
    }

    fun deleteAll(context: Context?) = clear(context, "batch_mst")

    /**
     * Returns every row, with no filter and no ORDER BY, so the list's order is whatever SQLite
     * returns.
     */
    fun getBatchData(context: Context?): ArrayList<BatchRes> = query(context, "SELECT * FROM batch_mst", arrayOf(), ::cursorData)

    /**
     * Only the first matching row is mapped, and the result is null when there is none.
     */
    fun getBatchByBatchId(batchId: String, context: Context?): BatchRes? =
        first(context, "SELECT * FROM batch_mst WHERE batch_id = ?", arrayOf(batchId), ::cursorData)
}
