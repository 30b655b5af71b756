/*
 * Lists the stored feedback questions for Constants.user. On Save, it writes a log row and then
 * either uploads or finishes at once. mActivity comes from onAttach, and batchId and userId come
 * from the arguments in onViewCreated, so both must have run before a click. Online, the
 * candidate's theory export gains the feedback rows and goes to Utility.uploadSyncData with a
 * progress dialog. Offline, onFinishListener is called directly, so both paths end by opening
 * LoginActivity.
 */
package com.quatefen.assessment.fragments

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.quatefen.assessment.R
import com.quatefen.assessment.activities.LoginActivity
import com.quatefen.assessment.adapter.StudentFeedbackAdapter
import com.quatefen.assessment.common.Constants
import com.quatefen.assessment.common.DataSaveHandler
import com.quatefen.assessment.common.Utility
import com.quatefen.assessment.database.FeedbackDataHelper
import com.quatefen.assessment.database.SyncFeedbackDataHelper
import com.quatefen.assessment.databinding.FragmentFeedbackBinding
import com.quatefen.assessment.listner.OnFinishListener

/**
 * The candidate's feedback after the test, the twin of AssessorFeedbackFragment. Answers are
 * stored as they are given by StudentFeedbackAdapter; Save sends them with the candidate's theory
 * export when online and then returns to LoginActivity with the result ("Data Save Successfully" on
 * success, as the exit photos without feedback say). Offline they stay stored
 * for the batch sync and the result is a success.
 */
class StudentFeedbackFragment : Fragment(), View.OnClickListener {
    /**
     * Set in onAttach; the listener and every click use it, so it must not be read before attach.
     */
    private lateinit var mActivity: FragmentActivity
    /**
     * batchId and userId stay empty unless the arguments carry them; the adapter, the log row and
     * the export all receive them.
     */
    var batchId: String = ""
    var userId: String = ""

    private var _binding: FragmentFeedbackBinding? = null
    /**
     * Throws while _binding is null, so views are reached only after onCreateView.
     */
    private val binding get() = _binding!!

    /**
     * Posts to the main looper, because the upload reports on its own thread.
     */
    private val onFinishListener = OnFinishListener { message, status ->
        Handler(Looper.getMainLooper()).post {
            // CLEAR_TOP finishes the activities above an existing LoginActivity in the task
            // instead of stacking another one.
            mActivity.startActivity(Intent(mActivity, LoginActivity::class.java).run {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                // Set to true for both outcomes; resStatus carries which one it was.
                putExtra(Constants.dataSuccess, true)
                // On success the server's message is swapped for Constants.submit_successfully, so
                // the raw message shows only on failure.
                putExtra(Constants.resMessage, if (status == Constants.success) Constants.submit_successfully else message)
                putExtra(Constants.resStatus, status)
            })
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentFeedbackBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mActivity = context as FragmentActivity
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            // A bundle without either key throws here; with no bundle at all, both ids stay empty.
            batchId = it.getString(Constants.batchId)!!
            userId = it.getString(Constants.userId)!!
        }
        binding.toolbar.backArrowIv.setOnClickListener(this)
        binding.saveFeedback.setOnClickListener(this)
        binding.toolbar.pageTitle.text = "Feedback"
        binding.feedbackRv.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
        binding.feedbackRv.adapter = StudentFeedbackAdapter(
            mActivity, mActivity.supportFragmentManager,
            FeedbackDataHelper.getFeedbackData(mActivity, Constants.user), batchId, userId
        )
    }

    override fun onClick(view: View?) {
        when {
            view == binding.toolbar.backArrowIv -> mActivity.onBackPressed()

            view == binding.saveFeedback -> {
                // Written before syncData is built, so an export that gathers stored log rows can
                // already hold this one.
                DataSaveHandler.saveAllLogsData(
                    userId, batchId, Utility.getCurrentDateTime(), userId,
                    Utility.getStringPreference("latitude"), Utility.getStringPreference("longitude"),
                    "", "", "", Constants.theoryId, "Candidate Submit Feedback Data & Start Syncing Data.", mActivity
                )
                if (Utility.isOnline(mActivity)) {
                    val progressDialog = ProgressDialog(mActivity, R.style.MyAlertDialogStyle)
                    progressDialog.setMessage("Please Wait...\nSyncing InProgress")
                    // Not cancelable, so it stays up until uploadSyncData dismisses it, which
                    // ServerSyncTest checks.
                    progressDialog.setCancelable(false)
                    progressDialog.show()
                    // The candidate's theory export again, now with the feedback.
                    val syncData = Utility.syncTheoryPaperDataWithTheoryAttn(batchId, userId, Constants.theory)
                    // Added after the export is built, under its own key; Gson turns the returned
                    // feedback rows into a JSON tree.
                    syncData.add(
                        "sync_feedback_array",
                        Gson().toJsonTree(SyncFeedbackDataHelper.syncStudentFeedbackData(batchId, userId, mActivity))
                    )
                    Utility.uploadSyncData(mActivity, syncData, progressDialog, onFinishListener)
                } else {
                    // Offline, the answers stay stored and the same listener runs, so the screen
                    // still returns to LoginActivity reporting success.
                    onFinishListener.onFinish(Constants.submit_successfully, Constants.success)
                }
            }
        }
    }
}
