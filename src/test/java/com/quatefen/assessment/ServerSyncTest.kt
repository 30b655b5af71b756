/*
 * Runs Robolectric tests of the app's Retrofit calls and export builders against a local test
 * server. setUp starts that server on a free port, which also points ApiClient at it and drops the
 * cached database instance, so each test begins with no stored rows; tearDown stops it. Most tests
 * first store rows through the data helpers and build an export JsonObject with a Utility method.
 * They then check its keys, rows and Base64 images, and whether the source files were deleted.
 * Last, they send it through upload, which spins the main looper until the listener answers.
 */
package com.quatefen.assessment

import android.app.ProgressDialog
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.util.Base64
import androidx.fragment.app.FragmentActivity
import com.google.gson.JsonObject
import com.quatefen.assessment.common.Utility
import com.quatefen.assessment.database.LoginDataHelper
import com.quatefen.assessment.database.SyncBatchImagesDataHelper
import com.quatefen.assessment.database.SyncFeedbackDataHelper
import com.quatefen.assessment.database.SyncImageDataHelper
import com.quatefen.assessment.database.SyncLogsDataHelper
import com.quatefen.assessment.database.SyncPaperDataHelper
import com.quatefen.assessment.database.SyncUserDataHelper
import com.quatefen.assessment.database.SyncUserPracticalAttendenceDataHelper
import com.quatefen.assessment.database.SyncUserTheoryAttendenceDataHelper
import com.quatefen.assessment.database.UserArrayDataHelper
import com.quatefen.assessment.listner.OnFinishListener
import com.quatefen.assessment.model.LoginRes
import com.quatefen.assessment.model.SyncBatchImagesArray
import com.quatefen.assessment.model.SyncFeedbackArray
import com.quatefen.assessment.model.SyncImageArray
import com.quatefen.assessment.model.SyncLogArray
import com.quatefen.assessment.model.SyncPaperArray
import com.quatefen.assessment.model.SyncUserArray
import com.quatefen.assessment.model.SyncUserPracticalAttendance
import com.quatefen.assessment.model.SyncUserTheoryAttendance
import com.quatefen.assessment.model.UserResponse
import com.quatefen.assessment.retrofit.ApiClient
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The app's server calls and exports against the server stand-in (seed: stubs/server/seed.json). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ServerSyncTest {
    /**
     * The application context; the data helpers and the photo folder under filesDir use it.
     */
    private lateinit var ctx: Context
    /**
     * Kept so the failure test can point ApiClient at a bad path and then back at the right port.
     */
    private var port = 0
    /**
     * A getter, so each read asks ApiClient again and picks up a client rebuilt after baseUrl
     * changes.
     */
    private val api get() = ApiClient.getApiClient()

    @Before
    fun setUp() {
        ctx = RuntimeEnvironment.getApplication()
        port = AppTestSupport.startServer()
    }

    /**
     * The failure test also calls tearDown itself to take the server away partway through.
     */
    @After
    fun tearDown() = AppTestSupport.stopServer()

    /**
     * Encodes with Utility.stringToBase64, the form login expects for its device, password, id and
     * version fields.
     */
    private fun b64(s: String) = Utility.stringToBase64(s)

    private fun await(done: () -> Boolean) = AppTestSupport.await(done)

    private fun upload(json: JsonObject): Pair<String?, String?> {
        // A fresh activity hosts each upload, and the dialog is shown so the test can see
        // uploadSyncData dismiss it.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val pd = ProgressDialog(activity).apply { show() }
        var result: Pair<String?, String?>? = null
        Utility.uploadSyncData(activity, json, pd, OnFinishListener { message, status -> result = message to status })
        // Retrofit callbacks are posted to the main looper, so await idles it until result is set
        // or 15 seconds pass.
        await { result != null }
        // By the time the result arrives, the progress dialog must already be dismissed.
        assertFalse(pd.isShowing)
        return result!!
    }

    /** A captured photo as the image tasks leave it: a JPEG in filesDir/BRISK MIND. */
    private fun photo(name: String) = AppTestSupport.jpeg(File(ctx.filesDir, "BRISK MIND/$name"))

    /**
     * Stores an image row whose image_url is the file's path, as the image tasks leave it before
     * an export.
     */
    private fun imageRow(userId: String, paperTypeId: String, file: File) {
        SyncImageDataHelper.syncImageData(SyncImageArray().apply {
            batch_id = "B501"; user_id = userId; paper_type_id = paperTypeId; image_url = file.path
        }, ctx)
    }

    /**
     * A missing key makes getAsJsonArray return null, so the map fails and so does the test.
     */
    private fun JsonObject.rows(key: String) = getAsJsonArray(key).map { it.asJsonObject }
    /**
     * Decodes the Base64 and checks for the two JPEG start bytes FF D8, so it proves the payload
     * is a JPEG and not just any text.
     */
    private fun isJpeg(base64: String) = Base64.decode(base64, Base64.DEFAULT).take(2) == listOf(0xFF.toByte(), 0xD8.toByte())

    @Test
    fun loginSucceedsOnlyWithTheRightPassword() {
        // The password, id, device and version go Base64-encoded, while app_type and login_type go
        // plain.
        val ok = api.login(b64(Build.DEVICE), b64("Assess@101"), b64("assessor1"), b64("1.0.1"), ctx.packageName, "assessor")
            .execute().body()!!
        assertEquals(listOf("success", "A101", "assessor"), listOf(ok.status, ok.user_id, ok.login_type))
        assertEquals("Start Test", ok.languages!![0].texts!!["start_test"])

        // A wrong password still yields a body; the failure shows in status and message, not as an
        // HTTP error.
        val wrong = api.login(b64(Build.DEVICE), b64("Cand@999"), b64("ENR201"), b64("1.0.1"), ctx.packageName, "user")
            .execute().body()!!
        assertEquals("failed" to "Invalid login id or password", wrong.status to wrong.message)
    }

    @Test
    fun candidateTheoryExportSendsTheCandidatesRowsAndImagesAsBase64() {
        val own = photo("t1.jpg")
        // The bytes are read now, because the Theory export deletes the file after encoding it.
        val ownBytes = own.readBytes()
        val others = photo("t2.jpg")
        imageRow("U201", "1", own)
        imageRow("U202", "1", others)
        SyncUserTheoryAttendenceDataHelper.saveSyncUserTheoryData(SyncUserTheoryAttendance().apply {
            batch_id = "B501"; user_id = "U201"; entry_id = Utility.bitmapToBASE64(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888))
        }, ctx)
        SyncUserDataHelper.syncUserData(SyncUserArray().apply {
            batch_id = "B501"; user_id = "U201"; paper_set_id = "PS-T1"; paper_type_id = "1"; submit_status = "Completed"
        }, ctx)
        SyncPaperDataHelper.syncPaperData(SyncPaperArray().apply {
            batch_id = "B501"; user_id = "U201"; question_id = "Q101"; squestion_id = "SQ1011"
            paper_set_id = "PS-T1"; paper_type_id = "1"; user_ans_id = "1011"
        }, ctx)
        SyncLogsDataHelper.syncLogsData(SyncLogArray().apply { batch_id = "B501"; user_id = "U201"; log_text = "Submitted" }, ctx)

        // An Attendance export carries only the four attendance keys and leaves the image files
        // untouched.
        val entry = Utility.syncTheoryPaperDataWithTheoryAttn("B501", "U201", "Attendance")
        assertEquals(setOf("export_type", "batch_id", "user_id", "sync_user_theory_attendance"), entry.keySet())
        assertTrue(own.exists())

        // A Theory export gathers this candidate's image, user, paper and log rows; U202's image
        // row is left out and its file is kept.
        val exit = Utility.syncTheoryPaperDataWithTheoryAttn("B501", "U201", "Theory")
        val images = exit.rows("sync_image_array")
        assertEquals(1, images.size)
        // Byte equality shows the file is sent as it is, not re-encoded.
        assertArrayEquals(ownBytes, Base64.decode(images[0]["image_url"].asString, Base64.DEFAULT))
        assertFalse(own.exists())
        assertTrue(others.exists())
        assertTrue(isJpeg(exit.rows("sync_user_theory_attendance")[0]["entry_id"].asString))
        assertEquals("Completed", exit.rows("sync_user_array").single()["submit_status"].asString)
        assertEquals("1011", exit.rows("sync_paper_array").single()["user_ans_id"].asString)
        assertEquals("Submitted", exit.rows("sync_log_array").single()["log_text"].asString)

        assertEquals("Data Sync Successfully." to "0", upload(exit))
        // After the accepted export, the server reports this candidate's theory status as
        // Completed.
        assertEquals("Completed", api.theoryStatus("B501", "U201", "theory_status").execute().body()!!.status)
    }

    @Test
    fun practicalAttendanceExportSendsOnlyThatCandidatesPracticalRows() {
        SyncUserPracticalAttendenceDataHelper.saveSyncUserPracticalData(SyncUserPracticalAttendance().apply {
            batch_id = "B501"; user_id = "U201"; entry_photo = Utility.bitmapToBASE64(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888))
        }, ctx)
        // Rows for paper types "1" and "3"; only the "3" row may appear in the practical export.
        listOf("1", "3").forEach { type ->
            SyncUserDataHelper.syncUserData(SyncUserArray().apply {
                batch_id = "B501"; user_id = "U201"; paper_set_id = "PS-$type"; paper_type_id = type; submit_status = "InProgress"
            }, ctx)
        }
        val practical = photo("p1.jpg")
        val viva = photo("v1.jpg")
        // Only the type "3" image is encoded and deleted; the type "2" file must survive.
        imageRow("U201", "3", practical)
        imageRow("U201", "2", viva)

        val json = Utility.syncPracticalAttendenceArrayData("B501", "U201", "Attendance")
        assertEquals("Attendance" to "U201", json["export_type"].asString to json["user_id"].asString)
        assertEquals(listOf("3"), json.rows("sync_user_array").map { it["paper_type_id"].asString })
        assertTrue(isJpeg(json.rows("sync_image_array").single()["image_url"].asString))
        assertFalse(practical.exists())
        assertTrue(viva.exists())
        assertEquals(1, json.rows("sync_user_practical_attendance").size)
        assertEquals("Data Sync Successfully." to "0", upload(json))
    }

    @Test
    fun batchExportGathersTheWholeBatchAndEncodesEachImageByItsPaperType() {
        // The saved login gives the batch export its assessor_id of A101.
        LoginDataHelper.saveUserDatabaseData(LoginRes().apply { user_id = "A101"; login_type = "assessor" }, ctx)
        listOf("U201", "U202").forEach { id ->
            UserArrayDataHelper.saveUserArrayData(UserResponse().apply { batch_id = "B501"; user_id = id }, ctx)
            SyncUserPracticalAttendenceDataHelper.saveSyncUserPracticalData(SyncUserPracticalAttendance().apply {
                batch_id = "B501"; user_id = id; entry_id = Utility.bitmapToBASE64(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888))
            }, ctx)
        }
        // The assessor's own ID/profile photos are kept as a practical attendance record too.
        SyncUserPracticalAttendenceDataHelper.saveSyncUserPracticalData(SyncUserPracticalAttendance().apply {
            batch_id = "B501"; user_id = "A101"; entry_photo = Utility.bitmapToBASE64(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888))
        }, ctx)
        SyncBatchImagesDataHelper.saveSyncBatchImagesData(SyncBatchImagesArray().apply {
            batch_id = "B501"; group_image = Utility.bitmapToBASE64(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888))
        }, ctx)
        SyncFeedbackDataHelper.syncFeedbackData(SyncFeedbackArray().apply {
            batch_id = "B501"; feedback_q_id = "1"; response = "1"; user_type = "assessor"
        }, ctx)
        // One image per paper type, the empty type included; each must come out encoded, in this
        // order, with its file deleted.
        val files = listOf("1", "2", "3", "").map { type -> photo("b$type.jpg").also { imageRow("U201", type, it) } }
        // This row's file is deleted at once, and the expected image list holds only the four
        // above, so a row without its file is left out.
        photo("sent.jpg").also { imageRow("U202", "1", it) }.delete() // already sent by the candidate's own export

        // The status passed in becomes sync_batch_array's batch_status unchanged.
        val json = Utility.saveBatchArrayData("B501", "complete")
        assertEquals("A101", json["assessor_id"].asString)
        assertEquals("complete", json.getAsJsonObject("sync_batch_array")["batch_status"].asString)
        assertEquals(listOf("1", "2", "3", ""), json.rows("sync_image_array").map { it["paper_type_id"].asString })
        assertTrue(json.rows("sync_image_array").all { isJpeg(it["image_url"].asString) })
        assertTrue(files.none { it.exists() })
        // The records are expected as U201, U202, then the assessor's A101.
        assertEquals(listOf("U201", "U202", "A101"), json.rows("sync_user_practical_attendance").map { it["user_id"].asString })
        assertEquals("1", json.rows("sync_feedback_array").single()["response"].asString)
        // sync_batch_images is a single object, not an array, and its group_image must also be a
        // JPEG.
        assertTrue(isJpeg(json.getAsJsonObject("sync_batch_images")["group_image"].asString))
        assertEquals("Data Sync Successfully." to "0", upload(json))
    }

    @Test
    fun uploadReportsSomethingWentWrongOnAnHttpErrorOrNoServer() {
        val json = Utility.syncPracticalAttendenceArrayData("B501", "U201", "Attendance")
        // A path the server does not serve gives an HTTP error, reported as status "1".
        ApiClient.baseUrl = "http://127.0.0.1:$port/missing/"
        assertEquals("Something went wrong." to "1", upload(json))
        // With the server stopped, the right URL fails to connect, and the result is the same
        // message and status.
        tearDown()
        ApiClient.baseUrl = "http://127.0.0.1:$port/"
        assertEquals("Something went wrong." to "1", upload(json))
    }
}
