/*
 * Deletes every row whose batch_id column matches a given value from a named table, and reports
 * the outcome either as a Boolean or as one of the Constants status strings. Both methods take a
 * writable database from DatabaseHelper, hold DatabaseHelper.lock for the whole sequence, and
 * close the database in finally. The companion keeps one shared instance and builds the database
 * handle.
 */
package com.quatefen.assessment.database

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.SQLException
import com.quatefen.assessment.common.Constants

/**
 * The constructor is private, so instances come only from getInstance.
 */
class RemoveDataSource private constructor() {

    fun removeDataByBatchId(tableName: String, batchId: String, context: Context?): Boolean {
        // Holding the shared lock keeps other code using the same lock from running between these
        // steps or using the database after it is closed here.
        synchronized(DatabaseHelper.lock) {
            val db: SQLiteDatabase = getSQLiteDb(true, context)
            var isData = false
            try {
                val selection = "batch_id = ?"
                val selectionArgs = arrayOf(batchId)
                // delete returns the count of rows removed, so this is true only if at least one
                // row matched; an SQLException leaves it false.
                if (db.delete(tableName, selection, selectionArgs) > 0) {
                    isData = true
                }

            } catch (se: SQLException) {
                se.printStackTrace()
            } finally {
                db.close()
            }
            return isData
        }
    }

    fun removeDataByBatchIdResultsInString(tableName: String, batchId: String, context: Context?): String {
        synchronized(DatabaseHelper.lock) {
            val db: SQLiteDatabase = getSQLiteDb(true, context)
            try {
                val selection = "batch_id = ?"
                val selectionArgs = arrayOf(batchId)
                // All columns are requested, but the cursor is used only to test whether any
                // matching row exists.
                val cursor: Cursor = db.query(tableName, null, selection, selectionArgs, null, null, null)
                // moveToFirst is false on an empty result, which gives not_exists without
                // attempting a delete. The cursor is closed before the delete runs.
                if (cursor.moveToFirst()) {
                    cursor.close()
                    if (db.delete(tableName, selection, selectionArgs) > 0) {
                        return Constants.removed
                    } else {
                        // Matching rows were found but the delete removed none.
                        return Constants.rows_exist_not_deleted
                    }
                } else {
                    cursor.close()
                    return Constants.not_exists
                }
            } catch (se: SQLException) {
                se.printStackTrace()
            } finally {
                db.close()
            }
            // Reached only after a caught SQLException, since every path through try returns.
            // finally closes the database before any return value is handed back.
            return Constants.db_error
        }
    }

    companion object {

        private val TAG = RemoveDataSource::class.java.simpleName
        private var myDataSource: RemoveDataSource? = null
        private var hasObject: Boolean = false
        fun getSQLiteDb(isWritable: Boolean, context: Context?): SQLiteDatabase {
            // context is declared nullable, but a null value throws here.
            val databaseHelper = DatabaseHelper.getInstance(context!!)
            if (isWritable) {
                return databaseHelper!!.writableDatabase!!
            } else {
                return databaseHelper!!.readableDatabase!!
            }
        }

        @Synchronized
        fun getInstance(): RemoveDataSource? {
            if (!hasObject) {
                hasObject = true
                myDataSource = RemoveDataSource()
            }
            return myDataSource
        }
    }

}
