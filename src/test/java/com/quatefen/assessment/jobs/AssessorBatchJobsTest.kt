/*
 * Drives the assessor's screens end to end: each test signs in as assessor1 through AppTestSupport
 * and waits until the import has reached the database. It then works AssessorActivityMain by
 * clicking views, confirming dialogs and handing photos to the static listener CameraFragment
 * keeps. The helpers build on one another: signIn opens the batch list, candidateList goes on
 * through the batch start to the candidate list, and back reopens the activity from the intent it
 * started. Results are checked in the shown fragment, row texts, database rows and the exports the
 * server class recorded for batch B501. idle advances the main looper 300 ms after every step, so
 * delayed posts also run.
 */
package com.quatefen.assessment.jobs

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.quatefen.assessment.AppTestSupport
import com.quatefen.assessment.AppTestSupport.await
import com.quatefen.assessment.R
import com.quatefen.assessment.activities.CameraActivity
import com.quatefen.assessment.activities.LoginActivity
import com.quatefen.assessment.assessor.activity.AssessorActivityMain
import com.quatefen.assessment.assessor.activity.AssessorTestActivity
import com.quatefen.assessment.assessor.fragment.AssessorBatchImagesFragment
import com.quatefen.assessment.assessor.fragment.AssessorBatchListFragment
import com.quatefen.assessment.assessor.fragment.AssessorIdProfileImageFragment
import com.quatefen.assessment.assessor.fragment.InstructionFragment
import com.quatefen.assessment.assessor.fragment.StudentTakeAttendanceFragment
import com.quatefen.assessment.assessor.fragment.UserPracticalAttendanceFragment
import com.quatefen.assessment.assessor.fragment.UserVivaAttendanceFragment
import com.quatefen.assessment.common.Constants
import com.quatefen.assessment.database.BatchConfigDataHelper
import com.quatefen.assessment.database.DatabaseHelper
import com.quatefen.assessment.database.OptionArrayDataHelper
import com.quatefen.assessment.database.SyncBatchImagesDataHelper
import com.quatefen.assessment.database.SyncUserDataHelper
import com.quatefen.assessment.database.SyncUserPracticalAttendenceDataHelper
import com.quatefen.assessment.database.UserArrayDataHelper
import com.quatefen.assessment.fragments.CameraFragment
import com.quatefen.assessment.listner.ImageCallbackListener
import com.quatefen.assessment.model.PaperStatusModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/** Issue 9: the assessor's batch work as assessor1 (A101, batch B501) against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AssessorBatchJobsTest {
    /**
     * One application object per test instance, which Robolectric creates afresh for each test.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Captured when the test object is built and restored in tearDown, so a handler set while the
     * screens run does not outlive the test.
     */
    private val crashHandler = Thread.getDefaultUncaughtExceptionHandler()

    @Before
    fun setUp() {
        AppTestSupport.startServer()
        // With CAMERA granted, a photo slot starts CameraActivity straight away instead of asking
        // for the permission.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
    }

    @After
    fun tearDown() {
        AppTestSupport.stopServer()
        Thread.setDefaultUncaughtExceptionHandler(crashHandler)
    }

    /**
     * idleFor runs tasks due within the next 300 ms, not only those due now, so short delayed
     * posts after a click have run.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

    /** Signs in, awaits the import (SQ3012's options come last) and opens the batch list. */
    private fun signIn(): AssessorActivityMain {
        val login = AppTestSupport.signIn(2, "assessor1", "Assess@101")
        // The batch list only reflects a complete import, and SQ3012's three options are written
        // last. Waiting for them as well as the started activity means every imported table is
        // filled.
        await { shadowOf(login).peekNextStartedActivity() != null && OptionArrayDataHelper.getOptionArrayData("SQ3012", app).size == 3 }
        // nextStartedActivity consumes the intent, so later checks see only activities started
        // after sign-in.
        return open(shadowOf(login).nextStartedActivity)
    }

    /**
     * The activity is built from the given intent and run through setup, then the looper idles so
     * its first fragment is shown.
     */
    private fun open(intent: Intent) = Robolectric.buildActivity(AssessorActivityMain::class.java, intent).setup().get().also { idle() }

    /** Back on a top-level screen restarts the activity on the batch list. */
    private fun AssessorActivityMain.back(): AssessorActivityMain {
        // onBackPressed starts a new AssessorActivityMain. The returned instance is that new one,
        // and the old instance is left alone.
        onBackPressed()
        return open(shadowOf(this).nextStartedActivity)
    }

    /**
     * The last fragment in the manager is taken as the one on screen.
     */
    private fun AssessorActivityMain.screen(): Fragment = supportFragmentManager.fragments.last()

    private fun Activity.click(id: Int) = findViewById<View>(id).performClick().also { idle() }

    /**
     * Collects the text of the view and of every descendant TextView, depth first. Buttons and
     * other TextView subclasses count too.
     */
    private fun texts(v: View): List<String> = listOfNotNull((v as? TextView)?.text?.toString()) +
        ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList())

    /**
     * After reading the message, four seconds of looper time pass so the snackbar can time out
     * before the next step.
     */
    private fun Activity.snackbar(): String? = AppTestSupport.snackbar(this).also { idle(); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)) }

    /**
     * The cast needs an androidx AlertDialog, and a platform dialog here would make it fail.
     */
    private fun yes() = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick().also { idle() }

    /** Taps a photo slot, hands the camera's JPEG to the screen that opened the camera, and waits for its thumbnail. */
    private fun photo(a: Activity, slot: Int, thumbnail: Int) {
        // The click must start CameraActivity. That activity is never run; instead the listener
        // the screen stored in CameraFragment's static field is called directly.
        a.click(slot)
        assertEquals(CameraActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        val listener = CameraFragment::class.java.getDeclaredField("imageCallbackListener")
            .apply { isAccessible = true }.get(null) as ImageCallbackListener
        // A nanoTime file name gives each photo its own file, so a photo never overwrites an
        // earlier one.
        listener.imageCallback(AppTestSupport.jpeg(File(app.getExternalFilesDir(null), "${System.nanoTime()}.jpg")))
        // The thumbnail turns visible only after the screen has processed the image.
        await { a.findViewById<View>(thumbnail).visibility == View.VISIBLE }
    }

    private fun row(a: Activity, list: Int, position: Int): View =
        a.findViewById<RecyclerView>(list).findViewHolderForAdapterPosition(position)!!.itemView

    /**
     * Unlike Activity.click, this looks the id up inside one row, so each row's button of the same
     * id is reached separately.
     */
    private fun View.click(id: Int) = findViewById<View>(id).performClick().also { idle() }

    /** Start batch, Proceed, the assessor's entry photos and Submit: the candidate list. */
    private fun candidateList(): AssessorActivityMain = signIn().apply {
        // The first batch row's start button leads to the instructions, and Proceed leads to the
        // assessor's photos.
        row(this, R.id.assessorTestRv, 0).click(R.id.startBatchAssessor)
        click(R.id.buttonProceed)
        photo(this, R.id.lytEntryId, R.id.imgEntryID)
        photo(this, R.id.lytEntryProfile, R.id.imgEntryProfile)
        // With both entry photos taken, Submit must open the candidate list.
        click(R.id.submitBtn)
        assertTrue(screen() is AssessorBatchListFragment)
    }

    /** The exports the stand-in has accepted for the batch. */
    @Suppress("UNCHECKED_CAST")
    private fun exports(): List<JsonObject> = (Class.forName("stubs.server.AssessmentServer").getDeclaredField("exports")
        .apply { isAccessible = true }.get(null) as Map<String, List<JsonObject>>)["B501"].orEmpty()

    @Test
    fun batchListShowsTheImportedBatchesAndLogoutReturnsToLogin() {
        val a = signIn()
        // The header shows the assessor's name and login ID taken from the import.
        assertEquals(listOf("Ravi Kumar", "assessor1"), listOf(R.id.assessorNameTv, R.id.assessorIdTv).map { a.findViewById<TextView>(it).text.toString() })
        assertTrue(texts(row(a, R.id.assessorTestRv, 0)).containsAll(listOf("Batch Name : QF-B501", "Field Technician", "2026-12-16")))
        a.click(R.id.logoutIv)
        // Logout asks for confirmation first; only after yes does it start LoginActivity and
        // finish the batch list.
        yes()
        assertEquals(LoginActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        assertTrue(a.isFinishing)
    }

    @Test
    fun startBatchShowsTheVivaInstructionsThenProceedFollowsTheBatchConfig() {
        val a = signIn()
        row(a, R.id.assessorTestRv, 0).click(R.id.startBatchAssessor)
        assertTrue(a.screen() is InstructionFragment)
        // The numbered instruction line shows the app adds a number and separator to each imported
        // step.
        assertTrue(texts(a.findViewById(R.id.txtInstruction)).containsAll(listOf("Ask each question aloud.", "1 .  Mark the answer the candidate gives.")))
        a.click(R.id.buttonProceed)
        // With the imported config, Proceed asks for the assessor's photos.
        assertTrue(a.screen() is AssessorIdProfileImageFragment)

        // With assessor_attendance_before set to "0", Proceed on a newly opened activity skips the
        // assessor photos and goes straight to the candidate list.
        BatchConfigDataHelper.saveBatchConfigData(BatchConfigDataHelper.getBatchConfigDataByBatchId("B501", app)!!.apply { assessor_attendance_before = "0" }, app)
        val again = a.back()
        row(again, R.id.assessorTestRv, 0).click(R.id.startBatchAssessor)
        again.click(R.id.buttonProceed)
        assertTrue(again.screen() is AssessorBatchListFragment)
        assertEquals("Batch Name : QF-B501", again.findViewById<TextView>(R.id.batchNameTv).text.toString())
    }

    @Test
    fun assessorPhotosAreRequiredStoredUnderTheAssessorThenTheCandidateListOpens() {
        val a = signIn()
        row(a, R.id.assessorTestRv, 0).click(R.id.startBatchAssessor)
        a.click(R.id.buttonProceed)
        a.click(R.id.submitBtn)
        assertEquals(a.getString(R.string.please_capture_entry_id), a.snackbar())
        photo(a, R.id.lytEntryId, R.id.imgEntryID)
        a.click(R.id.submitBtn)
        assertEquals(a.getString(R.string.please_capture_entry_profile), a.snackbar())
        photo(a, R.id.lytEntryProfile, R.id.imgEntryProfile)
        // Both photos land in the practical-attendance table under the assessor's own ID A101,
        // before Submit is tapped again.
        val record = SyncUserPracticalAttendenceDataHelper.getSyncUserPracticalAttByBatchIdUserId("B501", "A101", app)!!
        assertTrue(!record.entry_id.isNullOrEmpty() && !record.entry_photo.isNullOrEmpty())
        a.click(R.id.submitBtn)
        assertTrue(a.screen() is AssessorBatchListFragment)
    }

    @Test
    fun batchImagesAreStoredAndShownAgainWhenTheScreenReopens() {
        val a = signIn()
        // The row's menu opens first, and its batch-image card leads to the images screen.
        row(a, R.id.assessorTestRv, 0).apply { click(R.id.dotsIv); click(R.id.batchImgCard) }
        assertTrue(a.screen() is AssessorBatchImagesFragment)
        photo(a, R.id.lytBannerImage, R.id.bannerImageCapture)
        photo(a, R.id.lytCenterImage, R.id.centerImageCapture)
        photo(a, R.id.lytGroupImage, R.id.groupImageCapture)
        val stored = SyncBatchImagesDataHelper.getByBatchId("B501", app)!!
        // All three images are stored for the batch as soon as each is captured.
        assertTrue(listOf(stored.banner_image, stored.center_image, stored.group_image).none { it.isNullOrEmpty() })

        val again = a.back()
        row(again, R.id.assessorTestRv, 0).apply { click(R.id.dotsIv); click(R.id.batchImgCard) }
        // The reopened screen shows all three thumbnails again, read back from the database.
        assertTrue(listOf(R.id.bannerImageCapture, R.id.centerImageCapture, R.id.groupImageCapture)
            .all { again.findViewById<View>(it).visibility == View.VISIBLE })
    }

    /** Rows of batch B501 in each table that has a batch_id. */
    private fun batchRows(): Map<String, Int> = DatabaseHelper.getInstance(app).readableDatabase.run {
        // Picks every table whose CREATE statement mentions batch_id. It is a text match, so any
        // column name containing batch_id also counts.
        rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND sql LIKE '%batch_id%'", null)
            .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }
            .associateWith { t -> rawQuery("SELECT count(*) FROM $t WHERE batch_id = ?", arrayOf("B501")).use { it.moveToFirst(); it.getInt(0) } }
    }

    @Test
    fun removeBatchClearsEveryTableOfTheBatch() {
        val main = candidateList().back()
        // Requiring rows in at least five tables makes sure the removal below has real data to
        // clear.
        assertTrue(batchRows().count { it.value > 0 } >= 5)
        row(main, R.id.assessorTestRv, 0).click(R.id.removeBatchLay)
        // The confirmation dialog names the batch it is about to remove.
        assertEquals("Batch Name : QF-B501", (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString())
        yes()
        assertEquals(Constants.batch_remove, main.snackbar())
        assertEquals(0, main.findViewById<RecyclerView>(R.id.assessorTestRv).adapter!!.itemCount)
        // After removal, no table with a batch_id column holds any row of B501.
        assertEquals(emptyMap<String, Int>(), batchRows().filterValues { it > 0 })
    }

    @Test
    fun candidateListShowsStatusesMarksAbsentAndOpensTheTheoryAttendance() {
        val a = candidateList()
        val first = texts(row(a, R.id.recyclerViewStudent, 0))
        // The first candidate shows start states for all three paper types.
        assertTrue(first.containsAll(listOf("Asha Verma", "ENR201", "Theory : Start", "Practical : Start", "Viva : Start")))
        row(a, R.id.recyclerViewStudent, 1).click(R.id.lytMarkAbsent)
        yes()
        // Marking the second candidate absent is stored on U202's theory row, paper set PS-T1.
        assertEquals(Constants.absent, SyncUserDataHelper.getByPaperSetUserBatchId("B501", "U202", "PS-T1", app)!!.attendance_status)
        // The second candidate's row now shows the theory status as Absent.
        assertTrue("Theory : Absent" in texts(row(a, R.id.recyclerViewStudent, 1)))
        row(a, R.id.recyclerViewStudent, 0).click(R.id.attendanceBtn)
        assertTrue(a.screen() is StudentTakeAttendanceFragment)
        // The attendance button opens the theory attendance screen for the candidate in that row.
        assertEquals("Asha Verma", a.findViewById<TextView>(R.id.txtStudentName).text.toString())
    }

    @Test
    fun practicalAndVivaAttendanceWrapTheMarkingAndAreExported() {
        val a = candidateList()
        row(a, R.id.recyclerViewStudent, 0).click(R.id.practicalBtn)
        assertTrue(a.screen() is UserPracticalAttendanceFragment)
        a.click(R.id.submitBtn)
        // Submit without photos stops at the first missing one, the entry ID.
        assertEquals(a.getString(R.string.please_capture_entry_id), a.snackbar())
        photo(a, R.id.lytEntryId, R.id.imgEntryID)
        photo(a, R.id.lytEntryProfile, R.id.imgEntryProfile)
        a.click(R.id.submitBtn)
        await { shadowOf(a).peekNextStartedActivity() != null }
        val marking = shadowOf(a).nextStartedActivity
        // The marking opens with the practical paper set PS-P1 as its PaperSetId extra.
        assertEquals(AssessorTestActivity::class.java.name to "PS-P1", marking.component!!.className to marking.getStringExtra("PaperSetId"))
        // Entering the practical sends exactly one Attendance export for U201, and it carries the
        // entry photo.
        assertEquals(listOf("Attendance" to "U201"), exports().map { it["export_type"].asString to it["user_id"].asString })
        assertTrue(exports()[0].getAsJsonArray("sync_user_practical_attendance")[0].asJsonObject.has("entry_photo"))

        // The marking's result (issue 10): the paper and the candidate's practical row completed.
        UserArrayDataHelper.savePaperStatusData(PaperStatusModel().apply { batch_id = "B501"; user_id = "U201"; practical_status = "Completed" }, app)
        // The marking's outcome is written straight into the database: U201's paper status and the
        // PS-P1 sync-user row, both Completed.
        SyncUserDataHelper.syncUserData(SyncUserDataHelper.getByPaperSetUserBatchId("B501", "U201", "PS-P1", app)!!.apply { submit_status = "Completed" }, app)
        a.onBackPressed()
        idle()
        assertTrue(a.screen() is AssessorBatchListFragment)
        // Back from the practical screen shows the candidate list again, with the completed status
        // read from the database.
        assertTrue("Practical : Completed" in texts(row(a, R.id.recyclerViewStudent, 0)))
        // U202's practical marked without any attendance photo: the exit screen asks for the exit ID.
        UserArrayDataHelper.savePaperStatusData(PaperStatusModel().apply { batch_id = "B501"; user_id = "U202"; practical_status = "Completed" }, app)
        // U202's paper is set Completed but U202 took no entry photos, so Submit still demands an
        // exit ID.
        row(a, R.id.recyclerViewStudent, 1).click(R.id.practicalBtn)
        a.click(R.id.submitBtn)
        assertEquals(a.getString(R.string.please_capture_exit_id), a.snackbar())
        a.onBackPressed()
        idle()
        row(a, R.id.recyclerViewStudent, 0).click(R.id.practicalBtn)
        // For U201, whose entry is done and paper completed, the practical screen shows the exit
        // photo section.
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.lytExitImages).visibility)
        a.click(R.id.submitBtn)
        assertEquals(a.getString(R.string.please_capture_exit_id), a.snackbar())
        photo(a, R.id.lytExitId, R.id.imgExitId)
        photo(a, R.id.lytExitProfile, R.id.imgExitProfile)
        a.click(R.id.submitBtn)
        await { shadowOf(a).peekNextStartedActivity() != null }
        // After the exit submit a new AssessorActivityMain is started, and it reports success in a
        // snackbar.
        val back = open(shadowOf(a).nextStartedActivity)
        assertEquals(Constants.submit_successfully, back.snackbar())
        row(back, R.id.recyclerViewStudent, 0).click(R.id.practicalBtn)
        // A completed practical cannot be reopened; the message starts with the candidate's name.
        assertEquals("Asha Verma" + Constants.practicalAlreadyCompleted, back.snackbar())

        row(back, R.id.recyclerViewStudent, 1).click(R.id.vivaBtn)
        assertTrue(back.screen() is UserVivaAttendanceFragment)
        photo(back, R.id.lytEntryId, R.id.imgEntryID)
        photo(back, R.id.lytEntryProfile, R.id.imgEntryProfile)
        back.click(R.id.submitBtn)
        await { shadowOf(back).peekNextStartedActivity() != null }
        // The viva entry starts the marking with the viva paper type in its extras.
        assertEquals(Constants.viva, shadowOf(back).nextStartedActivity.getStringExtra(Constants.paperType))
        // Three exports by now: the first entry export plus two from the submits that followed.
        assertEquals(3, exports().size)

        // The viva marked (issue 16): the viva screen's exit export carries the viva's row.
        UserArrayDataHelper.savePaperStatusData(PaperStatusModel().apply { batch_id = "B501"; user_id = "U202"; viva_status = "Completed" }, app)
        // The viva's result is written the same way, on U202's PS-V1 row.
        SyncUserDataHelper.syncUserData(SyncUserDataHelper.getByPaperSetUserBatchId("B501", "U202", "PS-V1", app)!!.apply { submit_status = "Completed" }, app)
        back.onBackPressed()
        idle()
        row(back, R.id.recyclerViewStudent, 1).click(R.id.vivaBtn)
        photo(back, R.id.lytExitId, R.id.imgExitId)
        photo(back, R.id.lytExitProfile, R.id.imgExitProfile)
        back.click(R.id.submitBtn)
        // The exit submit posts its export asynchronously, so the test waits for the fourth one.
        await { exports().size == 4 }
        // The viva exit export carries exactly one sync-user row, and it must be the completed
        // viva row.
        val vivaRow = exports()[3].getAsJsonArray("sync_user_array").single().asJsonObject
        assertEquals("PS-V1" to Constants.completed, vivaRow["paper_set_id"].asString to vivaRow["submit_status"].asString)
    }

    @Test
    fun offlineAttendanceOpensTheMarkingWithoutAnExport() {
        val a = candidateList()
        // With no active network the app treats the device as offline.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        row(a, R.id.recyclerViewStudent, 0).click(R.id.vivaBtn)
        photo(a, R.id.lytEntryId, R.id.imgEntryID)
        photo(a, R.id.lytEntryProfile, R.id.imgEntryProfile)
        a.click(R.id.submitBtn)
        // Offline, Submit still opens the marking at once.
        assertEquals(AssessorTestActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        // The sync-user row for the viva is left InProgress, and no export reaches the server.
        assertEquals(Constants.inProgress, SyncUserDataHelper.getByPaperSetUserBatchId("B501", "U201", "PS-V1", app)!!.submit_status)
        assertTrue(exports().isEmpty())
    }
}
