/*
 * Shows a student list screen for the batch and user passed in the fragment arguments, logs the
 * visit, and fills a RecyclerView from locally stored user and batch records. When online it first
 * fetches a theory status through Retrofit and hands the result, or null on any error, to
 * updateUI. When offline it calls updateUI directly with the theoryStatus field. Separately,
 * onCreateView starts location setup; if location permission is already granted, a callback saves
 * each fix's latitude and longitude as string preferences, and onResume and onPause start and stop
 * those updates. onAttach must run before onCreateView, because that is where mActivity is set.
 */
package com.quatefen.assessment.fragments

import android.Manifest
import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.IntentSender
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager

import com.quatefen.assessment.QuateFenApplication
import com.quatefen.assessment.R
import com.quatefen.assessment.adapter.StudentListAdapter
import com.quatefen.assessment.common.DataSaveHandler
import com.quatefen.assessment.common.Utility
import com.quatefen.assessment.database.BatchDataHelper
import com.quatefen.assessment.database.UserArrayDataHelper
import com.quatefen.assessment.databinding.FragmentStudentListBinding
import com.quatefen.assessment.model.StatusResponse
import com.quatefen.assessment.retrofit.ApiClient
import com.quatefen.assessment.retrofit.NetworkService
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class StudentListFragment : Fragment() {

    /**
     * Only binding is read elsewhere; it throws if read before onCreateView assigns _binding.
     */
    private var _binding: FragmentStudentListBinding? = null
    private val binding get() = _binding!!

    /**
     * Assigned in onAttach by casting the context, so the host must be a FragmentActivity. Every
     * other method relies on it being set.
     */
    private lateinit var mActivity: FragmentActivity
    private lateinit var studentListAdapter: StudentListAdapter

    /**
     * Public and not assigned inside this class, so the offline path passes on whatever a caller
     * set, or null.
     */
    var theoryStatus: String? = null

    private val networkService: NetworkService = ApiClient.getApiClient()

    /**
     * batchId and userId keep their defaults when the fragment has no arguments, and updateUI and
     * getTheoryStatus still use them.
     */
    var batchId: String = ""
    var userId: String = ""
    private var bundle: Bundle? = null

    private var mFusedLocationClient: FusedLocationProviderClient? = null
    /**
     * Both permission request paths use this code. Because requestPermissions is called on the
     * activity, the result goes to the activity's onRequestPermissionsResult, not to this
     * fragment.
     */
    private val REQUEST_GET_LOCATION = 101

    private var mLocationCallback: LocationCallback? = null
    private var locationRequest: LocationRequest? = null
    private var lastLocation: Location? = null

    /**
     * Passed to startResolutionForResult on the activity, so the settings dialog result arrives in
     * the activity's onActivityResult with this code.
     */
    var REQUEST_CHECK_SETTINGS = 1001

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentStudentListBinding.inflate(inflater, container, false)
        // Runs each time the view is created, so a fragment that is recreated may show the
        // permission request or settings check again.
        callLocationInfo(mActivity)

        return binding.root

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mActivity = context as FragmentActivity
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bundle = arguments
        if (bundle != null) {
            // The double-bang means arguments must contain both "BatchId" and "UserId", or this
            // throws.
            batchId = bundle!!.getString("BatchId")!!
            userId = bundle!!.getString("UserId")!!

            // The log entry is written only when the user exists locally. Latitude and longitude
            // are read from preferences, so they hold the last fix the location callback saved,
            // possibly from an earlier session, not a fresh one.
            val userRes = UserArrayDataHelper.getUserArrayDataByUserId(userId, mActivity)
            if (userRes != null) {
                DataSaveHandler.saveAllLogsData(
                    userRes.user_id,
                    userRes.batch_id,
                    Utility.getCurrentDateTime()!!,
                    userRes.user_id,
                    Utility.getStringPreference("latitude"),
                    Utility.getStringPreference("longitude"),
                    "",
                    "",
                    userRes.theory_paper_set_id,
                    "1",
                    userRes.user_name + " landed on Student List Page", mActivity
                )
            }
        }

        // Online, updateUI runs later from the network callback. Offline, it runs at once.
        if (Utility.isOnline(mActivity)) {
            getTheoryStatus(batchId, userId)
        } else {
            updateUI(theoryStatus)
        }

        binding.logoutIv.setOnClickListener {
            // The dialog cannot be dismissed by back or an outside tap. Only "Yes" logs out.
            AlertDialog.Builder(mActivity, R.style.MyAlertDialogStyle)
                .setMessage("Do you want to logout?").setCancelable(false).setPositiveButton("Yes") {
                    dialog, which ->
                    dialog.dismiss()
                    Utility.logout(mActivity)
                }.setNegativeButton("No", null).show()
        }

    }

    /**
     * Student name and enrollment number are filled only when the user record is found. The list
     * is built only when the batch record exists. In that case userListRes must be non-null, or
     * the double-bang throws. Each call replaces the adapter and layout manager.
     */
    fun updateUI(theoryStatus: String?) {
        val userRes = UserArrayDataHelper.getUserArrayDataByUserId(userId, mActivity)
        if (userRes != null) {
            binding.txtStudentName.text = userRes.user_name
            binding.txtStudentEnrollNo.text = userRes.enrollment_no
        }

        val userListRes = UserArrayDataHelper.getUserListDataByUserId(userId, mActivity)

        val batchRes = BatchDataHelper.getBatchByBatchId(batchId, mActivity)

        if (batchRes != null) {
            studentListAdapter = StudentListAdapter(
                mActivity,
                mActivity.supportFragmentManager,
                userListRes!!,
                batchRes,
                theoryStatus
            )
            binding.recyclerViewStudent.layoutManager = LinearLayoutManager(
                mActivity,
                LinearLayoutManager.VERTICAL,
                false
            )
            binding.recyclerViewStudent.adapter = studentListAdapter
        }
    }

    /**
     * Shows a blocking progress dialog and enqueues the request asynchronously. Retrofit on
     * Android delivers the callbacks on the main thread, so updateUI can touch views there.
     */
    private fun getTheoryStatus(batchId: String, userId: String) {

        val progressDialog = ProgressDialog(mActivity, R.style.MyAlertDialogStyle)
        progressDialog.setMessage("Please Wait...")
        progressDialog.show()
        progressDialog.setCancelable(false)
        progressDialog.setCanceledOnTouchOutside(false)

        val call: Call<StatusResponse> = networkService.theoryStatus(batchId, userId,
            "theory_status"
        )
        call.enqueue(object : Callback<StatusResponse> {
            override fun onResponse(
                call: Call<StatusResponse>,
                response: Response<StatusResponse>
            ) {
                progressDialog.cancel()
                // A 2xx response with an empty body also reaches updateUI with null, through the
                // safe call on statusResponse.
                if (response.isSuccessful) {
                    val statusResponse = response.body()
                    updateUI(statusResponse?.status)
                } else {
                    updateUI(null)
                }
            }

            // On failure the list is still built, with a null status, so the screen never stays
            // empty just because the request failed.
            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                progressDialog.cancel()
                call.cancel()

                updateUI(null)
            }
        })
    }

    private fun callLocationInfo(mActivity: Activity) {
        try {
            // Location setup is built only when fine or coarse location is already granted.
            // Otherwise permissions are only requested, in one request, mFusedLocationClient stays
            // null, and onResume/onPause skip location updates.
            if (ActivityCompat.checkSelfPermission(
                    mActivity,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                    mActivity,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // Requests six permissions at once, all under REQUEST_GET_LOCATION.
                mActivity.requestPermissions(
                    arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.CALL_PHONE
                    ),
                    REQUEST_GET_LOCATION
                )
            } else {
                // Its return value is dropped. If storage write permission is missing, this asks
                // for location again even though location is already granted, and setup continues
                // anyway.
                requestLocationPermission()
                mFusedLocationClient = LocationServices.getFusedLocationProviderClient(mActivity)
                locationRequest = LocationRequest.create()
                // Ten-second interval and fastest interval, in milliseconds, with zero minimum
                // displacement, so updates do not wait for movement.
                locationRequest!!.interval = 10000
                locationRequest!!.fastestInterval = 10000
                locationRequest!!.smallestDisplacement = 0.0f
                locationRequest!!.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
                mLocationCallback = object : LocationCallback() {
                    override fun onLocationResult(locationResult: LocationResult) {
                        // Every location in a batch overwrites the same two keys, so the saved
                        // pair ends as the last location in the list.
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

                // Checks the settings asynchronously. The updates themselves start in onResume,
                // not here.
                checkForLocationRequestSetting(locationRequest!!, mActivity)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun checkForLocationRequestSetting(
        locationRequest: LocationRequest,
        mActivity: Activity
    ) {
        try {
            // The same request is added twice. The check asks whether the device settings can
            // satisfy it.
            val builder = LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest)
                .addLocationRequest(locationRequest)
            val result =
                LocationServices.getSettingsClient(mActivity).checkLocationSettings(builder
                    .build())

            // When the settings are satisfied, getResult returns and nothing else happens. Status
            // codes other than the two handled below are ignored.
            result.addOnCompleteListener { task ->
                try {
                    task.getResult(ApiException::class.java)
                } catch (exception: ApiException) {
                    when (exception.statusCode) {
                        // RESOLUTION_REQUIRED: ask the user to change the location settings
                        LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> try {
                            val resolvable = exception as ResolvableApiException
                            // Opens the system dialog for turning on location. A
                            // SendIntentException from this is swallowed.
                            resolvable.startResolutionForResult(mActivity, REQUEST_CHECK_SETTINGS)
                        } catch (e: IntentSender.SendIntentException) { // Ignore the error.
                        }
                        LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE ->
                            Toast.makeText(mActivity, "Please enable your GPS", Toast.LENGTH_SHORT)
                                .show()
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Returns true only when storage write, fine location and coarse location are all granted,
     * checked through the application instance. Otherwise it requests fine and coarse location and
     * returns false. Both when-branches make the same request; the rationale result does not
     * change what is asked.
     */
    private fun mayRequestLocation(mActivity: Activity): Boolean {
        if (QuateFenApplication.mInstance
                .checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            == PackageManager.PERMISSION_GRANTED && QuateFenApplication.mInstance
                .checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED && QuateFenApplication.mInstance
                .checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
            == PackageManager.PERMISSION_GRANTED
        ) {
            return true
        }
        when {
            mActivity.shouldShowRequestPermissionRationale(android.Manifest.permission.ACCESS_FINE_LOCATION) && mActivity.shouldShowRequestPermissionRationale(
                android.Manifest.permission.ACCESS_COARSE_LOCATION
            ) -> {
                mActivity.requestPermissions(
                    arrayOf(
                        android.Manifest.permission.ACCESS_FINE_LOCATION,
                        android.Manifest.permission.ACCESS_COARSE_LOCATION
                    ), REQUEST_GET_LOCATION
                )
            }
            else -> {
                mActivity.requestPermissions(
                    arrayOf(
                        android.Manifest.permission.ACCESS_FINE_LOCATION,
                        android.Manifest.permission.ACCESS_COARSE_LOCATION
                    ), REQUEST_GET_LOCATION
                )
            }
        }
        return false
    }

    /**
     * Works only through the request side effect of mayRequestLocation. The early return has
     * nothing after it to skip.
     */
    private fun requestLocationPermission() {
        if (!mayRequestLocation(mActivity)) {
            return
        }
    }

    private fun stopLocationUpdates() {
        // Does nothing until callLocationInfo has created both the client and the callback.
        if (mFusedLocationClient != null && mLocationCallback != null) {
            mFusedLocationClient!!.removeLocationUpdates(mLocationCallback!!)
        }
    }

    private fun startLocationUpdates() {
        // Permission is checked again here because it can be revoked while the fragment is paused.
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
        if (mFusedLocationClient != null && mLocationCallback != null && locationRequest != null) {
            // A null Looper makes callbacks arrive on the calling thread. Called from onResume,
            // that is the main thread.
            mFusedLocationClient!!.requestLocationUpdates(
                locationRequest!!,
                mLocationCallback!!,
                null
            )
        }
    }

    override fun onResume() {
        // Start location updates once we have location permissions.
        if (mFusedLocationClient != null) {
            startLocationUpdates()
        }
        super.onResume()
    }

    override fun onPause() {
        // Stop location updates when the fragment is no longer active.
        if (mFusedLocationClient != null) {
            stopLocationUpdates()
        }
        super.onPause()
    }

}
