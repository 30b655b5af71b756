package com.quatefen.assessment.assessor.async

import android.annotation.SuppressLint
import android.os.AsyncTask

import com.quatefen.assessment.QuateFenApplication
import com.quatefen.assessment.common.Utility
import com.quatefen.assessment.database.SyncUserPracticalAttendenceDataHelper
import com.quatefen.assessment.listner.PhotoCompressedListener
import com.quatefen.assessment.model.SyncUserPracticalAttendance

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

/**
 * Copies a captured photo into app storage, shrinks it to at most 200 KB, stores it as Base64 in
 * each field of the given record whose flag is set (entry_id, entry_photo, exit_id, exit_photo),
 * saves the record and passes the final path to the listener. The caller reads the new fields
 * from the same record instance.
 */
@SuppressLint("StaticFieldLeak")
class UserPracticalAttnImageAsync(private var photoPath: File, private val firstImg: Boolean,
                                  private val secondImg: Boolean, private val thirdImg: Boolean,
                                  private val fourthImg: Boolean,
                                  private val syncUserPracticalAtt: SyncUserPracticalAttendance,
                                  batchId: String, enrollNo: String,
                                  private val photoCompressedListener: PhotoCompressedListener?) :
    AsyncTask<Void, Void, String>() {

    private var path: String = photoPath.absolutePath
    private var maxHeight = 500
    private var maxWidth = 500

    override fun doInBackground(vararg voids: Void?): String {
        val context = QuateFenApplication.mInstance.applicationContext
        if (photoPath.exists()) {
            // As in the twins, the name of the external files dir made for this path names the copy.
            val copyName = context.getExternalFilesDir(path)?.name
            val folder = File(context.filesDir, "BRISK MIND")
            if (!folder.exists()) {
                folder.mkdirs()
            }
            val copy = File(folder, copyName.toString())
            try {
                FileInputStream(photoPath).channel.use { src ->
                    FileOutputStream(copy).channel.use { dst -> dst.transferFrom(src, 0, src.size()) }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            photoPath = copy
            path = copy.path
            // Read before the shrink loop, which rewrites the file.
            val rotation = Utility.getRotation(path)
            while (photoPath.length() / 1024 > 200) {
                Utility.setPic(path, maxHeight, maxWidth)
                maxHeight -= 100
                maxWidth -= 100
            }
            val image = Utility.bitmapToBASE64(Utility.rotateImage(Utility.getBitmap(path)!!, rotation))
            val time = Utility.getCurrentDateTime()
            if (firstImg) {
                syncUserPracticalAtt.entry_id = image
                syncUserPracticalAtt.entry_id_time = time
            }
            if (secondImg) {
                syncUserPracticalAtt.entry_photo = image
                syncUserPracticalAtt.entry_photo_time = time
            }
            if (thirdImg) {
                syncUserPracticalAtt.exit_id = image
                syncUserPracticalAtt.exit_id_time = time
            }
            if (fourthImg) {
                syncUserPracticalAtt.exit_photo = image
                syncUserPracticalAtt.exit_photo_time = time
            }
        }
        SyncUserPracticalAttendenceDataHelper.saveSyncUserPracticalData(syncUserPracticalAtt, context)
        try {
            Utility.deleteImages(context)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return path
    }

    override fun onPostExecute(path: String) {
        super.onPostExecute(path)
        photoCompressedListener?.compressedPhoto(path)
    }
}
