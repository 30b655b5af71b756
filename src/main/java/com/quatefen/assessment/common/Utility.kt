/*
 * Gathers app-wide helpers into one object that uses QuateFenApplication.mInstance for its
 * preferences and database reads. The three export builders follow the same steps. exportJson
 * writes the header. imagesOnDisk picks the image rows whose files still exist, and those rows go
 * to the package-level functions of the same names before the JSON is assembled. Then each table's
 * rows are added as Gson trees through the private put extension. uploadSyncData only forwards a
 * built object to the package-level function of that name.
 */
package com.quatefen.assessment.common

import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.ConnectivityManager
import android.os.Bundle
import android.preference.PreferenceManager
import android.util.Base64
import android.util.Log
import android.util.Patterns
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.quatefen.assessment.MyExceptionHandler
import com.quatefen.assessment.QuateFenApplication
import com.quatefen.assessment.R
import com.quatefen.assessment.activities.LoginActivity
import com.quatefen.assessment.database.LoginDataHelper
import com.quatefen.assessment.database.SyncBatchDataHelper
import com.quatefen.assessment.database.SyncBatchImagesDataHelper
import com.quatefen.assessment.database.SyncFeedbackDataHelper
import com.quatefen.assessment.database.SyncImageDataHelper
import com.quatefen.assessment.database.SyncLogsDataHelper
import com.quatefen.assessment.database.SyncPaperDataHelper
import com.quatefen.assessment.database.SyncUserDataHelper
import com.quatefen.assessment.database.SyncUserPracticalAttendenceDataHelper
import com.quatefen.assessment.database.SyncUserProfileDataHelper
import com.quatefen.assessment.database.SyncUserTheoryAttendenceDataHelper
import com.quatefen.assessment.database.UserArrayDataHelper
import com.quatefen.assessment.listner.OnFinishListener
import com.quatefen.assessment.model.SyncImageArray
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Shared helpers: preferences, messages, fragment moves, connectivity, dates, Base64 and images,
 * and the export payloads sent through uploadSyncData.
 */
object Utility {
    const val TAG = "Utility"
    /**
     * One Gson serves every put call, and put accepts any value, so a null row or list turns into
     * a JSON null rather than a missing key.
     */
    private val gson = Gson()

    /**
     * Only null and the empty string count, so a string of spaces is not empty.
     */
    fun isNullOrEmpty(s: String?): Boolean = s == null || s == ""

    /** Reads the app's default preferences; "" when the key was never saved. */
    fun getStringPreference(key: String): String = preferences().getString(key, "") ?: ""

    fun saveStringPreference(key: String, value: String?) {
        // apply writes to disk in the background, but later reads in this process already see the
        // value. A null value removes the key, so getStringPreference then returns "".
        preferences().edit().putString(key, value).apply()
    }

    /**
     * Always the application's default preferences, whatever context the caller holds, so every
     * screen reads and writes the same store.
     */
    private fun preferences() = PreferenceManager.getDefaultSharedPreferences(QuateFenApplication.mInstance)

    /** Shows the message for durationMs milliseconds on a bar of the given colour. */
    fun snackBar(view: View, message: String?, durationMs: Int, color: Int) {
        val snackbar = Snackbar.make(view, message ?: "", Snackbar.LENGTH_SHORT)
        // LENGTH_SHORT is only a starting value: setDuration replaces it, so 3000 keeps the bar up
        // three seconds.
        snackbar.setDuration(durationMs)
        snackbar.view.setBackgroundColor(color)
        snackbar.show()
    }

    /** Local time, yyyy-MM-dd HH:mm:ss. */
    fun getCurrentDateTime(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())

    fun replaceFragmentWithBundle(fragment: Fragment, fm: FragmentManager, containerId: Int, bundle: Bundle) {
        // The arguments are set before the transaction, so the fragment has them when it is
        // created. commit is asynchronous and throws if the activity's state is already saved.
        fragment.arguments = bundle
        fm.beginTransaction().replace(containerId, fragment).commit()
    }

    fun addFragment(fragment: Fragment, fm: FragmentManager, containerId: Int) {
        // add keeps any fragment already in the container and stacks this one over it, unlike
        // replace.
        fm.beginTransaction().add(containerId, fragment).commit()
    }

    @Suppress("DEPRECATION")
    fun isOnline(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // activeNetworkInfo is null with no network, and comparing with true turns that into
        // false. A true result means a connected network, not a reachable server.
        return cm.activeNetworkInfo?.isConnected == true
    }

    /** Builds (does not show) a non-cancelable progress dialog. */
    fun progressDialog(context: Context): Dialog {
        val dialog = Dialog(context, R.style.CustomDialogTheme)
        dialog.setContentView(R.layout.progress_dialog)
        dialog.setCancelable(false)
        return dialog
    }

    /**
     * NO_WRAP gives a single line without line breaks, e.g. "abc" becomes "YWJj".
     */
    fun stringToBase64(s: String): String = Base64.encodeToString(s.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)

    /** Decodes a Base64 image; a blank 1x1 bitmap when it cannot be decoded. */
    fun getBitmapByStringImage(encoded: String?): Bitmap {
        val bitmap = try {
            // Malformed Base64 throws IllegalArgumentException, which is caught below. Bytes that
            // are not an image make decodeByteArray return null. Both cases end in the 1x1 bitmap.
            val bytes = Base64.decode(encoded ?: "", Base64.DEFAULT)
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        } catch (e: IllegalArgumentException) {
            null
        }
        // Callers always get a bitmap and cannot tell a failed decode from a real 1x1 image.
        return bitmap ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
    }

    fun bitmapToBASE64(bitmap: Bitmap): String {
        val out = ByteArrayOutputStream()
        // JPEG at quality 90 drops transparency and some detail, so decoding the result does not
        // give back the same pixels.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
    }

    /** The file's bytes as Base64; "" when the file is missing or unreadable. */
    fun getBase64FromPath(path: String, tag: String): String {
        return try {
            // The whole file is read into memory, and the Base64 text is about four thirds of its
            // size.
            Base64.encodeToString(File(path).readBytes(), Base64.NO_WRAP)
        } catch (e: Exception) {
            Log.e(tag, "cannot read $path: ${e.message}")
            ""
        }
    }

    /** The EXIF orientation in degrees (0, 90, 180 or 270). */
    fun getRotation(path: String): Int {
        return try {
            // Any other EXIF value, such as the flipped or transposed ones, falls to else and
            // gives 0.
            when (ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90
                ExifInterface.ORIENTATION_ROTATE_180 -> 180
                ExifInterface.ORIENTATION_ROTATE_270 -> 270
                else -> 0
            }
        } catch (e: Exception) {
            // A missing or unreadable file also gives 0, the same as an upright image.
            0
        }
    }

    /**
     * Null when the file is missing or does not decode as an image.
     */
    fun getBitmap(path: String): Bitmap? = BitmapFactory.decodeFile(path)

    fun rotateImage(bitmap: Bitmap, degree: Int): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(degree.toFloat())
        // The matrix turns the image around its origin, and createBitmap shifts the result to fit,
        // so 90 degrees on a 400x300 image gives 300x400. The last argument smooths the pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    /**
     * Rewrites the file at path as a JPEG scaled to fit the bounds (at least 1 px), lowering size
     * and quality until the file is smaller than before: the callers loop on the file size alone.
     * A file that does not decode is emptied.
     */
    fun setPic(path: String, maxHeight: Int, maxWidth: Int) {
        val file = File(path)
        val before = file.length()
        val bitmap = BitmapFactory.decodeFile(path)
        if (bitmap == null) {
            // A file that does not decode ends with length 0, the smallest size any check can see.
            file.writeBytes(ByteArray(0))
            return
        }
        // The leading 1f means the image is never enlarged. For a 2000x1000 image with bounds
        // 800x800, scale is min(1, 0.4, 0.8) = 0.4, giving 800x400.
        var scale = minOf(1f, maxWidth.coerceAtLeast(1).toFloat() / bitmap.width,
            maxHeight.coerceAtLeast(1).toFloat() / bitmap.height)
        var quality = 90
        // Each pass rewrites the file from the original bitmap. The example above goes 800x400 at
        // quality 90, then 400x200 at 70, then 200x100 at 50. The loop stops once the file is
        // smaller than it was before the call, or once the next scale would make both sides
        // smaller than 1 px.
        do {
            val scaled = Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).toInt().coerceAtLeast(1),
                (bitmap.height * scale).toInt().coerceAtLeast(1), true)
            FileOutputStream(file).use { scaled.compress(Bitmap.CompressFormat.JPEG, quality, it) }
            scale /= 2
            // Quality runs 90, 70, 50, 30, 10 and then stays at 10.
            quality = (quality - 20).coerceAtLeast(10)
        } while (file.length() >= before && (bitmap.width * scale >= 1 || bitmap.height * scale >= 1))
    }

    fun deleteImages(context: Context, path: String) {
        // A missing file is no error, since the result of delete is dropped.
        File(path).delete()
    }

    /**
     * Empties the app's external files folder: camera originals and the folders that
     * getExternalFilesDir(path) leaves behind. The copies in filesDir/BRISK MIND stay.
     */
    fun deleteImages(context: Context) {
        // deleteRecursively also removes subfolders. With no external storage the folder is null
        // and nothing happens.
        context.getExternalFilesDir(null)?.listFiles()?.forEach { it.deleteRecursively() }
    }

    /**
     * The match is exact, and any other text gives "".
     */
    fun getPaperTypeId(paperType: String): String = when (paperType) {
        Constants.theory -> Constants.theoryId
        Constants.viva -> Constants.vivaId
        Constants.practical -> Constants.practicalId
        else -> ""
    }

    fun logout(activity: FragmentActivity) {
        val intent = Intent(activity, LoginActivity::class.java)
        // CLEAR_TASK with NEW_TASK empties the back stack, so back cannot return to the screens
        // behind the login; finish ends the caller as well.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        activity.startActivity(intent)
        activity.finish()
    }

    /**
     * Exactly ten digits: a leading +, spaces or dashes all fail.
     */
    fun isValidMobile(view: View, s: String): Boolean = s.matches(Regex("\\d{10}"))

    /**
     * The whole string must match the platform's email pattern, not just part of it.
     */
    fun isValidEmailNew(email: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(email).matches()

    /** Hands uncaught exceptions of this activity's process to MyExceptionHandler. */
    fun setExceptionHandler(activity: Activity) {
        // This sets the default for every thread without its own handler, and each call replaces
        // the handler set before, so the latest activity's handler is the one used.
        Thread.setDefaultUncaughtExceptionHandler(MyExceptionHandler(activity))
    }

    /**
     * The assessor's whole-batch export: marks the batch with status, then gathers every row of
     * the batch; images still on disk are encoded by the converter of their paper type.
     */
    fun saveBatchArrayData(batchId: String, status: String): JsonObject {
        val context: Context = QuateFenApplication.mInstance
        // The new status and id are saved to the batch row first, so the same object put into
        // sync_batch_array below carries them.
        val syncBatch = SyncBatchDataHelper.getByBatchId(batchId, context)
        syncBatch.batch_id = batchId
        syncBatch.batch_status = status
        SyncBatchDataHelper.syncBatchData(syncBatch, context)
        // A null result becomes an empty list, so both per-user arrays below come out as [].
        val users = UserArrayDataHelper.getUserArrayDataByBatchId(batchId, context) ?: ArrayList()
        val images = imagesOnDisk(batchId, null)
        // Each row goes to at most one of the three lists, by its paper type id.
        val theory = ArrayList(images.filter { it.paper_type_id == Constants.theoryId })
        val viva = ArrayList(images.filter { it.paper_type_id == Constants.vivaId })
        val practical = ArrayList(images.filter { it.paper_type_id == Constants.practicalId })
        syncTheoryPaperData(theory)
        syncVivaPaperArrayData(viva)
        syncPracticalPaperArrayData(practical)
        // The rows with none of the three ids, null included, are what the subtraction leaves, and
        // they go to the package-level function of this name.
        com.quatefen.assessment.common.saveBatchArrayData(ArrayList(images - theory - viva - practical))
        val json = exportJson(status, batchId, null)
        // With no login row the assessor_id is written as JSON null.
        json.addProperty("assessor_id", LoginDataHelper.getLogin(context)?.user_id)
        json.put("sync_batch_array", syncBatch)
        json.put("sync_batch_images", SyncBatchImagesDataHelper.getByBatchId(batchId, context))
        json.put("sync_user_array", SyncUserDataHelper.getSyncUserDataByBatchId(batchId, context))
        json.put("sync_paper_array", SyncPaperDataHelper.getSyncPaperDataByBatchId(context, batchId))
        json.put("sync_feedback_array", SyncFeedbackDataHelper.getSyncFeedbackDataByBatchId(batchId, context))
        json.put("sync_log_array", SyncLogsDataHelper.getSyncLogsDataByBatchId(batchId, context))
        // These are the same row objects handed to the converters above, so any field they set on
        // a row shows up here.
        json.put("sync_image_array", images)
        // One theory attendance row per user. Users without one are dropped rather than written as
        // null, and a null user_id is looked up as "".
        json.put("sync_user_theory_attendance", users.mapNotNull {
            SyncUserTheoryAttendenceDataHelper.getSyncUserTheoryAttByBatchUserId(batchId, it.user_id ?: "", context)
        })
        // Practical attendance is read for the whole batch in one call, unlike the per-user theory
        // reads.
        json.put("sync_user_practical_attendance", SyncUserPracticalAttendenceDataHelper.getSyncUserPracticalAttByBatchId(batchId, context))
        json.put("sync_user_profile", users.mapNotNull {
            SyncUserProfileDataHelper.getByBatchUserId(batchId, it.user_id ?: "", context)
        })
        return json
    }

    /**
     * One candidate's theory export: the attendance photos always; on "Theory" (exit) also the
     * theory paper's state, answers, logs, images (encoded here) and profile.
     */
    fun syncTheoryPaperDataWithTheoryAttn(batchId: String, userId: String, exportType: String): JsonObject {
        val context: Context = QuateFenApplication.mInstance
        val json = exportJson(exportType, batchId, userId)
        // listOfNotNull turns a missing row into an empty array instead of null.
        json.put("sync_user_theory_attendance",
            listOfNotNull(SyncUserTheoryAttendenceDataHelper.getSyncUserTheoryAttByBatchUserId(batchId, userId, context)))
        // This is an exact comparison with Constants.theory; any other export type sends only the
        // header and the attendance.
        if (exportType == Constants.theory) {
            val images = imagesOnDisk(batchId, userId)
            // The images are passed on before they are added, so the array put below holds the
            // same row objects.
            com.quatefen.assessment.common.syncTheoryPaperDataWithTheoryAttn(images)
            json.put("sync_user_array", userRows(batchId, userId, Constants.theoryId))
            json.put("sync_paper_array", SyncPaperDataHelper.syncStudentTheoryPaper(batchId, userId, Constants.theoryId, context))
            json.put("sync_log_array", userLogs(batchId, userId))
            json.put("sync_image_array", images)
            json.put("sync_user_profile", listOfNotNull(SyncUserProfileDataHelper.getByBatchUserId(batchId, userId, context)))
        }
        return json
    }

    /**
     * One candidate's practical (or, with paperTypeId vivaId, viva) export: attendance photos, that
     * paper's state, marks and images, and the candidate's logs.
     */
    fun syncPracticalAttendenceArrayData(batchId: String, userId: String, exportType: String, paperTypeId: String = Constants.practicalId): JsonObject {
        val context: Context = QuateFenApplication.mInstance
        // Only files still present at this moment count, and only those of the requested paper
        // type.
        val images = ArrayList(imagesOnDisk(batchId, userId).filter { it.paper_type_id == paperTypeId })
        // Any id other than vivaId, an unknown one included, goes to the practical converter.
        if (paperTypeId == Constants.vivaId) syncVivaPaperArrayData(images) else syncPracticalPaperArrayData(images)
        val json = exportJson(exportType, batchId, userId)
        json.put("sync_user_practical_attendance",
            listOfNotNull(SyncUserPracticalAttendenceDataHelper.getSyncUserPracticalAttByBatchIdUserId(batchId, userId, context)))
        // userRows reads every row of the batch and keeps this candidate's rows of this paper type
        // in memory.
        json.put("sync_user_array", userRows(batchId, userId, paperTypeId))
        json.put("sync_paper_array", SyncPaperDataHelper.syncStudentPaperByPaperTypeId(batchId, userId, paperTypeId, context))
        json.put("sync_log_array", userLogs(batchId, userId))
        json.put("sync_image_array", images)
        return json
    }

    fun uploadSyncData(activity: FragmentActivity, json: JsonObject, pd: ProgressDialog, listener: OnFinishListener?) {
        // The JSON, dialog and listener pass through unchanged.
        com.quatefen.assessment.common.uploadSyncData(json, pd, listener)
    }

    private fun exportJson(exportType: String, batchId: String, userId: String?) = JsonObject().apply {
        addProperty("export_type", exportType)
        addProperty("batch_id", batchId)
        // A null userId leaves the key out entirely, which is how batch exports differ from
        // candidate exports.
        if (userId != null) addProperty("user_id", userId)
    }

    /**
     * Gson serializes by the value's runtime type, so lists of rows become arrays of objects.
     */
    private fun JsonObject.put(key: String, value: Any?) = add(key, gson.toJsonTree(value))

    /** The batch's image rows (one candidate's when userId is set) whose file an export has not yet encoded and deleted. */
    private fun imagesOnDisk(batchId: String, userId: String?): ArrayList<SyncImageArray> =
        ArrayList(SyncImageDataHelper.getSyncImageDataByBatchId(batchId, QuateFenApplication.mInstance)
            .filter { (userId == null || it.user_id == userId) && File(it.image_url ?: "").isFile })

    /**
     * Both filters compare with ==, so rows with a null user_id or paper type never match.
     */
    private fun userRows(batchId: String, userId: String, paperTypeId: String) =
        SyncUserDataHelper.getSyncUserDataByBatchId(batchId, QuateFenApplication.mInstance)
            .filter { it.user_id == userId && it.paper_type_id == paperTypeId }

    /**
     * Reads the batch's logs and keeps only those of this candidate.
     */
    private fun userLogs(batchId: String, userId: String) =
        SyncLogsDataHelper.getSyncLogsDataByBatchId(batchId, QuateFenApplication.mInstance).filter { it.user_id == userId }
}
