/*
 * Tests helpers in Utility and the batch-photo task AssessorBatchImageAsync under Robolectric with
 * native graphics, so bitmaps really encode and decode. One test runs a large camera JPEG through
 * the task and checks the shrunk copy on disk, the base64 image stored for the batch and the
 * deleted original. Another checks that Utility.setPic lets a caller's shrink loop end even on a
 * file that does not decode. The rest cover the crash-handler hook, logout's restart intent and
 * small validators and converters. Clearing the DatabaseHelper singleton before each test makes
 * the stored image land in a database on that test's application.
 */
package com.quatefen.assessment.common

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.quatefen.assessment.MyExceptionHandler
import com.quatefen.assessment.activities.LoginActivity
import com.quatefen.assessment.assessor.async.AssessorBatchImageAsync
import com.quatefen.assessment.database.DatabaseHelper
import com.quatefen.assessment.database.SyncBatchImagesDataHelper
import com.quatefen.assessment.listner.PhotoCompressedListener
import com.quatefen.assessment.model.SyncBatchImagesArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.util.concurrent.Executor
import kotlin.random.Random

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UtilityTest {
    private lateinit var ctx: Context

    @Before
    fun setUp() {
        // Sets the private static instance field to null by reflection, so the next getInstance
        // call builds a helper on this test's application.
        DatabaseHelper::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        ctx = RuntimeEnvironment.getApplication()
    }

    @Test
    fun batchPhotoIsShrunkStoredAsBase64AndTheCameraOriginalCleared() {
        // A fixed seed makes the noise identical on every run. Random pixels barely compress, so
        // the 1200x900 JPEG at quality 100 exceeds the 600 KB asserted below and the task has real
        // shrinking to do.
        val random = Random(7)
        val noise = Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888).apply {
            // OR-ing 0xFF into the top byte makes every pixel fully opaque, whatever the random
            // alpha was.
            setPixels(IntArray(1200 * 900) { random.nextInt() or (0xFF shl 24) }, 0, 1200, 0, 0, 1200, 900)
        }
        val original = File(ctx.getExternalFilesDir(null), "camera.jpg")
        original.outputStream().use { noise.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        assertTrue(original.length() > 600 * 1024)

        var path: String? = null
        // A direct executor runs the task's background work on the test thread. The result reaches
        // the listener through the main looper, which is why the loop below keeps idling it until
        // path is set.
        AssessorBatchImageAsync(original, true, false, false, SyncBatchImagesArray().apply { batch_id = "B501" }, "B501",
            PhotoCompressedListener { path = it }).executeOnExecutor(Executor { it.run() })
        while (path == null) shadowOf(Looper.getMainLooper()).idle()

        val copy = File(path!!)
        // The copy must sit in a folder named "BRISK MIND" and be at most 200 KB. The division is
        // integer, so a file of 200.9 KB still counts as 200.
        assertTrue(copy.exists() && copy.parentFile!!.name == "BRISK MIND" && copy.length() / 1024 <= 200)
        // The camera original is deleted once the copy exists.
        assertFalse(original.exists())
        val stored = Utility.getBitmapByStringImage(SyncBatchImagesDataHelper.getByBatchId("B501", ctx)!!.group_image)
        // The stored group image is decoded back from base64, and each side must come out between
        // 2 and 500 pixels.
        assertTrue(stored.width in 2..500 && stored.height in 2..500)
    }

    @Test
    fun setPicEndsTheCallersShrinkLoopEvenForAFileThatDoesNotDecode() {
        // 300 KB of random bytes, which no image decoder accepts, so setPic cannot take its normal
        // decode path.
        val junk = File(ctx.filesDir, "junk.jpg").apply { writeBytes(Random(3).nextBytes(300 * 1024)) }
        var bound = 500
        // Mirrors a caller's loop that lowers the bound by 100 each pass. Starting at 500, the
        // check fails once bound reaches -500, which is after ten calls (500, 400, ... -400) that
        // left the file above 200 KB.
        while (junk.length() / 1024 > 200) {
            check(bound > -500) { "setPic made no progress" }
            Utility.setPic(junk.path, bound, bound)
            bound -= 100
        }
    }

    @Test
    fun setExceptionHandlerRegistersTheCrashReporterAndLogoutReturnsToALoginOnItsOwnTask() {
        // A bare FragmentActivity is enough, because both helpers only need an activity to act on.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The previous default handler is saved and restored in finally, so later tests do not
        // send their crashes to MyExceptionHandler.
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        try {
            Utility.setExceptionHandler(activity)
            assertTrue(Thread.getDefaultUncaughtExceptionHandler() is MyExceptionHandler)
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous)
        }

        Utility.logout(activity)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, intent.component!!.className)
        // The restart must carry FLAG_ACTIVITY_CLEAR_TASK, so the login opens on a task of its own
        // rather than on top of the old screens.
        assertTrue(intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun paperTypeIdsValidationAndUndecodableImages() {
        // Theory, Viva and Practical map to "1", "2" and "3"; any other name maps to an empty
        // string.
        assertEquals(listOf("1", "2", "3", ""), listOf("Theory", "Viva", "Practical", "Other").map { Utility.getPaperTypeId(it) })
        // A string that does not decode still yields a bitmap, one pixel wide, rather than null.
        assertEquals(1, Utility.getBitmapByStringImage("not an image").width)
        // Ten digits pass; a letter inside the number fails.
        assertEquals(listOf(true, false), listOf("9876543210", "98765x4321").map { Utility.isValidMobile(View(ctx), it) })
        assertEquals(listOf(true, false), listOf("a@b.in", "a@b").map { Utility.isValidEmailNew(it) })
        // 100 bytes encode to 136 characters, past the 76-character line at which Android's Base64
        // DEFAULT flag inserts line breaks, so this checks the output does not wrap.
        assertFalse(Utility.stringToBase64("x".repeat(100)).contains('\n'))
    }
}
