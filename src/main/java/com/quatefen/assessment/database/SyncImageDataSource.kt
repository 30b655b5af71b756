/*
 * Appends captured-image records to sync_image_mst, each holding a file path plus its batch, user,
 * paper set, paper type and capture time. The records are read back per batch.
 */
package com.quatefen.assessment.database

import android.content.Context
import android.database.Cursor
import com.quatefen.assessment.model.SyncImageArray

/**
 * Images captured during a test (file paths), for the batch export.
 */
class SyncImageDataSource private constructor() : BaseDataSource() {

    companion object {
        private val myDataSource = SyncImageDataSource()
        fun getInstance(): SyncImageDataSource? = myDataSource
    }

    /**
     * No key column is passed, so each captured image is saved on its own even when other fields
     * repeat.
     */
    fun syncImageData(syncImage: SyncImageArray, context: Context?): Boolean = save(
        context, "sync_image_mst", values(
            "batch_id" to syncImage.batch_id, "user_id" to syncImage.user_id, "paper_set_id" to syncImage.paper_set_id,
            "paper_type_id" to syncImage.paper_type_id, "image_url" to syncImage.image_url, "capture_time" to syncImage.capture_time
        )
    )

    private fun cursorData(cursor: Cursor) = SyncImageArray().apply {
        batch_id = cursor.text("batch_id")
        user_id = cursor.text("user_id")
        paper_set_id = cursor.text("paper_set_id")
        paper_type_id = cursor.text("paper_type_id")
        image_url = cursor.text("image_url")
        capture_time = cursor.text("capture_time")
    }

    /**
     * Returns all users' images for the batch, unordered.
     */
    fun getSyncImageDataByBatchId(batchId: String, context: Context?): ArrayList<SyncImageArray> =
        query(context, "SELECT * FROM sync_image_mst WHERE batch_id = ?", arrayOf(batchId), ::cursorData)
}
