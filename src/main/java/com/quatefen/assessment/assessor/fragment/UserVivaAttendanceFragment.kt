/*
 * Collects a candidate's entry or exit photos around a viva, chosen by entryType from the
 * arguments, and keeps them in the candidate's practical attendance record of the batch.
 * onViewCreated reads the ids, shows only the entry or the exit photo group, shows stored photos,
 * and prepares onFinishListener, which runs moveScreenByEntryType once the export answers. A photo
 * tap stores the slot and opens the camera. imageCallback then passes the captured file and that
 * slot to AttendancePhotoHelper.savePracticalPhoto, which fills the record and reports back.
 * Submit validates the record, exports it when online, and then moveScreenByEntryType decides
 * whether the viva status row is saved and which screen follows.
 */
package com.quatefen.assessment.assessor.fragment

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
import com.quatefen.assessment.R
import com.quatefen.assessment.assessor.activity.AssessorActivityMain
import com.quatefen.assessment.assessor.activity.AssessorTestActivity
import com.quatefen.assessment.common.Constants
import com.quatefen.assessment.common.DataSaveHandler
import com.quatefen.assessment.common.Utility
import com.quatefen.assessment.database.LoginDataHelper
import com.quatefen.assessment.database.SyncUserDataHelper
import com.quatefen.assessment.database.SyncUserPracticalAttendenceDataHelper
import com.quatefen.assessment.database.UserArrayDataHelper
import com.quatefen.assessment.databinding.FragmentUserVivaAttendanceBinding
import com.quatefen.assessment.fragments.CameraFragment
import com.quatefen.assessment.listner.ImageCallbackListener
import com.quatefen.assessment.listner.OnFinishListener
import com.quatefen.assessment.model.LoginRes
import com.quatefen.assessment.model.SyncUserPracticalAttendance
import com.quatefen.assessment.model.UserResponse
import java.io.File

/**
 * The viva twin of UserPracticalAttendanceFragment: the candidate's entry (ID, profile) or exit
 * photos before and after the viva, kept in the candidate's attendance record of the batch. Submit
 * sends the "Attendance" export when online and then opens the viva marking (paper type "2"), or
 * returns to the candidate list once the viva is completed.
 */
class UserVivaAttendanceFragment : Fragment(), View.OnClickListener, ImageCallbackListener {

    private var _binding: FragmentUserVivaAttendanceBinding? = null
    private val binding get() = _binding!!
    lateinit var mActivity: FragmentActivity
    var batchId = ""
    var paperSetId = ""
    var paperType = ""
    var userId = ""
    var enrollNo = ""
    /**
     * Compared with Constants.entryImg; any other value is treated as exit.
     */
    var entryType = ""
    /**
     * Read once in onViewCreated; its user id goes into new records, the logs and the user status
     * row.
     */
    private var loginRes: LoginRes? = null
    private var userArray: UserResponse? = null
    // The slot the next captured photo fills: 1 entry ID, 2 entry profile, 3 exit ID, 4 exit profile.
    private var imgSlot = 0
    /**
     * Built in onViewCreated and handed to the upload; it stays null until then.
     */
    private var onFinishListener: OnFinishListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentUserVivaAttendanceBinding.inflate(inflater, container, false)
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
            // Each of these ids throws if missing from the arguments; only enrollNo may be absent,
            // and it then becomes empty.
            batchId = bundle.getString(Constants.batchId)!!
            paperSetId = bundle.getString(Constants.paperSetId)!!
            paperType = bundle.getString(Constants.paperType)!!
            userId = bundle.getString(Constants.userId)!!
            entryType = bundle.getString(Constants.entryType)!!
            enrollNo = bundle.getString(Constants.enrollNo) ?: ""
        }
        // Captured files come back to this fragment's imageCallback.
        CameraFragment.setImageCallback(this)
        binding.submitBtn.setOnClickListener(this)
        binding.lytEntryId.setOnClickListener(this)
        binding.lytEntryProfile.setOnClickListener(this)
        binding.lytExitId.setOnClickListener(this)
        binding.lytExitProfile.setOnClickListener(this)

        loginRes = LoginDataHelper.getLogin(mActivity)
        userArray = UserArrayDataHelper.getUserArrayDataByUserId(userId, mActivity)
        binding.txtStudentName.text = userArray?.user_name
        // Any entryType other than Constants.entryImg shows the exit group, so only one pair of
        // photo areas can be tapped.
        val isEntry = entryType == Constants.entryImg
        binding.lytEntryImages.visibility = if (isEntry) View.VISIBLE else View.GONE
        binding.lytExitImages.visibility = if (isEntry) View.GONE else View.VISIBLE
        // Both groups' stored photos are set, but only the visible group is seen.
        updateUI(SyncUserPracticalAttendenceDataHelper.getByBatchId(batchId, userId, mActivity))
        // Posting to the main looper runs the screen change on the main thread, whatever thread
        // the export answers on.
        onFinishListener = OnFinishListener { _, _ -> Handler(Looper.getMainLooper()).post { moveScreenByEntryType() } }
    }

    private fun updateUI(record: SyncUserPracticalAttendance?) {
        if (record == null) return
        AttendancePhotoHelper.showImages(
            listOf(binding.imgEntryID, binding.imgEntryProfile, binding.imgExitId, binding.imgExitProfile),
            AttendancePhotoHelper.entryExitImages(record)
        )
    }

    override fun onClick(view: View?) {
        when (view) {
            binding.submitBtn -> {
                // Reads the record again from the database, so photos stored since the screen
                // opened are counted.
                if (validate(SyncUserPracticalAttendenceDataHelper.getSyncUserPracticalAttByBatchIdUserId(batchId, userId, mActivity))) {
                    // When offline, the export is skipped and the screen moves on at once.
                    if (Utility.isOnline(mActivity)) syncTestData() else moveScreenByEntryType()
                }
            }
            binding.lytEntryId -> checkCameraPermission(1)
            binding.lytEntryProfile -> checkCameraPermission(2)
            binding.lytExitId -> checkCameraPermission(3)
            binding.lytExitProfile -> checkCameraPermission(4)
        }
    }

    /**
     * Entry needs the entry ID and then the entry profile, exit the exit ID and then the exit
     * profile; the first missing one is named.
     */
    private fun validate(record: SyncUserPracticalAttendance?): Boolean {
        val isEntry = entryType == Constants.entryImg
        // The first missing photo wins. For example, an entry screen with entry_id stored and
        // entry_photo empty gives please_capture_entry_profile; the exit fields are never checked
        // on an entry screen.
        val missing = when {
            isEntry && Utility.isNullOrEmpty(record?.entry_id) -> R.string.please_capture_entry_id
            isEntry && Utility.isNullOrEmpty(record?.entry_photo) -> R.string.please_capture_entry_profile
            !isEntry && Utility.isNullOrEmpty(record?.exit_id) -> R.string.please_capture_exit_id
            !isEntry && Utility.isNullOrEmpty(record?.exit_photo) -> R.string.please_capture_exit_profile
            else -> null
        }
        return AttendancePhotoHelper.isCaptured(binding.layoutRoot, mActivity, missing)
    }

    private fun syncTestData() {
        val progressDialog = AttendancePhotoHelper.showSyncProgress(mActivity)
        // Builds the candidate's practical attendance export under Constants.attendance, marked
        // with Constants.vivaId.
        val jsonObject = Utility.syncPracticalAttendenceArrayData(batchId, userId, Constants.attendance, Constants.vivaId)
        if (jsonObject != null) Utility.uploadSyncData(mActivity, jsonObject, progressDialog, onFinishListener)
    }

    override fun imageCallback(file: File) {
        if (!file.exists()) return
        // A new record carries the batch, the candidate and the logged-in assessor as creator
        // before it is handed on.
        val record = SyncUserPracticalAttendenceDataHelper.getSyncUserPracticalAttByBatchIdUserId(batchId, userId, mActivity)
            ?: SyncUserPracticalAttendance().apply {
                batch_id = batchId
                user_id = userId
                created_by = loginRes?.user_id
            }
        // imgSlot is passed as a value now, so the callback gets the slot of this capture.
        AttendancePhotoHelper.savePracticalPhoto(mActivity, file, imgSlot, record, batchId, enrollNo) { slot, image ->
            updateUI(record)
            if (!Utility.isNullOrEmpty(image)) {
                // slot - 1 picks the label; slots 1 and 2 say before the viva, slots 3 and 4
                // after. For example, slot 3 logs Assessor captured Exit ID for the candidate name
                // after Viva.
                val what = listOf("Entry ID", "Entry Profile", "Exit ID", "Exit Profile")[slot - 1]
                val logData = "Assessor captured $what for ${userArray?.user_name} ${if (slot < 3) "before" else "after"} Viva"
                DataSaveHandler.saveAllLogsData(
                    userId, batchId, Utility.getCurrentDateTime()!!, loginRes?.user_id,
                    Utility.getStringPreference("latitude"), Utility.getStringPreference("longitude"),
                    "", "", paperSetId, Constants.vivaId, logData, mActivity
                )
            }
        }
    }

    private fun checkCameraPermission(slot: Int) {
        imgSlot = slot
        AttendancePhotoHelper.openCamera(this, mActivity)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // On grant the same slot is tried again, which now opens the camera; a denial does
        // nothing.
        if (AttendancePhotoHelper.isCameraGranted(requestCode, grantResults)) checkCameraPermission(imgSlot)
    }

    /**
     * As in the practical twin: a not yet finished viva is stored as InProgress; a completed one
     * returns to the candidate list with the success message, otherwise the entry photos open the
     * viva marking.
     */
    private fun moveScreenByEntryType() {
        // The status is read once, before the save below, so both checks see the same value; with
        // no user row it is null.
        val status = SyncUserDataHelper.getByPaperSetUserBatchId(batchId, userId, paperSetId, mActivity)?.submit_status
        // Trace: a null or inProgress status saves the row as InProgress, while pending, completed
        // and timeUp leave it as it is.
        if (status != Constants.pending && status != Constants.completed && status != Constants.timeUp) {
            DataSaveHandler.saveUserData(
                batchId, "", paperSetId, Constants.vivaId, Constants.sync_user_array_status_other, "", userId, Utility.getCurrentDateTime(), "",
                Constants.inProgress, "", enrollNo, loginRes?.user_id, Constants.present, mActivity
            )
        }
        val intent: Intent
        // Any non-null status other than pending, inProgress and timeUp, such as completed, goes
        // to the batch list with the success message. With a null status, an entry screen opens
        // AssessorTestActivity and an exit screen starts nothing.
        if (status != null && status != Constants.pending && status != Constants.inProgress && status != Constants.timeUp) {
            intent = Intent(mActivity, AssessorActivityMain::class.java)
            intent.putExtra(Constants.dataSuccess, true)
            intent.putExtra(Constants.resMessage, Constants.submit_successfully)
            intent.putExtra(Constants.resStatus, Constants.success)
        } else if (entryType == Constants.entryImg) {
            intent = Intent(mActivity, AssessorTestActivity::class.java)
            intent.putExtra(Constants.paperType, paperType)
            intent.putExtra(Constants.enrollNo, enrollNo)
            intent.putExtra(Constants.paperSetId, paperSetId)
            intent.putExtra(Constants.userId, userId)
        } else return
        // Both target activities receive the batch id.
        intent.putExtra(Constants.batchId, batchId)
        startActivity(intent)
    }
}
