/*
 * Handles two tables through BaseDataSource. user_array_mst holds imported candidates, and
 * paper_status_mst holds practical and viva status per batch and user. Candidate rows are written
 * by saveUserArrayData and found by batch, by user or by login credentials. deleteAll clears them
 * wholesale, and updateTheoryStatus rewrites theory_status in place. Paper status rows are written
 * by savePaperStatusData and read back through an inline mapper.
 */
package com.quatefen.assessment.database

import android.content.Context
import android.database.Cursor
import com.quatefen.assessment.model.PaperStatusModel
import com.quatefen.assessment.model.UserResponse

/**
 * The imported candidates (one row per enrolment) and the assessor's practical / viva state per
 * candidate, saved by batch and user.
 */
class UserArrayDataSource private constructor() : BaseDataSource() {

    companion object {
        /**
         * Exposed as a property rather than through getInstance(). The type is declared nullable,
         * but the value is set once when the companion initialises.
         */
        val instance: UserArrayDataSource? = UserArrayDataSource()
    }

    /**
     * Unlike the other save in this file, this call passes no key columns to save.
     */
    fun saveUserArrayData(user: UserResponse, context: Context?): Boolean = save(
        context, "user_array_mst", values(
            "batch_id" to user.batch_id, "user_id" to user.user_id, "user_name" to user.user_name,
            "enrollment_no" to user.enrollment_no, "jobrole" to user.jobrole,
            "theory_paper_set_id" to user.theory_paper_set_id, "practical_paper_set_id" to user.practical_paper_set_id,
            "viva_paper_set_id" to user.viva_paper_set_id, "login_id" to user.login_id,
            "login_pass" to user.login_pass, "theory_status" to user.theory_status
        )
    )

    private fun cursorData(cursor: Cursor) = UserResponse().apply {
        batch_id = cursor.text("batch_id")
        user_id = cursor.text("user_id")
        user_name = cursor.text("user_name")
        enrollment_no = cursor.text("enrollment_no")
        jobrole = cursor.text("jobrole")
        theory_paper_set_id = cursor.text("theory_paper_set_id")
        practical_paper_set_id = cursor.text("practical_paper_set_id")
        viva_paper_set_id = cursor.text("viva_paper_set_id")
        login_id = cursor.text("login_id")
        login_pass = cursor.text("login_pass")
        theory_status = cursor.text("theory_status")
    }

    /**
     * Empties user_array_mst for every batch and leaves paper_status_mst untouched.
     */
    fun deleteAll(context: Context?) = clear(context, "user_array_mst")

    fun getUserArrayDataByBatchId(batchId: String, context: Context?) =
        query(context, "SELECT * FROM user_array_mst WHERE batch_id = ?", arrayOf(batchId), ::cursorData)

    fun getUserListDataByUserId(userId: String, context: Context?) =
        query(context, "SELECT * FROM user_array_mst WHERE user_id = ?", arrayOf(userId), ::cursorData)

    /**
     * Takes the first of the user's rows, or null when none match. A user enrolled in two batches
     * gets whichever row query lists first.
     */
    fun getUserArrayDataByUserId(userId: String, context: Context?): UserResponse? =
        getUserListDataByUserId(userId, context).firstOrNull()

    fun savePaperStatusData(paperStatus: PaperStatusModel, context: Context?): Boolean = save(
        context, "paper_status_mst", values(
            "batch_id" to paperStatus.batch_id, "user_id" to paperStatus.user_id,
            "practical_status" to paperStatus.practical_status, "viva_status" to paperStatus.viva_status
        ), "batch_id", "user_id"
    )

    /**
     * Maps its four columns inline, because cursorData builds UserResponse objects instead.
     */
    fun getPaperStatusByBatchUserId(batchId: String, userId: String, context: Context?): PaperStatusModel? = first(
        context, "SELECT * FROM paper_status_mst WHERE batch_id = ? AND user_id = ?", arrayOf(batchId, userId)
    ) {
        PaperStatusModel().apply {
            batch_id = it.text("batch_id")
            user_id = it.text("user_id")
            practical_status = it.text("practical_status")
            viva_status = it.text("viva_status")
        }
    }

    /**
     * Offline candidate login: the imported enrolment with this id and password (the login type
     * is always "user" here).
     */
    fun getUserByIdPasswordType(loginAs: String, loginId: String, password: String, context: Context?): UserResponse? = first(
        context, "SELECT * FROM user_array_mst WHERE login_id = ? AND login_pass = ?", arrayOf(loginId, password), ::cursorData
    )

    /**
     * Writes only theory_status and turns update's row count into a Boolean: one changed row gives
     * true, zero gives false. Null batch or user ids are sent as empty strings rather than as null
     * bind arguments.
     */
    fun updateTheoryStatus(user: UserResponse, context: Context): Boolean = update(
        context, "user_array_mst", values("theory_status" to user.theory_status),
        "batch_id = ? AND user_id = ?", arrayOf(user.batch_id ?: "", user.user_id ?: "")
    ) > 0
}
