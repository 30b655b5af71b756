/*
 * Copies a photo into the app's internal "BRISK MIND" folder on a background thread and shrinks it
 * while it is over 200 KB. It then writes the rotated, encoded image and a timestamp into each
 * slot of the SyncBatchImagesArray that the flags select. The record is saved and image cleanup is
 * attempted even when the photo does not exist. The final path goes to the optional listener on
 * the main thread.
 */
package com.quatefen.assessment.assessor.async

import android.annotation.SuppressLint
import android.os.AsyncTask

import com.quatefen.assessment.QuateFenApplication
import com.quatefen.assessment.common.Utility
import com.quatefen.assessment.database.SyncBatchImagesDataHelper
import com.quatefen.assessment.listner.PhotoCompressedListener
import com.quatefen.assessment.model.SyncBatchImagesArray

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

/**
 * The three flags are independent, so one photo can fill several slots of the same record.
 */
@SuppressLint("StaticFieldLeak")
class AssessorBatchImageAsync(private var photoPath: File, private val firstImg : Boolean,
                              private val secondImg : Boolean, private val thirdImg : Boolean,
                              private val syncBatchImagesArray : SyncBatchImagesArray,
                              private val batchId: String, private val photoCompressedListener: PhotoCompressedListener?) :
        AsyncTask<Void, Void, String>()  {

    /**
     * Starts as the source photo's path and is moved to the copy's path once copying succeeds;
     * this is the value returned.
     */
    private var path : String = photoPath.absolutePath
    /**
     * Starting bounds for Utility.setPic; each shrink pass lowers both by 100, giving 500, then
     * 400, then 300.
     */
    private var maxWidth = 500
    private var maxHeight = 500

    override fun onPreExecute() {
        super.onPreExecute()
    }

    override fun doInBackground(vararg voids: Void?): String {

        if (photoPath.exists() && path != null) {
            val myDir: File = QuateFenApplication.mInstance!!.applicationContext.filesDir
            // Only this directory's name is used, as the copy's file name in both path builds
            // below.
            val externalDir: File? = QuateFenApplication.mInstance!!.applicationContext.getExternalFilesDir(path)

            val directory = File(myDir, "BRISK MIND")
            if (!directory.exists()) {
                directory.mkdirs()
            }
            // Copy the photo into the app's internal "BRISK MIND" folder
            try {
                val newPath: String = directory.path + "/" + externalDir?.name
                val toFile = File(newPath)
                FileInputStream(photoPath).channel.use { src ->
                    FileOutputStream(toFile).channel.use { dst -> dst.transferFrom(src, 0, src.size()) }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Without the copy there is nothing to shrink or store.
                return path
            }
            // Rebuilds the same path as inside the try, whose variable is out of scope here.
            val newPath = QuateFenApplication.mInstance!!.applicationContext.filesDir.absolutePath + "/BRISK MIND/" + externalDir?.name
            photoPath = File(newPath)
            path = photoPath.getPath()
            val degree: Int? = Utility.getRotation(path)

            /* Shrink the image until it is at most 200 KB */
            if (maxHeight > 0 && maxWidth > 0) {
                // Integer division into KB means a 205,000-byte file gives 200 and is left alone.
                if (photoPath.length() / 1024 > 200) {
                    // The length is re-read on every pass, so the loop ends only once the file at
                    // path has shrunk to 200 KB or less.
                    while (photoPath.length() / 1024 > 200) {
                        Utility.setPic(path, maxHeight, maxWidth)
                        maxHeight -= 100
                        maxWidth -= 100
                    }
                }
            }
            // Each selected slot decodes and rotates the image again using the same degree.
            if (firstImg) {
                syncBatchImagesArray.group_image = Utility.bitmapToBASE64(Utility.rotateImage(Utility.getBitmap(path)!!, degree!!))
                syncBatchImagesArray.group_image_time = Utility.getCurrentDateTime()
            }
            if (secondImg) {
                syncBatchImagesArray.banner_image = Utility.bitmapToBASE64(Utility.rotateImage(Utility.getBitmap(path)!!, degree!!))
                syncBatchImagesArray.banner_image_time = Utility.getCurrentDateTime()
            }
            if (thirdImg) {
                syncBatchImagesArray.center_image = Utility.bitmapToBASE64(Utility.rotateImage(Utility.getBitmap(path)!!, degree!!))
                syncBatchImagesArray.center_image_time = Utility.getCurrentDateTime()
            }
        }
        // Runs whether or not the photo existed; in that case the record is saved unchanged.
        SyncBatchImagesDataHelper.saveSyncBatchImagesData(syncBatchImagesArray, QuateFenApplication.mInstance!!)
        try {
            Utility.deleteImages(QuateFenApplication.mInstance!!)
        }
        catch (e:Exception){
            // Cleanup failure is ignored, so the save above and the returned path are unaffected.
            e.message
        }
        // The original path when the photo was missing or could not be copied, otherwise the
        // copy's path.
        return path
    }

    override fun onPostExecute(path: String?) {
        super.onPostExecute(path)
        // A null listener simply gets no notification.
        photoCompressedListener?.compressedPhoto(path)
    }
}
