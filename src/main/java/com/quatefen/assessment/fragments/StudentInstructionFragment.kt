/*
 * Shows a student the theory-test instructions, logs that they reached the page, and on either
 * proceed button decides whether to open the test activity or go back to the student list.
 * onAttach stores the host activity. onViewCreated then uses it to set up location, read the
 * BatchId and UserId arguments, write a log entry and fill the RecyclerView with instruction
 * items. Location fixes are written to the "latitude" and "longitude" string preferences, and the
 * log entry reads those preferences. The fused client is created only when a location permission
 * is already held, and onResume and onPause start or stop updates only if it exists.
 */
package com.quatefen.assessment.fragments

import android.Manifest
import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quatefen.assessment.QuateFenApplication
import com.quatefen.assessment.R
import com.quatefen.assessment.activities.StudentTestActivity
import com.quatefen.assessment.adapter.InstructionAdapter
import com.quatefen.assessment.common.DataSaveHandler
import com.quatefen.assessment.common.Utility
import com.quatefen.assessment.database.ImportLanguageDataHelper
import com.quatefen.assessment.database.SyncUserDataHelper
import com.quatefen.assessment.database.UserArrayDataHelper
import com.quatefen.assessment.databinding.InstructionLayoutBinding
import com.quatefen.assessment.model.ImportLanguageResponse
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

class StudentInstructionFragment : Fragment(), View.OnClickListener {

    /**
     * Valid only after onCreateView has set _binding; reading it earlier throws. No code in this
     * class resets _binding to null.
     */
    private val binding get() = _binding!!
    private var _binding: InstructionLayoutBinding? = null
    /**
     * Filled from the arguments in onViewCreated. Without arguments both stay empty, and onClick
     * then queries the helpers with empty ids.
     */
    var userId = ""
    var batchId = ""
    private lateinit var importLanguageRes: ArrayList<ImportLanguageResponse>
    /**
     * Set in onAttach, which runs before the view callbacks. onViewCreated and onClick use it for
     * database access, permissions and navigation.
     */
    private lateinit var mActivity: FragmentActivity
    private var bundle: Bundle? = null
    /**
     * Request code shared by the six-permission request in callLocationInfo and the two
     * location-only requests in mayRequestLocation.
     */
    private val REQUEST_GET_LOCATION = 101
    /**
     * These four stay null until callLocationInfo takes its permission-granted branch. onResume
     * and onPause test the client to tell whether that setup happened.
     */
    private var mFusedLocationClient: FusedLocationProviderClient? = null
    private var mLocationCallback: LocationCallback? = null
    private var locationRequest: LocationRequest? = null
    private var lastLocation: Location? = null
    /**
     * Passed to startResolutionForResult, so the outcome of the location-settings dialog returns
     * to the activity under this code.
     */
    var REQUEST_CHECK_SETTINGS = 1001

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = InstructionLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before the log entry below, but updates only start in onResume, which comes later.
        // The log therefore stores whatever coordinates were saved earlier, possibly none.
        callLocationInfo(mActivity)
        bundle = arguments
        if (bundle != null) {
            // A bundle that lacks either key makes getString return null, and the !! then throws a
            // NullPointerException.
            batchId = bundle?.getString("BatchId")!!
            userId = bundle?.getString("UserId")!!

            val userResponse = UserArrayDataHelper.getUserArrayDataByUserId(userId, mActivity)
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
                    "${userResponse.user_name} Landed On Instruction Page",
                    mActivity
                )
            }
        }

        // Does not depend on the arguments, so the instructions also show when no bundle was
        // passed.
        getInstructionData()
        binding.btnProceedNow.setOnClickListener(this@StudentInstructionFragment)
        binding.buttonProceed.setOnClickListener(this@StudentInstructionFragment)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mActivity = context as FragmentActivity
    }

    override fun onClick(view: View) {
        if (view == binding.buttonProceed || view == binding.btnProceedNow) {

            // Looked up again on each tap rather than cached, so records written since the view
            // was created are seen.
            val userResponse = UserArrayDataHelper.getUserArrayDataByUserId(userId, mActivity)

            // For an unknown user the paper set id falls back to "", and the lookup is made with
            // it.
            val syncData =
                SyncUserDataHelper.getByPaperSetUserBatchId(
                    batchId,
                    userId,
                    userResponse?.theory_paper_set_id ?: "",
                    mActivity
                )
            val submitStatus = syncData?.submit_status

            // For a known user, writes a fresh "InProgress" record when no sync row exists or the
            // status is anything other than Pending, Completed or Time Up. An existing "InProgress"
            // row is therefore written again on every tap.
            if (userResponse != null && submitStatus != "Pending" && submitStatus != "Completed" && submitStatus != "Time Up") {
                // If the user row has a null theory_paper_set_id, the !! throws here and the tap
                // ends without navigating.
                DataSaveHandler.saveUserData(
                    batchId,
                    "",
                    userResponse.theory_paper_set_id!!,
                    "1",
                    "1",
                    "",
                    userId,
                    Utility.getCurrentDateTime(),
                    "",
                    "InProgress",
                    "",
                    userResponse.enrollment_no,
                    userId,
                    "1",
                    mActivity
                )
            }

            // No sync record yet or an unfinished attempt: open the test, otherwise go back to the list
            if (submitStatus == null || submitStatus == "Pending" || submitStatus == "InProgress" || submitStatus == "Time Up") {
                // For example, status "Time Up" writes nothing but opens the test, while
                // "InProgress" rewrites the record and then opens it. With a null status and an
                // unknown user, nothing is written and nothing opens.
                if (userResponse != null) {
                    val intent = Intent(mActivity, StudentTestActivity::class.java)
                    intent.putExtra("PaperSetId", userResponse.theory_paper_set_id)
                    intent.putExtra("BatchId", batchId)
                    intent.putExtra("UserId", userId)
                    mActivity.startActivity(intent)
                }
            } else {
                // A local Bundle that shadows the bundle field, built with the same two ids so the
                // list fragment can rebuild its state.
                var bundle = Bundle()
                bundle.putString("BatchId", batchId)
                bundle.putString("UserId", userId)
                Utility.replaceFragmentWithBundle(
                    StudentListFragment(),
                    mActivity.supportFragmentManager,
                    R.id.layout_root,
                    bundle
                )
            }
        }
    }

    /**
     * Only the first language row is used. Its text is split on "~~" and each piece becomes one
     * list item; "Read carefully~~No phones" gives two items. An empty table or blank instructions
     * leave the RecyclerView without an adapter.
     */
    private fun getInstructionData() {
        importLanguageRes = ImportLanguageDataHelper.getImportLanguageData(mActivity)
        if (importLanguageRes.size > 0) {
            if (!Utility.isNullOrEmpty(importLanguageRes[0].theory_instructions)) {

                var theory_instructions = importLanguageRes[0].theory_instructions!!
                val instructionList = theory_instructions.split("~~")
                val instructionAdapter =
                    InstructionAdapter(mActivity, mActivity.supportFragmentManager, instructionList)
                binding.txtInstruction.layoutManager = LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false)
                binding.txtInstruction.adapter = instructionAdapter
            }
        }
    }


    /**
     * Takes the request branch only when both fine and coarse location are denied; if either is
     * granted, the else branch builds the client.
     */
    private fun callLocationInfo(mActivity: Activity) {
        try {
            if (ActivityCompat.checkSelfPermission(
                    mActivity,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(
                    mActivity,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // Activity.requestPermissions needs API 23 and delivers its result to the
                // activity, not this fragment. The client is built only on the else branch, so
                // after a first grant it stays null for this view and onResume starts no updates.
                mActivity.requestPermissions(
                    arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE
                    ),
                    REQUEST_GET_LOCATION
                )
            } else {
                // May issue its own location-only permission request; made only on this branch, it
                // never overlaps the request above.
                requestLocationPermission()
                mFusedLocationClient = LocationServices.getFusedLocationProviderClient(mActivity)
                locationRequest = LocationRequest.create()
                // Asks for a fix every 10 s with the same fastest rate. A smallest displacement of
                // 0 reports fixes even when the device has not moved.
                locationRequest?.setInterval(10000)
                locationRequest?.setFastestInterval(10000)
                locationRequest?.setSmallestDisplacement(0F)
                locationRequest?.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)

                mLocationCallback = object : LocationCallback() {
                    override fun onLocationResult(locationResult: LocationResult) {
                        // Every location in a batch overwrites the previous one, so the last fix
                        // in the batch is the one left in preferences.
                        for (location in locationResult.locations) {
                            lastLocation = location
                            Utility.saveStringPreference("latitude", lastLocation!!.latitude.toString())
                            Utility.saveStringPreference("longitude", lastLocation!!.longitude.toString())
                        }
                    }
                }
                // The callback is only created here. It is registered in startLocationUpdates from
                // onResume, which runs after onViewCreated.
                checkForLocationRequestSetting(locationRequest!!, mActivity)
            }
        } catch (e: Exception) {
            // Any failure is printed and swallowed, leaving the client and callback as they were
            // when it was thrown.
            e.printStackTrace()
        }
    }

    /**
     * Asks the settings client whether the device's location settings meet the request. A
     * successful check needs no further action.
     */
    private fun checkForLocationRequestSetting(locationRequest: LocationRequest, mActivity: Activity) {
        try {
            val builder = LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest)
                .addLocationRequest(locationRequest)
            val result = LocationServices.getSettingsClient(mActivity)
                .checkLocationSettings(builder.build())
            result.addOnCompleteListener { task: Task<LocationSettingsResponse?> ->
                try {
                    val response = task.getResult(ApiException::class.java)
                } catch (exception: ApiException) {
                    when (exception.statusCode) {
                        // Shows the system dialog for turning location on. Its result goes to the
                        // activity with REQUEST_CHECK_SETTINGS, and a failure to send the intent
                        // is ignored.
                        LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> try {
                            val resolvable = exception as ResolvableApiException
                            resolvable.startResolutionForResult(
                                mActivity,
                                REQUEST_CHECK_SETTINGS
                            )
                        } catch (e: IntentSender.SendIntentException) {
                        }
                        // When settings cannot be changed from a dialog, only a toast is shown.
                        // Other status codes are ignored.
                        LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> Toast.makeText(
                            mActivity,
                            "Please enable your GPS",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        } catch (exception: Exception) {
        }
    }

    /**
     * Checks the application context, not the activity. It returns true only when storage write
     * and both location permissions are granted; otherwise both branches make the same
     * fine-plus-coarse request and it returns false.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private fun mayRequestLocation(mActivity: Activity): Boolean {
        if (QuateFenApplication.mInstance.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
            QuateFenApplication.mInstance.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
            QuateFenApplication.mInstance.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        ) {
            return true
        }
        if (mActivity.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION) &&
            mActivity.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION)
        ) {
            mActivity.requestPermissions(
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ),
                REQUEST_GET_LOCATION
            )
        } else {
            mActivity.requestPermissions(
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ),
                REQUEST_GET_LOCATION
            )
        }
        return false
    }

    private fun requestLocationPermission() {
        // The Boolean result is dropped. Because the caller already holds a location permission, a
        // request appears only when storage write or the other location permission is missing.
        mayRequestLocation(mActivity)
    }

    /**
     * Stops updates only when both client and callback exist; the callback stays stored so
     * onResume can register it again.
     */
    private fun stopLocationUpdates() {
        if (mFusedLocationClient != null && mLocationCallback != null)
            mFusedLocationClient!!.removeLocationUpdates(mLocationCallback!!)
    }

    private fun startLocationUpdates() {
        if (ActivityCompat.checkSelfPermission(
                mActivity,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED &&
            ActivityCompat.checkSelfPermission(
                mActivity,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Returns when neither location permission is held, which can happen if permission is
            // revoked while the fragment is paused.
            return
        }
        if (mFusedLocationClient != null && mLocationCallback != null && locationRequest != null) {
            mFusedLocationClient!!.requestLocationUpdates(
                locationRequest!!,
                mLocationCallback!!,
                null /* Looper */
            )
        }
    }

    override fun onResume() {
        // Starts updates only once callLocationInfo has created the client; before that nothing is
        // registered.
        if (mFusedLocationClient != null) {
            startLocationUpdates()
        }
        super.onResume()
    }

    override fun onPause() {
        if (mFusedLocationClient != null) {
            stopLocationUpdates()
        }
        super.onPause()
    }

}
