/*
 * Checks sign-in through LoginActivity for both login types under Robolectric. For the assessor it
 * checks the online import of batch data into the local tables and offline sign-in from stored
 * credentials; for the candidate, routing to the entry-photo screen. Before each test every
 * permission the app requests is granted and the server is started, and it is stopped after.
 * Sign-ins go through AppTestSupport.signIn or signInEarlier, and outcomes are read from the
 * started-activity queue, the fragment in layout_root, snackbars and the database helpers. offline
 * clears the active network, so later sign-ins in the same test take the stored path.
 */
package com.quatefen.assessment.jobs

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Looper
import android.os.Process
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import com.quatefen.assessment.AppTestSupport
import com.quatefen.assessment.AppTestSupport.await
import com.quatefen.assessment.AppTestSupport.signIn
import com.quatefen.assessment.AppTestSupport.snackbar
import com.quatefen.assessment.R
import com.quatefen.assessment.activities.LoginActivity
import com.quatefen.assessment.assessor.activity.AssessorActivityMain
import com.quatefen.assessment.common.Utility
import com.quatefen.assessment.database.BatchConfigDataHelper
import com.quatefen.assessment.database.FeedbackDataHelper
import com.quatefen.assessment.database.ImportLanguageDataHelper
import com.quatefen.assessment.database.LoginDataHelper
import com.quatefen.assessment.database.OptionArrayDataHelper
import com.quatefen.assessment.database.PaperDataHelper
import com.quatefen.assessment.database.RemoveDataHelper
import com.quatefen.assessment.database.SubQuestionDataHelper
import com.quatefen.assessment.database.SyncUserDataHelper
import com.quatefen.assessment.database.TransOptionDataHelper
import com.quatefen.assessment.database.UserArrayDataHelper
import com.quatefen.assessment.fragments.LoginFragment_210824
import com.quatefen.assessment.fragments.StudentImagesFragments
import com.quatefen.assessment.model.SyncUserArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowProcess

/** Issue 8: signing in from the login screen as assessor or candidate, online and offline, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LoginJobsTest {
    /**
     * Assigned in setUp, before any test uses it.
     */
    private lateinit var ctx: Context

    @Before
    fun setUp() {
        // The application context, used for system services and every database helper.
        ctx = RuntimeEnvironment.getApplication()
        // Granted at the disclosure screen before the login screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*ctx.packageManager
            .getPackageInfo(ctx.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!)
        // Started after the grants; every online sign-in and import below goes to it.
        AppTestSupport.startServer()
    }

    @After
    fun tearDown() = AppTestSupport.stopServer()

    /**
     * With no active network the app treats itself as offline.
     */
    private fun offline() = shadowOf(ctx.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)

    /**
     * Runs the work posted to the main looper that is due now.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The next screen started (started screens queue up across activities). */
    private fun started(activity: Activity): Intent? = shadowOf(activity).nextStartedActivity

    /** Signs the assessor in online; the screen it then starts. */
    private fun assessorOnline(): Intent = signIn(2, "assessor1", "Assess@101").let { a ->
        await { shadowOf(a).peekNextStartedActivity() != null }
        // Takes the peeked intent off the queue, so the next started() on this activity sees only
        // newer screens.
        started(a)!!
    }

    /**
     * Collects the text of every TextView in the tree, depth-first in child order.
     */
    private fun texts(v: View): List<String> = listOfNotNull((v as? TextView)?.text?.toString()) +
        ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList())

    /** The candidate screen now in LoginActivity's @id/layout_root. */
    private fun candidateScreen(activity: LoginActivity) = activity.supportFragmentManager.findFragmentById(R.id.layout_root)

    /** signIn on LoginFragment_210824, the earlier login screen, hosted in LoginActivity in place of LoginFragment. */
    private fun signInEarlier(loginAs: Int, id: String, password: String): LoginActivity =
        Robolectric.buildActivity(LoginActivity::class.java).setup().get().also { a ->
            a.supportFragmentManager.beginTransaction().replace(R.id.layout_root, LoginFragment_210824()).commitNow()
            // The same spinner positions as signIn's loginAs: 1 for the candidate, 2 for the
            // assessor in these tests.
            a.findViewById<Spinner>(R.id.spinnerLoginAs).setSelection(loginAs)
            a.findViewById<EditText>(R.id.etLoginId).setText(id)
            a.findViewById<EditText>(R.id.edtPassword).setText(password)
            // Idles so the work posted by setup and by the selection has run before the click.
            idle()
            a.findViewById<TextView>(R.id.txtSignInAssessor).performClick()
        }

    @Test
    fun assessorOnlineImportsEverythingBeforeTheBatchListOpens() {
        // The import is finished by the time the assessor's next screen starts.
        val intent = assessorOnline()
        // The import's last rows are stored by the time the next screen starts.
        assertEquals(3, OptionArrayDataHelper.getOptionArrayData("SQ3012", ctx).size)
        assertEquals(4, TransOptionDataHelper.getOptionArrayData("SQ1021", ctx).size)
        assertNotNull(LoginDataHelper.getUserByIdPasswordType("assessor", "assessor1", "Assess@101", ctx))
        assertNotNull(UserArrayDataHelper.getUserByIdPasswordType("user", "ENR202", "Cand@202", ctx))
        // Feedback questions are stored in order, with ids 1 and 2.
        assertEquals(listOf("1", "2"), FeedbackDataHelper.getFeedbackData(ctx, "assessor").map { it.fq_id })
        // paper_array: one list of papers per paper set, each with its sub-questions and options.
        assertEquals(listOf("Q101", "Q102"), PaperDataHelper.getPaperDataByPaperSetId("PS-T1", ctx).map { it.question_id })
        assertEquals(listOf("SQ3011", "SQ3012"), SubQuestionDataHelper.getSubQuestionByQueId("Q301", ctx).map { it.squestion_id })
        val option = OptionArrayDataHelper.getOptionArrayData("SQ1021", ctx).first { it.id == "1031" }
        // The option keeps its text and an image that decodes to a bitmap 16 pixels wide.
        assertEquals("Green" to 16, option.option to Utility.getBitmapByStringImage(option.option_image).width)
        // The translated table holds the same option in its other language.
        assertEquals("हरा", TransOptionDataHelper.getOptionArrayData("SQ1021", ctx).first { it.id == "1031" }.option)
        // Two languages are imported.
        assertEquals(2, ImportLanguageDataHelper.getImportLanguageData(ctx).size)
        assertEquals("1", BatchConfigDataHelper.getBatchConfigDataByBatchId("B501", ctx)!!.candidate_profile)

        assertEquals(AssessorActivityMain::class.java.name, intent.component!!.className)
        val main = Robolectric.buildActivity(AssessorActivityMain::class.java, intent).setup().get()
        idle()
        // The batch list shows batch code QF-B501 somewhere in its views.
        assertTrue(texts(main.window.decorView).any { it.contains("QF-B501") })
        // A crash there is reported and ends the process rather than leaving the screen frozen.
        Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), IllegalStateException("crash"))
        // The default handler ends the app's process, as Robolectric's ShadowProcess records.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
    }

    @Test
    fun earlierLoginScreenImportsBeforeTheBatchListAndKeepsACandidateWhoseBatchHasNoConfig() {
        val assessor = signInEarlier(2, "assessor1", "Assess@101")
        // The earlier screen imports as fully as the current one before the next screen starts.
        await { shadowOf(assessor).peekNextStartedActivity() != null }
        assertEquals(3, OptionArrayDataHelper.getOptionArrayData("SQ3012", ctx).size)
        assertEquals(4, TransOptionDataHelper.getOptionArrayData("SQ1021", ctx).size)

        // Removes the B501 batch config row, so the candidate's batch has none.
        RemoveDataHelper.removeDataByBatchId("batch_config_mst", "B501", ctx)
        val candidate = signInEarlier(1, "ENR201", "Cand@201")
        idle()
        // With no config for the batch, the candidate stays on the earlier login screen.
        assertTrue(candidateScreen(candidate) is LoginFragment_210824)
    }

    @Test
    fun wrongPasswordShowsTheServersMessageAndStoresNothing() {
        val login = signIn(2, "assessor1", "Wrong@1")
        await { snackbar(login) != null }
        // The server's own message is shown as it came.
        assertEquals("Invalid login id or password", snackbar(login))
        // A failed sign-in leaves no stored login and starts no screen.
        assertNull(LoginDataHelper.getLogin(ctx))
        assertNull(started(login))
    }

    @Test
    fun assessorOfflineSignsInWithStoredCredentialsOnly() {
        // An online sign-in first stores the assessor's credentials.
        assessorOnline()
        offline()
        // Offline, the stored id and password alone open the assessor screen.
        assertEquals(AssessorActivityMain::class.java.name, started(signIn(2, "assessor1", "Assess@101"))!!.component!!.className)
        val unknown = signIn(2, "assessor1", "Other@1")
        // An unknown password offline gives the no-connection message, not an invalid-password
        // one.
        assertEquals("No internet connection", snackbar(unknown))
        assertNull(started(unknown))
    }

    @Test
    fun candidateIsRoutedByTheBatchConfigOnlineAndOfflineUnlessTheTheoryIsCompleted() {
        val online = signIn(1, "ENR201", "Cand@201")
        await { candidateScreen(online) is StudentImagesFragments }
        // The entry-photo screen is opened for entry images.
        assertEquals("Entry Img", candidateScreen(online)!!.requireArguments().getString("entryType"))
        // The online sign-in stores the candidate locally with user id U201.
        assertEquals("U201", UserArrayDataHelper.getUserByIdPasswordType("user", "ENR201", "Cand@201", ctx)!!.user_id)

        offline()
        // Offline, the stored candidate is routed to the same screen with the same user id.
        val local = signIn(1, "ENR201", "Cand@201")
        idle()
        assertEquals("U201", (candidateScreen(local) as StudentImagesFragments).requireArguments().getString("UserId"))

        // A stored Completed theory row for the candidate's paper set blocks any further sign-in.
        SyncUserDataHelper.syncUserData(SyncUserArray().apply {
            batch_id = "B501"; user_id = "U201"; paper_set_id = "PS-T1"; paper_type_id = "1"; submit_status = "Completed"
        }, ctx)
        val done = signIn(1, "ENR201", "Cand@201")
        assertEquals("Your paper is already completed", snackbar(done))
        assertTrue(candidateScreen(done) !is StudentImagesFragments)
    }

    /** The form's own checks; the empty login id is StartAppTest's. */
    @Test
    fun formChecksNameWhatIsMissing() {
        // Position 0 selects no login type, so the type check comes first.
        assertEquals("Please select a login type", snackbar(signIn(0, "ENR201", "Cand@201")))
        // An empty password is named even when the id is filled.
        assertEquals("Please enter your password", snackbar(signIn(1, "ENR201", "")))
    }
}
