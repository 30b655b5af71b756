/*
 * Shows the assessor's feedback list for one batch and, on save, logs the action and uploads the
 * batch's sync data, then relaunches the main activity with the upload outcome as extras.
 * Alongside this it tracks the device location: it asks for permissions, builds a fused-location
 * client whose callback writes latitude and longitude into string preferences, and the save log
 * reads those same preferences. onAttach must run first to set mActivity; onViewCreated then reads
 * BatchId, sets up location and binds the list, while onResume and onPause start and stop updates
 * only once the client exists.
 */
package com.quatefen.assessment.assessor.fragment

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
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.quatefen.assessment.QuateFenApplication
import com.quatefen.assessment.R
import com.quatefen.assessment.assessor.activity.AssessorActivityMain
import com.quatefen.assessment.assessor.adapter.AssessorFeedbackAdapter
import com.quatefen.assessment.common.Constants
import com.quatefen.assessment.common.DataSaveHandler
import com.quatefen.assessment.common.Utility
import com.quatefen.assessment.database.FeedbackDataHelper
import com.quatefen.assessment.database.LoginDataHelper
import com.quatefen.assessment.database.SyncBatchDataHelper
import com.quatefen.assessment.databinding.FragmentFeedbackBinding
import com.quatefen.assessment.listner.OnFinishListener
import com.quatefen.assessment.model.FeedbackResponse
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes

/**
 * Must be hosted by AssessorActivityMain, because onAttach casts its context to that class.
 */
class AssessorFeedbackFragment :Fragment(), View.OnClickListener {
    private lateinit var mActivity: FragmentActivity
    /**
     * Filled from the stored login in bindFeedbackData; if no login is stored it stays empty, and
     * that empty value is still passed to getFeedbackData.
     */
    var login_type: String = ""
    /**
     * Read from the "BatchId" argument; stays empty when the fragment has no arguments.
     */
    var batchId: String = ""
    private lateinit var assessorFeedbackAdapter: AssessorFeedbackAdapter

    private var _binding: FragmentFeedbackBinding? = null
    /**
     * Throws a NullPointerException if read before onCreateView assigns _binding.
     */
    private val binding get() = _binding!!

    private lateinit var feedbackRes: ArrayList<FeedbackResponse>
    private lateinit var onFinishListener: OnFinishListener

    private var bundle: Bundle? = null
    /**
     * Overwritten by every fix the location callback receives.
     */
    private var lastLocation: Location? = null
    /**
     * Ties the permission requests in this class to the check in onRequestPermissionsResult.
     */
    private val REQUEST_GET_LOCATION = 101
    private var mFusedLocationClient: FusedLocationProviderClient? = null
    private var mLocationCallback: LocationCallback? = null
    private var locationRequest: LocationRequest? = null
    /**
     * Passed to startResolutionForResult, so the settings-resolution result is delivered to the
     * host activity.
     */
    var REQUEST_CHECK_SETTINGS = 1001

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentFeedbackBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host is any other activity.
        mActivity = context as AssessorActivityMain
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Handed to uploadSyncData. Posting to the main looper makes the database update and
        // activity start run on the UI thread, whichever thread calls onFinish. The batch is
        // marked synced only when status equals Constants.success. A null or other status skips
        // that step, but the activity is still relaunched with the message and status.
        onFinishListener = object : OnFinishListener {
            override fun onFinish(message: String?, status: String?) {
                Handler(Looper.getMainLooper()).post {
                    if (status != null) {
                        if (Constants.success == status) {
                            SyncBatchDataHelper.updateBatchSyncStatus(batchId, mActivity)
                        }
                    }
                    // run returns the value of its last putExtra, which is the same Intent, so the
                    // started Intent carries all four extras.
                    startActivity(Intent(mActivity, AssessorActivityMain::class.java).run {
                        putExtra("dataSuccess", true)
                        putExtra("resMessage", message)
                        putExtra("resStatus", status)
                        putExtra("BatchId", batchId)
                    })
                }
            }
        }

        binding.toolbar.backArrowIv.setOnClickListener(this)
        binding.saveFeedback.setOnClickListener(this)

        bundle = arguments
        if (bundle != null) {
            // Throws if arguments exist but hold no BatchId string.
            batchId = bundle!!.getString("BatchId")!!
        }
        // Runs before binding, so the permission prompt can appear while the list is shown.
        callLocationInfo(mActivity)
        bindFeedbackData()
    }

    private fun bindFeedbackData() {
        val loginRes = LoginDataHelper.getLogin(mActivity)
        if (loginRes != null) {
            login_type = loginRes.login_type.toString()

        }

        // The feedback rows depend on the login type, for example the empty string when no login
        // is stored.
        feedbackRes = FeedbackDataHelper.getFeedbackData(mActivity, login_type)

        binding.toolbar.pageTitle.text = "Feedback"
        // Receives batchId, so the adapter works on the same batch that the save button uploads.
        assessorFeedbackAdapter =
            AssessorFeedbackAdapter(mActivity, mActivity.supportFragmentManager, feedbackRes, batchId)
        binding.feedbackRv.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
        binding.feedbackRv.adapter = assessorFeedbackAdapter

    }

    override fun onClick(view: View?) {
        when {
            view == binding.toolbar.backArrowIv -> {
                mActivity.onBackPressed()
            }

            // The progress dialog cannot be cancelled by the user. The log entry is written before
            // the network check, so it is recorded even when offline. Its coordinates are whatever
            // the location callback last stored, which may come from an earlier fix.
            view == binding.saveFeedback -> {
                val progressDialog = ProgressDialog(mActivity, R.style.MyAlertDialogStyle)
                progressDialog.setMessage("Please Wait...\nSyncing InProgress")
                progressDialog.show()
                progressDialog.setCancelable(false)
                progressDialog.setCanceledOnTouchOutside(false)

               // The !! on getLogin throws if no login is stored.
               DataSaveHandler.saveAllLogsData("",
                    batchId, Utility.getCurrentDateTime()!!, LoginDataHelper.getLogin(mActivity)!!.user_id,
                    Utility.getStringPreference("latitude"),
                    Utility.getStringPreference("longitude"), "", "", "", "",
                    "Assessor Submit Feedback Data & Start Syncing Data.", mActivity)

                // When online, the dialog is handed to uploadSyncData together with
                // onFinishListener. When offline, it is dismissed here and a red snackbar is
                // shown.
                if (Utility.isOnline(mActivity)) {
                    // Builds the batch payload with status "complete"; upload is attempted only
                    // when this returns non-null.
                    val syncData = Utility.saveBatchArrayData(batchId, "complete")
                    if (syncData != null) {
                        Utility.uploadSyncData(mActivity, syncData, progressDialog, onFinishListener)
                    }
                } else {
                    progressDialog.dismiss()
                    Utility.snackBar(binding.layoutRoot, resources.getString(R.string.no_internet_connection),
                        1200, ContextCompat.getColor(mActivity, R.color.red))
                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Only a location grant sets the client up; onResume, which follows the permission
        // dialog, then starts the updates.
        if (requestCode == REQUEST_GET_LOCATION && (ActivityCompat.checkSelfPermission(
                mActivity,
                android.Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(
                mActivity,
                android.Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED)
        ) {
            callLocationInfo(mActivity)
        }
    }

    /**
     * The client exists only once a location permission is held, in onViewCreated or after the
     * grant. Setup happens before onResume, so updates begin here, not in callLocationInfo.
     */
    override fun onResume() {
        if (mFusedLocationClient != null) {
            startLocationUpdates()
        }
        super.onResume()
    }
    /**
     * Removing updates before super.onPause stops the callback from writing preferences while the
     * fragment is paused.
     */
    override fun onPause() {
        if (mFusedLocationClient != null) {
            stopLocationUpdates()
        }
        super.onPause()
    }

    private fun callLocationInfo(mActivity: Activity) {
        try {
            // Permission is not granted
            if (ActivityCompat.checkSelfPermission(
                    mActivity,
                    android.Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                    mActivity,
                    android.Manifest.permission.ACCESS_COARSE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // Requested by this fragment, so the result for code 101 reaches its
                // onRequestPermissionsResult, which runs this method again after a location grant.
                requestPermissions(
                    arrayOf(
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        android.Manifest.permission.ACCESS_FINE_LOCATION,
                        android.Manifest.permission.ACCESS_COARSE_LOCATION,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE,
                        android.Manifest.permission.CAMERA,
                        android.Manifest.permission.CALL_PHONE
                    ), REQUEST_GET_LOCATION
                )
            } else {
                // Only here, so its request never overlaps the one above.
                requestLocationPermission()
                // Created only on the permission-granted branch, so a non-null client means setup
                // ran. onResume and onPause use that as their signal.
                mFusedLocationClient = LocationServices.getFusedLocationProviderClient(mActivity)

                locationRequest = LocationRequest.create()
                // Asks for a fix every 10000 ms (10 s) at high accuracy. The fastest interval is
                // the same, and the smallest displacement is 0, so fixes arrive even when the
                // device has not moved.
                locationRequest!!.interval = 10000
                locationRequest!!.fastestInterval = 10000
                locationRequest!!.smallestDisplacement = 0f
                locationRequest!!.priority = LocationRequest.PRIORITY_HIGH_ACCURACY

                mLocationCallback = object : LocationCallback() {
                    override fun onLocationResult(locationResult: LocationResult) {

                        // Each location in the result overwrites both preferences, so after one
                        // callback only the last entry's coordinates remain stored.
                        for (location in locationResult.locations) {

                            lastLocation = location
                            Utility.saveStringPreference("latitude", lastLocation!!.latitude.toString())
                            Utility.saveStringPreference("longitude", lastLocation!!.longitude.toString())
                        }
                    }
                }
                // The settings check is asynchronous, so this method returns before any resolution
                // dialog appears.
                checkForLocationRequestSetting(locationRequest!!, mActivity)
            }
        } catch (e: Exception) {
            // Any exception during setup is only printed, which can leave the client or request
            // unset and updates never started.
            e.printStackTrace()
        }
    }

    private fun checkForLocationRequestSetting(mLocationRequest: LocationRequest, mActivity: Activity) {
        try {
            val builder = LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest)
                .addLocationRequest(mLocationRequest)
            val client =
                LocationServices.getSettingsClient(mActivity)
            val task = client.checkLocationSettings(builder.build())
            // A successful result does nothing further. RESOLUTION_REQUIRED opens the system
            // dialog through the activity. SETTINGS_CHANGE_UNAVAILABLE shows a toast, and any
            // other status code is ignored.
            task.addOnCompleteListener { task1 ->
                try {
                    val response = task1.getResult(ApiException::class.java)
                } catch (exception: ApiException) {
                    when (exception.statusCode) {
                        LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> {
                            try {
                                val resolvable = exception as ResolvableApiException
                                resolvable.startResolutionForResult(
                                    mActivity,
                                    REQUEST_CHECK_SETTINGS
                                )
                            } catch (ex: IntentSender.SendIntentException) {
                            }
                        }
                        LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> {
                            Toast.makeText(
                                mActivity,
                                "Please enable your GPS",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Returns true only when write-storage, fine and coarse location are all granted. Otherwise it
     * requests fine and coarse under code 101 through the activity and returns false. For example,
     * with only coarse granted, callLocationInfo reaches its else branch, and this method requests
     * fine location again.
     */
    private fun mayRequestLocation(mActivity: Activity): Boolean {
        if (QuateFenApplication.mInstance.checkSelfPermission(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED &&
            QuateFenApplication.mInstance.checkSelfPermission(
                android.Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED &&
            QuateFenApplication.mInstance.checkSelfPermission(
                android.Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            return true
        }
        if (mActivity.shouldShowRequestPermissionRationale(android.Manifest.permission.ACCESS_FINE_LOCATION) &&
            mActivity.shouldShowRequestPermissionRationale(android.Manifest.permission.ACCESS_COARSE_LOCATION)
        ) {
            // Requested through the activity, so the result goes to the activity's
            // onRequestPermissionsResult, not this fragment's.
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
        // The Boolean result is discarded; setup in callLocationInfo continues whatever this
        // returns.
        mayRequestLocation(mActivity)
    }

    //stop location updates
    private fun stopLocationUpdates() {
         // Guarded because onPause can run after a failed setup that left the callback null.
         if (mFusedLocationClient != null && mLocationCallback != null) {
            mFusedLocationClient!!.removeLocationUpdates(mLocationCallback!!)
        }
    }

    //start location updates
    @SuppressLint("MissingPermission")
    private fun startLocationUpdates() {
        // Permission is checked again because it can be revoked between setup and onResume.
        // Without fine or coarse location, the method returns and no updates start.
        if ((ActivityCompat.checkSelfPermission(
                mActivity,
                android.Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(
                mActivity,
                android.Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED)
        ) {
            if (mFusedLocationClient != null && mLocationCallback != null && locationRequest != null) {
                // A null looper delivers callbacks on the calling thread's looper, which is the
                // main thread when called from onResume.
                mFusedLocationClient!!.requestLocationUpdates(
                    locationRequest!!,
                    mLocationCallback!!,
                    null
                )
            }
        } else {
            return
        }
    }
}
