/*
 * Copies a photo into the app's private "BRISK MIND" folder on a background thread and shrinks the
 * copy with Utility until it is at most 200 KB. It then saves the copy's path and capture time
 * through SyncImageDataHelper. doInBackground returns a path, and onPostExecute passes it to the
 * optional listener on the main thread. Both path and photoPath start as the original photo and
 * switch to the copy once copying succeeds.
 */
package com.quatefen.assessment.assessor.async

import android.graphics.Bitmap
import android.os.AsyncTask
import com.quatefen.assessment.QuateFenApplication
import com.quatefen.assessment.common.Utility
import com.quatefen.assessment.database.SyncImageDataHelper
import com.quatefen.assessment.listner.PhotoCompressedListener
import com.quatefen.assessment.model.SyncImageArray
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

class TestImageAsync(private var photoPath: File,
                     private var syncImageArray: SyncImageArray,
                     private var batchId: String,
                     private var bitmap: Bitmap?,
                     private var photoCompressedListener: PhotoCompressedListener?) : AsyncTask<Void?, Void?, String>() {
    private var maxHeight: Int = 500
    private var maxWidth: Int = 500
    /**
     * Starts as the original photo's path, which is returned if the photo is missing or the copy
     * fails.
     */
    private var path: String = photoPath.absolutePath

    override fun onPreExecute() {
        super.onPreExecute()
    }

    override fun doInBackground(vararg voids: Void?): String {
        if (photoPath.exists()) {
            val myDir = QuateFenApplication.mInstance!!.applicationContext.filesDir
            // Only this directory's name is used, as the copy's file name.
            val externalDir = QuateFenApplication.mInstance!!.applicationContext.getExternalFilesDir(path)
            val directory = File(myDir, "BRISK MIND")
            if (!directory.exists()) {
                directory.mkdirs()
            }
            // Copy the captured photo into the app's private "BRISK MIND" folder
            try {
                val toLoc = directory.path + "/" + externalDir?.name
                val dest = File(toLoc)
                // use closes both channels even when transferFrom throws, so a failed copy leaves
                // no channel open.
                FileInputStream(photoPath).channel.use { source ->
                    FileOutputStream(dest).channel.use { destination -> destination.transferFrom(source, 0, source.size()) }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // No record is stored for a photo that could not be copied.
                return path
            }
            photoPath = File(QuateFenApplication.mInstance!!.applicationContext.filesDir.absolutePath + "/BRISK MIND/" + (if (externalDir != null) externalDir.name else null))
            path = photoPath.path
            Utility.getRotation(path!!)
            // Downscale until the file is at most 200 KB
            if (maxHeight > 0 && maxWidth > 0) {
                if (photoPath.length() / 1024 > 200) {
                    // Because of integer division, the loop stops once the file is under 205,824
                    // bytes. Each pass shrinks both bounds by 100: 500, then 400, then 300.
                    while (photoPath.length() / 1024 > 200) {
                        Utility.setPic(path!!, maxHeight, maxWidth)
                        maxHeight = maxHeight - 100
                        maxWidth = maxWidth - 100
                    }
                }
            }
            syncImageArray!!.image_url = path
            syncImageArray!!.capture_time = Utility.getCurrentDateTime()
            SyncImageDataHelper.syncImageData(syncImageArray, QuateFenApplication.mInstance)
        }
        // This is the copy's path, or the original path when the photo was missing or could not
        // be copied; onPostExecute hands it to the listener.
        return path!!
    }

    override fun onPostExecute(s: String) {
        super.onPostExecute(s)
        // Runs on the main thread, and with no listener the result is dropped.
        if (photoCompressedListener != null) photoCompressedListener!!.compressedPhoto(s)
    }


}
