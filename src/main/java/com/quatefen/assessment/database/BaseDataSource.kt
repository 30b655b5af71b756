package com.quatefen.assessment.database

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase

/**
 * The steps the data sources share: each call holds DatabaseHelper.lock, opens the shared
 * database inside it and prints an SQLException instead of throwing it. List reads then give an
 * empty list, single-row reads null and writes false / 0.
 */
abstract class BaseDataSource {

    fun getSQLiteDb(isWritable: Boolean, context: Context?): SQLiteDatabase {
        val databaseHelper = DatabaseHelper.getInstance(context!!)
        return if (isWritable) databaseHelper.writableDatabase else databaseHelper.readableDatabase
    }

    protected fun values(vararg columns: Pair<String, String?>) =
        ContentValues().apply { columns.forEach { put(it.first, it.second) } }

    protected fun Cursor.text(column: String): String? = getString(getColumnIndexOrThrow(column))

    protected fun <T> query(context: Context?, sql: String, args: Array<String>, cursorData: (Cursor) -> T): ArrayList<T> {
        val models = ArrayList<T>()
        synchronized(DatabaseHelper.lock) {
            try {
                getSQLiteDb(false, context).rawQuery(sql, args).use { cursor ->
                    while (cursor.moveToNext()) models.add(cursorData(cursor))
                }
            } catch (se: SQLException) {
                se.printStackTrace()
            }
        }
        return models
    }

    protected fun <T> first(context: Context?, sql: String, args: Array<String>, cursorData: (Cursor) -> T): T? =
        query(context, "$sql LIMIT 1", args, cursorData).firstOrNull()

    protected fun count(context: Context?, sql: String, args: Array<String>): Int =
        first(context, sql, args) { it.getInt(0) } ?: 0

    /**
     * Updates the rows whose key columns equal those in values (a null key matches a null column),
     * or inserts a row when none matches; with no keys it only inserts. True when a row was written.
     */
    protected fun save(context: Context?, table: String, values: ContentValues, vararg keys: String): Boolean {
        synchronized(DatabaseHelper.lock) {
            try {
                val db = getSQLiteDb(true, context)
                val where = keys.joinToString(" AND ") { "IFNULL($it, '') = ?" }
                val args = keys.map { values.getAsString(it) ?: "" }.toTypedArray()
                return (keys.isNotEmpty() && db.update(table, values, where, args) > 0) ||
                        db.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE) > 0
            } catch (se: SQLException) {
                se.printStackTrace()
            }
        }
        return false
    }

    protected fun update(context: Context?, table: String, values: ContentValues, where: String, args: Array<String>): Int {
        synchronized(DatabaseHelper.lock) {
            try {
                return getSQLiteDb(true, context).update(table, values, where, args)
            } catch (se: SQLException) {
                se.printStackTrace()
            }
        }
        return 0
    }

    protected fun clear(context: Context?, table: String) {
        synchronized(DatabaseHelper.lock) {
            try {
                getSQLiteDb(true, context).execSQL("DELETE FROM $table")
            } catch (se: SQLException) {
                se.printStackTrace()
            }
        }
    }
}
