/*
 * Robolectric tests of the test screen's camera recording and random image capture and of the
 * video uploads made on submission and on batch sync. setUp starts the app's server through
 * AppTestSupport and an S3-style server by reflection on stubs.server.S3Server, points
 * Proctoring.s3Endpoint at that server's port, signs in, waits for the import and registers a
 * front camera. The PreviewFrame shadow makes TextureView.getBitmap return whatever bitmap a test
 * puts in PreviewFrame.frame, which is how a preview frame reaches the capture code. The tests
 * check the recording view and the image and video fields of the theory export, the upload and key
 * rewrite on submission, and the batch sync's uploads with its progress bar, counters and failure
 * handling.
 */
package com.quatefen.assessment.jobs

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.os.Looper
import android.util.Base64
import android.view.TextureView
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.quatefen.assessment.AppTestSupport
import com.quatefen.assessment.AppTestSupport.await
import com.quatefen.assessment.R
import com.quatefen.assessment.activities.StudentTestActivity
import com.quatefen.assessment.assessor.activity.AssessorActivityMain
import com.quatefen.assessment.assessor.fragment.AssessorFeedbackFragment
import com.quatefen.assessment.common.Constants
import com.quatefen.assessment.common.DataSaveHandler
import com.quatefen.assessment.common.Proctoring
import com.quatefen.assessment.common.Utility
import com.quatefen.assessment.database.OptionArrayDataHelper
import com.quatefen.assessment.database.SyncImageDataHelper
import com.quatefen.assessment.database.SyncUserDataHelper
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowTextureView
import java.io.File
import java.time.Duration

/** Issue 12: the test screens' camera, video and random images, and the video uploads to the S3 stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ProctoringJobsTest.PreviewFrame::class])
class ProctoringJobsTest {
    /** The camera preview as the device draws it into a TextureView: the frame a test hands in. */
    @Implements(TextureView::class)
    class PreviewFrame : ShadowTextureView() {
        /**
         * Replaces TextureView.getBitmap, so the app reads the test's frame instead of a rendered
         * surface; it is null until a test sets one.
         */
        @Implementation
        protected fun getBitmap(): Bitmap? = frame

        companion object {
            /**
             * A single static value, so a frame set by one test is not cleared by this class
             * before the next.
             */
            var frame: Bitmap? = null
        }
    }

    private val app = RuntimeEnvironment.getApplication()
    // Java test source whose folder does not mirror its package, so Kotlin reaches it by name.
    private val s3 = Class.forName("stubs.server.S3Server")
    /**
     * The port the S3 server actually bound, read back from start(0).
     */
    private var s3Port = 0

    @Before
    fun setUp() {
        AppTestSupport.startServer()
        // start is static, hence invoke(null, 0); port 0 asks for any free port and the bound one
        // is returned.
        s3Port = s3.getMethod("start", Int::class.java).invoke(null, 0) as Int
        Proctoring.s3Endpoint = "http://127.0.0.1:$s3Port"
        val login = AppTestSupport.signIn(2, "assessor1", "Assess@101")
        // peekNextStartedActivity leaves the intent queued; this only waits until the login screen
        // has moved on.
        await { shadowOf(login).peekNextStartedActivity() != null }
        // LoginFragment stores the import in a coroutine it does not wait for; its last table is the options.
        await { OptionArrayDataHelper.getOptionArrayData("SQ3012", app).size == 3 }
        // Registers camera 0 as front-facing so the test screen finds a front camera to open.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_FRONT })
    }

    @After
    fun tearDown() {
        AppTestSupport.stopServer()
        s3.getMethod("stop").invoke(null)
    }

    /**
     * Reads back by reflection the object stored under /quatefen-videos/ plus the key, such as
     * videos/U201.mp4, which is the key the tests expect the app to record.
     */
    private fun stored(key: String) = s3.getMethod("object", String::class.java).invoke(null, "/quatefen-videos/$key") as ByteArray?

    private fun row() = SyncUserDataHelper.getByPaperSetUserBatchId("B501", "U201", "PS-T1", app)!!

    /**
     * Clicks and drains the main looper, as in the marking tests.
     */
    private fun click(view: View) = view.performClick().also { shadowOf(Looper.getMainLooper()).idle() }

    /** U201's theory test as the instructions screen opens it; the device's renderer hands its surface to the toolbar. */
    private fun theoryTest(): StudentTestActivity {
        // Saves U201's in-progress PS-T1 row before the screen opens; the screen later writes its
        // video path into this same row, which row() reads back.
        DataSaveHandler.saveUserData("B501", "", "PS-T1", "1", "1", "", "U201", Utility.getCurrentDateTime(), "",
            Constants.inProgress, "", "ENR201", "U201", "1", app)
        val activity = Robolectric.buildActivity(StudentTestActivity::class.java, Intent(app, StudentTestActivity::class.java)
            .putExtra("PaperSetId", "PS-T1").putExtra("BatchId", "B501").putExtra("UserId", "U201")).setup().get()
        // Calling the listener the screen set, with a new SurfaceTexture of 72×72, is what starts
        // its camera work here; the !! throws if the screen has not set a listener by then.
        activity.findViewById<TextureView>(R.id.texture).surfaceTextureListener!!.onSurfaceTextureAvailable(SurfaceTexture(0), 72, 72)
        return activity
    }

    /** Taps the bottom bar's Skip and confirms. */
    private fun skip(activity: StudentTestActivity) {
        // Taps Skip and confirms the alert with its positive button.
        click(activity.findViewById(R.id.skipLay))
        click((ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE))
    }

    @Test
    fun theTestRecordsTheCandidatesVideoAndRandomImagesWhichTheTheoryExportCarries() {
        val activity = theoryTest()
        // The recording view is shown as soon as the camera work starts.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.recordView).visibility)
        val video = row().video_url!!
        // The row's video path points to a file under filesDir/videos.
        assertTrue(video.startsWith(File(app.filesDir, "videos").path))

        // A 40×30 ARGB frame is what the next capture reads through PreviewFrame.getBitmap.
        PreviewFrame.frame = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)
        // Moves the main looper's clock two minutes ahead so scheduled captures fall due; the
        // await then waits for an image row to be stored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2))
        await { SyncImageDataHelper.getSyncImageDataByBatchId("B501", app).isNotEmpty() }
        // Leaving by Back and confirming is expected to stop the recording, seen as the record
        // view turning invisible.
        activity.onBackPressed()
        click((ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE))
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.recordView).visibility)

        // Builds U201's theory export from the database; the checks read its first image row and
        // first user row.
        val export = Utility.syncTheoryPaperDataWithTheoryAttn("B501", "U201", Constants.theory)
        val image = export["sync_image_array"].asJsonArray[0].asJsonObject
        assertEquals("U201" to "1", image["user_id"].asString to image["paper_type_id"].asString)
        // The exported image_url must be Base64 that BitmapFactory can decode into a bitmap.
        val bytes = Base64.decode(image["image_url"].asString, Base64.DEFAULT)
        assertNotNull(BitmapFactory.decodeByteArray(bytes, 0, bytes.size))
        // The export carries the same video path the row held when the screen opened.
        assertEquals(video, export["sync_user_array"].asJsonArray[0].asJsonObject["video_url"].asString)
    }

    @Test
    fun submittingTheTestOnlineUploadsTheVideoAndKeepsItsS3Key() {
        val activity = theoryTest()
        // Byte i is i.toByte(), so 127 is followed by -128; the known content is compared byte for
        // byte with what the S3 server stored.
        val video = File(row().video_url!!).apply { writeBytes(ByteArray(4000) { it.toByte() }) } // as the recorder left it
        val bytes = video.readBytes()
        // The test has two questions here, so the first skip moves to the last one.
        skip(activity)
        skip(activity) // the last question: the test is submitted

        // After the upload the row's video_url is rewritten from the local path to the key videos/
        // plus the file name.
        await { row().video_url == "videos/${video.name}" }
        assertEquals(Constants.completed, row().submit_status)
        assertArrayEquals(bytes, stored("videos/${video.name}"))
        // The local file is deleted once its upload has succeeded.
        assertFalse(video.exists())
    }

    /** Videos of tests left or submitted offline, as the test screens store them. */
    private fun pendingVideo(userId: String) = File(app.filesDir, "videos/$userId.mp4").also {
        // Creates filesDir/videos if needed and writes a small text file in place of a recording.
        it.parentFile!!.mkdirs()
        it.writeText("video of $userId")
        // Saves a pending theory row whose video_url is the local file path, which the batch sync
        // is expected to upload.
        DataSaveHandler.saveUserData("B501", "", "PS-T1", "1", "1", "", userId, "", it.path, Constants.pending, "", "", userId, "1", app)
    }

    /**
     * Opens the candidate list for B501 and taps sync batch.
     */
    private fun syncBatch(): AssessorActivityMain {
        val main = Robolectric.buildActivity(AssessorActivityMain::class.java, Intent(app, AssessorActivityMain::class.java)
            .putExtra("dataSuccess", true).putExtra("BatchId", "B501")).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // performClick without draining the looper, so the caller can check the progress bar
        // before the uploads finish.
        main.findViewById<View>(R.id.syncBatch).performClick()
        return main
    }

    @Test
    fun syncBatchUploadsEveryPendingVideoBeforeTheFeedback() {
        val videos = listOf(pendingVideo("U201"), pendingVideo("U202"))
        // completedVideosCount is a static counter; seeding it with 1 checks that the sync resets
        // it, since two uploads end with 2 and not 3.
        Constants.completedVideosCount = 1 // left by an earlier sync
        val main = syncBatch()
        val bar = main.findViewById<LinearProgressIndicator>(R.id.linearProgressIndicator)
        // The progress bar is shown with its max set to the number of pending videos, here 2.
        assertEquals(View.VISIBLE to 2, bar.visibility to bar.max)

        await { main.supportFragmentManager.findFragmentById(R.id.lay_assessor) is AssessorFeedbackFragment }
        // Once the feedback fragment opens, both uploads are counted, none failed and the bar's
        // progress has reached its max.
        assertEquals(listOf(2, 0, 2), listOf(Constants.completedVideosCount, Constants.failedVideoCount, bar.progress))
        // Each row's local path is replaced by its key, in row order.
        assertEquals(listOf("videos/U201.mp4", "videos/U202.mp4"),
            SyncUserDataHelper.getSyncUserDataByBatchId("B501", app).map { it.video_url })
        assertEquals("video of U202", String(stored("videos/U202.mp4")!!))
        assertTrue(videos.none { it.exists() })
    }

    @Test
    fun aFailedUploadKeepsTheVideoPendingAndStillOpensTheFeedback() {
        val video = pendingVideo("U201")
        // Stopping the S3 server before the sync leaves the upload nothing to connect to.
        s3.getMethod("stop").invoke(null) // S3 can't be reached
        val main = syncBatch()

        await { main.supportFragmentManager.findFragmentById(R.id.lay_assessor) is AssessorFeedbackFragment }
        // Completed 0 and failed 1: the failure is counted and the sync still moves on to the
        // feedback.
        assertEquals(0 to 1, Constants.completedVideosCount to Constants.failedVideoCount)
        // A failed upload leaves the row's local path and the file itself in place for a later
        // sync.
        assertEquals(video.path, row().video_url)
        assertTrue(video.exists())
    }
}
