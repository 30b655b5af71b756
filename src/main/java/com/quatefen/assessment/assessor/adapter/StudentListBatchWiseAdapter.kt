/*
 * Binds each candidate of one batch to a row whose status lines come from local storage and whose
 * buttons open a per-candidate screen in R.id.lay_assessor or record an absence. Theory status
 * comes from the stored theory row; practical and viva come from the paper status and default to
 * Start. openPaper chooses entry or exit photos from the stored status and attendance record, sets
 * the global Constants.pickImgFrom and passes the same value in the bundle. Every opened screen
 * stores the candidate's id as a preference before the fragment is replaced.
 */
package com.quatefen.assessment.assessor.adapter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.quatefen.assessment.R
import com.quatefen.assessment.assessor.fragment.StudentTakeAttendanceFragment
import com.quatefen.assessment.assessor.fragment.UserPracticalAttendanceFragment
import com.quatefen.assessment.assessor.fragment.UserVivaAttendanceFragment
import com.quatefen.assessment.common.Constants
import com.quatefen.assessment.common.DataSaveHandler
import com.quatefen.assessment.common.Utility
import com.quatefen.assessment.database.LoginDataHelper
import com.quatefen.assessment.database.SyncUserDataHelper
import com.quatefen.assessment.database.SyncUserPracticalAttendenceDataHelper
import com.quatefen.assessment.database.UserArrayDataHelper
import com.quatefen.assessment.databinding.StudentListBatchWiseAdapterBinding
import com.quatefen.assessment.model.BatchRes
import com.quatefen.assessment.model.UserResponse

/**
 * One row per candidate of a batch with the theory, practical and viva status. Practical and viva
 * open the candidate's attendance photos (entry before marking, exit after), attendance opens the
 * theory attendance, and mark absent stores the candidate as absent for the theory.
 */
class StudentListBatchWiseAdapter(
    private val mContext: Context,
    private val fragmentManager: FragmentManager,
    private val userList: ArrayList<UserResponse>,
    private val batchRes: BatchRes
) : RecyclerView.Adapter<StudentListBatchWiseAdapter.ViewHolder>() {

    /**
     * A null batch_id becomes the empty string, used as the key for every lookup in this adapter.
     */
    private val batchId = batchRes.batch_id ?: ""

    class ViewHolder(val binding: StudentListBatchWiseAdapterBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(StudentListBatchWiseAdapterBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val user = userList[position]
        val binding = holder.binding
        val paperStatus = UserArrayDataHelper.getPaperStatusByBatchUserId(batchId, user.user_id ?: "", mContext)
        binding.studentNameTv.text = user.user_name
        binding.enrollmentTv.text = user.enrollment_no
        binding.theoryTv.text = "${mContext.getString(R.string.theory)} : ${theoryStatus(user)}"
        // A null or empty practical status is shown as Start, and the same holds for viva below.
        binding.practicalTv.text = "${mContext.getString(R.string.practical)} : ${paperStatus?.practical_status.orEmpty().ifEmpty { Constants.start }}"
        binding.vivaTv.text = "${mContext.getString(R.string.viva)} : ${paperStatus?.viva_status.orEmpty().ifEmpty { Constants.start }}"

        binding.practicalBtn.setOnClickListener {
            // Read again at click time rather than reusing paperStatus from the bind, so a status
            // saved after the row was drawn decides which photos open.
            val status = UserArrayDataHelper.getPaperStatusByBatchUserId(batchId, user.user_id ?: "", mContext)?.practical_status
            openPaper(it, user, user.practical_paper_set_id, Constants.practical, status, Constants.practicalAlreadyCompleted, UserPracticalAttendanceFragment())
        }
        binding.vivaBtn.setOnClickListener {
            val status = UserArrayDataHelper.getPaperStatusByBatchUserId(batchId, user.user_id ?: "", mContext)?.viva_status
            openPaper(it, user, user.viva_paper_set_id, Constants.viva, status, Constants.vivaAlreadyCompleted, UserVivaAttendanceFragment())
        }
        // The theory attendance screen gets only the batch and candidate ids.
        binding.attendanceBtn.setOnClickListener { openScreen(StudentTakeAttendanceFragment(), userBundle(user)) }
        binding.lytMarkAbsent.setOnClickListener {
            // The dialog cannot be dismissed by tapping outside; No only closes it.
            AlertDialog.Builder(mContext, R.style.MyAlertDialogStyle).setTitle(R.string.mark_absent).setMessage(user.user_name)
                .setCancelable(false).setPositiveButton(Constants.yes) { dialog, _ ->
                    dialog.dismiss()
                    markAbsent(user)
                    // Uses the holder's current position rather than the captured one, and the
                    // redraw reruns theoryStatus so the row picks up the absence.
                    notifyItemChanged(holder.bindingAdapterPosition)
                }.setNegativeButton(Constants.no, null).show()
        }
    }

    /**
     * As in StudentListAdapter: "NA" without theory marks, otherwise Completed, Pending or Start
     * from the stored theory row; a candidate marked absent shows "Absent".
     */
    private fun theoryStatus(user: UserResponse): String {
        // Missing or unparsable total theory marks count as 0, so null or "0" gives NA while "50"
        // goes on to the stored row.
        if ((batchRes.total_theory_marks?.toDoubleOrNull() ?: 0.0) <= 0.0) return Constants.notApplicable
        val syncUserArray = SyncUserDataHelper.getByPaperSetUserBatchId(batchId, user.user_id ?: "", user.theory_paper_set_id ?: "", mContext)
        val submitStatus = syncUserArray?.submit_status
        return when {
            // Absence is checked first, so a candidate marked absent shows Absent whatever the
            // submit status.
            syncUserArray?.attendance_status == Constants.absent -> Constants.absent_text
            // Both Constants.completed and Constants.done show as Completed; Constants.pending and
            // Constants.inProgress both show as Pending.
            submitStatus == Constants.completed || submitStatus == Constants.done -> Constants.completed
            submitStatus == Constants.pending || submitStatus == Constants.inProgress -> Constants.pending
            else -> Constants.start
        }
    }

    /**
     * Before the paper is marked the entry photos open (and then the marking); once it is marked
     * the exit photos; once those are taken too, the paper is reported as completed.
     */
    private fun openPaper(
        view: View, user: UserResponse, paperSetId: String?, paperType: String, status: String?,
        completedMessage: String, fragment: Fragment
    ) {
        // Only the exact completed status counts as marked; pending, empty or null open the entry
        // photos.
        val marked = status == Constants.completed
        // Looked up by batch and candidate only, so practical and viva read the same attendance
        // record.
        val attendance = SyncUserPracticalAttendenceDataHelper.getSyncUserPracticalAttByBatchIdUserId(batchId, user.user_id ?: "", mContext)
        // Marked with an exit photo shows a red snackbar for 1200 ms and opens nothing; marked
        // without one opens the exit photos.
        if (marked && !Utility.isNullOrEmpty(attendance?.exit_photo)) {
            Utility.snackBar(view, user.user_name + completedMessage, 1200, ContextCompat.getColor(mContext, R.color.red))
            return
        }
        // UserPracticalAttendanceFragment opens the marking only when this is "Entry Img".
        Constants.pickImgFrom = if (marked) Constants.exitImg else Constants.entryImg
        val bundle = userBundle(user)
        bundle.putString(Constants.paperSetId, paperSetId ?: "")
        bundle.putString(Constants.paperType, paperType)
        // Carries the same value just written to Constants.pickImgFrom.
        bundle.putString(Constants.entryType, Constants.pickImgFrom)
        bundle.putString(Constants.enrollNo, user.enrollment_no ?: "")
        openScreen(fragment, bundle)
    }

    private fun userBundle(user: UserResponse): Bundle {
        val bundle = Bundle()
        bundle.putString(Constants.batchId, batchId)
        // user_id may be null here, and the bundle then holds null for it.
        bundle.putString(Constants.userId, user.user_id)
        return bundle
    }

    /**
     * Shared by every button of the row; the preference is written before the fragment replacement
     * starts.
     */
    private fun openScreen(fragment: Fragment, bundle: Bundle) {
        // Read back by AssessorActivityMain when Back leaves the candidate's screen.
        Utility.saveStringPreference(Constants.userId, bundle.getString(Constants.userId))
        Utility.replaceFragmentWithBundle(fragment, fragmentManager, R.id.lay_assessor, bundle)
    }

    /**
     * Saves a theory record for the candidate carrying Constants.absent and Constants.absent_text
     * with the assessor's id, then logs the action.
     */
    private fun markAbsent(user: UserResponse) {
        // Null when no login is stored, and both writes then carry a null assessor id.
        val assessorId = LoginDataHelper.getLogin(mContext)?.user_id
        DataSaveHandler.saveUserData(
            batchId, "", user.theory_paper_set_id, Constants.theoryId, Constants.sync_user_array_status_other, "",
            user.user_id, Utility.getCurrentDateTime(), "", Constants.absent_text, "", user.enrollment_no, assessorId,
            Constants.absent, mContext
        )
        // The coordinates are the last values stored in preferences, not a fresh reading.
        DataSaveHandler.saveAllLogsData(
            user.user_id, batchId, Utility.getCurrentDateTime(), assessorId,
            Utility.getStringPreference("latitude"), Utility.getStringPreference("longitude"),
            "", "", user.theory_paper_set_id, Constants.theoryId, "Assessor marked ${user.user_name} absent", mContext
        )
    }

    override fun getItemCount(): Int {
        return userList.size
    }
}
