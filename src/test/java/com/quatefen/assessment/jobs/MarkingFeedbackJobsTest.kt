/*
 * Robolectric tests that drive the assessor's marking screen and the candidate list against the
 * server AppTestSupport starts before each test, after signing in as assessor1 and waiting until
 * the import is stored. Small helpers walk view trees to read texts, find the marking pager's
 * shown page, its option radio buttons, the page-number strip and the adapter's answered set, and
 * every click drains the main looper so dialogs, snackbars and pager moves have happened before
 * the next assertion. The tests mark a practical paper through to submission with a remark, check
 * that an answer given right after a language switch counts, check that syncing a batch opens the
 * feedback form, and check that saving feedback exports only while a network is active. Outcomes
 * are read back from the app's database helpers, from the intents the activities start and from
 * the server's theoryStatus call.
 */
package com.quatefen.assessment.jobs

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.quatefen.assessment.AppTestSupport
import com.quatefen.assessment.R
import com.quatefen.assessment.assessor.activity.AssessorActivityMain
import com.quatefen.assessment.assessor.activity.AssessorTestActivity
import com.quatefen.assessment.assessor.adapter.PaperAdapter
import com.quatefen.assessment.assessor.fragment.AssessorFeedbackFragment
import com.quatefen.assessment.common.Constants
import com.quatefen.assessment.database.OptionArrayDataHelper
import com.quatefen.assessment.database.SyncBatchDataHelper
import com.quatefen.assessment.database.SyncFeedbackDataHelper
import com.quatefen.assessment.database.SyncImageDataHelper
import com.quatefen.assessment.database.SyncPaperDataHelper
import com.quatefen.assessment.database.SyncUserDataHelper
import com.quatefen.assessment.database.UserArrayDataHelper
import com.quatefen.assessment.model.SyncImageArray
import com.quatefen.assessment.retrofit.ApiClient
import org.junit.After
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
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** Issue 10: marking a practical paper, the assessor's feedback with the batch export, and the batch sync. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MarkingFeedbackJobsTest {
    /**
     * The Robolectric application, set before each test and used for intents, database helpers and
     * drawable lookups.
     */
    private lateinit var ctx: Context

    @Before
    fun setUp() {
        ctx = RuntimeEnvironment.getApplication()
        // A fresh server for each test, paired with stopServer in tearDown, so exports from one
        // test are not seen by the next.
        AppTestSupport.startServer()
        // The tests rely on rows this sign-in imports, such as batch B501, paper set PS-P1 and the
        // assessor feedback questions.
        AppTestSupport.signIn(2, "assessor1", "Assess@101")
        // The sign-in stores the import off the main thread; SQ3012's options are its last rows.
        AppTestSupport.await { OptionArrayDataHelper.getOptionArrayData("SQ3012", ctx).size == 3 }
    }

    @After
    fun tearDown() = AppTestSupport.stopServer()

    /**
     * Runs the tasks due now on the main looper; posted UI work such as snackbars, dialogs and
     * pager moves happens only when this is called.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Depth-first search collecting the text of each TextView with the given id, in layout order;
     * a matching TextView ends that branch, a ViewGroup is searched child by child, and a tree
     * with no match gives an empty list.
     */
    private fun texts(root: View, id: Int): List<String> = when {
        root.id == id && root is TextView -> listOf(root.text.toString())
        root is ViewGroup -> (0 until root.childCount).flatMap { texts(root.getChildAt(it), id) }
        else -> emptyList()
    }

    /**
     * The message of the last snackbar text view found in layout order; last() throws
     * NoSuchElementException when no snackbar is in the tree.
     */
    private fun snack(root: View) = texts(root, com.google.android.material.R.id.snackbar_text).last()

    /**
     * Returns performClick's result after draining the looper, so the assertion that follows sees
     * the click's posted work done.
     */
    private fun click(view: View) = view.performClick().also { idle() }

    /**
     * Typed findViewById, so call sites can write view<TextView>(id) instead of a cast.
     */
    private fun <T : View> Activity.view(id: Int): T = findViewById(id)

    /**
     * Item views for all adapter positions; findViewHolderForAdapterPosition gives null for a row
     * that is not laid out, so the !! throws unless the list is short enough to be fully bound.
     */
    private fun rows(rv: RecyclerView) = (0 until rv.adapter!!.itemCount).map { rv.findViewHolderForAdapterPosition(it)!!.itemView }

    /** The shown page of the marking pager (FragmentStateAdapter tags its pages "f" + position). */
    private fun page(activity: AssessorTestActivity) =
        activity.supportFragmentManager.findFragmentByTag("f${activity.view<ViewPager2>(R.id.viewPager).currentItem}")!!.requireView()

    /**
     * The shown page's question text; page() throws if the pager has not yet created the fragment
     * for its current position.
     */
    private fun pageQuestion(activity: AssessorTestActivity) = page(activity).findViewById<TextView>(R.id.questionTv).text.toString()

    /** The radio buttons of each sub-question row on the shown page. */
    private fun options(activity: AssessorTestActivity) = rows(page(activity).findViewById(R.id.paperRv)).map { row ->
        val group = row.findViewById<RadioGroup>(R.id.radioGroup)
        (0 until group.childCount).map { group.getChildAt(it) as RadioButton }
    }

    /**
     * Row views of the page-number strip; the tests treat index n as the cell for pager position
     * n.
     */
    private fun pageNumbers(activity: AssessorTestActivity) = rows(activity.view(R.id.assessorTestPageNoRv))
    /**
     * Colour of the centre pixel of a page-number cell's background bitmap, so the tests can tell
     * which drawable a cell shows by comparing pixels rather than drawable objects; a background
     * that is not a BitmapDrawable throws ClassCastException.
     */
    private fun centre(view: View) = (view.findViewById<View>(R.id.pageNoTv).background as BitmapDrawable).bitmap.let { it.getPixel(it.width / 2, it.height / 2) }
    /**
     * The same centre pixel taken from a drawable resource, for comparison with centre().
     */
    private fun centreOf(res: Int) = (ContextCompat.getDrawable(ctx, res) as BitmapDrawable).bitmap.let { it.getPixel(it.width / 2, it.height / 2) }

    /** The sub-questions the shown page's adapter counts as answered. */
    private fun answered(activity: AssessorTestActivity) = (page(activity).findViewById<RecyclerView>(R.id.paperRv).adapter as PaperAdapter).subQueSet

    @Test
    fun assessorMarksAPracticalPaperAndSubmitsItWithARemark() {
        // recreate() after setup() tears the activity down and builds it again, and get() returns
        // the rebuilt instance, so every check below runs on the screen as restored after a
        // configuration change.
        val activity = Robolectric.buildActivity(AssessorTestActivity::class.java, Intent(ctx, AssessorTestActivity::class.java)
            .putExtra("PaperSetId", "PS-P1").putExtra("BatchId", "B501").putExtra("paperType", "Practical")
            .putExtra("enrollNo", "").putExtra("UserId", "U201")).setup().recreate().get() // the device is turned
        idle()
        val next = activity.view<View>(R.id.nextLay)
        assertEquals("1/2", activity.view<TextView>(R.id.questionSerialNoTv).text.toString())
        assertEquals("Fit a ceiling fan", pageQuestion(activity))
        assertEquals(listOf(listOf("Not done", "Partly done", "Done"), listOf("Not done", "Partly done", "Done")),
            options(activity).map { row -> row.map { it.text.toString() } })

        // Moving on with nothing answered is expected to be refused with the
        // please_submit_answer_skip snackbar.
        click(next)
        assertEquals(Constants.please_submit_answer_skip, snack(activity.window.decorView))
        // Options are indexed [row][option]: row 0 gets its third option and row 1 its second;
        // each click is stored at once, which the database lookup for SQ2011 checks before any
        // move.
        click(options(activity)[0][2])
        click(options(activity)[1][1])
        assertEquals("2013", SyncPaperDataHelper.getBySubQuesIdUserId("B501", "SQ2011", "U201", ctx)!!.user_ans_id)
        assertEquals(setOf("SQ2011", "SQ2012"), answered(activity))
        // On this answered practical page, Skip is expected to be refused outright with
        // skipNotAllowed rather than asking for confirmation.
        click(activity.view(R.id.skipLay))
        assertEquals(Constants.skipNotAllowed, snack(activity.window.decorView))

        click(next)
        // On the last of the two questions the next button's label turns to Submit.
        assertEquals("Earth a socket" to "Submit", pageQuestion(activity) to activity.view<TextView>(R.id.nextTv).text.toString())
        // The first page-number cell is expected to show the circle_red drawable now that the
        // pager has left it.
        assertEquals(centreOf(R.drawable.circle_red), centre(pageNumbers(activity)[0]))
        // Choosing the second language entry is expected to relabel the shown page's options with
        // translated text.
        activity.view<Spinner>(R.id.spinnerLanguage).setSelection(1)
        idle()
        assertEquals("नहीं किया", options(activity)[0][0].text.toString())

        // On the unanswered last page Skip asks for confirmation instead; the negative button
        // dismisses it and leaves the pager where it was.
        click(activity.view(R.id.skipLay))
        val skip = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(Constants.skipAlertMsg, skip.findViewById<TextView>(android.R.id.message)!!.text.toString())
        click(skip.getButton(AlertDialog.BUTTON_NEGATIVE))
        // Marking for review and then submitting is expected to be refused with the
        // answerReviewedQuestion message.
        click(activity.view(R.id.reviewLay))
        click(activity.view(R.id.submitTestTv))
        assertEquals(Constants.answerReviewedQuestion, snack(activity.window.decorView))

        // Tapping a page-number cell moves the pager to that position; the test goes to page 0 and
        // back to page 1.
        click(pageNumbers(activity)[0])
        assertEquals(0, activity.view<ViewPager2>(R.id.viewPager).currentItem)
        click(pageNumbers(activity)[1])
        click(options(activity)[0][2])
        // With the last question answered, Next (labelled Submit) opens the remark dialog.
        click(next)
        // getLatestDialog gives a plain Dialog here, so its views are reached by id rather than
        // through AlertDialog buttons.
        val remark = ShadowDialog.getLatestDialog()
        click(remark.findViewById(R.id.btnSubmit))
        // An empty remark is refused; the snackbar is searched in the dialog's own window, not the
        // activity's.
        assertEquals(Constants.enterComment, snack(remark.window!!.decorView))
        remark.findViewById<EditText>(R.id.txtRemarkStudent).setText("Worked safely")
        click(remark.findViewById(R.id.btnSubmit))

        // The submission row keyed by batch, user and paper set is expected to be completed, carry
        // the remark text and name A101 as its creator.
        val row = SyncUserDataHelper.getByPaperSetUserBatchId("B501", "U201", "PS-P1", ctx)!!
        assertEquals(listOf(Constants.completed, "Worked safely", "A101"), listOf(row.submit_status, row.student_remark, row.created_by))
        assertEquals(Constants.completed, UserArrayDataHelper.getPaperStatusByBatchUserId("B501", "U201", ctx)!!.practical_status)
        // nextStartedActivity takes the intent off the shadow's queue; the screen is expected to
        // return to AssessorActivityMain with the success message and finish itself.
        val back = shadowOf(activity).nextStartedActivity
        assertEquals(AssessorActivityMain::class.java.name to Constants.submit_successfully,
            back.component!!.className to back.getStringExtra(Constants.resMessage))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aTranslatedSubQuestionAnsweredOnItsFirstShowingCountsAsAnswered() {
        // Built without recreate, so the language switch below happens on the first and only
        // instance.
        val activity = Robolectric.buildActivity(AssessorTestActivity::class.java, Intent(ctx, AssessorTestActivity::class.java)
            .putExtra("PaperSetId", "PS-P1").putExtra("BatchId", "B501").putExtra("paperType", "Practical")
            .putExtra("enrollNo", "").putExtra("UserId", "U201")).setup().get()
        idle()
        // The language changes before the second page has ever been shown, so that page's rows are
        // first bound already translated.
        activity.view<Spinner>(R.id.spinnerLanguage).setSelection(1)
        idle()
        click(pageNumbers(activity)[1])
        click(options(activity)[0][0])
        // One click on the first row of the second question is expected to put its sub-question id
        // into the adapter's subQueSet.
        assertEquals(setOf("SQ2021"), answered(activity))
    }

    /** The candidate list as the app returns to it after a marking. */
    private fun candidateList(): AssessorActivityMain =
        Robolectric.buildActivity(AssessorActivityMain::class.java, Intent(ctx, AssessorActivityMain::class.java)
            .putExtra("dataSuccess", true).putExtra("BatchId", "B501")).setup().get().also { idle() }

    @Test
    fun syncBatchWithNoPendingVideoOpensTheAssessorsFeedback() {
        // With no pending video rows, tapping sync batch is expected to place
        // AssessorFeedbackFragment in lay_assessor after a single looper drain.
        val main = candidateList()
        click(main.view(R.id.syncBatch))
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.lay_assessor) is AssessorFeedbackFragment)
        assertEquals(listOf("Question No :- Was the centre ready on time?", "Question No :- Remarks about the batch"),
            texts(main.view(R.id.feedbackRv), R.id.txtFeedbackQuestion))
    }

    @Test
    fun feedbackSaveSendsTheCompleteExportOnlyWhenOnline() {
        // Writes a JPEG file and records its path as an image row for U201 in B501; the test later
        // expects the file to be deleted only after the export is accepted.
        val photo = AppTestSupport.jpeg(File(ctx.filesDir, "BRISK MIND/p.jpg"))
        SyncImageDataHelper.syncImageData(SyncImageArray().apply {
            batch_id = "B501"; user_id = "U201"; paper_type_id = "3"; image_url = photo.path
        }, ctx)
        val main = candidateList()
        // Marks the candidate in the second row absent and confirms the alert with its positive
        // button.
        click(rows(main.view(R.id.recyclerViewStudent))[1].findViewById(R.id.lytMarkAbsent))
        click((ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE))
        click(main.view(R.id.syncBatch))
        // Rows are read once the feedback list is shown; row 0 is a radio question and row 1 a
        // free-text question.
        val rows = rows(main.view(R.id.feedbackRv))
        // The second radio button is expected to be saved as response "2", as the database check
        // below shows.
        click(rows[0].findViewById<RadioGroup>(R.id.radioGroupFeedback).getChildAt(1))
        rows[1].findViewById<EditText>(R.id.txtFeedbackEdit).setText("All on time")
        // Keeps the current network info so it can be put back, then clears it so the app finds no
        // active connection.
        val cm = ctx.getSystemService(ConnectivityManager::class.java)
        val network = cm.activeNetworkInfo
        shadowOf(cm).setActiveNetworkInfo(null)

        // Saving offline is expected to show the no-connection snackbar while still storing both
        // answers and leaving the photo in place.
        click(main.view(R.id.saveFeedback))
        assertEquals(ctx.getString(R.string.no_internet_connection), snack(main.window.decorView))
        assertEquals(listOf("2", "All on time"), SyncFeedbackDataHelper.getSyncFeedbackDataByBatchId("B501", ctx).map { it.response })
        assertTrue(photo.exists())

        // With the network restored, saving again is expected to run the export.
        shadowOf(cm).setActiveNetworkInfo(network)
        click(main.view(R.id.saveFeedback))
        // done keeps the first started intent that carries resStatus; the ?: holds it once found,
        // because each nextStartedActivity call removes the intent it returns.
        var done: Intent? = null
        // Skips anything else started meanwhile (e.g. a permission request) up to the result screen.
        AppTestSupport.await { done = done ?: shadowOf(main).nextStartedActivity?.takeIf { it.hasExtra("resStatus") }; done != null }
        // Status "0" with this message is what the server's exportAssessment returns for an export
        // it accepts.
        assertEquals("Data Sync Successfully." to "0", done!!.getStringExtra("resMessage") to done!!.getStringExtra("resStatus"))
        assertEquals(Constants.completed, SyncBatchDataHelper.getByBatchId("B501", ctx).batch_status)
        // After the accepted export the batch is marked completed and the photo file has been
        // removed.
        assertFalse(photo.exists())
        // The stand-in keeps only an export it accepts; the stored one carries U202's theory row.
        assertEquals(Constants.pending, ApiClient.getApiClient().theoryStatus("B501", "U202", Constants.TheoryStatus).execute().body()!!.status)
    }
}
