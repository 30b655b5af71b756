/*
 * Exposes the sync paper operations as static calls, each of which fetches the SyncPaperDataSource
 * singleton, asserts it is non-null with !! and forwards its arguments and result unchanged. The
 * class keeps no state of its own, so all data and ordering rules belong to the data source. Only
 * syncPaperData catches failures; every other method lets exceptions, including a
 * NullPointerException from a null instance, reach the caller. The ContentValues builders produce
 * the values that the update overloads expect.
 */
package com.quatefen.assessment.database

import android.content.ContentValues
import android.content.Context
import com.quatefen.assessment.model.SyncPaperArray
import java.util.ArrayList
import java.util.HashMap

class SyncPaperDataHelper {

    /**
     * The companion object lets callers write SyncPaperDataHelper.method(...) without creating an
     * instance.
     */
    companion object {
        /**
         * Returns false both when the source reports false and when anything throws, so callers
         * cannot tell a failed sync from an error.
         */
        fun syncPaperData(syncPaper: SyncPaperArray, context: Context?): Boolean {
            var status = false
            try {
                // getInstance() is called inside the try block, so a null instance rejected by !!
                // is also caught here and yields false.
                status = SyncPaperDataSource.getInstance()!!.syncPaperData(syncPaper, context)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return status
        }

        /**
         * With no try block and no return value, a failure here propagates as an exception.
         */
        fun deleteAll(context: Context?) {
            SyncPaperDataSource.getInstance()!!.deleteAll(context)
        }

        /**
         * A null list from the source is passed on as null, not turned into an empty list.
         */
        fun getSyncPaperDataByBatchId(context: Context?, batchId: String): ArrayList<SyncPaperArray>? {
            return SyncPaperDataSource.getInstance()!!.getSyncPaperDataByBatchId(context, batchId)
        }

        fun getSyncPaperData(context: Context?, batchId: String, paperSetId: String): ArrayList<SyncPaperArray>? {
            return SyncPaperDataSource.getInstance()!!.getSyncPaperData(context, batchId, paperSetId)
        }

        fun getSyncPaperDataForNumber(context: Context?, batchId: String, userId: String, paperTypeId: String, paperSetId: String): ArrayList<SyncPaperArray>? {
            return SyncPaperDataSource.getInstance()!!.getSyncPaperDataForNumber(context, batchId, userId, paperTypeId, paperSetId)
        }

        /**
         * The arguments are forwarded in the same positional order, so swapping two String ids
         * compiles but queries the wrong record.
         */
        fun getBySubQuesId(batchId: String, subQusId: String, userId: String, context: Context?): SyncPaperArray? {
            return SyncPaperDataSource.getInstance()!!.getBySubQuesId(batchId, subQusId, userId, context)
        }

        /**
         * This overload takes a sub-question id and returns a single record; the overload below
         * omits it and returns a list.
         */
        fun getByPaperDataId(
            batchId: String,
            queId: String,
            sQueId: String,
            userId: String,
            paperSetId: String,
            paperTypeId: String,
            context: Context?
        ): SyncPaperArray? {
            return SyncPaperDataSource.getInstance()!!.getByPaperDataId(batchId, queId, sQueId, userId, paperSetId, paperTypeId, context)
        }

        fun getByPaperDataId(
            batchId: String,
            queId: String,
            userId: String,
            paperSetId: String,
            paperTypeId: String,
            context: Context?
        ): ArrayList<SyncPaperArray>? {
            return SyncPaperDataSource.getInstance()!!.getByPaperDataId(batchId, queId, userId, paperSetId, paperTypeId, context)
        }

        fun getBySubQuesIdUserId(batchId: String, subQusId: String, userId: String, context: Context?): SyncPaperArray? {
            return SyncPaperDataSource.getInstance()!!.getBySubQuesIdUserId(batchId, subQusId, userId, context)
        }

        /**
         * The Int result from the source is returned unchanged; newValues can be built with
         * updateContentValue or updateAnswerContentValue.
         */
        fun updateSyncPaperArray(
            batchId: String,
            queId: String,
            sQueId: String,
            userId: String,
            paperSetId: String,
            paperTypeId: String,
            newValues: ContentValues,
            context: Context
        ): Int {
            return SyncPaperDataSource.getInstance()!!.updateSyncPaperArray(batchId, queId, sQueId, userId, paperSetId, paperTypeId, newValues, context)
        }

        /**
         * This overload has no sub-question id, matching the list-returning getByPaperDataId
         * overload.
         */
        fun updateSyncPaperArray(
            batchId: String,
            queId: String,
            userId: String,
            paperSetId: String,
            paperTypeId: String,
            newValues: ContentValues,
            context: Context
        ): Int {
            return SyncPaperDataSource.getInstance()!!.updateSyncPaperArray(batchId, queId, userId, paperSetId, paperTypeId, newValues, context)
        }

        fun getAnswerStatus(batchId: String, queId: String, userId: String, paperSetId: String, paperTypeId: String, context: Context?): Int {
            return SyncPaperDataSource.getInstance()!!.getAnswerStatus(batchId, queId, userId, paperSetId, paperTypeId, context)
        }

        /**
         * The caller supplies the status string, which is forwarded without checks.
         */
        fun getSkipStatus(batchId: String, queId: String, userId: String, paperSetId: String, paperTypeId: String, status: String, context: Context?): Boolean {
            return SyncPaperDataSource.getInstance()!!.getSkipStatus(batchId, queId, userId, paperSetId, paperTypeId, status, context)
        }

        /**
         * Needs no Context, because it only builds ContentValues from the given object and is not
         * handed a Context.
         */
        fun updateContentValue(syncPaperArray: SyncPaperArray): ContentValues {
            return SyncPaperDataSource.getInstance()!!.updateContentValue(syncPaperArray)
        }

        fun updateAnswerContentValue(syncPaperArray: SyncPaperArray): ContentValues {
            return SyncPaperDataSource.getInstance()!!.updateAnswerContentValue(syncPaperArray)
        }

        /**
         * Here context comes first and the order is paperTypeId then paperSetId, the reverse of
         * getAnswerStatus, so callers must match each signature.
         */
        fun getSelectedAnswerList(context: Context?, batchId: String, userId: String, paperTypeId: String, paperSetId: String): ArrayList<String>? {
            return SyncPaperDataSource.getInstance()!!.getSelectedAnswerList(context, batchId, userId, paperTypeId, paperSetId)
        }

        fun getSelectedAnswerStatusMap(context: Context?, batchId: String, userId: String, paperTypeId: String, paperSetId: String): HashMap<String, String>? {
            return SyncPaperDataSource.getInstance()!!.getSelectedAnswerStatusMap(context, batchId, userId, paperTypeId, paperSetId)
        }

        /**
         * The Boolean result depends on statusId, which is forwarded as given.
         */
        fun isAnswerGiven(context: Context?, batchId: String, questionId: String, userId: String, paperTypeId: String, paperSetId: String, statusId: String): Boolean {
            return SyncPaperDataSource.getInstance()!!.isAnswerGiven(context, batchId, questionId, userId, paperTypeId, paperSetId, statusId)
        }

        fun syncStudentTheoryPaper(batchId: String, userId: String, paperTypeId: String, context: Context?): ArrayList<SyncPaperArray>? {
            return SyncPaperDataSource.getInstance()!!.syncStudentTheoryPaper(batchId, userId, paperTypeId, context)
        }

        /**
         * Takes the same arguments as syncStudentTheoryPaper but calls a separate method on the
         * source.
         */
        fun syncStudentPaperByPaperTypeId(batchId: String, userId: String, paperTypeId: String, context: Context?): ArrayList<SyncPaperArray>? {
            return SyncPaperDataSource.getInstance()!!.syncStudentPaperByPaperTypeId(batchId, userId, paperTypeId, context)
        }
    }
}
