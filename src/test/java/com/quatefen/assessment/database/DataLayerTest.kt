/*
 * Tests the SQLite helper objects directly, with no screens, against a DatabaseHelper rebuilt for
 * every test. Each helper takes the context and reaches the database through
 * DatabaseHelper.getInstance. The tests pin down keyed upserts: saving a row whose key already
 * exists updates that row instead of adding one. They cover paper answers per sub-question,
 * feedback, attendance, profile and sync-user rows. They also cover offline login lookups, the
 * strings returned when a batch is removed, and option lists per sub-question.
 */
package com.quatefen.assessment.database

import android.content.Context
import com.quatefen.assessment.common.DataSaveHandler
import com.quatefen.assessment.model.LoginRes
import com.quatefen.assessment.model.OptionRes
import com.quatefen.assessment.model.SyncFeedbackArray
import com.quatefen.assessment.model.SyncPaperArray
import com.quatefen.assessment.model.SyncUserProfile
import com.quatefen.assessment.model.SyncUserTheoryAttendance
import com.quatefen.assessment.model.UserResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {

    private lateinit var ctx: Context

    @Before
    fun freshDatabase() {
        // The helper is a process-wide singleton; each test closes it and gets a new one on its own application.
        val instance = DatabaseHelper::class.java.getDeclaredField("instance").apply { isAccessible = true }
        (instance.get(null) as DatabaseHelper?)?.close()
        // Closing first releases the old connection; clearing the field then makes getInstance
        // open a new helper on the new application.
        instance.set(null, null)
        ctx = RuntimeEnvironment.getApplication()
    }

    /**
     * Counts every row of a table. The name is spliced into the SQL because SQLite cannot bind
     * identifiers, so it is only called with fixed table names.
     */
    private fun rows(table: String) =
        DatabaseHelper.getInstance(ctx).readableDatabase.rawQuery("SELECT COUNT(*) FROM $table", null).use { it.moveToFirst(); it.getInt(0) }

    /**
     * Builds a row whose sub-question id and sub-question sequence share one value. Every other
     * key column is fixed, so rows differ only by sub-question.
     */
    private fun paperRow(sQueId: String) = SyncPaperArray().apply {
        batch_id = "b1"; user_id = "u1"; question_id = "q1"; squestion_id = sQueId
        sub_question_seq = sQueId; paper_set_id = "p1"; paper_type_id = "1"
    }

    @Test
    fun paperAnswersAreSavedOncePerSubQuestionAndUpdatedInPlace() {
        // As the adapters do: a blank row on first bind, the chosen option on click.
        listOf("s1", "s2", "s1").forEach {
            // The third pass, for s1 again, finds the row from the first pass and skips the
            // insert, as an adapter does on a repeated bind.
            if (SyncPaperDataHelper.getByPaperDataId("b1", "q1", it, "u1", "p1", "1", ctx) == null)
                assertTrue(SyncPaperDataHelper.syncPaperData(paperRow(it), ctx))
        }
        // Saving s1 directly still returns true, and the count below stays at 2, so syncPaperData
        // updates the existing row for a key it already holds.
        assertTrue(SyncPaperDataHelper.syncPaperData(paperRow("s1"), ctx))
        // This overload leaves out the sub-question id and lists every sub-question row of q1.
        assertEquals(2, SyncPaperDataHelper.getByPaperDataId("b1", "q1", "u1", "p1", "1", ctx)!!.size)

        // The content values carry only the answer id, so the update below changes that column and
        // keeps the others.
        val answer = SyncPaperDataHelper.updateAnswerContentValue(SyncPaperArray().apply { user_ans_id = "3" })
        // Passing the sub-question id narrows the update to one row. The argument order differs
        // between these helpers, so match each signature when adding calls.
        assertEquals(1, SyncPaperDataHelper.updateSyncPaperArray("b1", "q1", "s1", "u1", "p1", "1", answer, ctx))
        val saved = SyncPaperDataHelper.getBySubQuesIdUserId("b1", "s1", "u1", ctx)!!
        // question_id still reads "q1", so the partial update did not blank the columns it left
        // out.
        assertEquals("3" to "q1", saved.user_ans_id to saved.question_id)
        assertEquals(1, SyncPaperDataHelper.getAnswerStatus("b1", "q1", "u1", "p1", "1", ctx))
        // With an answer id stored but no status written yet, the map reports "0" for q1 and
        // isAnswerGiven is false.
        assertEquals(mapOf("q1" to "0"), SyncPaperDataHelper.getSelectedAnswerStatusMap(ctx, "b1", "u1", "1", "p1"))
        assertFalse(SyncPaperDataHelper.isAnswerGiven(ctx, "b1", "q1", "u1", "1", "p1", "1"))

        val answered = SyncPaperDataHelper.updateContentValue(SyncPaperArray().apply { status = "1" })
        // Without a sub-question id the update covers both s1 and s2, hence 2 rows.
        assertEquals(2, SyncPaperDataHelper.updateSyncPaperArray("b1", "q1", "u1", "p1", "1", answered, ctx))
        assertEquals(mapOf("q1" to "1"), SyncPaperDataHelper.getSelectedAnswerStatusMap(ctx, "b1", "u1", "1", "p1"))
        assertTrue(SyncPaperDataHelper.isAnswerGiven(ctx, "b1", "q1", "u1", "1", "p1", "1"))
        // q1 has two rows but is listed once.
        assertEquals(listOf("q1"), SyncPaperDataHelper.getSelectedAnswerList(ctx, "b1", "u1", "1", "p1"))
    }

    @Test
    fun repeatedSavesUpdateTheRowWithTheSameKey() {
        // Both saves share batch, user and feedback question, so the second one overwrites the
        // response and a single row remains.
        listOf("1", "good").forEach { answer ->
            assertTrue(SyncFeedbackDataHelper.syncFeedbackData(SyncFeedbackArray().apply {
                batch_id = "b1"; user_id = "u1"; feedback_q_id = "f1"; response = answer; user_type = "user"
            }, ctx))
        }
        assertEquals(listOf("good"), SyncFeedbackDataHelper.getSyncFeedbackDataByBatchId("b1", ctx).map { it.response })
        // A different user id with the same batch and question finds nothing.
        assertNull(SyncFeedbackDataHelper.getByBatchIdFqIdUserId("b1", "f1", "u2", ctx))

        SyncUserTheoryAttendenceDataHelper.saveSyncUserTheoryData(SyncUserTheoryAttendance().apply {
            batch_id = "b1"; user_id = "u1"; entry_id = "front"
        }, ctx)
        // The entry row is read back, given an exit photo and saved again; the pair asserted below
        // shows the entry id survived that second save.
        val attendance = SyncUserTheoryAttendenceDataHelper.getSyncUserTheoryAttByBatchUserId("b1", "u1", ctx)!!
        attendance.exit_photo = "exit"
        SyncUserTheoryAttendenceDataHelper.saveSyncUserTheoryData(attendance, ctx)
        val both = SyncUserTheoryAttendenceDataHelper.getSyncUserTheoryAttByBatchUserId("b1", "u1", ctx)!!
        assertEquals("front" to "exit", both.entry_id to both.exit_photo)

        listOf("a@x", "b@x").forEach { mail ->
            assertTrue(SyncUserProfileDataHelper.syncUserProfileData(SyncUserProfile().apply {
                batch_id = "b1"; user_id = "u1"; email_d = mail
            }, ctx))
        }
        // The second profile save replaced the first email in the same row.
        assertEquals("b@x", SyncUserProfileDataHelper.getByBatchUserId("b1", "u1", ctx)?.email_d)
        assertEquals(listOf(1, 1), listOf("sync_user_theory_attendance_mst", "sync_user_profile_mst").map(::rows))

        // saveUserData creates the sync-user row for b1, u1 and paper set p1; syncUserArray then
        // rewrites that same row, so exactly one row with status Completed is read back.
        DataSaveHandler.saveUserData("b1", "0", "p1", "1", "1", "", "u1", "t0", "", "InProgress", "", null, "u1", "1", ctx)
        val syncUser = SyncUserDataHelper.getByPaperSetUserBatchId("b1", "u1", "p1", ctx)
        DataSaveHandler.syncUserArray(syncUser, "u1", "Completed", 0, 60, "t1", "1", "", ctx)
        assertEquals(listOf("Completed" to "0"), SyncUserDataHelper.getSyncUserDataByBatchId("b1", ctx).map { it.submit_status to it.status })
    }

    @Test
    fun offlineLoginMatchesStoredAssessorAndImportedCandidate() {
        // Empties the login table, so only the row saved next can match.
        LoginDataHelper.deleteAll(ctx)
        LoginDataHelper.saveUserDatabaseData(LoginRes().apply {
            user_id = "a1"; login_type = "assessor"; login_id = "asr"; login_pass = "pw"
        }, ctx)
        // A match needs login type, ID and password all equal. A wrong password or a different
        // type each return null.
        assertEquals("a1", LoginDataHelper.getUserByIdPasswordType("assessor", "asr", "pw", ctx)?.user_id)
        assertNull(LoginDataHelper.getUserByIdPasswordType("assessor", "asr", "bad", ctx))
        assertNull(LoginDataHelper.getUserByIdPasswordType("user", "asr", "pw", ctx))

        UserArrayDataHelper.saveUserArrayData(UserResponse().apply {
            batch_id = "b1"; user_id = "u1"; login_id = "cand"; login_pass = "pw2"
        }, ctx)
        // Candidates are looked up in the imported user-array table, not the login table, with
        // type "user".
        assertEquals("u1", UserArrayDataHelper.getUserByIdPasswordType("user", "cand", "pw2", ctx)?.user_id)
        assertNull(UserArrayDataHelper.getUserByIdPasswordType("user", "cand", "pw", ctx))
        // An unknown user gives an empty list, not null.
        assertTrue(UserArrayDataHelper.getUserListDataByUserId("u9", ctx)!!.isEmpty())
    }

    @Test
    fun removeByBatchIdReportsRemovedThenNotExists() {
        SyncFeedbackDataHelper.syncFeedbackData(SyncFeedbackArray().apply { batch_id = "b1"; feedback_q_id = "f1" }, ctx)
        // The first removal finds the row and reports "Removed". The second finds nothing and
        // reports "Not Exists". A table that does not exist comes back as the string "DB Error"
        // instead of an exception.
        assertEquals("Removed", RemoveDataHelper.removeDataByBatchIdResultsInString("sync_feedback_mst", "b1", ctx))
        assertEquals("Not Exists", RemoveDataHelper.removeDataByBatchIdResultsInString("sync_feedback_mst", "b1", ctx))
        assertEquals("DB Error", RemoveDataHelper.removeDataByBatchIdResultsInString("no_such_mst", "b1", ctx))
    }

    @Test
    fun optionsAndTranslatedOptionsAreListedPerSubQuestion() {
        fun option(sq: String, id: String, text: String) = OptionRes().apply { subQuestionId = sq; this.id = id; option = text }
        // The fourth option repeats s1 with id 1. In both tables it replaces "a" with "a2" instead
        // of adding a third s1 row, and the list comes back as a2 then b.
        listOf(option("s1", "1", "a"), option("s1", "2", "b"), option("s2", "1", "c"), option("s1", "1", "a2")).forEach {
            assertTrue(OptionArrayDataHelper.saveOptionArrayData(it, ctx))
            assertTrue(TransOptionDataHelper.saveOptionArrayData(it, ctx))
        }
        assertEquals(listOf("a2", "b"), OptionArrayDataHelper.getOptionArrayData("s1", ctx).map { it.option })
        assertEquals(listOf("a2", "b"), TransOptionDataHelper.getOptionArrayData("s1", ctx).map { it.option })
        // An unknown sub-question yields an empty list.
        assertTrue(TransOptionDataHelper.getOptionArrayData("s9", ctx).isEmpty())
    }
}
