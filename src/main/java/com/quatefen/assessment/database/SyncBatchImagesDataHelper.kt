package com.quatefen.assessment.database

import android.content.Context
import com.quatefen.assessment.model.SyncBatchImagesArray

/**
 * Static entry points that forward every call to the SyncBatchImagesDataSource singleton.
 */
class SyncBatchImagesDataHelper {

    companion object{

        /**
         * Returns false instead of throwing: any exception, including a null context or a failed
         * write, is printed and swallowed.
         */
        fun  saveSyncBatchImagesData(syncBatchImagesArray: SyncBatchImagesArray, context: Context?):Boolean{
            var isSaved = false
            try {
                val syncBatchImagesDataSource = SyncBatchImagesDataSource.getInstance()
                isSaved = syncBatchImagesDataSource!!.saveSyncBatchImagesData(syncBatchImagesArray,context)
            } catch (et:Exception){
                et.printStackTrace()
            }
            return isSaved
        }

        /**
         * Not wrapped in try, so anything the data source does not catch reaches the caller.
         */
        fun deleteAll(context: Context?){
            val syncBatchImagesDataSource = SyncBatchImagesDataSource.getInstance()
            syncBatchImagesDataSource!!.deleteAll(context)
        }

        fun getSyncBatchImagesByBatchId(batchId: String, context: Context?):SyncBatchImagesArray?{
            val syncBatchImagesDataSource = SyncBatchImagesDataSource.getInstance()
            return syncBatchImagesDataSource!!.getSyncBatchImagesByBatchId(batchId,context)
        }

        fun getByBatchId(batchId: String, context: Context?):SyncBatchImagesArray?{
            val syncBatchImagesDataSource = SyncBatchImagesDataSource.getInstance()
            return syncBatchImagesDataSource!!.getByBatchId(batchId,context)
        }
    }
}
