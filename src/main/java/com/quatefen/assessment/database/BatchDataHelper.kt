/*
 * Static wrappers over the BatchDataSource singleton for saving, clearing and reading imported
 * batches. Only the save is wrapped in try/catch, where an exception is logged and reported as
 * false. The delete and read calls let exceptions through.
 */
package com.quatefen.assessment.database

import android.content.Context
import com.quatefen.assessment.model.BatchRes

class BatchDataHelper {

    companion object {
        fun saveBatchData(batchRes: BatchRes, context: Context?): Boolean = try {
            BatchDataSource.getInstance()!!.saveBatchData(batchRes, context)
        } catch (et: Exception) {
            et.printStackTrace()
            false
        }

        /**
         * Empties the whole batch_mst table, not just one batch. The batch_config_mst rows are
         * left in place.
         */
        fun deleteAll(context: Context?) = BatchDataSource.getInstance()!!.deleteAll(context)

        /**
         * The assessor's imported batches, for the batch list.
         */
        fun getBatchData(context: Context?): ArrayList<BatchRes> = BatchDataSource.getInstance()!!.getBatchData(context)

        /**
         * Returns null when no stored batch has this id.
         */
        fun getBatchByBatchId(batchId: String, context: Context?): BatchRes? =
            BatchDataSource.getInstance()!!.getBatchByBatchId(batchId, context)
    }
}
