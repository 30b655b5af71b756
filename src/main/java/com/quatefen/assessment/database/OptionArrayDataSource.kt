/*
 * Reads and writes answer options in the option_mst SQLite table through one shared instance,
 * getting connections from DatabaseHelper and running every operation under DatabaseHelper.lock.
 * Saving first looks up an existing row by subQuestionId and id, then updates it or inserts with
 * replace-on-conflict. Rows with no subQuestionId are inserted directly. Reads turn each cursor
 * row into an OptionRes through cursorData. A SQLException in any operation is printed and becomes
 * false, an empty list or null.
 */
package com.quatefen.assessment.database

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import com.quatefen.assessment.model.OptionRes

/**
 * Datasource for SQLite which holds database access queries
 */
class OptionArrayDataSource private constructor() {

    companion object {

        private val TAG = OptionArrayDataSource::class.java.simpleName
        private var hasObject = false
        private var myDataSource: OptionArrayDataSource? = null

        // Lazily created single instance
        val instance: OptionArrayDataSource?
            @Synchronized get() {
                myDataSource = if (hasObject) {
                    myDataSource
                } else {
                    hasObject = true
                    OptionArrayDataSource()
                }
                return myDataSource
            }

        // Get SQLiteDatabase
        fun getSQLiteDb(isWritable: Boolean, context: Context?): SQLiteDatabase {
            var sqLiteDatabase: SQLiteDatabase
            // The context must be non-null, since context!! throws before any database is opened.
            val databaseInstance = DatabaseHelper.getInstance(context!!)
            sqLiteDatabase = if (isWritable) {
                databaseInstance!!.writableDatabase!!
            } else {
                databaseInstance!!.readableDatabase!!
            }
            return sqLiteDatabase
        }
    }

    /**
     * save data to database
     */
    fun saveOptionArrayData(optionRes: OptionRes, context: Context?): Boolean {
        var recordCount: Long = 0
        var isSuccessful = false
        // Holding the lock makes the lookup and the write that follows one step for the other
        // methods here that take the same lock.
        synchronized(DatabaseHelper.lock) {
            try {
                val values = ContentValues()
                values.put("id", optionRes.id)
                values.put("option", optionRes.option)
                values.put("option_image", optionRes.option_image)
                values.put("subQuestionId", optionRes.subQuestionId)
                // With a subQuestionId, the key is the pair (subQuestionId, id). Saving id 3 under
                // sub-question 7 inserts it the first time and updates that row the second time.
                if (optionRes.subQuestionId != null) {
                    // getOptionData closes its connection, so a writable database is fetched again
                    // afterwards.
                    val savedOption = getOptionData(optionRes.subQuestionId, optionRes.id, context)
                    val sqliteDatabaseCall = getSQLiteDb(true, context)
                    recordCount = if (savedOption == null) {
                        sqliteDatabaseCall.insertWithOnConflict(
                            "option_mst", null,
                            values, SQLiteDatabase.CONFLICT_REPLACE
                        )
                    } else {
                        val UPDATE_BY_SUB_QUESTION_ID_AND_ID = "subQuestionId=? AND id=?"
                        sqliteDatabaseCall.update(
                            "option_mst", values, UPDATE_BY_SUB_QUESTION_ID_AND_ID,
                            arrayOf(optionRes.subQuestionId.toString(), optionRes.id)
                        ).toLong()
                    }
                } else {
                    // CONFLICT_REPLACE replaces any row that clashes on a table constraint instead
                    // of failing.
                    val sqliteDatabaseCall = getSQLiteDb(true, context)
                    recordCount = sqliteDatabaseCall.insertWithOnConflict(
                        "option_mst", null,
                        values, SQLiteDatabase.CONFLICT_REPLACE
                    )
                }
                // Insert returns the new row id or -1, and update returns the changed-row count.
                // Any positive value counts as success, so an update matching no rows gives false.
                if (recordCount > 0) {
                    isSuccessful = true
                }
            } catch (se: SQLException) {
                se.printStackTrace()
            }
        }
        return isSuccessful
    }

    /**
     * getColumnIndexOrThrow raises IllegalArgumentException if option_mst lacks any of these
     * columns.
     */
    private fun cursorData(cursor: Cursor): OptionRes {
        val optionRes = OptionRes()
        optionRes.id = cursor.getString(cursor.getColumnIndexOrThrow("id"))
        optionRes.option = cursor.getString(cursor.getColumnIndexOrThrow("option"))
        optionRes.option_image = cursor.getString(cursor.getColumnIndexOrThrow("option_image"))
        optionRes.subQuestionId = cursor.getString(cursor.getColumnIndexOrThrow("subQuestionId"))
        return optionRes
    }

    // Delete all option data
    fun deleteAll(context: Context?) {
        var sqLiteDatabase: SQLiteDatabase
        synchronized(DatabaseHelper.lock) {
            try {
                sqLiteDatabase = getSQLiteDb(true, context)
                // Removes every option row but keeps the table.
                sqLiteDatabase.execSQL("DELETE FROM option_mst")
            } catch (se: SQLException) {
                se.printStackTrace()
            }
        }
    }

    fun getOptionArrayData(sqId: String, context: Context?): ArrayList<OptionRes> {
        val optionModels = ArrayList<OptionRes>()
        var cursor: Cursor? = null
        synchronized(DatabaseHelper.lock) {
            val sqLiteDatabase = getSQLiteDb(false, context)
            try {
                val selectQuery = "SELECT * FROM option_mst WHERE subQuestionId = ?"
                cursor = sqLiteDatabase.rawQuery(selectQuery, arrayOf(sqId))
                // moveToFirst is false on an empty result, which leaves the list empty.
                if (cursor!!.moveToFirst()) {
                    do {
                        optionModels.add(cursorData(cursor!!))
                    } while (cursor!!.moveToNext())
                }
                cursor!!.close()
            } catch (se: SQLException) {
                se.printStackTrace()
            }
        }

        return optionModels
    }

    /**
     * Returns the first row matching both sqId and id, or null when none matches or the query
     * fails.
     */
    fun getOptionData(sqId: String, id: String, context: Context?): OptionRes? {
        var optionModels: OptionRes? = null
        var cursor: Cursor? = null
        synchronized(DatabaseHelper.lock) {
            val sqLiteDatabase = getSQLiteDb(false, context)

            try {
                val selectQuery = "SELECT * FROM option_mst WHERE subQuestionId = ? AND id = ?"
                cursor = sqLiteDatabase.rawQuery(selectQuery, arrayOf(sqId, id))
                if (cursor!!.moveToFirst()) {
                    optionModels = cursorData(cursor!!)
                }
                cursor!!.close()
                sqLiteDatabase.close()
            } catch (se: SQLException) {
                se.printStackTrace()
            }

        }
        return optionModels
    }
}
