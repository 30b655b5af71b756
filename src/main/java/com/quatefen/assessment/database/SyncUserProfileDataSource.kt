/*
 * Stores and reads sync_user_profile_mst rows through BaseDataSource. save writes eight columns
 * keyed by batch_id and user_id, and cursorData maps the same eight back.
 */
package com.quatefen.assessment.database

import android.content.Context
import android.database.Cursor
import com.quatefen.assessment.model.SyncUserProfile

/**
 * The candidate's edited profile, one row per (batch_id, user_id).
 */
class SyncUserProfileDataSource private constructor() : BaseDataSource() {

    companion object {
        /**
         * Created with the companion; getInstance returns this object through a nullable type.
         */
        private val myDataSource = SyncUserProfileDataSource()
        fun getInstance(): SyncUserProfileDataSource? = myDataSource
    }

    /**
     * Each key written here is read under the same name in cursorData, including email_d, so
     * renaming one side alone breaks the round trip.
     */
    fun syncUserProfileData(profile: SyncUserProfile, context: Context?): Boolean = save(
        context, "sync_user_profile_mst", values(
            "batch_id" to profile.batch_id, "user_id" to profile.user_id, "user_name" to profile.user_name,
            "email_d" to profile.email_d, "mobile_no" to profile.mobile_no, "address" to profile.address,
            "aadhar_no" to profile.aadhar_no, "user_type" to profile.user_type
        ), "batch_id", "user_id"
    )

    /**
     * Unlike the attendance mappers, no column gets an empty-string fallback; each field takes
     * text's result as it is.
     */
    private fun cursorData(cursor: Cursor) = SyncUserProfile().apply {
        batch_id = cursor.text("batch_id")
        user_id = cursor.text("user_id")
        user_name = cursor.text("user_name")
        email_d = cursor.text("email_d")
        mobile_no = cursor.text("mobile_no")
        address = cursor.text("address")
        aadhar_no = cursor.text("aadhar_no")
        user_type = cursor.text("user_type")
    }

    fun getByBatchUserId(batchId: String, userId: String, context: Context?): SyncUserProfile? = first(
        context, "SELECT * FROM sync_user_profile_mst WHERE batch_id = ? AND user_id = ?", arrayOf(batchId, userId), ::cursorData
    )
}
