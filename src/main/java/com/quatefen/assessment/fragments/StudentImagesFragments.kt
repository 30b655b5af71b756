/*
 * Lets an operator capture up to five images for one candidate, show the ones already stored in
 * the local attendance record, check the required ones against the batch configuration, and then
 * upload or move to the next screen. onAttach stores the host activity. onViewCreated reads
 * BatchId, UserId and entryType from the arguments, starts location tracking, wires the click
 * listeners, writes a log entry and draws the stored images. Tapping a slot sets exactly one of
 * five flags and opens CameraActivity; CameraFragment later calls imageCallback with the file,
 * which hands the file and the flags to UserTheoryAttImageAsync and redraws the matching slot when
 * compression finishes. Submit reloads the record and validates it. It then uploads when online,
 * with onFinishListener navigating afterwards, or navigates at once when offline. Location fixes
 * are written to the "latitude" and "longitude" preferences, which every log call reads.
 */
package com.quatefen.assessment.fragments

import android.Manifest
import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.quatefen.assessment.QuateFenApplication
import com.quatefen.assessment.R
import com.quatefen.assessment.activities.CameraActivity
import com.quatefen.assessment.activities.LoginActivity
import com.quatefen.assessment.async.UserTheoryAttImageAsync
import com.quatefen.assessment.common.DataSaveHandler
import com.quatefen.assessment.common.Utility
import com.quatefen.assessment.database.BatchConfigDataHelper
import com.quatefen.assessment.database.SyncUserTheoryAttendenceDataHelper
import com.quatefen.assessment.database.UserArrayDataHelper
import com.quatefen.assessment.databinding.StudentIdProfileLayoutBinding
import com.quatefen.assessment.listner.ImageCallbackListener
import com.quatefen.assessment.listner.OnFinishListener
import com.quatefen.assessment.listner.PhotoCompressedListener
import com.quatefen.assessment.model.BatchConfigRes
import com.quatefen.assessment.model.SyncUserTheoryAttendance
import com.quatefen.assessment.model.UserResponse
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.Task

import java.io.File

/**
 * Registers itself as CameraFragment's image callback both in onViewCreated and whenever it is
 * marked visible, so a capture coming back from CameraActivity reaches whichever instance
 * registered last.
 */
class StudentImagesFragments : Fragment(), View.OnClickListener, ImageCallbackListener {
    /**
     * Set in onCreateView; reading binding before then throws a NullPointerException through the
     * !! in the getter.
     */
    private var _binding: StudentIdProfileLayoutBinding? = null
    val binding get() = _binding!!
    /**
     * Request code for the camera permission; onRequestPermissionsResult matches it to reopen the
     * camera after a grant.
     */
    val REQUEST_PERMISSION_CAMERA = 203
    /**
     * The five flags record which slot the next captured image belongs to. Slot 1 is Aadhar front
     * (entry_id), 2 is Aadhar back (entry_id_back), 3 is entry profile (entry_photo), 4 is exit
     * profile (exit_id) and 5 is exit Aadhar (exit_photo). onClick sets exactly one to true, and
     * they keep that value until another slot is tapped.
     */
    var firstImg = false
    var secondImg = false
    var thirdImg = false
    var fourthImg = false
    var fifthImg = false
    /**
     * Filled from the fragment arguments and used as keys for every database lookup and navigation
     * bundle; they stay empty when no arguments were given.
     */
    var batchId: String = ""
    var userId: String = ""
    /**
     * Compared case-sensitively in onViewCreated and validate but case-insensitively in onClick
     * and moveScreenByEntryType. For the layout, any value other than "Entry Img" shows the exit
     * slots.
     */
    var entryType: String = ""// "Entry Img" or "Exit Img"
    /**
     * Assigned in onAttach and used as the context everywhere; reading it before onAttach throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mActivity: FragmentActivity
    private var bundle: Bundle? = null
    /**
     * Request code 101 is used for both location permission requests. Both go through the
     * activity, so their results reach the activity, not this fragment's
     * onRequestPermissionsResult.
     */
    private val REQUEST_GET_LOCATION = 101
    private var mFusedLocationClient: FusedLocationProviderClient? = null
    private var locationRequest: LocationRequest? = null
    /**
     * Passed to startResolutionForResult together with the activity, so the outcome of the
     * settings dialog is delivered to the host activity.
     */
    var REQUEST_CHECK_SETTINGS = 1001
    /**
     * Assigned at the end of onViewCreated and handed to Utility.uploadSyncData; a submit before
     * that passes null.
     */
    private var onFinishListener: OnFinishListener? = null

    /**
     * Most recent fix from the location callback; its coordinates are also saved as string
     * preferences.
     */
    private var lastLocation: Location? = null
    private var mLocationCallback: LocationCallback? = null
   /**
    * Cached record for this batch and user, reloaded by updateUI and by submit; imageCallback
    * works on its own local copy instead.
    */
   private var syncUserTheoryAttendance : SyncUserTheoryAttendance?=null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with attachToParent false because the fragment manager adds the returned root
        // to the container itself.
        _binding = StudentIdProfileLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * When the host marks this fragment visible, it takes back the camera callback and redraws, so
     * images captured while another fragment held the callback show up here.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) { //Only manipulate UI if it's visible
            CameraFragment.setImageCallback(this)
            updateUI()
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registering here as well covers hosts that never call setUserVisibleHint.
        CameraFragment.setImageCallback(this)
        bundle = this.arguments
        if (bundle != null) {
            // Once arguments exist, all three keys must be present; a missing key throws a
            // NullPointerException through the !!.
            batchId = bundle!!.getString("BatchId")!!
            userId = bundle!!.getString("UserId")!!
            entryType = bundle!!.getString("entryType")!!
        }
        // Starts location tracking before anything else, so the coordinates that later log entries
        // read from preferences can be refreshed while the operator captures images.
        callLocationInfo(mActivity)
        binding.submitBtn.setOnClickListener(this)
        binding.lytAadharFront.setOnClickListener(this)
        binding.lytAadharBack.setOnClickListener(this)
        binding.lytStudentProfile.setOnClickListener(this)
        binding.lytStudentProfileExit.setOnClickListener(this)
        binding.lytAadharFrontExit.setOnClickListener(this)
        // Exact, case-sensitive match: "entry img" in lower case would show the exit layout.
        if (entryType == "Entry Img") {
            binding.lytEntryImages.visibility = View.VISIBLE
            binding.lytExitImages.visibility = View.GONE
        } else {
            binding.lytEntryImages.visibility = View.GONE
            binding.lytExitImages.visibility = View.VISIBLE

        }
        // Writes a "landed on page" log entry with whatever coordinates were last saved to
        // preferences; nothing is logged when the user has no stored data.
        val userResponse: UserResponse? = UserArrayDataHelper.getUserArrayDataByUserId(
            userId,
            mActivity
        )
        if (userResponse != null) {
            DataSaveHandler.saveAllLogsData(
                userResponse.user_id,
                userResponse.batch_id,
                Utility.getCurrentDateTime()!!,
                userResponse.user_id,
                Utility.getStringPreference("latitude"),
                Utility.getStringPreference("longitude"),
                "",
                "",
                userResponse.theory_paper_set_id,
                "1",
                userResponse.user_name+" Landed on Profile "+" Aadhar Image Page",
                mActivity
            )
        }
        // Draws any images already present in the stored record.
        updateUI()
        // The listener ignores message and status and always navigates. Posting to the main looper
        // keeps the fragment transaction on the UI thread whichever thread the upload calls it
        // from.
        onFinishListener = OnFinishListener { message, status ->
            val handler = Handler(Looper.getMainLooper())
            handler.post { moveScreenByEntryType() }
        }
    }
    /**
     * Reloads the record and, for each of the five image fields that is non-empty, decodes the
     * stored string with Utility.getBitmapByStringImage and shows it in its view. Empty fields
     * leave their view untouched; nothing is hidden here, so a slot shown earlier stays visible.
     */
    private fun updateUI() {
        syncUserTheoryAttendance =
            SyncUserTheoryAttendenceDataHelper.getSyncUserTheoryAttByBatchUserId(
                batchId,
                userId,
                mActivity
            )
        // With no stored record nothing is drawn, and the slots keep their layout defaults.
        if (syncUserTheoryAttendance != null) {
            if (!Utility.isNullOrEmpty(syncUserTheoryAttendance?.entry_id)) {
                binding.imgAadharFront.visibility = View.VISIBLE
                binding.imgAadharFront.setImageBitmap(
                    Utility.getBitmapByStringImage(
                        syncUserTheoryAttendance?.entry_id
                    )
                )
            }
            if (!Utility.isNullOrEmpty(syncUserTheoryAttendance?.entry_id_back)) {
                binding.imgAadharBack.visibility = View.VISIBLE
                binding.imgAadharBack.setImageBitmap(
                    Utility.getBitmapByStringImage(
                        syncUserTheoryAttendance?.entry_id_back
                    )
                )
            }

            if (!Utility.isNullOrEmpty(syncUserTheoryAttendance?.entry_photo)) {
                binding.imgStudentProfile.visibility = View.VISIBLE
                binding.imgStudentProfile.setImageBitmap(
                    Utility.getBitmapByStringImage(
                        syncUserTheoryAttendance?.entry_photo
                    )
                )
            }
            // exit_id goes to the exit profile view and exit_photo to the exit Aadhar view,
            // matching slots 4 and 5 in onClick and imageCallback.
            if (!Utility.isNullOrEmpty(syncUserTheoryAttendance?.exit_id)) {
                binding.imgStudentProfileExit.visibility = View.VISIBLE
                binding.imgStudentProfileExit.setImageBitmap(
                    Utility.getBitmapByStringImage(
                        syncUserTheoryAttendance?.exit_id
                    )
                )
            }
            if (!Utility.isNullOrEmpty(syncUserTheoryAttendance?.exit_photo)) {
                binding.imgAadharFrontExit.visibility = View.VISIBLE
                binding.imgAadharFrontExit.setImageBitmap(
                    Utility.getBitmapByStringImage(
                        syncUserTheoryAttendance?.exit_photo
                    )
                )
            }
        }

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must be a FragmentActivity; any other context throws ClassCastException here.
        mActivity = context as FragmentActivity
    }

    override fun onDestroyView() {
        // Stopping updates before super ensures no fix arrives after the view is gone; the call
        // does nothing if the location client was never built.
        stopLocationUpdates()
        super.onDestroyView()
    }

    /**
     * Identifies the tapped view by reference against the binding's views; a view not listed here
     * is ignored.
     */
    override fun onClick(view: View?) {
        if (view === binding.submitBtn) {
            // Reloads the record so validation sees images written by the compression tasks since
            // the last read.
            syncUserTheoryAttendance =
                SyncUserTheoryAttendenceDataHelper.getSyncUserTheoryAttByBatchUserId(
                    batchId,
                    userId,
                    mActivity
                )
            if (validate(syncUserTheoryAttendance, entryType)) {
                    // When offline, the upload is skipped and the screen moves on at once, leaving
                    // the captured data only in the local database.
                    if (Utility.isOnline(mActivity)) {
                        // The entry flow uploads with export type "Attendance"; every other entry
                        // type uses "Theory".
                        if (entryType.equals("Entry Img", ignoreCase = true)) {
                            syncTestData("Attendance")
                        } else {
                            syncTestData("Theory")
                        }
                    } else {
                        moveScreenByEntryType()
                    }
            }

        } else if (view === binding.lytAadharFront) {
            // Selecting a slot sets exactly one flag and opens the camera; the flag chosen here
            // decides where imageCallback routes the next capture.
            firstImg = true
            secondImg = false
            thirdImg = false
            fourthImg = false
            fifthImg = false
            checkCameraPermission()
        } else if (view === binding.lytAadharBack) {
            firstImg = false
            secondImg = true
            thirdImg = false
            fourthImg = false
            fifthImg = false
            checkCameraPermission()
        } else if (view === binding.lytStudentProfile) {
            firstImg = false
            secondImg = false
            thirdImg = true
            fourthImg = false
            fifthImg = false
            checkCameraPermission()
        } else if (view === binding.lytStudentProfileExit) {
            firstImg = false
            secondImg = false
            thirdImg = false
            fourthImg = true
            fifthImg = false
            checkCameraPermission()
        } else if (view === binding.lytAadharFrontExit) {
            firstImg = false
            secondImg = false
            thirdImg = false
            fourthImg = false
            fifthImg = true
            checkCameraPermission()
        }
    }

    /**
     * Picks the next screen from the stored batch config. Entry: candidate_profile "1" opens
     * StudentProfileFragment, otherwise StudentListFragment. Exit: candidate_feedback "1" opens
     * StudentFeedbackFragment, otherwise LoginActivity is started with success extras. For
     * example, exit with candidate_feedback "0" goes to LoginActivity. The !! throws a
     * NullPointerException when no config is stored for the batch.
     */
    private fun moveScreenByEntryType() {
        val batchConfigRes: BatchConfigRes = BatchConfigDataHelper.getBatchConfigDataByBatchId(
            batchId,
            QuateFenApplication.mInstance.applicationContext
        )!!
        if (entryType.equals("Entry Img", ignoreCase = true)) {
            if(batchConfigRes!=null) {
                // Flags are strings, so only the exact text "1" turns the profile screen on.
                if (batchConfigRes!!.candidate_profile.equals("1")) {
                    val profileBUndle = Bundle()
                    profileBUndle.putString("BatchId", batchId)
                    profileBUndle.putString("UserId", userId)
                    // Replaces the content of R.id.layout_root with the next fragment; the bundle
                    // carries the same BatchId and UserId keys this fragment reads.
                    Utility.replaceFragmentWithBundle(
                        StudentProfileFragment(),
                        mActivity.supportFragmentManager,
                        R.id.layout_root,
                        profileBUndle
                    )
                } else {
                    moveToStudentListFragment()
                }
            }else{
                moveToStudentListFragment()
            }
        } else {
            if (batchConfigRes.candidate_feedback == "1") {
                val feedBUndle = Bundle()
                feedBUndle.putString("BatchId", batchId)
                feedBUndle.putString("UserId",userId)
                Utility.replaceFragmentWithBundle(
                    StudentFeedbackFragment(),
                    mActivity.supportFragmentManager,
                    R.id.layout_root,
                    feedBUndle
                )
            } else {
                // The three extras are passed to LoginActivity to describe a successful save; no
                // fragment transaction is made on this branch.
                val intent = Intent(mActivity, LoginActivity::class.java)
                intent.putExtra("dataSuccess",true)
                intent.putExtra("resMessage","Data Save Successfully")
                intent.putExtra("resStatus","0")
                startActivity(intent);
            }
        }
    }

    /**
     * Shared fallback for the entry flow when the batch does not ask for a candidate profile.
     */
    private fun moveToStudentListFragment() {
        val studentListBUndle = Bundle()
        studentListBUndle.putString("BatchId", batchId)
        studentListBUndle.putString("UserId", userId)
        Utility.replaceFragmentWithBundle(
            StudentListFragment(),
            mActivity.supportFragmentManager,
            R.id.layout_root,
            studentListBUndle
        )
    }
    /**
     * Runs the checks in a fixed order. The first missing image shows a red snackbar for 1200 ms
     * and returns false at once; if no check applies or all pass, it returns true. Example: entry,
     * aadhar_front "0", aadhar_back "1", entry_id set, entry_id_back empty. The first check is
     * skipped, the second passes, and the third fails with the back-image message. entryType is
     * matched case-sensitively here.
     */
    private fun validate(syncUserTheoryAttendance: SyncUserTheoryAttendance?,entryType: String): Boolean {
        var isValid = true
        val batchConfigRes: BatchConfigRes = BatchConfigDataHelper.getBatchConfigDataByBatchId(
            batchId,
            QuateFenApplication.mInstance.applicationContext
        )!!
        if (batchConfigRes != null) {
            // A missing record on entry fails straight away with the front-image message when the
            // batch requires the front image.
            if (batchConfigRes.aadhar_front == "1" &&
                entryType.equals("Entry Img") && syncUserTheoryAttendance == null
            ) {
                isValid = false
                Utility.snackBar(
                    binding.layoutRoot,
                    resources.getString(R.string.please_capture_aadhar_front),
                    1200,
                    ContextCompat.getColor(mActivity, R.color.red)
                )
                return isValid
            }

            // The entry front image is required whatever aadhar_front says, also when no record
            // exists yet.
            if (entryType.equals("Entry Img")) {
                if (Utility.isNullOrEmpty(syncUserTheoryAttendance?.entry_id)) {
                    isValid = false
                    Utility.snackBar(
                        binding.layoutRoot,
                        resources.getString(R.string.please_capture_aadhar_front),
                        1200,
                        ContextCompat.getColor(mActivity, R.color.red)
                    )
                    return isValid
                }
            }
            if (batchConfigRes.aadhar_back == "1" && entryType.equals("Entry Img")) {
                if (Utility.isNullOrEmpty(syncUserTheoryAttendance!!.entry_id_back)) {
                    isValid = false
                    Utility.snackBar(
                        binding.layoutRoot,
                        resources.getString(R.string.please_capture_aadhar_back),
                        1200,
                        ContextCompat.getColor(mActivity, R.color.red)
                    )
                    return isValid
                }
            }
            if (batchConfigRes.profile_pic == "1" && entryType.equals("Entry Img")) {
                if (Utility.isNullOrEmpty(syncUserTheoryAttendance!!.entry_photo)) {
                    isValid = false
                    Utility.snackBar(
                        binding.layoutRoot,
                        resources.getString(R.string.please_capture_student_profile),
                        1200,
                        ContextCompat.getColor(mActivity, R.color.red)
                    )
                    return isValid
                }
            }
            // On exit, the aadhar_front flag governs exit_photo (the Aadhaar slot) and the
            // profile_pic flag governs exit_id (the exit photo slot).
            if (batchConfigRes.aadhar_front == "1" && entryType.equals("Exit Img")) {
                if (Utility.isNullOrEmpty(syncUserTheoryAttendance!!.exit_photo)) {
                    isValid = false
                    Utility.snackBar(
                        binding.layoutRoot,
                        resources.getString(R.string.please_capture_aadhar_front),
                        1200,
                        ContextCompat.getColor(mActivity, R.color.red)
                    )
                    return isValid
                }
            }

            if (batchConfigRes.profile_pic == "1" && entryType.equals("Exit Img")) {
                if (Utility.isNullOrEmpty(syncUserTheoryAttendance!!.exit_id)) {
                    isValid = false
                    Utility.snackBar(
                        binding.layoutRoot,
                        resources.getString(R.string.please_capture_student_profile),
                        1200,
                        ContextCompat.getColor(mActivity, R.color.red)
                    )
                    return isValid
                }
            }
        }

        // Reached when every applicable image is present or no flag in the config requires one.
        return isValid
    }
    /**
     * Called once per capture with the saved file; a file that does not exist is ignored. The
     * record is loaded, or created with batch_id and user_id from the stored user data when none
     * exists, then passed with the five flags to UserTheoryAttImageAsync. Its compressedPhoto
     * callback redraws the chosen slot and writes a log entry.
     */
    override fun imageCallback(file: File) {
        try {
            if (file.exists()) {
                var syncUserTheoryAttendance: SyncUserTheoryAttendance? =
                    SyncUserTheoryAttendenceDataHelper.getSyncUserTheoryAttByBatchUserId(
                        batchId,
                        userId,
                        mActivity
                    )
                if (syncUserTheoryAttendance == null) {
                    val userResponse: UserResponse? =
                        UserArrayDataHelper.getUserArrayDataByUserId(userId, mActivity);
                    if (userResponse != null) {
                        syncUserTheoryAttendance = SyncUserTheoryAttendance()
                        syncUserTheoryAttendance!!.batch_id = userResponse.batch_id
                        syncUserTheoryAttendance!!.user_id = userResponse.user_id
                    }
                }
                try {
                    synchronized(this) {
                        mActivity?.runOnUiThread(java.lang.Runnable {
                            // The task is built and started on the UI thread. compressedPhoto
                            // checks the same record object that was given to the task, so a slot
                            // is redrawn only if that object's matching field is non-empty when
                            // the callback runs.
                            UserTheoryAttImageAsync(
                                file,
                                firstImg,
                                secondImg,
                                thirdImg,
                                fourthImg,
                                fifthImg,
                                syncUserTheoryAttendance!!,

                                object : PhotoCompressedListener {
                                    // The flags are read when compression finishes, not when the
                                    // photo was taken, and are checked in slot order 1 to 5; at
                                    // most one branch runs. User data is fetched only to build the
                                    // log entry, and a missing user skips the log but still
                                    // redraws.
                                    override fun compressedPhoto(path: String) {
                                        if (syncUserTheoryAttendance != null) {
                                            val userResponse: UserResponse? =
                                                UserArrayDataHelper.getUserArrayDataByUserId(
                                                    userId,
                                                    mActivity
                                                );
                                            // Slot 1: shows entry_id in the Aadhar front view and
                                            // logs the capture with the saved coordinates.
                                            if (firstImg  && !Utility.isNullOrEmpty(
                                                    syncUserTheoryAttendance?.entry_id
                                                )
                                            ) {
                                                binding.imgAadharFront.visibility =
                                                    View.VISIBLE
                                                binding.imgAadharFront.setImageBitmap(
                                                    Utility.getBitmapByStringImage(
                                                        syncUserTheoryAttendance?.entry_id
                                                    )
                                                )
                                                if (userResponse != null) {
                                                    DataSaveHandler.saveAllLogsData(
                                                        userResponse.user_id,
                                                        userResponse.batch_id,
                                                        Utility.getCurrentDateTime()!!,
                                                        userResponse.user_id,
                                                        Utility.getStringPreference("latitude"),
                                                        Utility.getStringPreference("longitude"),
                                                        "",
                                                        "",
                                                        userResponse.theory_paper_set_id,
                                                        "1",
                                                        userResponse.user_name+" captured Aadhar Front Image before Theory",
                                                        mActivity
                                                    )
                                                }
                                            } else if (secondImg  && !Utility.isNullOrEmpty(
                                                    syncUserTheoryAttendance?.entry_id_back
                                                )
                                            ) {
                                                // Slot 2: shows entry_id_back in the Aadhar back
                                                // view.
                                                binding.imgAadharBack.visibility =
                                                    View.VISIBLE
                                                binding.imgAadharBack.setImageBitmap(
                                                    Utility.getBitmapByStringImage(
                                                        syncUserTheoryAttendance?.entry_id_back
                                                    )
                                                )
                                                if (userResponse != null) {
                                                    DataSaveHandler.saveAllLogsData(
                                                        userResponse.user_id,
                                                        userResponse.batch_id,
                                                        Utility.getCurrentDateTime()!!,
                                                        userResponse.user_id,
                                                        Utility.getStringPreference("latitude"),
                                                        Utility.getStringPreference("longitude"),
                                                        "",
                                                        "",
                                                        userResponse.theory_paper_set_id,
                                                        "1",
                                                        userResponse.user_name+" captured Aadhar Back Image before Theory",
                                                        mActivity
                                                    )
                                                }
                                            } else if (thirdImg  && !Utility.isNullOrEmpty(
                                                    syncUserTheoryAttendance?.entry_photo
                                                )
                                            ) {
                                                // Slot 3: shows entry_photo in the entry profile
                                                // view.
                                                binding.imgStudentProfile.visibility =
                                                    View.VISIBLE
                                                binding.imgStudentProfile.setImageBitmap(
                                                    Utility.getBitmapByStringImage(
                                                        syncUserTheoryAttendance?.entry_photo
                                                    )
                                                )
                                                if (userResponse != null) {
                                                    DataSaveHandler.saveAllLogsData(
                                                        userResponse.user_id,
                                                        userResponse.batch_id,
                                                        Utility.getCurrentDateTime()!!,
                                                        userResponse.user_id,
                                                        Utility.getStringPreference("latitude"),
                                                        Utility.getStringPreference("longitude"),
                                                        "",
                                                        "",
                                                        userResponse.theory_paper_set_id,
                                                        "1",
                                                        userResponse.user_name+" captured Entry Profile after Theory",
                                                        mActivity
                                                    )
                                                }
                                            } else if (fourthImg  && !Utility.isNullOrEmpty(
                                                    syncUserTheoryAttendance?.exit_id
                                                )
                                            ) {
                                                // Slot 4: shows exit_id in the exit profile view.
                                                binding.imgStudentProfileExit.visibility =
                                                    View.VISIBLE
                                                binding.imgStudentProfileExit.setImageBitmap(
                                                    Utility.getBitmapByStringImage(
                                                        syncUserTheoryAttendance?.exit_id
                                                    )
                                                )
                                                if (userResponse != null) {
                                                    DataSaveHandler.saveAllLogsData(
                                                        userResponse.user_id,
                                                        userResponse.batch_id,
                                                        Utility.getCurrentDateTime()!!,
                                                        userResponse.user_id,
                                                        Utility.getStringPreference("latitude"),
                                                        Utility.getStringPreference("longitude"),
                                                        "",
                                                        "",
                                                        userResponse.theory_paper_set_id,
                                                        "1",
                                                        userResponse.user_name+" captured Exit Profile after Theory",
                                                        mActivity
                                                    )
                                                }
                                            } else if (fifthImg  && !Utility.isNullOrEmpty(
                                                    syncUserTheoryAttendance?.exit_photo
                                                )
                                            ) {
                                                // Slot 5: shows exit_photo in the exit Aadhar view.
                                                binding.imgAadharFrontExit.visibility =
                                                    View.VISIBLE
                                                binding.imgAadharFrontExit.setImageBitmap(
                                                    Utility.getBitmapByStringImage(
                                                        syncUserTheoryAttendance?.exit_photo
                                                    )
                                                )
                                                if (userResponse != null) {
                                                    DataSaveHandler.saveAllLogsData(
                                                        userResponse.user_id,
                                                        userResponse.batch_id,
                                                        Utility.getCurrentDateTime()!!,
                                                        userResponse.user_id,
                                                        Utility.getStringPreference("latitude"),
                                                        Utility.getStringPreference("longitude"),
                                                        "",
                                                        "",
                                                        userResponse.theory_paper_set_id,
                                                        "1",
                                                        userResponse.user_name+" captured Exit Aadhar Images after Theory",
                                                        mActivity
                                                    )
                                                }

                                            }
                                        }

                                    }
                                }).execute()
                        })
                    }
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
            }
        } catch (e: java.lang.Exception) {
            // Any exception from the lookups or task setup is printed and logged under the tag
            // "CKDemo"; the capture is then not shown on screen.
            e.printStackTrace()
            Log.e("CKDemo", "Exception in photo callback")

        }
    }
    /**
     * With the camera permission granted, it calls CameraFragment.setBothlensFacing(true) and
     * opens CameraActivity with pageAction true. Otherwise it requests the permission under
     * REQUEST_PERMISSION_CAMERA, and a later grant comes back through onRequestPermissionsResult,
     * which calls this method again and opens the camera.
     */
    private fun checkCameraPermission() {
        if (ContextCompat.checkSelfPermission(
                mActivity,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            CameraFragment.setBothlensFacing(true)
            val intent = Intent(activity, CameraActivity::class.java)
            intent.putExtra("pageAction", true)
            startActivity(intent)
        } else {
            // directly ask for the permission
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    mActivity,
                    Manifest.permission.CAMERA
                )
            ) {
                requestPermissions(
                    arrayOf(Manifest.permission.CAMERA),
                    REQUEST_PERMISSION_CAMERA
                )
            } else {
                requestPermissions(
                    arrayOf(Manifest.permission.CAMERA),
                    REQUEST_PERMISSION_CAMERA
                )
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        // Only the camera request is handled here, because the location requests are made through
        // the activity.
        if (requestCode == REQUEST_PERMISSION_CAMERA) {
            // An empty result, as when the dialog is interrupted, or a denial leaves the camera
            // closed without a message.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkCameraPermission()
            }
        }
    }

    /**
     * Shows a progress dialog that cannot be cancelled, builds the upload payload for this batch,
     * user and export type, and uploads it only when the payload is non-null. The dialog is handed
     * to uploadSyncData, and onFinishListener handles navigation afterwards.
     */
    private fun syncTestData(exportType: String) {
        val progressDialog = ProgressDialog(mActivity, R.style.MyAlertDialogStyle)
        progressDialog.setMessage("Please Wait...\n Syncing InProgress");
        progressDialog.show()
        progressDialog.setCancelable(false)
        progressDialog.setCanceledOnTouchOutside(false)
        val syncData = Utility.syncTheoryPaperDataWithTheoryAttn(batchId, userId, exportType)
        if (syncData != null) {
            Utility.uploadSyncData(mActivity, syncData, progressDialog, onFinishListener)
        }
    }

    /**
     * If neither fine nor coarse location is granted, a wider set of permissions is requested under
     * code 101, in one request, and no location client is built in this call.
     */
    private fun callLocationInfo(mActivity: Activity) {
        // Reaching the else branch means at least one location permission is granted.
        try {
            if (ActivityCompat.checkSelfPermission(
                    mActivity,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                    mActivity,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                mActivity.requestPermissions(
                    arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.CALL_PHONE
                    ), REQUEST_GET_LOCATION
                )
            } else {
                // May ask for the rest of the location permissions; its return value is not used,
                // and the client is built either way.
                requestLocationPermission()
                mFusedLocationClient =
                    LocationServices.getFusedLocationProviderClient(mActivity)
                locationRequest = LocationRequest.create()
                // Fixes are requested every 10000 ms, which is 10 s, with the same fastest
                // interval. A smallest displacement of 0 delivers each fix even when the device
                // has not moved.
                locationRequest!!.interval = 10000
                locationRequest!!.fastestInterval = 10000
                locationRequest!!.smallestDisplacement = 0f
                locationRequest!!.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
                // A result can hold several locations; each one overwrites the saved pair, so the
                // last location in the batch ends up in the "latitude" and "longitude"
                // preferences.
                mLocationCallback = object : LocationCallback() {
                    override fun onLocationResult(locationResult: LocationResult) {
                        for (location in locationResult.locations) {
                            lastLocation = location
                            Utility.saveStringPreference(
                                "latitude",
                                lastLocation!!.latitude.toString()
                            )
                            Utility.saveStringPreference(
                                "longitude",
                                lastLocation!!.longitude.toString()
                            )
                        }
                    }
                }
                // This only checks the device settings; startLocationUpdates starts the updates,
                // which run until the view is destroyed.
                checkForLocationRequestSetting(locationRequest!!, mActivity)
                startLocationUpdates()
            }
        } catch (e: Exception) {
            // Any failure is only printed, and the coordinates in preferences keep their previous
            // values.
            e.printStackTrace()
        }
    }

    /**
     * Asks the settings client whether the device settings meet the request. On success nothing
     * more happens. When resolution is required, the system dialog is shown; when settings cannot
     * be changed, a toast asks for GPS. Other status codes and any exception thrown while building
     * the check are ignored.
     */
    private fun checkForLocationRequestSetting(
        locationRequest: LocationRequest,
        mActivity: Activity
    ) {
        try {
            val builder: LocationSettingsRequest.Builder =
                LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
                    .addLocationRequest(locationRequest)
            val client: SettingsClient = LocationServices.getSettingsClient(mActivity)
            val task: Task<LocationSettingsResponse> =
                client.checkLocationSettings(builder.build())
            task.addOnCompleteListener { taskLocation ->
                try {
                    // getResult rethrows a failed check as ApiException, which moves control to
                    // the status-code branch below.
                    val response: LocationSettingsResponse =
                        taskLocation.getResult(ApiException::class.java)
                    // All location settings are satisfied. The client can initialize location
                    // requests here.
                } catch (exception: ApiException) {
                    when (exception.statusCode) {
                        LocationSettingsStatusCodes.RESOLUTION_REQUIRED ->                             try {
                            // Cast to a resolvable exception.
                            val resolvable: ResolvableApiException =
                                exception as ResolvableApiException
                            // Show the dialog by calling startResolutionForResult().
                            resolvable.startResolutionForResult(
                                mActivity,
                                REQUEST_CHECK_SETTINGS
                            )
                        } catch (e: IntentSender.SendIntentException) {
                            // Ignore the error.
                        }
                        LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE ->                             // Location settings are not satisfied. However, we have no way to fix the
                            // settings so we won't show the dialog.
                            Toast.makeText(mActivity, "Please enable your GPS", Toast.LENGTH_SHORT)
                                .show()
                    }
                }
            }
        } catch (exp: Exception) {
        }
    }

    /**
     * Returns true only when external storage write, fine location and coarse location are all
     * granted, checked through the application context. Otherwise it asks the activity for fine
     * and coarse location under code 101 and returns false. Example: only coarse granted, so both
     * location permissions are requested again and false is returned.
     */
    private fun mayRequestLocation(mActivity: Activity): Boolean {
        if (QuateFenApplication.mInstance
                .checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&

            QuateFenApplication.mInstance
                .checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
            QuateFenApplication.mInstance
                .checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        ) {
            return true
        }
        if (mActivity.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)
            && mActivity.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION)
        ) {
            mActivity.requestPermissions(
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ), REQUEST_GET_LOCATION
            )
        } else {
            mActivity.requestPermissions(
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ), REQUEST_GET_LOCATION
            )
        }
        return false
    }
    /**
     * Wrapper that drops the result of mayRequestLocation.
     */
    private fun requestLocationPermission() {
        mayRequestLocation(mActivity)
    }

    /**
     * Removes the callback only when both the client and the callback were built in
     * callLocationInfo; otherwise it does nothing.
     */
    private fun stopLocationUpdates() {
        if (mFusedLocationClient != null && mLocationCallback != null) mFusedLocationClient!!.removeLocationUpdates(
            mLocationCallback!!
        )
    }

    /**
     * Returns silently when neither location permission is granted. Otherwise it starts updates,
     * provided callLocationInfo has built the client, request and callback. The null Looper makes
     * the library deliver callbacks on the calling thread's looper, which is the main thread here.
     */
    private fun startLocationUpdates() {
        if (ActivityCompat.checkSelfPermission(
                mActivity,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                mActivity,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }

        if (mFusedLocationClient != null && locationRequest != null && mLocationCallback != null)
            mFusedLocationClient!!.requestLocationUpdates(
                locationRequest!!,
                mLocationCallback!!,
                null
            )
    }




}
