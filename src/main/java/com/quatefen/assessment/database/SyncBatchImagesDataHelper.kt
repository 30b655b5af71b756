/*
 * Static wrappers that hand batch-image persistence calls to the single SyncBatchImagesDataSource
 * instance, passing the context through unchanged. Only the save call is guarded: an exception
 * there is printed and reported as false. The delete and lookup calls let exceptions reach the
 * caller.
 */
package com.quatefen.assessment.database

import android.content.Context
import com.quatefen.assessment.model.SyncBatchImagesArray

class SyncBatchImagesDataHelper {

    companion object{

        fun  saveSyncBatchImagesData(syncBatchImagesArray: SyncBatchImagesArray, context: Context?):Boolean{
            var isSaved = false
            try {
                // isSaved stays false when this call throws, including when a null context fails
                // inside the data source.
                isSaved = SyncBatchImagesDataSource.getInstance()!!.saveSyncBatchImagesData(syncBatchImagesArray,context)
            } catch (et:Exception){
                et.printStackTrace()
            }
            return isSaved
        }

        fun deleteAll(context: Context?){
            SyncBatchImagesDataSource.getInstance()!!.deleteAll(context)
        }

        fun getSyncBatchImagesByBatchId(batchId: String, context: Context?):SyncBatchImagesArray?{
            return SyncBatchImagesDataSource.getInstance()!!.getSyncBatchImagesByBatchId(batchId,context)
        }

        fun getByBatchId(batchId: String, context: Context?):SyncBatchImagesArray?{
            return SyncBatchImagesDataSource.getInstance()!!.getByBatchId(batchId,context)
        }
    }
}
