/*
 * Reads the batch id and number from the arguments, stores them as preferences and lists the
 * batch's stored candidates. On Sync batch it uploads through Proctoring each stored video whose
 * file is still on the device, then hands over to AssessorFeedbackFragment. Progress is kept in
 * global counters in Constants, which are reset on each press and read after every transfer state
 * change to move the progress bar. A callback shared by all upload listeners opens the feedback.
 */
package com.quatefen.assessment.assessor.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.quatefen.assessment.R
import com.quatefen.assessment.assessor.adapter.StudentListBatchWiseAdapter
import com.quatefen.assessment.common.BatchWiseVideoUploadListener
import com.quatefen.assessment.common.Constants
import com.quatefen.assessment.common.DataSaveHandler
import com.quatefen.assessment.common.Proctoring
import com.quatefen.assessment.common.SyncPendingS3VideoListCallback
import com.quatefen.assessment.common.Utility
import com.quatefen.assessment.database.BatchDataHelper
import com.quatefen.assessment.database.LoginDataHelper
import com.quatefen.assessment.database.SyncUserDataHelper
import com.quatefen.assessment.database.UserArrayDataHelper
import com.quatefen.assessment.databinding.FragmentAssessorListBatchWiseBinding
import java.io.File

/**
 * The candidates of one batch with their theory, practical and viva status (rows of
 * StudentListBatchWiseAdapter); Sync batch uploads the batch's pending videos, then opens the
 * assessor's feedback, whose Save sends the batch's final export.
 */
class AssessorBatchListFragment : Fragment() {

    private var _binding: FragmentAssessorListBatchWiseBinding? = null
    /**
     * Throws while _binding is null, so it is only usable while the view exists.
     */
    private val binding get() = _binding!!
    /**
     * Set in onAttach, which runs before onViewCreated uses it; the cast fails if the host is not
     * a FragmentActivity.
     */
    private lateinit var mActivity: FragmentActivity
    var batchId = ""
    var batchNo = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentAssessorListBatchWiseBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mActivity = context as FragmentActivity
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            // With a bundle, a missing id or number throws; without any bundle both stay empty.
            batchId = bundle.getString(Constants.batchId)!!
            batchNo = bundle.getString(Constants.batchNo)!!
        }
        // Read back by AssessorActivityMain when Back leaves a candidate's screen.
        Utility.saveStringPreference(Constants.batchId, batchId)
        Utility.saveStringPreference(Constants.batchNo, batchNo)
        saveLog(Constants.assessor_landed_on_candidate_list_page)

        // An empty list is used when nothing is stored, so the list shows no rows.
        val userList = UserArrayDataHelper.getUserArrayDataByBatchId(batchId, mActivity) ?: ArrayList()
        binding.batchNameTv.text = Constants.batchName + batchNo
        binding.jobRoleTv.text = userList.firstOrNull()?.jobrole
        val batchRes = BatchDataHelper.getBatchByBatchId(batchId, mActivity)
        // Without a stored batch no adapter is set, yet Sync batch still works.
        if (batchRes != null) {
            binding.recyclerViewStudent.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
            binding.recyclerViewStudent.adapter =
                StudentListBatchWiseAdapter(mActivity, mActivity.supportFragmentManager, userList, batchRes)
        }
        binding.syncBatch.setOnClickListener {
            saveLog(Constants.assessor_landed_on_sync_batch)
            // The videos still on this device go to S3 first; the feedback opens once each has
            // completed or failed.
            val pending = SyncUserDataHelper.getSyncUserDataByBatchId(batchId, mActivity).filter { File(it.video_url ?: "").isFile }
            // The counters are reset on every press, so a second press starts counting from zero.
            Constants.totalVideoCount = pending.size
            Constants.completedVideosCount = 0
            Constants.failedVideoCount = 0
            // When offline or with nothing pending, the feedback opens at once and the video files
            // stay on the device.
            if (pending.isEmpty() || !Utility.isOnline(mActivity)) {
                openFeedback()
            } else {
                // The bar counts finished transfers, failed ones included: with 3 videos, 1 done
                // and 1 failed puts it at 2 of 3.
                binding.linearProgressIndicator.max = pending.size
                binding.linearProgressIndicator.progress = 0
                binding.linearProgressIndicator.visibility = View.VISIBLE
                // One callback instance is shared by every upload listener.
                val callback = SyncPendingS3VideoListCallback { openFeedback() }
                for (row in pending) {
                    val video = File(row.video_url!!)
                    // Each listener gets the total count along with its own file and row.
                    val listener = BatchWiseVideoUploadListener(Proctoring.groupPath, video, row, Constants.totalVideoCount, callback)
                    // Kotlin delegation sends every TransferListener call to the listener, and
                    // only onStateChanged is wrapped so the bar moves after the listener has
                    // handled the change.
                    Proctoring.uploadVideo(mActivity, video, object : TransferListener by listener {
                        override fun onStateChanged(id: Int, state: TransferState) {
                            listener.onStateChanged(id, state)
                            // Reads _binding, not binding, because a transfer can report after the
                            // view is gone, and then the update is skipped.
                            _binding?.linearProgressIndicator?.progress = Constants.completedVideosCount + Constants.failedVideoCount
                        }
                    })
                }
            }
        }
    }

    /**
     * Only the batch id is passed on, not the batch number.
     */
    private fun openFeedback() {
        val feedbackBundle = Bundle()
        feedbackBundle.putString(Constants.batchId, batchId)
        Utility.replaceFragmentWithBundle(AssessorFeedbackFragment(), mActivity.supportFragmentManager, R.id.lay_assessor, feedbackBundle)
    }

    /**
     * Batch-level entry with no candidate; the coordinates are the last stored preference values.
     */
    private fun saveLog(logText: String) {
        DataSaveHandler.saveAllLogsData(
            "", batchId, Utility.getCurrentDateTime(), LoginDataHelper.getLogin(mActivity)?.user_id,
            Utility.getStringPreference("latitude"), Utility.getStringPreference("longitude"),
            "", "", "", "", logText, mActivity
        )
    }
}
