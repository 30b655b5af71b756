/*
 * Shows a student's profile form, fills it from two local stores, validates and saves the edited
 * fields, and writes log entries that carry the device's last known coordinates. onAttach stores
 * the host activity first, so every later step can use mActivity. onViewCreated then starts
 * location setup, reads the BatchId and UserId arguments, logs the visit and fills the form.
 * Coordinates reach the log only through the "latitude" and "longitude" string preferences, which
 * the location callback writes and both log calls read. onResume and onPause start and stop
 * updates only after callLocationInfo has created the location client, and a successful save
 * replaces this fragment with StudentListFragment.
 */
package com.quatefen.assessment.fragments

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.IntentSender
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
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
import com.quatefen.assessment.common.DataSaveHandler
import com.quatefen.assessment.common.Utility
import com.quatefen.assessment.database.SyncUserProfileDataHelper
import com.quatefen.assessment.database.UserArrayDataHelper
import com.quatefen.assessment.databinding.StudentProfileFragmentBinding
import com.quatefen.assessment.model.SyncUserProfile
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

/**
 * Registers itself as the save button's click listener, so onClick must check which view was
 * tapped.
 */
class StudentProfileFragment : Fragment(), View.OnClickListener {

    /**
     * Set in onCreateView and nulled in onDestroyView so the fragment does not hold views after
     * they are gone.
     */
    private var _binding: StudentProfileFragmentBinding? = null
    /**
     * Valid only from onCreateView until onDestroyView clears _binding. Other access throws.
     */
    private val binding get() = _binding!!
    /**
     * Assigned in onAttach, which runs before any view callback; reading it before then throws.
     */
    private lateinit var mActivity: FragmentActivity
    /**
     * Stays null when callLocationInfo had to ask for permissions, and onResume and onPause then
     * skip location updates for this instance.
     */
    private var mFusedLocationClient: FusedLocationProviderClient? = null
    /**
     * Overwritten by every delivered fix; its coordinates are used only through the preferences.
     */
    private var lastLocation: Location? = null
    private var mLocationCallback: LocationCallback? = null
    private var locationRequest: LocationRequest? = null
    /**
     * Request code for permission prompts; because they go through Activity.requestPermissions,
     * the result reaches the activity, not this fragment.
     */
    private val REQUEST_GET_LOCATION = 101
    /**
     * Request code for the location settings dialog, whose result likewise returns to the
     * activity.
     */
    var REQUEST_CHECK_SETTINGS = 1001
    /**
     * Filled from the "BatchId" and "UserId" arguments, and left empty when the fragment has no
     * arguments.
     */
    var batchId: String = ""
    var userId: String = ""
    private var bundle: Bundle? = null


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = StudentProfileFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Location setup runs before the arguments are read and does not depend on batchId or
        // userId.
        callLocationInfo(mActivity)
        bundle = arguments
        // If arguments exist, both keys must be present: a missing key makes getString return null
        // and the !! throws.
        if (bundle != null) {
            batchId = bundle!!.getString("BatchId")!!
            userId = bundle!!.getString("UserId")!!
        }
        binding.btnSaveProfile.setOnClickListener(this)
        val mUserResponse = UserArrayDataHelper.getUserArrayDataByUserId(userId, mActivity)
        // Logs the visit only when a user record exists; the coordinates are whatever was last
        // stored, not a fix taken for this visit, since the callback may not have fired yet.
        if (mUserResponse != null) {
            DataSaveHandler.saveAllLogsData(
                mUserResponse.user_id,
                batchId,
                Utility.getCurrentDateTime()!!,
                mUserResponse.user_id,
                Utility.getStringPreference("latitude"),
                Utility.getStringPreference("longitude"),
                "",
                "",
                "",
                "1",
                mUserResponse.user_name + " landed on profile Page", mActivity
            )
        }
        // Runs after the visit log and looks the user record up again.
        updateUI();
    }

    /**
     * Fills the form in two passes: the name from the user record first, then each non-empty field
     * of the saved profile overrides it. Example: record name "A" and saved name "B" shows "B"; a
     * blank saved name keeps "A".
     */
    private fun updateUI() {
        val mSyncUserProfile = SyncUserProfileDataHelper.getByBatchUserId(batchId, userId, mActivity);
        val mUserResponse = UserArrayDataHelper.getUserArrayDataByUserId(userId, mActivity)
        if (mUserResponse != null) {
            binding.edtName.setText(mUserResponse.user_name)
        }
        // Empty saved fields leave their widget unchanged, so email, mobile, address and aadhar
        // keep the layout's own text.
        if (mSyncUserProfile != null) {
            if (!Utility.isNullOrEmpty(mSyncUserProfile.user_name)) {
                binding.edtName.setText(mSyncUserProfile.user_name)
            }
            if (!Utility.isNullOrEmpty(mSyncUserProfile.email_d)) {
                binding.edtEmail.setText(mSyncUserProfile.email_d)
            }
            if (!Utility.isNullOrEmpty(mSyncUserProfile.mobile_no)) {
                binding.edtMobile.setText(mSyncUserProfile.mobile_no)
            }
            if (!Utility.isNullOrEmpty(mSyncUserProfile.address)) {
                binding.edtAddress.setText(mSyncUserProfile.address)
            }
            if (!Utility.isNullOrEmpty(mSyncUserProfile.aadhar_no)) {
                binding.edtAadhar.setText(mSyncUserProfile.aadhar_no)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mActivity = context as FragmentActivity
    }

    /**
     * Only the save button is handled; any other view is ignored.
     */
    override fun onClick(view: View?) {
        if (view == binding.btnSaveProfile) {
            if (validateStudentProfile(
                    binding.edtName.text.toString(),
                    binding.edtEmail.text.toString(),
                    binding.edtMobile.text.toString(),
                    binding.edtAddress.text.toString(),
                    binding.edtAadhar.text.toString()
                )
            ) {
                // Builds a new profile from the current text of all five fields, including name
                // and address, which validation never checks.
                val mSyncUserProfile = SyncUserProfile()
                mSyncUserProfile.aadhar_no = binding.edtAadhar.text.toString()
                mSyncUserProfile.batch_id = batchId
                mSyncUserProfile.email_d = binding.edtEmail.text.toString()
                mSyncUserProfile.mobile_no = binding.edtMobile.text.toString()
                mSyncUserProfile.user_id = userId
                mSyncUserProfile.user_name = binding.edtName.text.toString()
                mSyncUserProfile.address = binding.edtAddress.text.toString()
                mSyncUserProfile.user_type = "user"
                val isSave =
                    SyncUserProfileDataHelper.syncUserProfileData(mSyncUserProfile, mActivity)
                // On a failed save nothing is shown and the fragment stays, so the user can tap
                // again.
                if (isSave) {
                    val mUserResponse =
                        UserArrayDataHelper.getUserArrayDataByUserId(userId, mActivity)
                    if (mUserResponse != null) {
                        // This log uses the record's own batch_id and theory_paper_set_id, while
                        // the visit log in onViewCreated uses the batchId argument and an empty
                        // paper set.
                        DataSaveHandler.saveAllLogsData(
                            mUserResponse.user_id,
                            mUserResponse.batch_id,
                            Utility.getCurrentDateTime()!!,
                            mUserResponse.user_id,
                            Utility.getStringPreference("latitude"),
                            Utility.getStringPreference("longitude"),
                            "",
                            "",
                            mUserResponse.theory_paper_set_id,
                            "1",
                            mUserResponse.user_name + " captured Profile Details", mActivity
                        )
                    }
                    // Hands the same ids to StudentListFragment, which replaces this one in
                    // R.id.layout_root.
                    val args = Bundle()
                    args.putString("BatchId", batchId)
                    args.putString("UserId", userId)
                    val studentListFragment = StudentListFragment()
                    Utility.replaceFragmentWithBundle(
                        studentListFragment,
                        mActivity.supportFragmentManager,
                        R.id.layout_root,
                        args
                    )
                }
            }
        }
    }

    /**
     * Checks fields in a fixed order and stops at the first failure, showing a red snackbar with
     * that field's message and returning false. Example: an email that isValidEmailNew rejects
     * plus an empty mobile fails on the email; an empty email plus an empty mobile fails on the
     * mobile number.
     */
    private fun validateStudentProfile(
        name: String,
        email: String,
        mobileNo: String,
        address: String,
        aadhar: String
    ): Boolean {
        // Email is optional; only a non-empty value is checked.
        if (!Utility.isNullOrEmpty(email)) {
            if (!Utility.isValidEmailNew(email)) {
                Utility.snackBar(
                    binding.layoutRoot,
                    resources.getString(R.string.please_enter_valid_email),
                    1200,
                    ContextCompat.getColor(mActivity, R.color.red)
                )
                return false
            }
        }

        // The mobile number is the only required field.
        if (Utility.isNullOrEmpty(mobileNo)) {
            Utility.snackBar(
                binding.layoutRoot,
                resources.getString(R.string.please_enter_mobileNo),
                1200,
                ContextCompat.getColor(mActivity, R.color.red)
            )
            return false
        }

        // A non-empty mobile number must also pass Utility.isValidMobile, which also receives the
        // root layout.
        if (!Utility.isValidMobile(binding.layoutRoot, mobileNo)) {
            Utility.snackBar(
                binding.layoutRoot,
                resources.getString(R.string.please_enter_valid_mobileNo),
                1200,
                ContextCompat.getColor(mActivity, R.color.red)
            )
            return false
        }

        // Aadhar is optional, but a non-empty value must be exactly 4 characters: "1234" passes,
        // "12345" fails.
        if (!Utility.isNullOrEmpty(aadhar)) {
            if (aadhar.length != 4) {
                Utility.snackBar(
                    binding.layoutRoot,
                    resources.getString(R.string.please_enter_valid_aadhar_no),
                    1200,
                    ContextCompat.getColor(mActivity, R.color.red)
                )
                return false
            }
        }
        return true
    }

    private fun callLocationInfo(mActivity: Activity) {
        try {
            // The prompt appears only when neither fine nor coarse location is granted; with
            // either one granted, setup continues.
            if (ActivityCompat.checkSelfPermission(
                    mActivity,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(
                    mActivity,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // Asks for six permissions at once under the location request code and leaves the
                // client, callback and request null, so no updates run for this fragment instance.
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
                // Even with location granted, this may prompt again for fine and coarse location
                // when storage permission is missing; setup continues right after the call,
                // whether or not a prompt was shown.
                requestLocationPermission()
                mFusedLocationClient =
                    LocationServices.getFusedLocationProviderClient(mActivity)
                locationRequest = LocationRequest.create()


                // Asks for a fix every 10000 ms (10 seconds) and no faster, with no minimum
                // movement and high accuracy.
                locationRequest!!.interval = 10000
                locationRequest!!.fastestInterval = 10000
                locationRequest!!.smallestDisplacement = 0f
                locationRequest!!.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
                // A result may hold several locations; the loop writes each in turn, so the
                // preferences end with the last one, stored as the Double's toString text.
                mLocationCallback = object : LocationCallback() {
                    override fun onLocationResult(locationresult: LocationResult) {
                        for (location in locationresult.locations) {
                            lastLocation = location
                            Utility.saveStringPreference(
                                "latitude",
                                "" + lastLocation!!.latitude.toString()
                            )
                            Utility.saveStringPreference(
                                "longitude",
                                "" + lastLocation!!.longitude.toString()
                            )

                        }
                    }
                }
                // The settings check runs once the callback exists but does not start updates;
                // onResume does that.
                checkForLocationRequestSetting(locationRequest!!, mActivity)
            }

        } catch (e: Exception) {
            // Any exception during setup is printed and swallowed, leaving whichever fields were
            // already set.
            e.printStackTrace()
        }

    }

    /**
     * Asks the settings client whether the device settings satisfy the request; a satisfied check
     * does nothing further.
     */
    private fun checkForLocationRequestSetting(
        locationRequest: LocationRequest,
        mActivity: Activity
    ) {
        try {
            val builder = LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest)
                .addLocationRequest(locationRequest)
            val result: Task<LocationSettingsResponse> =
                LocationServices.getSettingsClient(mActivity)
                    .checkLocationSettings(builder.build())
            result.addOnCompleteListener { task ->
                try {
                    // getResult rethrows a failed check as ApiException, so the catch picks the
                    // reaction from its status code; codes other than the two handled are ignored.
                    val response = task.getResult(
                        ApiException::class.java
                    )
                } catch (exception: ApiException) {
                    when (exception.statusCode) {
                        // Location settings are not satisfied. But could be fixed by showing the
                        // user a dialog.
                        LocationSettingsStatusCodes.RESOLUTION_REQUIRED ->
                            try {
                                // Cast to a resolvable exception.
                                val resolvable =
                                    exception as ResolvableApiException
                                // Show the dialog by calling startResolutionForResult().
                                resolvable.startResolutionForResult(
                                    mActivity,
                                    REQUEST_CHECK_SETTINGS
                                )
                            } catch (e: IntentSender.SendIntentException) {
                                //Ignore the error.
                            }
                        // When no dialog can change the settings, only a short toast is shown.
                        LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> Toast.makeText(
                            mActivity,  "Please enable your GPS",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Returns true only when storage write, fine and coarse location are all granted, checked
     * through the application instance, which must already be set or the !! throws. Otherwise it
     * requests fine and coarse location with REQUEST_GET_LOCATION and returns false; the rationale
     * check does not change which permissions are requested.
     */
    private fun mayRequestLocation(mActivity: Activity): Boolean {
        if (QuateFenApplication.mInstance!!
                .checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
            && QuateFenApplication.mInstance!!
                .checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
            && QuateFenApplication.mInstance!!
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
     * Calls mayRequestLocation with the stored activity; callLocationInfo does not wait for the
     * user's answer.
     */
    private fun requestLocationPermission() {
        mayRequestLocation(mActivity)
    }

    /**
     * Stops updates while the fragment is not in the foreground; the client check skips this when
     * setup never created it.
     */
    override fun onPause() {
        mFusedLocationClient?.let {
            stopLocationUpdates()
        }
        super.onPause()
    }

    /**
     * Removing updates needs both client and callback, and each is null until callLocationInfo
     * reaches its else branch.
     */
    private fun stopLocationUpdates() {
        if (mFusedLocationClient != null) {
            if (mLocationCallback != null) {
                mFusedLocationClient!!.removeLocationUpdates(mLocationCallback!!)
            }
        }
    }

    /**
     * Resumes updates only when setup created the client; since onResume follows onViewCreated,
     * this is also what first starts updates.
     */
    override fun onResume() {
        mFusedLocationClient?.let {
            startLocationUpdates()
        }
        super.onResume()
    }

    private fun startLocationUpdates() {
        // Updates are only requested once a location permission has been granted.
        if (ActivityCompat.checkSelfPermission(
                mActivity,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED &&
            ActivityCompat.checkSelfPermission(
                mActivity,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }

        // All three objects must exist; a null Looper delivers callbacks on the calling thread's
        // looper, here the main thread.
        if (mFusedLocationClient != null && mLocationCallback != null && locationRequest != null) {
            mFusedLocationClient!!.requestLocationUpdates(
                locationRequest!!,
                mLocationCallback!!,
                null
            )
        }
    }

}
