/*
 * Binds imported batches to cards and forwards clicks to the two listeners given through
 * setAdapterListener, passing the row position so the host can find the batch. Each bind reads the
 * job role and the sync status from local storage and hides the row's popup. setAdapterListener
 * has to run before any click, since both listeners are lateinit.
 */
package com.quatefen.assessment.assessor.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quatefen.assessment.assessor.listener.BatchImageListener
import com.quatefen.assessment.assessor.listener.ChooseAssessorMainListener
import com.quatefen.assessment.common.Constants
import com.quatefen.assessment.database.SyncBatchDataHelper
import com.quatefen.assessment.database.UserArrayDataHelper
import com.quatefen.assessment.databinding.AssessorListAdapterLayoutBinding
import com.quatefen.assessment.model.BatchRes

/**
 * One row per imported batch. Start batch reports through ChooseAssessorMainListener; the dots
 * open the row's batch-image popup, and the popup and Remove batch report their view id through
 * BatchImageListener.
 */
class AssessorListAdapter(
    private val mContext: Context,
    private val batchList: List<BatchRes>
) : RecyclerView.Adapter<AssessorListAdapter.ViewHolder>() {

    /**
     * A click before setAdapterListener throws UninitializedPropertyAccessException.
     */
    private lateinit var chooseAssessorMainListener: ChooseAssessorMainListener
    private lateinit var batchImageListener: BatchImageListener

    fun setAdapterListener(chooseAssessorMainListener: ChooseAssessorMainListener, batchImageListener: BatchImageListener) {
        this.chooseAssessorMainListener = chooseAssessorMainListener
        this.batchImageListener = batchImageListener
    }

    class ViewHolder(val binding: AssessorListAdapterLayoutBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(AssessorListAdapterLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val batch = batchList[position]
        // A null batch_id becomes the empty string for the storage lookups and the start callback.
        val batchId = batch.batch_id ?: ""
        val binding = holder.binding
        val popup = binding.batchImgCard.root
        binding.batchNameTv.text = Constants.batchName + batch.batch_no
        // Taken from the first stored candidate of the batch; the text is blank when none is
        // stored.
        binding.jobRoleTv.text = UserArrayDataHelper.getUserArrayDataByBatchId(batchId, mContext)?.firstOrNull()?.jobrole
        binding.assessmentDateTv.text = batch.assessment_date
        // Marked once the batch's final export has been accepted.
        binding.batchSyncImg.visibility =
            if (SyncBatchDataHelper.getByBatchId(batchId, mContext).batch_status == Constants.completed) View.VISIBLE else View.GONE
        // A reused card may still show the popup opened for another batch, so every bind starts
        // with it hidden.
        popup.visibility = View.GONE
        binding.dotsIv.setOnClickListener {
            // Each tap on the dots flips the popup between shown and hidden.
            popup.visibility = if (popup.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        binding.startBatchAssessor.setOnClickListener {
            // The position is the one captured at bind time; a null batch_no is passed as the
            // empty string.
            chooseAssessorMainListener.chooseMemberAdapterListener(position, batch.batch_no ?: "", batchId)
        }
        popup.setOnClickListener {
            popup.visibility = View.GONE
            // A tap on the popup hides it and always reports false as the third argument.
            batchImageListener.batchImageAdapterListener(position, it.id, false)
        }
        binding.removeBatchLay.setOnClickListener {
            // The third argument tells whether the popup was showing when Remove batch was
            // pressed, for example true right after the dots opened it.
            batchImageListener.batchImageAdapterListener(position, it.id, popup.visibility == View.VISIBLE)
        }
    }

    override fun getItemCount(): Int {
        return batchList.size
    }
}
