package com.quatefen.assessment.database

import android.content.Context
import android.database.Cursor
import com.quatefen.assessment.common.Constants
import com.quatefen.assessment.model.SyncBatchArray

/**
 * One row per batch with its sync state, saved by batch_id.
 */
class SyncBatchDataSource private constructor() : BaseDataSource() {

    companion object {
        private val myDataSource = SyncBatchDataSource()
        fun getInstance(): SyncBatchDataSource? = myDataSource
    }

    fun syncBatchData(syncBatchArray: SyncBatchArray, context: Context?): Boolean = save(
        context, "sync_batch_mst",
        values("batch_id" to syncBatchArray.batch_id, "batch_status" to syncBatchArray.batch_status), "batch_id"
    )

    private fun cursorData(cursor: Cursor) = SyncBatchArray().apply {
        batch_id = cursor.text("batch_id")
        batch_status = cursor.text("batch_status")
    }

    fun deleteAll(context: Context?) = clear(context, "sync_batch_mst")

    fun getSyncBatchData(context: Context?): ArrayList<SyncBatchArray> =
        query(context, "SELECT * FROM sync_batch_mst", arrayOf(), ::cursorData)

    /**
     * Marks the batch as synced, adding its row when the batch has none yet.
     */
    fun updateBatchSyncStatus(batchId: String, context: Context?): Boolean =
        syncBatchData(SyncBatchArray().apply { batch_id = batchId; batch_status = Constants.completed }, context)

    /**
     * An empty SyncBatchArray when the batch has no row.
     */
    fun getByBatchId(batchId: String, context: Context?): SyncBatchArray =
        first(context, "SELECT * FROM sync_batch_mst WHERE batch_id = ?", arrayOf(batchId), ::cursorData) ?: SyncBatchArray()
}
