/*
 * Lets the assessor capture up to four attendance photos for a batch through CameraFragment, which
 * reports each result to imageCallback. The layout tapped sets the slot, and that slot decides
 * which field of the attendance record the photo fills. The record is read again from storage on
 * each capture and on submit, and is created on the first capture if none exists.
 * AttendancePhotoHelper stores the photo and then the thumbnails are redrawn. Submit checks the
 * entry ID, then the entry profile, and only then replaces the screen with
 * AssessorBatchListFragment.
 */
package com.quatefen.assessment.assessor.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.quatefen.assessment.R
import com.quatefen.assessment.common.Constants
import com.quatefen.assessment.common.DataSaveHandler
import com.quatefen.assessment.common.Utility
import com.quatefen.assessment.database.LoginDataHelper
import com.quatefen.assessment.database.SyncUserPracticalAttendenceDataHelper
import com.quatefen.assessment.databinding.AssessorIdProfileLayoutBinding
import com.quatefen.assessment.fragments.CameraFragment
import com.quatefen.assessment.listner.ImageCallbackListener
import com.quatefen.assessment.model.LoginRes
import com.quatefen.assessment.model.SyncUserPracticalAttendance
import java.io.File

/**
 * The assessor's own attendance for a batch: entry and exit ID and profile photos, kept in an
 * attendance record of the batch under the assessor's user id. Submit needs the entry photos and
 * then opens the batch's candidate list.
 */
class AssessorIdProfileImageFragment : Fragment(), View.OnClickListener, ImageCallbackListener {

    private var _binding: AssessorIdProfileLayoutBinding? = null
    private val binding get() = _binding!!
    /**
     * Set in onAttach, before onViewCreated and any click can use it.
     */
    lateinit var mActivity: FragmentActivity
    var batchId = ""
    var batchNo = ""
    /**
     * Loaded in onViewCreated; while null, records are looked up under the empty string.
     */
    private var loginRes: LoginRes? = null
    // The slot the next captured photo fills: 1 entry ID, 2 entry profile, 3 exit ID, 4 exit profile.
    private var imgSlot = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = AssessorIdProfileLayoutBinding.inflate(inflater, container, false)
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
            batchId = bundle.getString(Constants.batchId)!!
            batchNo = bundle.getString(Constants.batchNo)!!
        }
        // Makes this fragment the receiver of captured images, so it has to run before any camera
        // button can be tapped.
        CameraFragment.setImageCallback(this)
        binding.submitBtn.setOnClickListener(this)
        binding.lytEntryId.setOnClickListener(this)
        binding.lytEntryProfile.setOnClickListener(this)
        binding.lytExitId.setOnClickListener(this)
        binding.lytExitProfile.setOnClickListener(this)

        loginRes = LoginDataHelper.getLogin(mActivity)
        binding.txtAssessorName.text = loginRes?.user_name
        saveLog(Constants.assessor_landed_on_id_profile_image)
        // Shows the photos already stored from an earlier visit; a new record shows nothing.
        updateUI(getRecord())
    }

    private fun getRecord(): SyncUserPracticalAttendance? =
        SyncUserPracticalAttendenceDataHelper.getSyncUserPracticalAttByBatchIdUserId(batchId, loginRes?.user_id ?: "", mActivity)

    private fun updateUI(record: SyncUserPracticalAttendance?) {
        // Without a stored record the image views keep whatever they show.
        if (record == null) return
        AttendancePhotoHelper.showImages(
            listOf(binding.imgEntryID, binding.imgEntryProfile, binding.imgExitId, binding.imgExitProfile),
            AttendancePhotoHelper.entryExitImages(record)
        )
    }

    override fun onClick(view: View?) {
        when (view) {
            binding.submitBtn -> submit()
            // The numbers match the slot order listed at imgSlot and the log list in
            // imageCallback.
            binding.lytEntryId -> checkCameraPermission(1)
            binding.lytEntryProfile -> checkCameraPermission(2)
            binding.lytExitId -> checkCameraPermission(3)
            binding.lytExitProfile -> checkCameraPermission(4)
        }
    }

    /**
     * The entry photos are taken before the batch; the exit ones may follow when the assessor
     * comes back to this screen, so only the entry photos are required.
     */
    private fun submit() {
        val record = getRecord()
        val missing = when {
            // The entry ID is checked first, so with both photos missing only its message is
            // shown.
            Utility.isNullOrEmpty(record?.entry_id) -> R.string.please_capture_entry_id
            Utility.isNullOrEmpty(record?.entry_photo) -> R.string.please_capture_entry_profile
            else -> null
        }
        // missing is null when both entry photos exist, and the check then lets submit go on.
        if (!AttendancePhotoHelper.isCaptured(binding.layoutRoot, mActivity, missing)) return
        saveLog(Constants.assessor_submitted_entry_ID_profile_images)
        val bundle = Bundle()
        bundle.putString(Constants.batchId, batchId)
        bundle.putString(Constants.batchNo, batchNo)
        Utility.replaceFragmentWithBundle(AssessorBatchListFragment(), mActivity.supportFragmentManager, R.id.lay_assessor, bundle)
    }

    override fun imageCallback(file: File) {
        // A missing file changes nothing, and the chosen slot stays set.
        if (!file.exists()) return
        // A new record is keyed by the batch and the assessor's own id, so it sits beside the
        // candidates' records of the same batch.
        val record = getRecord() ?: SyncUserPracticalAttendance().apply {
            batch_id = batchId
            user_id = loginRes?.user_id
            created_by = loginRes?.user_id
        }
        // imgSlot is read when the photo arrives, so it is the slot of the last tap; the
        // enrollment number is empty for the assessor.
        AttendancePhotoHelper.savePracticalPhoto(mActivity, file, imgSlot, record, batchId, "") { slot, image ->
            updateUI(record)
            if (!Utility.isNullOrEmpty(image)) {
                // Logged only when a non-empty image came back; slot 1 to 4 picks index 0 to 3, so
                // slot 3 logs the exit ID capture.
                saveLog(
                    listOf(
                        Constants.assessor_capture_entryId_image, Constants.assessor_capture_entryProfile_image,
                        Constants.assessor_capture_exitId_image, Constants.assessor_capture_exitProfile_image
                    )[slot - 1]
                )
            }
        }
    }

    private fun checkCameraPermission(slot: Int) {
        // Stored before the camera opens so that both imageCallback and the permission retry know
        // the slot.
        imgSlot = slot
        AttendancePhotoHelper.openCamera(this, mActivity)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // After the grant the camera is tried again for the same slot.
        if (AttendancePhotoHelper.isCameraGranted(requestCode, grantResults)) checkCameraPermission(imgSlot)
    }

    private fun saveLog(logText: String) {
        DataSaveHandler.saveAllLogsData(
            "", batchId, Utility.getCurrentDateTime()!!, loginRes?.user_id,
            Utility.getStringPreference("latitude"), Utility.getStringPreference("longitude"),
            "", "", "", "", logText, mActivity
        )
    }
}
