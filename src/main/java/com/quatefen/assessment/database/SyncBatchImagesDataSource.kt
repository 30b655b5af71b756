/*
 * Stores one row of batch image data per batch id in sync_batch_images_mst and reads it back as
 * SyncBatchImagesArray. Callers reach it through the lazily created singleton from getInstance.
 * Every public method holds DatabaseHelper's shared lock while it opens a database through
 * getSQLiteDb and works on it. Saving first looks the batch up with getByBatchId and then updates
 * or inserts, and both readers map rows through cursorData. SQL errors are printed and turned into
 * false or null results.
 */
package com.quatefen.assessment.database

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import com.quatefen.assessment.model.SyncBatchImagesArray

class SyncBatchImagesDataSource private constructor(){

    companion object{
        private val TAG = SyncBatchImagesDataSource::class.java.simpleName
        /**
         * Set on the first getInstance call, so later calls return the stored instance instead of
         * building a new one.
         */
        private var hasObject = false
        private var myDataSource: SyncBatchImagesDataSource? = null

        /**
         * Synchronized on the companion, so two threads calling at once cannot each create an
         * instance.
         */
        @Synchronized
        fun getInstance(): SyncBatchImagesDataSource? {
            val batchesDSObj: SyncBatchImagesDataSource?
            if (hasObject) {
                batchesDSObj = myDataSource
            } else {
                hasObject = true
                myDataSource = SyncBatchImagesDataSource()
                batchesDSObj = myDataSource
            }
            return batchesDSObj
        }

        /**
         * The context must not be null; the !! on it, on the helper and on the opened database
         * throw NullPointerException, and this method catches nothing.
         */
        fun getSQLiteDb(isWritable: Boolean, context: Context?): SQLiteDatabase {
            val db: SQLiteDatabase
            val dbHelper = DatabaseHelper.getInstance(context!!)
            if (isWritable) {
                db = dbHelper!!.writableDatabase!!
            } else {
                db = dbHelper!!.readableDatabase!!
            }
            return db
        }
    }

    fun saveSyncBatchImagesData(syncBatchImagesArray: SyncBatchImagesArray, context: Context?):Boolean{
        // The nested getByBatchId call takes this same lock again, which works because JVM
        // monitors are reentrant.
        synchronized(DatabaseHelper.getLock()) {
            var isSaved = false
            try {
                val values = ContentValues()

                // for Batch Obj
                values.put("batch_id", syncBatchImagesArray.batch_id)
                values.put("user_id", syncBatchImagesArray.user_id)
                values.put("group_image", syncBatchImagesArray.group_image)
                values.put("group_image_time", syncBatchImagesArray.group_image_time)
                values.put("banner_image", syncBatchImagesArray.banner_image)
                values.put("banner_image_time", syncBatchImagesArray.banner_image_time)
                values.put("center_image", syncBatchImagesArray.center_image)
                values.put("center_image_time", syncBatchImagesArray.center_image_time)

                val db = SyncBatchImagesDataSource.getSQLiteDb(true, context)

                var rowInserted: Long = 0
                val syncBatchImagesModel: SyncBatchImagesArray?
                if (syncBatchImagesArray.batch_id != null) {
                    syncBatchImagesModel = getByBatchId(syncBatchImagesArray.batch_id!!, context)
                    if (syncBatchImagesModel == null) {
                        rowInserted = db.insertWithOnConflict("sync_batch_images_mst", null, values, SQLiteDatabase.CONFLICT_REPLACE)
                    } else {
                        rowInserted = db.update("sync_batch_images_mst", values,
                                "batch_id=?", arrayOf(syncBatchImagesModel.batch_id.toString() + "")).toLong()
                    }
                } else {
                    val db = SyncBatchImagesDataSource.getSQLiteDb(true, context)
                    rowInserted = db.insertWithOnConflict("sync_batch_images_mst", null, values,
                            SQLiteDatabase.CONFLICT_REPLACE)
                }
                // Example: an update touching one row gives 1 and true, while a failed insert
                // gives -1 and false.
                if (rowInserted > 0)
                    isSaved = true

            } catch (se: SQLException) {
                se.printStackTrace()
            }
            return isSaved
        }
    }

    /**
     * Column list for getByBatchId; it includes id, which cursorData does not read.
     */
    private fun getQueryData() : Array<String>{
        return arrayOf(
                "id"
                , "batch_id"
                , "user_id"
                , "group_image"
                , "group_image_time"
                , "banner_image"
                , "banner_image_time"
                , "center_image"
                , "center_image_time")
    }

    /**
     * Reads the current row by column name, so column order in the query does not matter;
     * getColumnIndexOrThrow throws IllegalArgumentException if a column is absent.
     */
    private fun cursorData(cursor: Cursor) : SyncBatchImagesArray {
        val syncBatchImagesArray = SyncBatchImagesArray()

        syncBatchImagesArray.batch_id = cursor.getString(cursor.getColumnIndexOrThrow("batch_id"))
        syncBatchImagesArray.user_id = cursor.getString(cursor.getColumnIndexOrThrow("user_id"))
        syncBatchImagesArray.group_image = cursor.getString(cursor.getColumnIndexOrThrow("group_image"))
        syncBatchImagesArray.group_image_time = cursor.getString(cursor.getColumnIndexOrThrow("group_image_time"))
        syncBatchImagesArray.banner_image = cursor.getString(cursor.getColumnIndexOrThrow("banner_image"))
        syncBatchImagesArray.banner_image_time = cursor.getString(cursor.getColumnIndexOrThrow("banner_image_time"))
        syncBatchImagesArray.center_image = cursor.getString(cursor.getColumnIndexOrThrow("center_image"))
        syncBatchImagesArray.center_image_time = cursor.getString(cursor.getColumnIndexOrThrow("center_image_time"))


        return syncBatchImagesArray
    }

    /**
     * Removes every row in the table, whatever its batch.
     */
    fun deleteAll(context: Context?) {
        synchronized(DatabaseHelper.getLock()) {
            try {
                val db = SyncBatchImagesDataSource.getSQLiteDb(true, context)
                db.execSQL("DELETE FROM sync_batch_images_mst")
            } catch (se: SQLException) {
                se.printStackTrace()
            }

        }
    }

    /**
     * Visits all matching rows and keeps the last one mapped, so with two rows stored for one
     * batch id the result comes from the second row visited; no match returns null.
     */
    fun getSyncBatchImagesByBatchId(batchId: String, context: Context?):SyncBatchImagesArray?{
        synchronized(DatabaseHelper.getLock()) {
            var SyncBatchImagesModel: SyncBatchImagesArray? = null
            // Opening the database sits outside the try, so failures there reach the caller.
            val db = SyncBatchImagesDataSource.getSQLiteDb(false, context)
            try {
                val cursor = db.rawQuery("SELECT * FROM sync_batch_images_mst WHERE batch_id = ?", arrayOf(batchId))
                if (cursor.moveToFirst()) {
                    do {
                        SyncBatchImagesModel = cursorData(cursor)
                    } while (cursor.moveToNext())
                }

                cursor.close()
            } catch (se: SQLException) {
                se.printStackTrace()
            }
            return  SyncBatchImagesModel
        }
    }

    /**
     * Maps only the first matching row and ignores the rest; saveSyncBatchImagesData relies on
     * this lookup to choose between update and insert.
     */
    fun getByBatchId(batchId: String, context: Context?):SyncBatchImagesArray?{
        synchronized(DatabaseHelper.getLock()) {
            var  SyncBatchImagesModel: SyncBatchImagesArray? = null
            val db = SyncBatchImagesDataSource.getSQLiteDb(false, context)
            try {
                val cursor = db.query("sync_batch_images_mst", getQueryData()
                        , "batch_id=?", arrayOf(batchId)
                        , null, null, null)

                if (cursor.moveToFirst()) {
                    SyncBatchImagesModel = cursorData(cursor)
                }

                cursor.close()
            } catch (se: SQLException) {
                se.printStackTrace()
            }
            return  SyncBatchImagesModel
        }
    }

}
