/*
 * Static entry points that forward batch-config saves and lookups to the BatchConfigDataSource
 * singleton. A failed save is logged and turned into false, while a failed lookup is not caught
 * and reaches the caller.
 */
package com.quatefen.assessment.database

import android.content.Context
import com.quatefen.assessment.model.BatchConfigRes

class BatchConfigDataHelper {

    companion object {
        fun saveBatchConfigData(batchConfigRes: BatchConfigRes, context: Context?): Boolean = try {
            BatchConfigDataSource.getInstance()!!.saveBatchConfigData(batchConfigRes, context)
        } catch (et: Exception) {
            et.printStackTrace()
            false
        }

        fun getBatchConfigDataByBatchId(batchId: String, context: Context?): BatchConfigRes? =
            BatchConfigDataSource.getInstance()!!.getBatchConfigDataByBatchId(batchId, context)
    }
}
