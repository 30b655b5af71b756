/*
 * Shows the viva instructions for one batch, logs the assessor's arrival and proceed click, and
 * sends the assessor on to the next screen chosen by the batch's config. onAttach stores the host
 * activity that every later step uses. onViewCreated reads the batch ids, starts location setup,
 * logs the landing and fills the instruction list, and onClick picks the next fragment. Location
 * setup either asks for permission or, once it is granted, builds a fused client whose callback
 * writes each fix to the latitude and longitude preferences that the log calls read. onResume and
 * onPause start and stop those updates while a client exists.
 */
package com.quatefen.assessment.assessor.fragment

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
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager

import com.quatefen.assessment.QuateFenApplication
import com.quatefen.assessment.adapter.InstructionAdapter
import com.quatefen.assessment.common.DataSaveHandler
import com.quatefen.assessment.common.Utility
import com.quatefen.assessment.database.BatchConfigDataHelper
import com.quatefen.assessment.database.ImportLanguageDataHelper
import com.quatefen.assessment.database.LoginDataHelper
import com.quatefen.assessment.databinding.InstructionLayoutBinding
import com.quatefen.assessment.model.ImportLanguageResponse
import com.quatefen.assessment.model.LoginRes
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
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class InstructionFragment : Fragment(), View.OnClickListener {
    /**
     * Set in onAttach; every other method uses it, so none of them may run before the fragment is
     * attached.
     */
    private lateinit var mActivity: FragmentActivity
    private var bundle: Bundle? = null
    private lateinit var importLanguageRes: ArrayList<ImportLanguageResponse>
    private var loginRes: LoginRes? = null


    private var _binding: InstructionLayoutBinding? = null
    /**
     * Throws if read before onCreateView assigns _binding.
     */
    private val binding get() = _binding!!
    /**
     * These stay empty strings when the fragment has no arguments, and onClick passes them on
     * unchanged.
     */
    var batchId: String = ""
    var batchNo: String = ""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = InstructionLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bundle = this.arguments
        if (bundle != null) {
            // If arguments exist, both BatchId and BatchNo must be present, or the non-null
            // assertions throw.
            batchId = bundle!!.getString("BatchId")!!
            batchNo = bundle!!.getString("BatchNo")!!

        }

        // Runs before onResume, so a client created here gets its updates started there; on a
        // first run without permission it only prompts.
        callLocationInfo(mActivity)

        loginRes=LoginDataHelper.getLogin(mActivity)

        // Needs a stored login with a user_id, or the assertions throw. The coordinates logged are
        // whatever the preferences already held, because updates only start in onResume and no fix
        // has arrived yet.
        DataSaveHandler.saveAllLogsData("",batchId, Utility.getCurrentDateTime()!!,loginRes!!.user_id!!,
            Utility.getStringPreference("latitude"),Utility.getStringPreference("longitude"),"","","","",
            "Assessor Landed On Instruction Page.",mActivity)

        getInstructionData()

        binding.btnProceedNow.setOnClickListener(this)
        binding.buttonProceed.setOnClickListener(this)

    }
    /**
     * Shared by the fragment's and the activity's permission requests, and matched in
     * onRequestPermissionsResult.
     */
    private val REQUEST_GET_LOCATION=101
    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Throws ClassCastException if the host is not a FragmentActivity.
        mActivity = context as FragmentActivity
    }

    override fun onClick(view: View?) {
        // Both proceed buttons behave the same.
        if (view == binding.buttonProceed || view==binding.btnProceedNow) {
            DataSaveHandler.saveAllLogsData("",batchId, Utility.getCurrentDateTime()!!,loginRes!!.user_id!!,
                Utility.getStringPreference("latitude"),Utility.getStringPreference("longitude"),"","","","",
                "Assessor Click Proceed On Instruction Page.",mActivity)
            val batchBundle = Bundle()
            batchBundle.putString("BatchId", batchId)
            batchBundle.putString("BatchNo", batchNo)
            // The batch config decides the next screen. If none is stored for batchId, the click
            // is still logged but nothing navigates.
            val batchConfigRes =
                BatchConfigDataHelper.getBatchConfigDataByBatchId(
                    batchId, QuateFenApplication.mInstance.applicationContext)
            if (batchConfigRes != null) {
                // Only the exact string "1" leads to the ID profile image screen; any other value,
                // including null, goes to the batch list.
                if (batchConfigRes.assessor_attendance_before == "1") {
                    Utility.replaceFragmentWithBundle(AssessorIdProfileImageFragment(),
                        mActivity.supportFragmentManager,
                        binding.instructionLay.id,
                        batchBundle
                    )
                } else {
                    // This branch uses the root view's id as the container, where the other branch
                    // uses instructionLay.
                    Utility.replaceFragmentWithBundle(AssessorBatchListFragment(),
                        mActivity.supportFragmentManager,
                        binding.root.id,
                        batchBundle
                    )
                }
            }

        }
    }
    private fun getInstructionData() {
        // Only the first entry is read; an empty list leaves the list without an adapter.
        importLanguageRes = ImportLanguageDataHelper.getImportLanguageData(mActivity)
        if (importLanguageRes.size > 0) {
            if (!Utility.isNullOrEmpty(importLanguageRes[0].viva_instructions)) {
                // Instructions are stored as one string separated by "~~"
                val instructionList = importLanguageRes[0].viva_instructions!!.split("~~")
                // Example: "Sit straight~~Speak clearly" gives two rows. A trailing "~~" adds an
                // empty last row, because split keeps empty pieces.
                val instructionAdapter =
                    InstructionAdapter(mActivity, mActivity.supportFragmentManager, instructionList)
                binding.txtInstruction.layoutManager =
                    LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
                binding.txtInstruction.adapter = instructionAdapter
            }
        }
    }
    // For Location
    private var mFusedLocationClient: FusedLocationProviderClient? = null
    /**
     * Built in callLocationInfo and reused by startLocationUpdates on each resume.
     */
    private var locationRequest: LocationRequest? = null
    private var mLocationCallback: LocationCallback? = null
    /**
     * Only the callback writes it, and it holds the most recent fix.
     */
    private var lastLocation: Location? = null
    /**
     * Passed to startResolutionForResult. The result goes to the activity, and no code in this
     * class checks for it.
     */
    var REQUEST_CHECK_SETTINGS = 1001
    private  fun callLocationInfo(mActivity: Activity) {

        try {
            // Prompts only when neither fine nor coarse location is granted; either one alone is
            // enough to continue with setup.
            if (ActivityCompat.checkSelfPermission(
                    mActivity,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                    mActivity,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // Asked by this fragment, so a grant reaches its onRequestPermissionsResult.
                requestPermissions(
                    arrayOf<String>(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ), REQUEST_GET_LOCATION
                )
            } else {
                // Only here, so its request never overlaps the one above.
                requestLocationPermission()

                // The client is only created when permission was already granted. onResume and
                // onPause treat a non-null client as the signal to start or stop updates. A grant
                // made later runs this method again from onRequestPermissionsResult.
                mFusedLocationClient = LocationServices.getFusedLocationProviderClient(mActivity!!)
                // High-accuracy fixes every 10000 ms and never faster. A smallest displacement of
                // 0 means fixes still come when the device does not move.
                locationRequest = LocationRequest.create()
                locationRequest!!.setInterval(10000)
                locationRequest!!.setFastestInterval(10000)
                locationRequest!!.setSmallestDisplacement(0F)
                locationRequest!!.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                mLocationCallback = object : LocationCallback() {
                    override fun onLocationResult(locationResult: LocationResult) {
                        // Each fix in a batch overwrites the preferences, so the last location in
                        // the list is the one that stays. Values are stored as Double strings such
                        // as "12.9716".
                        for (location in locationResult.getLocations()) {
                            lastLocation = location
                            Utility.saveStringPreference("latitude", lastLocation!!.latitude.toString())
                            Utility.saveStringPreference("longitude", lastLocation!!.longitude.toString())

                        }
                    }
                }
                // Only checks device settings; the updates themselves start in onResume.
                checkForLocationRequestSetting(locationRequest!!,mActivity)

            }
        } catch (e: Exception) {
            // A failure during setup is only printed and leaves the remaining fields unset, so
            // onResume may find no client.
            e.printStackTrace()
        }
    }
    /**
     * Runs the settings check asynchronously; the listener below reacts when it completes, using
     * the activity passed in.
     */
    private fun checkForLocationRequestSetting(mLocationRequest: LocationRequest, mActivity: Activity) {
        try {
            val builder =
                LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest!!).addLocationRequest(mLocationRequest!!)

            val result: Task<LocationSettingsResponse> =
                LocationServices.getSettingsClient(mActivity)
                    .checkLocationSettings(builder.build())

            result.addOnCompleteListener(object : OnCompleteListener<LocationSettingsResponse?> {
                override fun onComplete(task: Task<LocationSettingsResponse?>) {
                    try {
                        // getResult rethrows a failure as ApiException; on success nothing more is
                        // needed here.
                        val response = task.getResult(
                            ApiException::class.java
                        )
                        // All location settings are satisfied. The client can initialize location
                        // requests here.
                    } catch (exception: ApiException) {
                        // Status codes other than these two are ignored.
                        when (exception.statusCode) {
                            LocationSettingsStatusCodes.RESOLUTION_REQUIRED ->                                 // Show the dialog by calling startResolutionForResult().
                                try {
                                    val resolvable =
                                        exception as ResolvableApiException
                                    // Opens the system dialog that lets the user change location
                                    // settings.
                                    resolvable.startResolutionForResult(
                                        mActivity,
                                        REQUEST_CHECK_SETTINGS
                                    )
                                } catch (e: IntentSender.SendIntentException) {
                                }
                            // When no dialog can fix the settings, the user is told to turn on
                            // GPS.
                            LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> Toast.makeText(
                                mActivity,
                                "Please enable your GPS",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            })
        } catch (e: Exception) {
        }
    }


    /**
     * Returns true only when write-storage, fine location and coarse location are all granted.
     * Otherwise it asks the activity for both location permissions with REQUEST_GET_LOCATION and
     * returns false. The rationale check leads to the same request either way.
     */
    private fun mayRequestLocation(mActivity: Activity): Boolean {
        if ((QuateFenApplication.mInstance.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) &&
            (QuateFenApplication.mInstance.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) && (QuateFenApplication.mInstance.checkSelfPermission(
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED)
        ) {
            return true
        }
        if (mActivity!!.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION) &&
            mActivity!!.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION)
        ) {
            mActivity!!.requestPermissions(
                arrayOf<String>(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ), REQUEST_GET_LOCATION
            )
        } else {
            mActivity!!.requestPermissions(
                arrayOf<String>(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ), REQUEST_GET_LOCATION
            )
        }
        return false
    }

    private fun requestLocationPermission() {

        // The Boolean result is not used; the call is made only for its permission request.
        mayRequestLocation(mActivity)

    }

    private fun stopLocationUpdates() {

        // Does nothing before callLocationInfo has built both objects.
        if (mFusedLocationClient != null && mLocationCallback != null)
            mFusedLocationClient!!.removeLocationUpdates(mLocationCallback!!)
    }
    private fun startLocationUpdates() {

        // A grant of either fine or coarse location is enough to request updates.
        if (ActivityCompat.checkSelfPermission(mActivity!!, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
            ActivityCompat.checkSelfPermission(mActivity!!, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }

        // Needs all three fields set; otherwise the call does nothing.
        if (mFusedLocationClient != null && mLocationCallback != null && locationRequest != null)
            mFusedLocationClient!!.requestLocationUpdates(locationRequest!!, mLocationCallback!!, null)
    }
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Sets up the client after a location grant; onResume, which follows the permission
        // dialog, then starts the updates.
        if (requestCode == REQUEST_GET_LOCATION && grantResults.contains(PackageManager.PERMISSION_GRANTED)) {
            // Reached when any one of the requested permissions was granted, fine or coarse.
            callLocationInfo(mActivity)
        }
    }

    override fun onResume() {
        // A client exists only after setup has run with permission.
        if (mFusedLocationClient != null) {
            startLocationUpdates()
        }
        super.onResume()
    }

    override fun onPause() {
        // Stopping here means no fixes are written to the preferences while the fragment is
        // paused.
        if (mFusedLocationClient != null) {
            stopLocationUpdates()
        }
        super.onPause()
    }
}
