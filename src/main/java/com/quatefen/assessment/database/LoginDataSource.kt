/*
 * Holds login records in login_mst and maps them to and from LoginRes by column name. getLogin
 * reads the first stored row without any filter. getUserByIdPasswordType serves an offline check
 * by matching the login type, id and password columns against stored values.
 */
package com.quatefen.assessment.database

import android.content.Context
import android.database.Cursor
import com.quatefen.assessment.model.LoginRes

/**
 * The logged-in assessor or candidate: one row, replaced on each online login.
 */
class LoginDataSource private constructor() : BaseDataSource() {

    companion object {
        private val myDataSource = LoginDataSource()
        fun getInstance(): LoginDataSource? = myDataSource
    }

    /**
     * Seven LoginRes fields are written, and no key column is passed to save.
     */
    fun saveUserDatabaseData(loginRes: LoginRes, context: Context?): Boolean = save(
        context, "login_mst", values(
            "user_id" to loginRes.user_id, "user_name" to loginRes.user_name, "login_id" to loginRes.login_id,
            "login_pass" to loginRes.login_pass, "login_type" to loginRes.login_type, "status" to loginRes.status,
            "message" to loginRes.message
        )
    )

    /**
     * All seven columns come back as text, including status, which is not converted to a number.
     */
    private fun cursorData(cursor: Cursor) = LoginRes().apply {
        user_id = cursor.text("user_id")
        user_name = cursor.text("user_name")
        login_id = cursor.text("login_id")
        login_pass = cursor.text("login_pass")
        login_type = cursor.text("login_type")
        status = cursor.text("status")
        message = cursor.text("message")
    }

    fun deleteAll(context: Context?) = clear(context, "login_mst")

    /**
     * Takes the first row in whatever order SQLite returns it. The result is null when the table
     * is empty.
     */
    fun getLogin(context: Context?): LoginRes? = first(context, "SELECT * FROM login_mst", arrayOf(), ::cursorData)

    /**
     * Offline login: the stored login of this type whose typed id and password match.
     */
    fun getUserByIdPasswordType(loginAs: String, loginId: String, password: String, context: Context?): LoginRes? = first(
        context, "SELECT * FROM login_mst WHERE login_type = ? AND login_id = ? AND login_pass = ?",
        arrayOf(loginAs, loginId, password), ::cursorData
    )
}
