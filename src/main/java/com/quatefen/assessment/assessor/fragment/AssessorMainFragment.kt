/*
 * Shows the logged-in assessor and the stored batches, and sends each batch action to its screen.
 * onAttach keeps the activity, and onViewCreated reads the stored login, logs the landing and
 * fills the list through bindBatchList. The adapter calls back into the two listener methods with
 * a row position, and that position indexes batchList. So the list and the adapter are rebuilt
 * together whenever batches change, as removeBatch does after deleting. Start batch and Batch
 * image replace the content of lay_assessor with a new fragment that carries the batch id in a
 * Bundle.
 */
package com.quatefen.assessment.assessor.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.quatefen.assessment.R
import com.quatefen.assessment.assessor.adapter.AssessorListAdapter
import com.quatefen.assessment.assessor.listener.BatchImageListener
import com.quatefen.assessment.assessor.listener.ChooseAssessorMainListener
import com.quatefen.assessment.common.Constants
import com.quatefen.assessment.common.DataSaveHandler
import com.quatefen.assessment.common.Utility
import com.quatefen.assessment.database.BatchDataHelper
import com.quatefen.assessment.database.LoginDataHelper
import com.quatefen.assessment.database.RemoveDataHelper
import com.quatefen.assessment.databinding.FragmentAssessorMainBinding
import com.quatefen.assessment.model.BatchRes
import com.quatefen.assessment.model.LoginRes

/**
 * The assessor's first screen: name and id from the stored login, the imported batches, and per
 * batch Start batch (instructions), Batch image and Remove batch; logout returns to the login.
 */
class AssessorMainFragment : Fragment(), ChooseAssessorMainListener, BatchImageListener {

    private var _binding: FragmentAssessorMainBinding? = null
    /**
     * Throws if read before onCreateView has set _binding, so all view work here starts in
     * onViewCreated.
     */
    private val binding get() = _binding!!
    /**
     * Set in onAttach, which runs before onCreateView and onViewCreated, so both can use it.
     */
    private lateinit var mActivity: FragmentActivity
    private var loginRes: LoginRes? = null
    /**
     * The adapter shows this same list and its positions index it, so bindBatchList replaces the
     * list and the adapter together.
     */
    private var batchList: ArrayList<BatchRes> = ArrayList()

    companion object {
        // Every table that keeps rows of a batch, batch_mst first: its result is the one reported.
        private val batchTables = arrayOf(
            "batch_mst", "batch_config_mst", "user_array_mst", "paper_status_mst", "sync_batch_mst",
            "sync_batch_images_mst", "sync_user_mst", "sync_paper_mst", "sync_feedback_mst", "sync_image_mst",
            "sync_logs_mst", "sync_user_profile_mst", "sync_user_theory_attendance_mst", "sync_user_practical_attendance_mst"
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentAssessorMainBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mActivity = context as FragmentActivity
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no stored login, loginRes stays null, the name and id views get null text, and the
        // logs carry a null user id.
        loginRes = LoginDataHelper.getLogin(mActivity)
        binding.assessorNameTv.text = loginRes?.user_name
        binding.assessorIdTv.text = loginRes?.login_id
        // The batch id is empty because landing on the list belongs to no batch.
        saveLog("", Constants.assessor_landed_on_batch_list_page)
        binding.assessorTestRv.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
        bindBatchList()
        binding.logoutIv.setOnClickListener {
            // The dialog cannot be cancelled, so only Yes or No closes it; No has no listener and
            // just dismisses it.
            AlertDialog.Builder(mActivity, R.style.MyAlertDialogStyle)
                .setMessage("Do you want to logout?").setCancelable(false).setPositiveButton(Constants.yes) { dialog, _ ->
                    dialog.dismiss()
                    Utility.logout(mActivity)
                }.setNegativeButton(Constants.no, null).show()
        }
    }

    private fun bindBatchList() {
        // Reads the batches afresh and builds a new adapter each time, so a removed batch drops
        // out of the list.
        batchList = BatchDataHelper.getBatchData(mActivity)
        val adapter = AssessorListAdapter(mActivity, batchList)
        // The fragment answers both adapter callbacks: Start batch, and the image and remove
        // actions.
        adapter.setAdapterListener(this, this)
        binding.assessorTestRv.adapter = adapter
    }

    /**
     * Start batch: the batch's instructions.
     */
    override fun chooseMemberAdapterListener(pos: Int, batchNo: String, batchId: String) {
        saveLog(batchId, Constants.click_on_start_batch)
        val bundle = Bundle()
        bundle.putString(Constants.batchId, batchId)
        bundle.putString(Constants.batchNo, batchNo)
        Utility.replaceFragmentWithBundle(InstructionFragment(), mActivity.supportFragmentManager, R.id.lay_assessor, bundle)
    }

    /**
     * The batch-image popup opens the batch images; Remove batch asks first.
     */
    override fun batchImageAdapterListener(pos: Int, id: Int, visible: Boolean) {
        val batch = batchList[pos]
        // A batch without an id is handled with an empty id.
        val batchId = batch.batch_id ?: ""
        // Any other view id does nothing.
        if (id == R.id.batchImgCard) {
            val bundle = Bundle()
            bundle.putString(Constants.batchId, batchId)
            Utility.replaceFragmentWithBundle(AssessorBatchImagesFragment(), mActivity.supportFragmentManager, R.id.lay_assessor, bundle)
        } else if (id == R.id.removeBatchLay) {
            AlertDialog.Builder(mActivity, R.style.MyAlertDialogStyle).setTitle(R.string.remove_batch)
                .setMessage(Constants.batchName + batch.batch_no).setCancelable(false)
                .setPositiveButton(Constants.yes) { dialog, _ ->
                    dialog.dismiss()
                    removeBatch(batchId)
                }.setNegativeButton(Constants.no, null).show()
        }
    }

    private fun removeBatch(batchId: String) {
        // map runs the removal on every table before first() keeps the batch_mst result, and the
        // other tables' results are dropped. For example, if batch_mst reports Constants.removed,
        // the success message shows whatever the later tables returned.
        val result = batchTables.map { RemoveDataHelper.removeDataByBatchIdResultsInString(it, batchId, mActivity) }.first()
        // Success shows Constants.batch_remove in green; any other result is shown as it came
        // back, in red, for 3000 ms.
        val removed = result == Constants.removed
        Utility.snackBar(
            binding.root, if (removed) Constants.batch_remove else result, 3000,
            ContextCompat.getColor(mActivity, if (removed) R.color.dark_green else R.color.red)
        )
        // Reloads even after a failed removal, so the list always matches what the database now
        // holds.
        bindBatchList()
    }

    private fun saveLog(batchId: String, logText: String) {
        // On this screen only the batch id, time, user and location vary; the other log fields are
        // empty.
        DataSaveHandler.saveAllLogsData(
            "", batchId, Utility.getCurrentDateTime(), loginRes?.user_id,
            Utility.getStringPreference("latitude"), Utility.getStringPreference("longitude"),
            "", "", "", "", logText, mActivity
        )
    }
}
