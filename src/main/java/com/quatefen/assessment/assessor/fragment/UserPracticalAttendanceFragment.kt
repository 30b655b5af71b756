/*
 * Lets an assessor photograph one candidate's ID and face at entry to or exit from a practical,
 * show the saved pictures, and submit them. onAttach keeps the host activity, and onViewCreated
 * then sets up location, reads the batch, paper and user arguments, and registers for camera
 * results. Tapping a tile raises one of four flags and opens the camera. The photo comes back
 * through imageCallback, which hands it to UserPracticalAttnImageAsync and then refreshes the
 * matching tile and writes a log entry with the coordinates the location callback last saved.
 * Submit validates the record, uploads it when online, and moves on through moveScreenByEntryType.
 */
package com.quatefen.assessment.assessor.fragment

import android.Manifest
import android.annotation.SuppressLint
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
import com.quatefen.assessment.assessor.activity.AssessorActivityMain
import com.quatefen.assessment.assessor.activity.AssessorTestActivity
import com.quatefen.assessment.assessor.async.UserPracticalAttnImageAsync
import com.quatefen.assessment.common.Constants
import com.quatefen.assessment.common.DataSaveHandler
import com.quatefen.assessment.common.Utility
import com.quatefen.assessment.database.LoginDataHelper
import com.quatefen.assessment.database.SyncUserDataHelper
import com.quatefen.assessment.database.SyncUserPracticalAttendenceDataHelper
import com.quatefen.assessment.database.UserArrayDataHelper
import com.quatefen.assessment.databinding.FragmentUserPracticalAttendanceBinding
import com.quatefen.assessment.fragments.CameraFragment
import com.quatefen.assessment.listner.ImageCallbackListener
import com.quatefen.assessment.listner.OnFinishListener
import com.quatefen.assessment.listner.PhotoCompressedListener
import com.quatefen.assessment.model.LoginRes
import com.quatefen.assessment.model.SyncUserPracticalAttendance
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
import com.google.android.gms.tasks.Task

import java.io.File

/**
 * Acts as its own click listener for the submit button and four tiles, and as the
 * ImageCallbackListener that CameraFragment calls with a captured file.
 */
class UserPracticalAttendanceFragment : Fragment(), View.OnClickListener, ImageCallbackListener {

    private var _binding: FragmentUserPracticalAttendanceBinding? = null
    /**
     * Non-null view of the binding; reading it before onCreateView assigns _binding throws
     * NullPointerException.
     */
    private val binding get() = _binding!!
    /**
     * Assigned in onAttach; any use before that throws UninitializedPropertyAccessException, so
     * onViewCreated can rely on it.
     */
    lateinit var mActivity: FragmentActivity
    /**
     * Request code that onRequestPermissionsResult matches to recognise the camera permission
     * answer.
     */
    val REQUEST_PERMISSION_CAMERA = 203
    private var bundle: Bundle? = null
    /**
     * These ids stay empty strings unless onViewCreated finds arguments; they key every database
     * lookup and are forwarded in the intents this screen starts.
     */
    var batchId = ""
    var paperSetId = ""
    var paperType = ""
    var userId = ""
    var enrollNo = ""
    var entryType = ""
    private var loginRes: LoginRes? = null
    private var syncUserPracticalAttendance: SyncUserPracticalAttendance? = null
    /**
     * onClick sets exactly one of these four flags before opening the camera, marking which tile
     * (entry ID, entry profile, exit ID, exit profile) the next photo belongs to.
     */
    var firstImg = false
    var secondImg = false
    var thirdImg = false
    var fourthImg = false
    /**
     * Created in onViewCreated and passed to Utility.uploadSyncData; it is null if an upload
     * starts before then.
     */
    private var onFinishListener: OnFinishListener? = null
    private val REQUEST_GET_LOCATION = 101
    /**
     * Request code for the system dialog that asks the user to change location settings.
     */
    var REQUEST_CHECK_SETTINGS = 1001

    // Location Components
    private var lastLocation: Location? = null
    /**
     * locationRequest, mLocationCallback and mFusedLocationClient are only created by
     * callLocationInfo when a location permission is already held; while they are null, start and
     * stop of updates do nothing.
     */
    private var locationRequest: LocationRequest? = null
    private var mLocationCallback: LocationCallback? = null
    private var mFusedLocationClient: FusedLocationProviderClient? = null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching, so the fragment manager adds the returned root itself.
        _binding = FragmentUserPracticalAttendanceBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs first, using mActivity from onAttach, so location setup does not depend on the
        // arguments below.
        callLocationInfo(mActivity)
        bundle = arguments
        if (bundle != null) {
            // Each !! throws if arguments exist but lack that key; with no arguments at all the
            // fields keep their empty defaults.
            batchId = bundle!!.getString("BatchId")!!
            paperSetId = bundle!!.getString("PaperSetId")!!
            paperType = bundle!!.getString("paperType")!!
            userId = bundle!!.getString("UserId")!!
            entryType = bundle!!.getString("entryType")!!
        }

        // Registers this fragment with CameraFragment so the captured file is delivered to
        // imageCallback after CameraActivity finishes.
        CameraFragment.setImageCallback(this)
        binding.submitBtn.setOnClickListener(this)
        binding.lytEntryId.setOnClickListener(this)
        binding.lytEntryProfile.setOnClickListener(this)
        binding.lytExitId.setOnClickListener(this)
        binding.lytExitProfile.setOnClickListener(this)

        // Kept for moveScreenByEntryType, which records the assessor's user_id when it saves the
        // candidate's status.
        loginRes = LoginDataHelper.getLogin(mActivity)
        val userArray = UserArrayDataHelper.getUserArrayDataByUserId(userId, mActivity)
        // Throws if no user row exists for userId.
        binding.txtStudentName.text = userArray!!.user_name

        // Only the exact value "Entry Img" shows the entry tiles; any other value, such as "Exit
        // Img", shows the exit tiles instead.
        if (entryType == "Entry Img") {
            binding.lytEntryImages.visibility = View.VISIBLE
            binding.lytExitImages.visibility = View.GONE
        } else {
            binding.lytEntryImages.visibility = View.GONE
            binding.lytExitImages.visibility = View.VISIBLE
        }
        // Shows pictures already stored from an earlier visit before any new capture.
        updateUI()
        // The upload's message and status are not inspected; the handler posts navigation to the
        // main looper so startActivity runs on the UI thread whatever thread onFinish arrives on.
        onFinishListener = object : OnFinishListener {
            override fun onFinish(message: String, status: String) {
                // Update the UI Code Here
                val handler = Handler(Looper.getMainLooper())
                handler.post {
                    moveScreenByEntryType()
                }
            }
        }
    }

    private fun updateUI() {
        // Loads the stored attendance record for this batch and user; when none exists, every tile
        // keeps its layout state.
        syncUserPracticalAttendance = SyncUserPracticalAttendenceDataHelper.getByBatchId(batchId,userId, mActivity)
        if (syncUserPracticalAttendance != null) {
            // Each of the four image fields is checked on its own, so a record holding only
            // entry_id reveals just the entry ID tile.
            if (!Utility.isNullOrEmpty(syncUserPracticalAttendance?.entry_id)) {
                binding.imgEntryID.visibility = View.VISIBLE
                // The stored string is decoded to a bitmap by Utility.getBitmapByStringImage
                // before display.
                binding.imgEntryID.setImageBitmap(
                        Utility.getBitmapByStringImage(syncUserPracticalAttendance?.entry_id)
                )
            }
            if (!Utility.isNullOrEmpty(syncUserPracticalAttendance?.entry_photo)) {
                binding.imgEntryProfile.visibility = View.VISIBLE
                binding.imgEntryProfile.setImageBitmap(
                        Utility.getBitmapByStringImage(syncUserPracticalAttendance?.entry_photo)
                )
            }
            if (!Utility.isNullOrEmpty(syncUserPracticalAttendance?.exit_id)) {
                binding.imgExitId.visibility = View.VISIBLE
                binding.imgExitId.setImageBitmap(
                        Utility.getBitmapByStringImage(syncUserPracticalAttendance?.exit_id)
                )
            }
            if (!Utility.isNullOrEmpty(syncUserPracticalAttendance?.exit_photo)) {
                binding.imgExitProfile.visibility = View.VISIBLE
                binding.imgExitProfile.setImageBitmap(
                        Utility.getBitmapByStringImage(syncUserPracticalAttendance?.exit_photo)
                )
            }
        }
    }

    override fun onClick(view: View?) {
        if (view == binding.submitBtn) {
            // Re-reads the record at submit time so photos saved since the view opened count
            // toward validation.
            val syncUserPracticalAtt =  SyncUserPracticalAttendenceDataHelper.getSyncUserPracticalAttByBatchIdUserId(batchId,userId, mActivity)
            if (validate(syncUserPracticalAtt, entryType)) {

                // Online submits upload first and navigate from the finish listener; offline
                // submits skip the upload and navigate at once.
                if(Utility.isOnline(mActivity)){
                    syncTestData("Attendance")
                }else{
                    moveScreenByEntryType()
                }

            }
        } else if (view == binding.lytEntryId) {
            // Each tile branch clears the other three flags so imageCallback picks a single target
            // for the photo.
            firstImg = true
            secondImg = false
            thirdImg = false
            fourthImg = false
            checkCameraPermission()
        } else if (view == binding.lytEntryProfile) {
            firstImg = false
            secondImg = true
            thirdImg = false
            fourthImg = false
            checkCameraPermission()
        } else if (view == binding.lytExitId) {
            firstImg = false
            secondImg = false
            thirdImg = true
            fourthImg = false
            checkCameraPermission()
        } else if (view == binding.lytExitProfile) {
            firstImg = false
            secondImg = false
            thirdImg = false
            fourthImg = true
            checkCameraPermission()
        }
    }

    private fun syncTestData(exportType: String) {
        // Checks connectivity again; if the device went offline after onClick, it opens
        // AssessorActivityMain with the ids instead of uploading.
        if (Utility.isOnline(mActivity)) {
            // The dialog is made non-cancelable and handed to uploadSyncData along with the
            // listener, so the user cannot leave mid-upload through it.
            val progressDialog = ProgressDialog(mActivity, R.style.MyAlertDialogStyle)
            progressDialog.setMessage("Please Wait...\n Syncing InProgress")
            progressDialog.show()
            progressDialog.setCancelable(false)
            progressDialog.setCanceledOnTouchOutside(false)
            // Builds the upload payload from batch, user and the export type, which onClick passes
            // as "Attendance"; when the result is null, no upload starts.
            val jsonObject = Utility.syncPracticalAttendenceArrayData(batchId, userId, exportType)
            if (jsonObject != null)
                Utility.uploadSyncData(mActivity, jsonObject, progressDialog, onFinishListener)
        } else {
            val intent = Intent(mActivity, AssessorActivityMain::class.java)
            intent.putExtra("PaperSetId", paperSetId)
            intent.putExtra("BatchId", batchId)
            intent.putExtra("paperType", paperType)
            intent.putExtra("UserId", userId)
            startActivity(intent)
        }
    }


    override fun imageCallback(file: File) {
        try {
            // A missing file is ignored without any message.
            if (file.exists()) {
                var syncUserPracticalAtt =  SyncUserPracticalAttendenceDataHelper.getSyncUserPracticalAttByBatchIdUserId(batchId,userId, mActivity)
                // With no stored record, a new one is built carrying batch_id, the candidate's
                // user_id and the assessor's user_id as created_by; if the login or user row is
                // missing, it stays null.
                if(syncUserPracticalAtt == null){
                    val loginRes = LoginDataHelper.getLogin(mActivity)
                    val userArray = UserArrayDataHelper.getUserArrayDataByUserId(userId, mActivity)
                    if(loginRes != null && userArray!= null){
                        syncUserPracticalAtt = SyncUserPracticalAttendance()
                        syncUserPracticalAtt.batch_id = batchId
                        syncUserPracticalAtt.user_id = userArray.user_id
                        syncUserPracticalAtt.created_by = loginRes.user_id
                    }
                }
                try {
                    // The lock only covers posting the task to the UI thread, not the compression
                    // itself.
                    synchronized(this) {
                        mActivity.runOnUiThread(Runnable {
                            // The task is given a snapshot of the four flags and the record; the
                            // listener below is how it reports that compression has finished.
                            UserPracticalAttnImageAsync(
                                file,
                                firstImg,
                                secondImg,
                                thirdImg,
                                fourthImg,
                                syncUserPracticalAtt!!,
                                batchId,
                                enrollNo,
                                object : PhotoCompressedListener {
                                    override fun compressedPhoto(path: String?) {
                                        // The flags tested here are the fields at the time the
                                        // callback runs, not the snapshot passed to the task.
                                        if (syncUserPracticalAtt != null) {

                                            val loginRes = LoginDataHelper.getLogin(mActivity)
                                            val userArray = UserArrayDataHelper.getUserArrayDataByUserId(userId, mActivity)
                                            // Only the first branch whose flag is set and whose
                                            // field is non-empty runs; if the field is still
                                            // empty, no tile changes and no log is written.
                                            if (firstImg && !Utility.isNullOrEmpty(syncUserPracticalAtt?.entry_id)) {
                                                binding.imgEntryID.visibility = View.VISIBLE
                                                binding.imgEntryID.setImageBitmap(
                                                    Utility.getBitmapByStringImage(
                                                        syncUserPracticalAtt?.entry_id))
                                                // A log entry needs both the login and the user row;
                                                // the coordinates are whatever the location callback
                                                // last saved to preferences.
                                                if(loginRes!= null && userArray != null) {
                                                    val logData = "Assessor captured Entry ID for ${userArray!!.user_name} before Practical"
                                                    DataSaveHandler.saveAllLogsData(
                                                            userArray!!.user_id,
                                                            batchId,
                                                            Utility.getCurrentDateTime()!!,
                                                            loginRes!!.user_id,
                                                            Utility.getStringPreference("latitude"),
                                                            Utility.getStringPreference("longitude"), "", "",
                                                            paperSetId, Constants.practicalId, logData,
                                                            mActivity
                                                    )
                                                }
                                            } else if (secondImg && !Utility.isNullOrEmpty(syncUserPracticalAtt?.entry_photo)) {
                                                // Same pattern for the entry profile photo, logged
                                                // as taken before the practical.
                                                binding.imgEntryProfile.visibility = View.VISIBLE
                                                binding.imgEntryProfile.setImageBitmap(
                                                    Utility.getBitmapByStringImage(
                                                        syncUserPracticalAtt?.entry_photo
                                                    )
                                                )
                                                if(loginRes!= null && userArray != null) {
                                                    val logData = "Assessor captured Entry Profile for ${userArray!!.user_name} before Practical"
                                                    DataSaveHandler.saveAllLogsData(
                                                            userArray!!.user_id,
                                                            batchId,
                                                            Utility.getCurrentDateTime()!!,
                                                            loginRes!!.user_id,
                                                            Utility.getStringPreference("latitude"),
                                                            Utility.getStringPreference("longitude"), "", "",
                                                            paperSetId, Constants.practicalId, logData,
                                                            mActivity
                                                    )
                                                }
                                            } else if (thirdImg && !Utility.isNullOrEmpty(syncUserPracticalAtt?.exit_id)) {
                                                // Exit ID photo; its log text says the capture
                                                // happened after the practical.
                                                binding.imgExitId.visibility = View.VISIBLE
                                                binding.imgExitId.setImageBitmap(
                                                    Utility.getBitmapByStringImage(
                                                        syncUserPracticalAtt?.exit_id
                                                    )
                                                )
                                                if(loginRes!= null && userArray != null) {
                                                    val logData = "Assessor captured Exit ID for ${userArray!!.user_name} after Practical"
                                                    DataSaveHandler.saveAllLogsData(
                                                            userArray!!.user_id,
                                                            batchId,
                                                            Utility.getCurrentDateTime()!!,
                                                            loginRes!!.user_id,
                                                            Utility.getStringPreference("latitude"),
                                                            Utility.getStringPreference("longitude"), "", "",
                                                            paperSetId, Constants.practicalId, logData,
                                                            mActivity
                                                    )
                                                }
                                            } else if (fourthImg && !Utility.isNullOrEmpty(syncUserPracticalAtt?.exit_photo)) {
                                                // Exit profile photo, logged the same way as the
                                                // exit ID.
                                                binding.imgExitProfile.visibility = View.VISIBLE
                                                binding.imgExitProfile.setImageBitmap(
                                                    Utility.getBitmapByStringImage(
                                                        syncUserPracticalAtt?.exit_photo
                                                    )
                                                )
                                                if(loginRes!= null && userArray != null) {
                                                    val logData = "Assessor captured Exit Profile for ${userArray!!.user_name} after Practical"
                                                    DataSaveHandler.saveAllLogsData(
                                                            userArray!!.user_id,
                                                            batchId,
                                                            Utility.getCurrentDateTime()!!,
                                                            loginRes!!.user_id,
                                                            Utility.getStringPreference("latitude"),
                                                            Utility.getStringPreference("longitude"), "", "",
                                                            paperSetId, Constants.practicalId, logData,
                                                            mActivity
                                                    )
                                                }
                                            }

                                        }

                                    }

                                })
                                .execute()
                        })
                    }
                } catch (e: InterruptedException) {
                    // InterruptedException is caught separately from the outer handler.
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            // Any other exception from lookup or task setup is printed and logged, and the
            // fragment stays on screen.
            e.printStackTrace()
            Log.e("CKDemo", "Exception in photo callback")
        }
    }

    /**
     * With camera permission held, it opens CameraActivity; otherwise it asks for the permission
     * and opens nothing, and onRequestPermissionsResult decides the next step.
     */
    private fun checkCameraPermission() {
        if (ContextCompat.checkSelfPermission(
                        mActivity,
                        Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_GRANTED
        ) {
            // Static flag read by CameraFragment, set before CameraActivity is started.
            CameraFragment.bothlensFacing = true
            val intent = Intent(activity, CameraActivity::class.java)
            intent.putExtra("pageAction", true)
            startActivity(intent)
        } else {
            // The same request is made whether or not a rationale should be shown.
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                            mActivity,
                            Manifest.permission.CAMERA
                    )
            ) {
                ActivityCompat.requestPermissions(
                        mActivity,
                        arrayOf(Manifest.permission.CAMERA),
                        REQUEST_PERMISSION_CAMERA
                )
            } else {
                ActivityCompat.requestPermissions(
                        mActivity,
                        arrayOf(Manifest.permission.CAMERA),
                        REQUEST_PERMISSION_CAMERA
                )
            }
        }
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<out String>,
            grantResults: IntArray
    ) {
        if (requestCode == REQUEST_PERMISSION_CAMERA) {
            // An empty result array means the request was interrupted, so nothing happens.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Calls back into the check, which now finds the permission granted and opens the
                // camera.
                checkCameraPermission()
            }
        }
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host is not a FragmentActivity.
        mActivity = context as FragmentActivity
    }



    @SuppressLint("MissingPermission")
    private fun callLocationInfo(mActivity: Activity) {
        try {
            // Setup proceeds when either fine or coarse location is granted; only when both are
            // missing does it ask for six permissions and stop there.
            if (ActivityCompat.checkSelfPermission(
                            mActivity,
                            android.Manifest.permission.ACCESS_FINE_LOCATION
                    ) !=PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(
                            mActivity,
                            android.Manifest.permission.ACCESS_COARSE_LOCATION
                    ) !=PackageManager.PERMISSION_GRANTED)
            {
                // In this branch no location objects are created, so onResume's
                // startLocationUpdates returns without requesting updates.
                mActivity.requestPermissions(
                        arrayOf(
                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                android.Manifest.permission.ACCESS_FINE_LOCATION,
                                android.Manifest.permission.ACCESS_COARSE_LOCATION,
                                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA,
                                Manifest.permission.CALL_PHONE
                        ),
                        REQUEST_GET_LOCATION
                )
            } else {
                // Only here, so its request never overlaps the one above.
                requestLocationPermission()
                // Builds the client, a request and a callback, but does not start updates;
                // onResume does that.
                mFusedLocationClient = LocationServices.getFusedLocationProviderClient(mActivity)
                locationRequest = LocationRequest.create()
                // Interval and fastest interval are both 1000 * 10 = 10000 ms, with no minimum
                // distance, so a fix every ten seconds is asked for even when stationary.
                locationRequest!!.interval = (1000 * 10).toLong()
                locationRequest!!.fastestInterval = (1000 * 10).toLong()
                locationRequest!!.smallestDisplacement = 0f
                locationRequest!!.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
                mLocationCallback = object : LocationCallback() {
                    override fun onLocationResult(locationResult: LocationResult) {
                        // A result may hold several fixes; each overwrites the preferences, so the
                        // last location in the list is what log entries later read.
                        for (location in locationResult.locations) {
                            lastLocation = location
                            Utility.saveStringPreference(
                                    "latitude",
                                    location.latitude.toString()
                            )
                            Utility.saveStringPreference(
                                    "longitude",
                                    location.longitude.toString()
                            )
                        }
                    }
                }
                // Checks that device location settings meet this request, prompting the user when
                // they do not.
                checkForLocationRequestSetting(locationRequest!!, mActivity)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun checkForLocationRequestSetting(locationRequest: LocationRequest, mActivity: Activity) {
        try {
            // The same request is added twice; the settings check uses it to judge required
            // accuracy.
            val builder = LocationSettingsRequest.Builder()
                    .addLocationRequest(locationRequest)
                    .addLocationRequest(locationRequest)
            val result: Task<LocationSettingsResponse> = LocationServices.getSettingsClient(mActivity).checkLocationSettings(builder.build())
            result.addOnCompleteListener { task: Task<LocationSettingsResponse> ->
                try {
                    // A successful check returns normally and nothing further happens; a failure
                    // arrives as ApiException.
                    val response = task.getResult(ApiException::class.java)
                } catch (exception: ApiException) {
                    when (exception.statusCode) {
                        // When settings can be fixed by the user, the system dialog is shown with
                        // REQUEST_CHECK_SETTINGS, and its result goes to the activity, not this
                        // fragment.
                        LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> try {
                            val resolvable = exception as ResolvableApiException
                            resolvable.startResolutionForResult(mActivity, REQUEST_CHECK_SETTINGS)
                        } catch (e: IntentSender.SendIntentException) {
                            // Ignore the error.
                        }
                        // When settings cannot be changed, only a toast is shown; any other status
                        // code is ignored.
                        LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE ->
                            Toast.makeText(mActivity, "Please enable your GPS", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        } catch (ex: Exception) {

        }
    }


    /**
     * Returns true only when fine and coarse are both granted, checked through the application
     * context; otherwise it requests both and returns false.
     */
    private fun mayRequestLocation(mActivity: Activity): Boolean {
        if (QuateFenApplication.mInstance.checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED &&
                QuateFenApplication.mInstance.checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
        ) {
            return true
        }
        // Both branches make the identical request, so the rationale check does not change what
        // happens.
        if (mActivity.shouldShowRequestPermissionRationale(android.Manifest.permission.ACCESS_FINE_LOCATION) &&
                mActivity.shouldShowRequestPermissionRationale(android.Manifest.permission.ACCESS_COARSE_LOCATION)
        ) {
            mActivity.requestPermissions(
                    arrayOf(
                            android.Manifest.permission.ACCESS_FINE_LOCATION,
                            android.Manifest.permission.ACCESS_COARSE_LOCATION
                    ),
                    REQUEST_GET_LOCATION
            )
        } else {
            mActivity.requestPermissions(
                    arrayOf(
                            android.Manifest.permission.ACCESS_FINE_LOCATION,
                            android.Manifest.permission.ACCESS_COARSE_LOCATION
                    ),
                    REQUEST_GET_LOCATION
            )
        }
        return false
    }

    private fun requestLocationPermission() {
        // The Boolean from mayRequestLocation is discarded, so setup in callLocationInfo continues
        // either way.
        mayRequestLocation(mActivity)
    }

    private fun stopLocationUpdates() {
        // Guarded because the client and callback stay null when permission was missing at setup.
        if(mFusedLocationClient!= null && mLocationCallback != null)
        mFusedLocationClient!!.removeLocationUpdates(mLocationCallback!!)
    }

    private fun startLocationUpdates() {
        // Returns at once when neither location permission is held.
        if (ActivityCompat.checkSelfPermission(mActivity, android.Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mActivity, android.Manifest.permission.ACCESS_COARSE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED) {
            return
        }
        if(mFusedLocationClient!= null && mLocationCallback != null && locationRequest!= null)
            // A null looper makes the callback run on the calling thread's looper; onResume runs
            // on the main thread.
            mFusedLocationClient!!.requestLocationUpdates(locationRequest!!, mLocationCallback!!, null)
    }

    // Location updates run only while the screen is shown.
    override fun onResume() {
        super.onResume()
        startLocationUpdates()
    }

    override fun onPause() {
        // Updates stop before super.onPause so no further fixes are saved while the fragment is
        // paused.
        stopLocationUpdates()
        super.onPause()
    }

    /**
     * Shows a red snackbar for the first missing photo and returns false. Entry checks run in the
     * order record, entry_id, entry_photo, and exit checks in the order exit_id, exit_photo; any
     * other entryType passes.
     */
    private fun validate(
        syncUserPracticalAtt: SyncUserPracticalAttendance?,
        entryType: String
    ): Boolean {

        // A missing record in entry mode is reported as a missing entry ID, and returning here
        // also keeps the !! calls below from meeting null.
        if (entryType == "Entry Img" && syncUserPracticalAtt == null) {
            val msg = resources.getString(R.string.please_capture_entry_id)
            Utility.snackBar(
                binding.layoutRoot,
                msg,
                1200,
                ContextCompat.getColor(mActivity, R.color.red)
            )
            return false
        }
        if(entryType == "Entry Img") {
            if (Utility.isNullOrEmpty(syncUserPracticalAtt!!.entry_id)) {
                val msg = resources.getString(R.string.please_capture_entry_id)
                Utility.snackBar(
                    binding.layoutRoot,
                    msg,
                    1200,
                    ContextCompat.getColor(mActivity, R.color.red)
                )
                return false
            }
        }

        if(entryType == "Entry Img") {
            if (Utility.isNullOrEmpty(syncUserPracticalAtt!!.entry_photo)) {
                val msg = resources.getString(R.string.please_capture_entry_profile)
                Utility.snackBar(
                    binding.layoutRoot,
                    msg,
                    1200,
                    ContextCompat.getColor(mActivity, R.color.red)
                )
                return false
            }
        }
        if (entryType == "Exit Img") {
            // Uses a safe call, so a missing record in exit mode is handed to isNullOrEmpty as
            // null.
            if (Utility.isNullOrEmpty(syncUserPracticalAtt?.exit_id)) {
                val msg = resources.getString(R.string.please_capture_exit_id)
                Utility.snackBar(
                    binding.layoutRoot,
                    msg,
                    1200,
                    ContextCompat.getColor(mActivity, R.color.red)
                )
                return false
            }
        }

        if (entryType == "Exit Img") {
            if (Utility.isNullOrEmpty(syncUserPracticalAtt!!.exit_photo)) {
                val msg = resources.getString(R.string.please_capture_exit_profile)
                Utility.snackBar(
                    binding.layoutRoot,
                    msg,
                    1200,
                    ContextCompat.getColor(mActivity, R.color.red)
                )
                return false
            }
        }
        return true
    }


    private fun moveScreenByEntryType() {
        // The submit_status is read once, and both decisions below use this value, not one written
        // by saveUserData.
        val syncUserArray = SyncUserDataHelper.getByPaperSetUserBatchId(
                batchId,
                userId,
                paperSetId,
                mActivity
        )
        val status = syncUserArray?.submit_status
        // Any status other than Pending, Completed or Time Up, including null and InProgress,
        // saves the candidate as present and InProgress with the current time.
        if (status != "Pending" && status != "Completed" && status != "Time Up") {

            DataSaveHandler.saveUserData(
                    batchId, "", paperSetId, Constants.practicalId, Constants.sync_user_array_status_other,
                    "", userId, Utility.getCurrentDateTime(), "",
                    "InProgress", "", enrollNo, loginRes?.user_id, Constants.present,
                    mActivity)
        }
        // A non-null status outside Pending, InProgress and Time Up, for example Completed,
        // returns to AssessorActivityMain with a success message.
        if(status != null &&(status != "Pending" && status != "InProgress" && status != "Time Up")){
         val intent = Intent(mActivity, AssessorActivityMain::class.java)
            intent.putExtra("dataSuccess", true)
            intent.putExtra("resMessage", "Data Save Successfully")
            intent.putExtra("resStatus", Constants.success)
            intent.putExtra("PaperSetId", paperSetId)
            intent.putExtra("BatchId", batchId)
            intent.putExtra("paperType", paperType)
            intent.putExtra("enrollNo", enrollNo)
            intent.putExtra("UserId", userId)
            startActivity(intent)
        }else {
            // Otherwise the test screen opens only when Constants.pickImgFrom is "Entry Img". For
            // example, a null status is saved as InProgress and, in entry mode, leads to
            // AssessorTestActivity; in any other mode no screen is started.
            if (Constants.pickImgFrom == "Entry Img") {
                val intent = Intent(mActivity, AssessorTestActivity::class.java)
                intent.putExtra("PaperSetId", paperSetId)
                intent.putExtra("BatchId", batchId)
                intent.putExtra("paperType", paperType)
                intent.putExtra("enrollNo", enrollNo)
                intent.putExtra("UserId", userId)
                startActivity(intent)
            }
        }
    }
}
