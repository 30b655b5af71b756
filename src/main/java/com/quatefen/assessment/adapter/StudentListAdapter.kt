/*
 * Binds one row per student in a batch, showing the job role, the batch name and a theory status
 * that decides whether the start-test button appears. Each row's status comes from the locally
 * synced user record, or from the single theoryStatus passed in when the device is online. Tapping
 * the button writes a log entry for the student and then switches the screen to
 * StudentInstructionFragment with the row's batch and user ids.
 */
package com.quatefen.assessment.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.quatefen.assessment.R
import com.quatefen.assessment.common.DataSaveHandler
import com.quatefen.assessment.common.Utility
import com.quatefen.assessment.database.SyncUserDataHelper
import com.quatefen.assessment.database.UserArrayDataHelper
import com.quatefen.assessment.databinding.StudentListAdapterBinding
import com.quatefen.assessment.fragments.StudentInstructionFragment
import com.quatefen.assessment.listner.ChooseStudentListListener
import com.quatefen.assessment.model.BatchRes
import com.quatefen.assessment.model.UserResponse

/**
 * theoryStatus applies to every row alike, and batchRes supplies the batch name and theory marks
 * that all rows share.
 */
class StudentListAdapter(
    private val mContext: Context,
    private val fragmentManager: FragmentManager,
    userListResponse: ArrayList<UserResponse>,
    private val batchRes: BatchRes,
    private val theoryStatus: String?

) : RecyclerView.Adapter<StudentListAdapter.ViewHolder>() {
    /**
     * Refers to the caller's list itself, so the caller's edits appear after a notify call.
     */
    private val userList: ArrayList<UserResponse> = userListResponse
    private var chooseStudentListListener: ChooseStudentListListener? = null
    fun setAdapterListener(chooseStudentListListener: ChooseStudentListListener) {
        this.chooseStudentListListener = chooseStudentListListener
    }

    class ViewHolder(val binding: StudentListAdapterBinding) : RecyclerView.ViewHolder(binding.root)

    private lateinit var binding: StudentListAdapterBinding

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {

        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        binding = StudentListAdapterBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return ViewHolder(binding)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val user = userList[position]

        holder.binding.txtJobRole.text = userList[position].jobrole
        holder.binding.txtBatchName.text = "Batch Name : ${batchRes.batch_no}"

        // A missing total counts as 0.0, so a batch with no theory marks (for example 0 or null)
        // skips the status lookup and shows NA.
        if ((batchRes.total_theory_marks?.toDouble() ?: 0.0) > 0.0)
        {
            // Throws if batch_id, user_id or theory_paper_set_id is null, so rows in a batch with
            // theory marks need all three.
            val syncUserArray = SyncUserDataHelper.getByPaperSetUserBatchId(userList.get(position).batch_id!!,user.user_id!!,userList[position].theory_paper_set_id!!,mContext)

            var submitStatus = syncUserArray?.submit_status
            // When online, the constructor's theoryStatus replaces the synced value, even when
            // theoryStatus is null.
            if (Utility.isOnline(mContext)){
                submitStatus = theoryStatus
            }

            // equals on a nullable String returns false for null, so a missing status falls
            // through to the null branch instead of failing.
            if (submitStatus.equals("Completed") || submitStatus.equals("Done") ){
                holder.binding.lytStartTest.isEnabled = false
                holder.binding.lytStartTest.isClickable = false
                holder.binding.lytStartTest.visibility = View.GONE
                holder.binding.txtTheoryStatus.text = "Completed"
            }else{
                if (submitStatus == null){
                    holder.binding.lytStartTest.isEnabled = true
                    holder.binding.lytStartTest.isClickable = true
                    holder.binding.lytStartTest.visibility = View.VISIBLE
                    holder.binding.txtTheoryStatus.text = "Start"
                }else{
                    // Pending and InProgress both show Pending. Any other non-null value, such as
                    // an unknown status, shows Start with the button live.
                    if (submitStatus == "Pending" || submitStatus == "InProgress"){
                        holder.binding.lytStartTest.isEnabled = true
                        holder.binding.lytStartTest.isClickable = true
                        holder.binding.lytStartTest.visibility = View.VISIBLE
                        holder.binding.txtTheoryStatus.text = "Pending"
                    }else{
                        holder.binding.lytStartTest.isEnabled = true
                        holder.binding.lytStartTest.isClickable = true
                        holder.binding.lytStartTest.visibility = View.VISIBLE
                        holder.binding.txtTheoryStatus.text = "Start"
                    }
                }
            }
        }else{
            holder.binding.lytStartTest.isEnabled = false
            holder.binding.lytStartTest.isClickable = false
            holder.binding.lytStartTest.visibility = View.GONE
            holder.binding.txtTheoryStatus.text = "NA"
        }

        // position is captured when the row is bound, so the click uses the ids of the item bound
        // at that time.
        holder.binding.lytStartTest.setOnClickListener {

            /*
            Save a log entry when start test is clicked
             */
            val userData = UserArrayDataHelper.getUserArrayDataByUserId(userList.get(position).user_id!!,mContext)
            // The log is written only when a stored user record exists, and the navigation below
            // happens either way.
            userData?.let {
                DataSaveHandler.saveAllLogsData(it.user_id, it.batch_id, Utility.getCurrentDateTime()!!,it.user_id, Utility.getStringPreference("latitude"),Utility.getStringPreference("longitude"),"","",it.theory_paper_set_id,"1","${it.user_name} Clicked On Start Theory",mContext)
            }

            val bundle = Bundle()
            bundle.putString("BatchId", userList.get(position).batch_id!!)
            bundle.putString("UserId", userList.get(position).user_id!!)
            // Replaces whatever fragment sits in layout_root, passing the row's BatchId and
            // UserId.
            Utility.replaceFragmentWithBundle(StudentInstructionFragment(),fragmentManager,
                R.id.layout_root,bundle)
        }
    }

    override fun getItemCount(): Int {
        return userList.size
    }

    fun removeAt(position: Int) {
        this.notifyDataSetChanged()
    }


}
