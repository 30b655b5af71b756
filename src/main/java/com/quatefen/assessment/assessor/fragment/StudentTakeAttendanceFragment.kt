/*
 * Collects up to three entry photos of one candidate for theory attendance and keeps them in the
 * candidate's theory attendance record of the batch. onViewCreated reads batchId and userId from
 * the arguments, registers the fragment to receive captured files, and shows any photos already
 * stored. A tap on a photo area records the slot in imgSlot and opens the camera through
 * AttendancePhotoHelper. The captured file comes back in imageCallback, which compresses it into
 * the record for that slot and refreshes the views. Submit reloads the record and validates it
 * before the export, whose answer sends the assessor back through onFinishListener.
 */
package com.quatefen.assessment.assessor.fragment

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.quatefen.assessment.R
import com.quatefen.assessment.async.UserTheoryAttImageAsync
import com.quatefen.assessment.common.Constants
import com.quatefen.assessment.common.DataSaveHandler
import com.quatefen.assessment.common.Utility
import com.quatefen.assessment.database.BatchConfigDataHelper
import com.quatefen.assessment.database.LoginDataHelper
import com.quatefen.assessment.database.SyncUserTheoryAttendenceDataHelper
import com.quatefen.assessment.database.UserArrayDataHelper
import com.quatefen.assessment.databinding.FragmentStudentTakeAttendanceBinding
import com.quatefen.assessment.fragments.CameraFragment
import com.quatefen.assessment.listner.ImageCallbackListener
import com.quatefen.assessment.listner.OnFinishListener
import com.quatefen.assessment.listner.PhotoCompressedListener
import com.quatefen.assessment.model.SyncUserTheoryAttendance
import com.quatefen.assessment.model.UserResponse
import java.io.File

/**
 * The assessor takes a candidate's theory attendance, the twin of the entry part of
 * StudentImagesFragments: ID front, ID back and profile photos in the candidate's theory
 * attendance record, checked against the batch config. Submit sends the "Attendance" export when
 * online and returns to the candidate list.
 */
class StudentTakeAttendanceFragment : Fragment(), View.OnClickListener, ImageCallbackListener {

    private var _binding: FragmentStudentTakeAttendanceBinding? = null
    private val binding get() = _binding!!
    lateinit var mActivity: FragmentActivity
    var batchId = ""
    var userId = ""
    private var userResponse: UserResponse? = null
    // The slot the next captured photo fills: 1 ID front, 2 ID back, 3 profile.
    private var imgSlot = 0
    /**
     * Built in onViewCreated and handed to the upload; it stays null until then.
     */
    private var onFinishListener: OnFinishListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentStudentTakeAttendanceBinding.inflate(inflater, container, false)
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
            // Throws if the arguments lack either id; with no arguments at all, both ids stay
            // empty.
            batchId = bundle.getString(Constants.batchId)!!
            userId = bundle.getString(Constants.userId)!!
        }
        // Captured files come back to this fragment's imageCallback.
        CameraFragment.setImageCallback(this)
        binding.submitBtn.setOnClickListener(this)
        binding.lytAadharFront.setOnClickListener(this)
        binding.lytAadharBack.setOnClickListener(this)
        binding.lytStudentProfile.setOnClickListener(this)

        userResponse = UserArrayDataHelper.getUserArrayDataByUserId(userId, mActivity)
        binding.txtStudentName.text = userResponse?.user_name
        saveLog(Constants.assessor_landed_on_candidate_att_page)
        // Stored photos show at once, so a candidate photographed earlier keeps their images on
        // screen.
        updateUI(SyncUserTheoryAttendenceDataHelper.getSyncUserTheoryAttByBatchUserId(batchId, userId, mActivity))
        // Back on the candidate list once the export has answered, whatever it answered.
        onFinishListener = OnFinishListener { _, _ -> Handler(Looper.getMainLooper()).post { mActivity.onBackPressed() } }
    }

    /** The record's images by slot: 1 ID front, 2 ID back, 3 profile. */
    private fun slotImages(record: SyncUserTheoryAttendance) = listOf(record.entry_id, record.entry_id_back, record.entry_photo)

    private fun updateUI(record: SyncUserTheoryAttendance?) {
        // With no record yet, no photo was taken, so the views keep their layout defaults.
        if (record == null) return
        AttendancePhotoHelper.showImages(listOf(binding.imgAadharFront, binding.imgAadharBack, binding.imgStudentProfile), slotImages(record))
    }

    override fun onClick(view: View?) {
        when (view) {
            binding.submitBtn -> {
                // Reads the record again from the database, so photos stored since the screen
                // opened are counted.
                if (validate(SyncUserTheoryAttendenceDataHelper.getSyncUserTheoryAttByBatchUserId(batchId, userId, mActivity))) {
                    // When offline, the photos stay in the local record and the screen closes
                    // without an export.
                    if (Utility.isOnline(mActivity)) syncTestData() else mActivity.onBackPressed()
                }
            }
            binding.lytAadharFront -> checkCameraPermission(1)
            binding.lytAadharBack -> checkCameraPermission(2)
            binding.lytStudentProfile -> checkCameraPermission(3)
        }
    }

    /**
     * As in StudentImagesFragments: the ID front is always required, the ID back when the batch
     * config's aadhar_back is "1" and the profile when its profile_pic is "1".
     */
    private fun validate(record: SyncUserTheoryAttendance?): Boolean {
        val batchConfigRes = BatchConfigDataHelper.getBatchConfigDataByBatchId(batchId, mActivity)
        // The checks run in order and the first missing photo wins. For example, with a null
        // record, entry_id reads as empty and the front message shows, even if the config also
        // asks for the back and the profile. With no config, only the front is required.
        val missing = when {
            Utility.isNullOrEmpty(record?.entry_id) -> R.string.please_capture_aadhar_front
            batchConfigRes?.aadhar_back == "1" && Utility.isNullOrEmpty(record?.entry_id_back) -> R.string.please_capture_aadhar_back
            batchConfigRes?.profile_pic == "1" && Utility.isNullOrEmpty(record?.entry_photo) -> R.string.please_capture_student_profile
            else -> null
        }
        return AttendancePhotoHelper.isCaptured(binding.layoutRoot, mActivity, missing)
    }

    private fun syncTestData() {
        val progressDialog = AttendancePhotoHelper.showSyncProgress(mActivity)
        // Builds this candidate's export under Constants.attendance; the upload gets the progress
        // dialog and the finish listener.
        val syncData = Utility.syncTheoryPaperDataWithTheoryAttn(batchId, userId, Constants.attendance)
        if (syncData != null) Utility.uploadSyncData(mActivity, syncData, progressDialog, onFinishListener)
    }

    override fun imageCallback(file: File) {
        // A file that does not exist is ignored, and nothing is stored.
        if (!file.exists()) return
        // Uses the stored record, or a new one that holds only the batch and user ids and is
        // handed to the async with the slot.
        val record = SyncUserTheoryAttendenceDataHelper.getSyncUserTheoryAttByBatchUserId(batchId, userId, mActivity)
            ?: SyncUserTheoryAttendance().apply {
                batch_id = batchId
                user_id = userId
            }
        // Copied now so that the later compression callback works on the slot of this capture,
        // even if imgSlot changes meanwhile.
        val slot = imgSlot
        mActivity.runOnUiThread {
            // The three slot flags mark whether this file is the ID front, the back or the
            // profile; the record is passed along with them.
            UserTheoryAttImageAsync(file, slot == 1, slot == 2, slot == 3, false, false, record,
                object : PhotoCompressedListener {
                    override fun compressedPhoto(path: String) {
                        updateUI(record)
                        // Reads the slot's field after compression: slot 3 gives index 2, which is
                        // entry_photo. An empty field means nothing was stored, and no log is
                        // written.
                        val image = slotImages(record)[slot - 1]
                        if (!Utility.isNullOrEmpty(image)) {
                            // The label is picked by slot - 1: slots 1 and 2 share the entry ID
                            // label, slot 3 uses the profile label, and the candidate name is
                            // appended.
                            saveLog(
                                listOf(
                                    Constants.assessor_capture_entryId_candidate, Constants.assessor_capture_entryId_candidate,
                                    Constants.assessor_capture_entryProfile_candidate
                                )[slot - 1] + userResponse?.user_name
                            )
                        }
                    }
                }).execute()
        }
    }

    private fun checkCameraPermission(slot: Int) {
        // Kept so that imageCallback and a later permission grant know which slot to fill.
        imgSlot = slot
        AttendancePhotoHelper.openCamera(this, mActivity)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // On grant the same slot is tried again, which now opens the camera; a denial does
        // nothing.
        if (AttendancePhotoHelper.isCameraGranted(requestCode, grantResults)) checkCameraPermission(imgSlot)
    }

    private fun saveLog(logText: String) {
        // Theory attendance logs carry the candidate's theory paper set and Constants.theoryId.
        DataSaveHandler.saveAllLogsData(
            userId, batchId, Utility.getCurrentDateTime()!!, LoginDataHelper.getLogin(mActivity)?.user_id,
            Utility.getStringPreference("latitude"), Utility.getStringPreference("longitude"),
            "", "", userResponse?.theory_paper_set_id, Constants.theoryId, logText, mActivity
        )
    }
}
