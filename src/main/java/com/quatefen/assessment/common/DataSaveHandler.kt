/*
 * Builds sync records for an exam session and for its activity logs, then hands each record with
 * the given Context to a database helper for storage. saveUserData makes a fresh user record from
 * separate values, while syncUserArray updates a record the caller already holds before passing it
 * on. The two saveAllLogsData overloads each fill a new log record, and the longer one also
 * carries an answer id and consumed time. Nothing is kept between calls, so the methods can be
 * called in any order.
 */
package com.quatefen.assessment.common

import android.content.Context
import com.quatefen.assessment.database.SyncLogsDataHelper
import com.quatefen.assessment.database.SyncUserDataHelper
import com.quatefen.assessment.model.SyncLogArray
import com.quatefen.assessment.model.SyncUserArray

class DataSaveHandler {

    companion object{
        /**
         * Copies each argument onto a new SyncUserArray and passes it to
         * SyncUserDataHelper.syncUserData; enrollNo is received but not written, and
         * student_remark is left unset.
         */
        fun saveUserData(
            batchId: String?,
            consumedTime: String?,
            paperSetId: String?,
            paperTypeId: String?,
            status: String,
            userEndTime: String,
            userId: String?,
            userStartTime: String?,
            videoUrl: String,
            submitStatus: String,
            pausedTime: String,
            enrollNo: String?,
            createdBy: String?,
            attendanceStatus: String,
            mContext: Context
        ) {
            val syncUserArray = SyncUserArray()
            syncUserArray.batch_id = batchId
            syncUserArray.consumed_time = consumedTime
            syncUserArray.paper_set_id = paperSetId
            syncUserArray.paper_type_id = paperTypeId
            syncUserArray.status = status
            syncUserArray.user_end_time = userEndTime
            syncUserArray.user_id = userId
            syncUserArray.user_start_time = userStartTime
            syncUserArray.video_url = videoUrl
            syncUserArray.submit_status = submitStatus
            syncUserArray.paused_time = pausedTime
            syncUserArray.attendance_status = attendanceStatus
            syncUserArray.created_by = createdBy
            SyncUserDataHelper.syncUserData(syncUserArray, mContext)
        }

        /**
         * Updates the caller's record in place, so the caller's object shows the new values after
         * the call; a null record skips every safe-call assignment but then throws
         * NullPointerException at the !! call, so callers must pass a non-null record.
         */
        fun syncUserArray(
            syncUserArray: SyncUserArray?,
            createdBy: String?,
            status: String,
            remainTime: Long,
            overAllConsumedTime: Long,
            endTime: String?,
            attendanceStatus: String,
            remark: String,
            mContext: Context
        ) {
            // The Long is stored as decimal text, for example remainTime 90000 becomes "90000";
            // consumed_time below is converted the same way.
            syncUserArray?.paused_time = remainTime.toString()
            syncUserArray?.created_by = createdBy
            syncUserArray?.user_end_time = endTime
            syncUserArray?.submit_status = status
            // Only a submit status equal to Constants.completed maps to the complete sync status;
            // every other value, including empty or unexpected text, maps to the other status.
            if (status == Constants.completed) syncUserArray?.status = Constants.sync_user_array_status_complete else syncUserArray?.status = Constants.sync_user_array_status_other
            syncUserArray?.consumed_time = overAllConsumedTime.toString()
            syncUserArray?.attendance_status = attendanceStatus
            syncUserArray?.student_remark = remark

            SyncUserDataHelper.syncUserData(syncUserArray!!, mContext)
        }

        /**
         * Fills a new SyncLogArray and stores it via SyncLogsDataHelper.syncLogsData; here
         * paper_set_id may be null, and user_ans_id and consumed_time stay unset.
         */
        fun saveAllLogsData(
            user_id: String?,
            batch_id: String?,
            created_at: String,
            created_by: String?,
            lat: String,
            long: String,
            question_id: String?,
            squestion_id: String?,
            paper_set_id: String?,
            paper_type_id: String,
            log_text: String,
            mContext: Context
        ) {

            val syncLogArray = SyncLogArray()
            syncLogArray.log_text = log_text
            syncLogArray.user_id = user_id
            syncLogArray.batch_id = batch_id
            syncLogArray.created_at = created_at
            syncLogArray.created_by = created_by
            syncLogArray.lat = lat
            syncLogArray.long = long
            syncLogArray.question_id = question_id
            syncLogArray.squestion_id = squestion_id
            syncLogArray.paper_set_id = paper_set_id
            syncLogArray.paper_type_id = paper_type_id
            SyncLogsDataHelper.syncLogsData(syncLogArray, mContext)

        }

        /**
         * Same as the shorter overload plus user_ans_id and consumed_time; Kotlin chooses this one
         * when the two extra arguments come before mContext, and here paper_set_id must be
         * non-null.
         */
        fun saveAllLogsData(
            user_id: String?,
            batch_id: String?,
            created_at: String,
            created_by: String?,
            lat: String,
            long: String,
            question_id: String?,
            squestion_id: String?,
            paper_set_id: String,
            paper_type_id: String,
            log_text: String,
            user_ans_id: String?,
            consumed_time: String?,
            mContext: Context
        ) {

            val syncLogArray = SyncLogArray()
            syncLogArray.log_text = log_text
            syncLogArray.user_id = user_id
            syncLogArray.batch_id = batch_id
            syncLogArray.created_at = created_at
            syncLogArray.created_by = created_by
            syncLogArray.lat = lat
            syncLogArray.long = long
            syncLogArray.question_id = question_id
            syncLogArray.squestion_id = squestion_id
            syncLogArray.paper_set_id = paper_set_id
            syncLogArray.paper_type_id = paper_type_id
            syncLogArray.user_ans_id = user_ans_id
            syncLogArray.consumed_time = consumed_time
            SyncLogsDataHelper.syncLogsData(syncLogArray, mContext)

        }

    }
}
