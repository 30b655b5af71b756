/*
 * Drives the candidate's whole day under Robolectric: sign-in, entry photos, profile, the test
 * list, the theory test, then exit photos and feedback. Each test starts the local server and
 * grants the camera, then builds state through chained helpers (signIn, entryPhotos, saveProfile,
 * toTestList, openTest), each using await until the expected fragment holds layout_root. Photos
 * skip the real camera: the static imageCallbackListener of CameraFragment is read by reflection
 * and handed a JPEG file. Outcomes are checked on screen, in snackbars, in the local database
 * helpers and in the server's theory status. The test controller is set only by openTest, so
 * recreating the test screen needs openTest first.
 */
package com.quatefen.assessment.jobs

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.quatefen.assessment.AppTestSupport
import com.quatefen.assessment.AppTestSupport.await
import com.quatefen.assessment.R
import com.quatefen.assessment.activities.CameraActivity
import com.quatefen.assessment.activities.LoginActivity
import com.quatefen.assessment.activities.StudentTestActivity
import com.quatefen.assessment.adapter.StudentFeedbackAdapter
import com.quatefen.assessment.adapter.StudentPaperAdapter
import com.quatefen.assessment.common.Constants
import com.quatefen.assessment.database.BatchConfigDataHelper
import com.quatefen.assessment.database.SyncFeedbackDataHelper
import com.quatefen.assessment.database.SyncPaperDataHelper
import com.quatefen.assessment.database.SyncUserDataHelper
import com.quatefen.assessment.database.SyncUserTheoryAttendenceDataHelper
import com.quatefen.assessment.fragments.CameraFragment
import com.quatefen.assessment.fragments.LoginFragment
import com.quatefen.assessment.fragments.StudentFeedbackFragment
import com.quatefen.assessment.fragments.StudentImagesFragments
import com.quatefen.assessment.fragments.StudentListFragment
import com.quatefen.assessment.fragments.StudentProfileFragment
import com.quatefen.assessment.listner.ImageCallbackListener
import com.quatefen.assessment.retrofit.ApiClient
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/** Issue 11: the candidate's test day as ENR201 (U201, batch B501) against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp") // a phone on which both parts of a question fit
class CandidateJobsTest {
    /**
     * The application context, used for the database helpers and the photo file directory.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use takes the shadow of the main looper afresh.
     */
    private val looper get() = shadowOf(Looper.getMainLooper())
    /**
     * Assigned by openTest and reused to recreate the test screen; reading it before any openTest
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var test: ActivityController<StudentTestActivity>

    @Before
    fun setUp() {
        // Every sign-in, import and status check below calls this server, so it must be up before
        // any test step.
        AppTestSupport.startServer()
        // Lets a tap on a photo slot go on to the camera screen.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
    }

    @After
    fun tearDown() = AppTestSupport.stopServer()

    /**
     * Advances the main looper's clock by 300 ms, running the work posted in that span; used after
     * page changes, dialogs and spinner selections.
     */
    private fun settle() = looper.idleFor(Duration.ofMillis(300))
    /**
     * The fragment now in layout_root, which tells the tests which step of the flow is showing.
     */
    private fun FragmentActivity.screen() = supportFragmentManager.findFragmentById(R.id.layout_root)
    /**
     * Idles after the click so the work it posts has run before the test inspects the result.
     */
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick().also { looper.idle() }
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * The local theory row for paper set PS-T1; the !! fails the test if the row was never stored.
     */
    private fun theoryRow() = SyncUserDataHelper.getByPaperSetUserBatchId("B501", "U201", "PS-T1", app)!!
    /**
     * Calls the server synchronously with execute on the test thread, so the status read is the
     * one the app last sent.
     */
    private fun serverStatus() =
        ApiClient.getApiClient().theoryStatus("B501", "U201", "theory_status").execute().body()!!.status

    /** The snackbar messages now on screen; they are then let to time out. */
    private fun Activity.snackbars(): List<String> {
        // Idling first attaches any snackbar posted by the latest click.
        looper.idle()
        // Depth-first walk: a view with the snackbar text id gives its text, a group gives its
        // children's texts in child order, anything else nothing.
        fun texts(v: View): List<String> = when {
            v.id == com.google.android.material.R.id.snackbar_text -> listOf((v as TextView).text.toString())
            v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            else -> emptyList()
        }
        // Without the three-second wait an older message could still be showing at the next check
        // and satisfy an in assertion by itself.
        return texts(window.decorView).also { looper.idleFor(Duration.ofSeconds(3)) }
    }

    /** Answers Yes on the open dialog and returns what it asked. */
    private fun yes(): String {
        // The cast fails the test if the latest dialog is not an AlertDialog, or if no dialog was
        // shown.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle()
        // The message is read after the click; the dismissed dialog still holds its views.
        return dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()
    }

    /** The next screen this one starts, past the permission requests. */
    private fun Activity.nextScreen(): Intent {
        // Filled inside await and read after it, so it lives outside the lambda.
        var next: Intent? = null
        // nextStartedActivity removes each intent it returns, and generateSequence stops at the
        // first null; intents without a component are dropped, and await retries until one with a
        // component appears.
        await { next = generateSequence { shadowOf(this).nextStartedActivity }.firstOrNull { it.component != null }; next != null }
        return next!!
    }

    /**
     * Sign-in is done once the layout has moved off LoginFragment, that is, once the server's
     * answer has been handled.
     */
    private fun signIn(): LoginActivity =
        AppTestSupport.signIn(1, "ENR201", "Cand@201").also { a -> await { a.screen() !is LoginFragment } }

    /** Taps a photo slot and hands the camera's JPEG to the screen that opened the camera. */
    private fun photo(a: Activity, slot: Int, thumbnail: Int) {
        a.click(slot)
        // Also takes the camera intent off the queue, so a later nextScreen sees only what
        // follows.
        assertEquals(CameraActivity::class.java.name, a.nextScreen().component!!.className)
        // Field.get(null) reads a static field, so the listener is the one CameraFragment
        // registered when the slot was tapped.
        val listener = CameraFragment::class.java.getDeclaredField("imageCallbackListener")
            .apply { isAccessible = true }.get(null) as ImageCallbackListener
        // A nanoTime file name keeps successive photos from overwriting one another in the same
        // directory.
        listener.imageCallback(AppTestSupport.jpeg(File(app.getExternalFilesDir(null), "${System.nanoTime()}.jpg")))
        // The thumbnail turning visible is the sign the screen accepted the image.
        await { a.findViewById<View>(thumbnail).visibility == View.VISIBLE }
    }

    /**
     * Front, back, then profile photo, then submit; the profile screen must open before this
     * returns.
     */
    private fun entryPhotos(a: LoginActivity) {
        photo(a, R.id.lytAadharFront, R.id.imgAadharFront)
        photo(a, R.id.lytAadharBack, R.id.imgAadharBack)
        photo(a, R.id.lytStudentProfile, R.id.imgStudentProfile)
        a.click(R.id.submitBtn)
        await { a.screen() is StudentProfileFragment }
    }

    /**
     * Fills email, mobile and aadhar in that order and saves; other fields keep whatever they
     * hold.
     */
    private fun saveProfile(a: Activity, email: String, mobile: String, aadhar: String) {
        listOf(R.id.edtEmail to email, R.id.edtMobile to mobile, R.id.edtAadhar to aadhar)
            .forEach { (id, value) -> a.findViewById<EditText>(id).setText(value) }
        a.click(R.id.btnSaveProfile)
    }

    private fun toTestList(): LoginActivity = signIn().also { a ->
        entryPhotos(a)
        saveProfile(a, "asha@example.com", "9876543210", "1234")
        // settle runs inside await so the list's loaded content can arrive; checking lytStartTest
        // as well waits past a list fragment that has no start row yet.
        await { settle(); a.screen() is StudentListFragment && a.findViewById<View>(R.id.lytStartTest) != null }
    }

    /** Start on the list (when there), Proceed on the instructions: the test the app starts. */
    private fun openTest(a: LoginActivity): StudentTestActivity {
        // On a second openTest with the same activity the list may not be showing, so Start is
        // tapped only when it is.
        if (a.screen() is StudentListFragment) a.click(R.id.lytStartTest)
        // The instructions list must have exactly three items before Proceed is tapped.
        assertEquals(3, a.findViewById<RecyclerView>(R.id.txtInstruction).adapter!!.itemCount)
        a.click(R.id.btnProceedNow)
        // Robolectric only records started activities, so the test screen is built here from the
        // recorded intent and kept in test for recreate.
        test = Robolectric.buildActivity(StudentTestActivity::class.java, a.nextScreen()).setup()
        return test.get().also { settle() }
    }

    /**
     * Clicks the options in the given order; several ids can answer several sub-questions, or
     * change one answer.
     */
    private fun StudentTestActivity.answer(vararg optionIds: Int) =
        optionIds.forEach { findViewById<RadioButton>(it).performClick() }

    private fun StudentTestActivity.page() = text(R.id.questionSerialNoTv)

    /**
     * The sub-question ids the adapter counts as answered, such as SQ1011 once option 1011 is
     * clicked.
     */
    private fun StudentTestActivity.answered() = (findViewById<RecyclerView>(R.id.paperRv).adapter as StudentPaperAdapter).subQueSet

    @Test
    fun entryPhotosAreRequiredThenExportedAsAttendanceBeforeTheProfile() {
        val a = signIn()
        // A candidate's first sign-in lands on the entry-photo screen.
        assertTrue(a.screen() is StudentImagesFragments)
        val config = BatchConfigDataHelper.getBatchConfigDataByBatchId("B501", app)!!
        // The front-photo message is expected with aadhar_front set to "0" and again with "1", so
        // this field does not lift the front-photo requirement.
        BatchConfigDataHelper.saveBatchConfigData(config.apply { aadhar_front = "0" }, app)
        a.click(R.id.submitBtn)
        assertTrue(a.getString(R.string.please_capture_aadhar_front) in a.snackbars())
        BatchConfigDataHelper.saveBatchConfigData(config.apply { aadhar_front = "1" }, app)
        a.click(R.id.submitBtn)
        assertTrue(a.getString(R.string.please_capture_aadhar_front) in a.snackbars())
        photo(a, R.id.lytAadharFront, R.id.imgAadharFront)
        photo(a, R.id.lytAadharBack, R.id.imgAadharBack)
        a.click(R.id.submitBtn)
        assertTrue(a.getString(R.string.please_capture_student_profile) in a.snackbars())
        photo(a, R.id.lytStudentProfile, R.id.imgStudentProfile)
        a.click(R.id.submitBtn)
        await { a.screen() is StudentProfileFragment }
        // The entry attendance row must hold all three photo fields non-empty.
        val row = SyncUserTheoryAttendenceDataHelper.getSyncUserTheoryAttByBatchUserId("B501", "U201", app)!!
        assertTrue(listOf(row.entry_id, row.entry_id_back, row.entry_photo).none { it.isNullOrEmpty() })
        // The server reports Pending once the entry photos are exported.
        assertEquals("Pending", serverStatus())
    }

    @Test
    fun profileIsCheckedStoredAndShownAgainOnTheNextVisit() {
        val a = signIn()
        entryPhotos(a)
        assertEquals("Asha Verma", a.text(R.id.edtName))
        a.findViewById<EditText>(R.id.edtAddress).setText("12 Mill Road")
        // The checks run in this order: email, mobile empty, mobile length, then aadhar; four
        // digits (1234) pass where five (12345) fail.
        saveProfile(a, "asha@", "", "")
        assertTrue(a.getString(R.string.please_enter_valid_email) in a.snackbars())
        saveProfile(a, "asha@example.com", "", "")
        assertTrue(a.getString(R.string.please_enter_mobileNo) in a.snackbars())
        saveProfile(a, "asha@example.com", "98765", "")
        assertTrue(a.getString(R.string.please_enter_valid_mobileNo) in a.snackbars())
        saveProfile(a, "asha@example.com", "9876543210", "12345")
        assertTrue(a.getString(R.string.please_enter_valid_aadhar_no) in a.snackbars())
        saveProfile(a, "asha@example.com", "9876543210", "1234")
        await { a.screen() is StudentListFragment }

        // A second sign-in with photos already stored can submit at once and show the saved
        // profile again.
        val again = signIn()
        again.click(R.id.submitBtn)
        await { again.screen() is StudentProfileFragment }
        assertEquals(listOf("asha@example.com", "9876543210", "12 Mill Road", "1234"),
            listOf(R.id.edtEmail, R.id.edtMobile, R.id.edtAddress, R.id.edtAadhar).map { again.text(it) })
    }

    @Test
    fun testListShowsTheServerStatusAndLogoutReturnsToLogin() {
        val a = toTestList()
        assertEquals("Asha Verma" to "Pending", a.text(R.id.txtStudentName) to a.text(R.id.txtTheoryStatus))
        a.click(R.id.logoutIv)
        // Logout asks for confirmation; yes() confirms and returns the question.
        assertEquals("Do you want to logout?", yes())
        assertEquals(LoginActivity::class.java.name, a.nextScreen().component!!.className)
        assertTrue(a.isFinishing)
    }

    @Test
    fun theoryTestFollowsTheRulesResumesWhereLeftAndSubmits() {
        val a = toTestList()
        var t = openTest(a)
        assertEquals("1/2" to "Workplace safety", t.page() to t.text(R.id.questionTv))
        // Next with nothing answered yields the skip message.
        t.click(R.id.nextLay)
        assertTrue(Constants.please_submit_answer_skip in t.snackbars())
        // Only one of the page's two sub-questions answered.
        t.answer(1011)
        assertEquals(setOf("SQ1011"), t.answered())
        t.click(R.id.nextLay)
        // With one sub-question of two answered, Next names the pending answer instead.
        assertTrue(Constants.someAnsPending in t.snackbars())
        t.answer(1021)
        t.click(R.id.nextLay)
        settle()
        // On the last page the Next label reads Submit.
        assertEquals("2/2" to Constants.Submit, t.page() to t.text(R.id.nextTv))
        t.click(R.id.previousLay)
        settle()
        assertTrue(t.findViewById<RadioButton>(1011).isChecked)
        // After recreate the test must stay on the page it showed, with the checked option kept.
        t = test.recreate().get().also { settle() } // the device is turned
        assertEquals("1/2" to "Workplace safety", t.page() to t.text(R.id.questionTv))
        assertTrue(t.findViewById<RadioButton>(1011).isChecked)
        t.click(R.id.nextLay)
        settle()
        // Position 1 of the language spinner switches the options to their translated text.
        t.findViewById<Spinner>(R.id.spinnerLanguage).setSelection(1)
        settle()
        assertEquals("हरा", t.findViewById<RadioButton>(1031).text.toString())

        // One minute passes on the test clock before the candidate leaves.
        looper.idleFor(Duration.ofMinutes(1))
        t.onBackPressed()
        assertEquals(Constants.exitExam, yes())
        assertTrue(t.isFinishing)
        val left = theoryRow().paused_time!!.toLong()
        // The row stays pending and the stored remaining time must have dropped to at most 29
        // minutes.
        assertTrue(theoryRow().submit_status == Constants.pending && left <= 29 * 60_000)

        t = openTest(a)
        assertEquals("2/2", t.page())
        // Minutes and seconds come from the stored milliseconds; for example 1,740,000 ms gives 29
        // and 0, shown as 00:29:00.
        assertEquals(String.format("00:%02d:%02d", left / 60_000, left / 1000 % 60), t.text(R.id.paperTimerTv))
        t.answer(1031)
        t.click(R.id.nextLay)
        // Next on the last page submits the test and marks the row Completed.
        assertEquals(Constants.completed, theoryRow().submit_status)
        // The answer to SQ1021, on the second page, is stored as option 1031.
        assertEquals("1031", SyncPaperDataHelper.getBySubQuesIdUserId("B501", "SQ1021", "U201", app)!!.user_ans_id)
        // The next screen is asked to show the exit photos.
        assertEquals(Constants.exitImg, t.nextScreen().getStringExtra(Constants.entryType))
    }

    @Test
    fun exitPhotosThenFeedbackAreExportedAndEndOnTheLoginScreen() {
        val t = openTest(toTestList())
        t.findViewById<Spinner>(R.id.spinnerLanguage).setSelection(1)
        settle()
        // Options 1011 and 1021 answer the two first-page sub-questions, SQ1011 and SQ1012.
        t.answer(1011, 1021)
        assertEquals(setOf("SQ1011", "SQ1012"), t.answered())
        t.click(R.id.nextLay)
        settle()
        t.answer(1031)
        t.click(R.id.nextLay)
        // The exit-photo screen is a new LoginActivity built from the intent the test screen
        // started.
        val a = Robolectric.buildActivity(LoginActivity::class.java, t.nextScreen()).setup().get()
        assertTrue(a.screen() is StudentImagesFragments)
        photo(a, R.id.lytAadharFrontExit, R.id.imgAadharFrontExit)
        a.click(R.id.submitBtn)
        // After the front photo, only the profile photo is asked for; the exit flow asks for no
        // back photo.
        assertTrue(app.getString(R.string.please_capture_student_profile) in a.snackbars())
        photo(a, R.id.lytStudentProfileExit, R.id.imgStudentProfileExit)
        a.click(R.id.submitBtn)
        await { a.screen() is StudentFeedbackFragment }
        // The server marks the theory Completed once the exit photos are exported.
        assertEquals(Constants.completed, serverStatus())

        settle()
        val rows = a.findViewById<RecyclerView>(R.id.feedbackRv)
        fun <T : View> row(position: Int, id: Int): T = rows.findViewHolderForAdapterPosition(position)!!.itemView.findViewById(id)
        // The second choice in the first row stores "2", and the text row stores its text as
        // typed.
        row<RadioGroup>(0, R.id.radioGroupFeedback).getChildAt(1).performClick()
        row<EditText>(1, R.id.txtFeedbackEdit).setText("All good")
        fun stored() = SyncFeedbackDataHelper.syncStudentFeedbackData("B501", "U201", app).map { it.response }
        assertEquals(listOf("2", "All good"), stored())
        // Scrolling hands each row's holder to the other question.
        val holders = (0..1).map { rows.findViewHolderForAdapterPosition(it) as StudentFeedbackAdapter.ViewHolder }
        (rows.adapter as StudentFeedbackAdapter).onBindViewHolder(holders[1], 0)
        // Binding the second row's holder to the first question must leave both stored answers
        // unchanged.
        assertEquals(listOf("2", "All good"), stored())
        (rows.adapter as StudentFeedbackAdapter).onBindViewHolder(holders[0], 1)
        // Likewise for the first holder bound to the second question.
        assertEquals(listOf("2", "All good"), stored())
        a.click(R.id.saveFeedback)
        // Saving feedback returns to a new login screen, which shows the success message.
        val login = Robolectric.buildActivity(LoginActivity::class.java, a.nextScreen()).setup().get()
        assertTrue(login.screen() is LoginFragment)
        assertTrue(Constants.submit_successfully in login.snackbars())
    }

    @Test
    fun skipAndReviewAreRefusedOnAnAnsweredQuestionAndAReviewedOneBlocksSubmit() {
        val t = openTest(toTestList())
        // Review on the unanswered first page marks it and moves to page 2.
        t.click(R.id.reviewLay)
        settle()
        assertEquals("2/2", t.page())
        t.answer(1031)
        // Once the page is answered, both skip and review are refused.
        t.click(R.id.skipLay)
        assertTrue(Constants.skip_not_allow in t.snackbars())
        t.click(R.id.reviewLay)
        assertTrue(Constants.reviewNotAllowed in t.snackbars())
        t.click(R.id.submitTestTv)
        // Submit is refused while a question is marked for review.
        assertTrue(Constants.answerReviewedQuestion in t.snackbars())
        t.click(R.id.previousLay)
        settle()
        t.click(R.id.reviewLay)
        // Marking an already reviewed question again is refused, and so is Next past it.
        assertTrue(Constants.reviewAlreadyMarked in t.snackbars())
        t.click(R.id.nextLay)
        assertTrue(Constants.answerReviewedQuestion in t.snackbars())
        t.click(R.id.skipLay)
        // Skipping the reviewed question asks for confirmation, then moves back to page 2.
        assertEquals(Constants.skipAlertMsg, yes())
        assertEquals("2/2", t.page())
        t.click(R.id.submitTestTv)
        // Submit is refused with a question skipped, yet Next on the last page still submits.
        assertTrue(Constants.please_submit_all_answer in t.snackbars())
        t.click(R.id.nextLay)
        assertEquals(Constants.completed, theoryRow().submit_status)
    }

    @Test
    fun withAnswerChangeOffAnAnswerIsKeptOnceTheCandidateMovedOn() {
        val a = toTestList()
        BatchConfigDataHelper.getBatchConfigDataByBatchId("B501", app)!!
            .apply { ans_change = "0" }.also { BatchConfigDataHelper.saveBatchConfigData(it, app) }
        val t = openTest(a)
        // 1012 then 1011 then 1021: a change made before leaving the page is accepted, so 1011
        // ends checked.
        t.answer(1012, 1011, 1021)
        t.click(R.id.nextLay)
        settle()
        t.click(R.id.previousLay)
        settle()
        t.answer(1013)
        settle()
        // After returning, choosing 1013 is refused; 1011 stays checked and stored.
        assertTrue("Answer already given" in t.snackbars())
        assertTrue(t.findViewById<RadioButton>(1011).isChecked)
        assertEquals("1011", SyncPaperDataHelper.getBySubQuesIdUserId("B501", "SQ1011", "U201", app)!!.user_ans_id)
    }

    @Test
    fun timeUpEndsTheTestAndOpensTheExitPhotos() {
        val t = openTest(toTestList())
        t.answer(1011)
        // Thirty minutes on the test clock run the timer out.
        looper.idleFor(Duration.ofMinutes(30))
        // Time-up stores the status with a remaining time of "0" and opens the exit photos.
        assertEquals(Constants.timeUp to "0", theoryRow().submit_status to theoryRow().paused_time)
        assertEquals(Constants.exitImg, t.nextScreen().getStringExtra(Constants.entryType))
    }
}
