/*
 * Copies an attendance photo into the app's private files, shrinks the copy until it is at most
 * 200 KB, then stores it as Base64 text with a timestamp in each SyncUserTheoryAttendance field
 * that the five flags select. The work runs in doInBackground. After that the record is saved
 * through SyncUserTheoryAttendenceDataHelper, and onPostExecute hands the final path to the
 * optional PhotoCompressedListener. path and photoPath are shared across these steps and point at
 * the copy once it exists.
 */
package com.quatefen.assessment.async

import android.os.AsyncTask

import com.quatefen.assessment.QuateFenApplication
import com.quatefen.assessment.common.Utility
import com.quatefen.assessment.database.SyncUserTheoryAttendenceDataHelper
import com.quatefen.assessment.listner.PhotoCompressedListener
import com.quatefen.assessment.model.SyncUserTheoryAttendance

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.nio.channels.FileChannel

/**
 * Each true flag writes the same encoded photo into its own field, so one capture can fill several
 * fields. If every flag is false, the record is saved unchanged.
 */
class UserTheoryAttImageAsync(private var photoPath: File, private val firstImg: Boolean,
                              private val secondImg: Boolean,
                              private val thirdImg: Boolean, private val fourthImg: Boolean,
                              private val fifthImg: Boolean,
                              private val syncUserTheoryAttendance: SyncUserTheoryAttendance,
                              private val photoCompressedListener: PhotoCompressedListener?) : AsyncTask<Void, Void, String>() {

    /**
     * Starts as the original's absolute path and is replaced by the copy's path once the copy
     * succeeds. Its final value is what the listener receives.
     */
    private var path: String = photoPath.absolutePath
    private var maxHeight = 500
    private var maxWidth = 500

    override fun onPreExecute() {
        super.onPreExecute()
    }

    override fun doInBackground(vararg voids: Void): String {
        // When the photo file is missing, nothing is copied or encoded, but the record is still
        // saved as it was passed in.
        if (photoPath.exists() && path != null) {
            val root: File = QuateFenApplication.mInstance!!.applicationContext.filesDir

            val appCacheDir = QuateFenApplication.mInstance!!.applicationContext.getExternalFilesDir(path)
            val folder = File(root, "BRISK MIND")
            if (!folder.exists()) {
                folder.mkdirs()
            }
            try {
                val sd = folder.path + "/" + appCacheDir?.name
                val dst = File(sd)
                FileInputStream(photoPath).channel.use { src: FileChannel ->
                    FileOutputStream(dst).channel.use { dest: FileChannel ->
                        dest.transferFrom(src, 0, src.size())
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Without the copy there is no photo to encode, so nothing is stored.
                return path
            }

            // Points both fields at the copy, so that rotation, resizing and encoding all work on
            // the copy and leave the original untouched.
            photoPath = File(QuateFenApplication.mInstance!!.applicationContext.filesDir.absolutePath + "/BRISK MIND/" + appCacheDir?.name)
            path = photoPath.path
            val rotation = Utility.getRotation(path)
            //resize the image
            if (maxHeight > 0 && maxWidth > 0) {
                // Gives the size in whole kilobytes by integer division. For example, 250,000
                // bytes gives 244, which is over 200 and starts the loop, while 204,800 bytes
                // gives exactly 200 and does not.
                val fileSize = photoPath.length() / 1024
                if (fileSize > 200) {
                    while (photoPath.length() / 1024 > 200) {
                        // Each pass resizes with the current bounds, first 500x500, then 400x400
                        // and so on. The loop ends only when the file on disk reaches 200 KB or
                        // less.
                        Utility.setPic(path, maxHeight, maxWidth)
                        maxHeight -= 100
                        maxWidth -= 100
                    }
                }
            }

            if (firstImg) {
                // Each selected field gets its own decode, a rotation by the angle read before
                // resizing, and Base64 encoding. The !! makes a null bitmap throw, which ends the
                // task before the save.
                syncUserTheoryAttendance.entry_id = Utility.bitmapToBASE64(Utility.rotateImage(Utility.getBitmap(path)!!, rotation))
                syncUserTheoryAttendance.entry_id_time = Utility.getCurrentDateTime()
            }

            if (secondImg) {
                syncUserTheoryAttendance.entry_id_back = Utility.bitmapToBASE64(Utility.rotateImage(Utility.getBitmap(path)!!, rotation))
                syncUserTheoryAttendance.entry_id_back_time = Utility.getCurrentDateTime()
            }

            if (thirdImg) {
                syncUserTheoryAttendance.entry_photo = Utility.bitmapToBASE64(Utility.rotateImage(Utility.getBitmap(path)!!, rotation))
                syncUserTheoryAttendance.entry_photo_time = Utility.getCurrentDateTime()
            }

            if (fourthImg) {
                syncUserTheoryAttendance.exit_id = Utility.bitmapToBASE64(Utility.rotateImage(Utility.getBitmap(path)!!, rotation))
                syncUserTheoryAttendance.exit_id_time = Utility.getCurrentDateTime()
            }

            if (fifthImg) {
                syncUserTheoryAttendance.exit_photo = Utility.bitmapToBASE64(Utility.rotateImage(Utility.getBitmap(path)!!, rotation))
                syncUserTheoryAttendance.exit_photo_time = Utility.getCurrentDateTime()
            }
        }

        // Runs whether or not the photo existed, but is never reached when the copy failed,
        // because that case returns early.
        SyncUserTheoryAttendenceDataHelper.saveSyncUserTheoryData(syncUserTheoryAttendance, QuateFenApplication.mInstance!!)
        try {
            Utility.deleteImages(QuateFenApplication.mInstance!!)
        } catch (e: Exception) {
            e.message
        }

        // This is the copy's path when the photo existed and was copied, otherwise the original
        // absolute path.
        return path
    }

    override fun onPostExecute(path: String) {
        super.onPostExecute(path)
        // Runs with the result of doInBackground. Without a listener, the path is dropped.
        if (photoCompressedListener != null) photoCompressedListener.compressedPhoto(path)
    }
}
