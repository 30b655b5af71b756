/*
 * Hosts the assessor screens in one container and tracks the device location while the screen is
 * in front. onCreate inflates the layout and sets up location only if a location permission is
 * already granted. It then shows either the batch list with a sync-result snackbar, when launched
 * with dataSuccess, or the main fragment. Fixes flow from the fused provider through one shared
 * LocationCallback into the latitude and longitude string preferences. onResume and onPause start
 * and stop updates, but only once callLocationInfo has created the client, and Back is routed by
 * the type of the top fragment.
 */
package com.quatefen.assessment.assessor.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.quatefen.assessment.QuateFenApplication
import com.quatefen.assessment.MasterActivity
import com.quatefen.assessment.R
import com.quatefen.assessment.assessor.fragment.AssessorBatchImagesFragment
import com.quatefen.assessment.assessor.fragment.AssessorBatchListFragment
import com.quatefen.assessment.assessor.fragment.AssessorFeedbackFragment
import com.quatefen.assessment.assessor.fragment.AssessorIdProfileImageFragment
import com.quatefen.assessment.assessor.fragment.AssessorMainFragment
import com.quatefen.assessment.assessor.fragment.StudentTakeAttendanceFragment
import com.quatefen.assessment.assessor.fragment.UserPracticalAttendanceFragment
import com.quatefen.assessment.assessor.fragment.UserVivaAttendanceFragment
import com.quatefen.assessment.common.Constants
import com.quatefen.assessment.common.Utility
import com.quatefen.assessment.database.BatchDataHelper
import com.quatefen.assessment.databinding.ActivityAssessorMainBinding
import com.bumptech.glide.manager.SupportRequestManagerFragment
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

@Suppress("UNREACHABLE_CODE")
class AssessorActivityMain : MasterActivity() {
    /**
     * Set in onCreate before anything else uses it; its root is both the content view and the
     * anchor for every snackbar.
     */
    private lateinit var binding: ActivityAssessorMainBinding
    private lateinit var view: View
    /**
     * Stays null unless callLocationInfo found fine or coarse location granted; onResume and
     * onPause test it to decide whether to touch updates at all.
     */
    private var mFusedLocationClient: FusedLocationProviderClient? = null
    /**
     * Overwritten by every fix in a result, so after a batch of fixes it holds the last one.
     */
    private var lastLocation: Location? = null
    /**
     * One request code is shared by both permission requests: the wide one in callLocationInfo and
     * the fine/coarse one in mayRequestLocation.
     */
    private val REQUEST_GET_LOCATION = 101
    /**
     * Copied from the dataSuccess extra in onCreate; false when the extra is absent.
     */
    var dataSync: Boolean = false
    /**
     * Request code handed to startResolutionForResult when the location settings need the user to
     * change them.
     */
    var REQUEST_CHECK_SETTINGS = 1001
    /**
     * Built once in callLocationInfo and reused on every onResume.
     */
    private var locationRequest: LocationRequest? = null
    /**
     * A single callback instance, so the object onResume registers is the same one onPause
     * removes.
     */
    private var mLocationCallback: LocationCallback? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAssessorMainBinding.inflate(layoutInflater)
        view = binding.root
        setContentView(view)

        Utility.setExceptionHandler(this)
        // Runs before onResume, so when it creates the client, the first onResume already starts
        // updates.
        callLocationInfo(this)

        dataSync = intent.getBooleanExtra("dataSuccess", false)
        if (dataSync) {
            val batchId = intent.getStringExtra("BatchId")
            // A caller that sets dataSuccess must also pass a BatchId that BatchDataHelper finds,
            // since both the id and the batch are asserted non-null.
            val batch = BatchDataHelper.getBatchByBatchId(batchId!!, this)
            val bundle = Bundle()
            bundle.putString("BatchId", batchId)
            bundle.putString("BatchNo", batch!!.batch_no)
            Utility.replaceFragmentWithBundle(
                AssessorBatchListFragment(),
                supportFragmentManager,
                binding.layAssessor.id,
                bundle
            )

            val resMessage = intent.getStringExtra("resMessage")
            val resStatus = intent.getStringExtra("resStatus")
            // Any status other than Constants.success, including a missing one, gets the red
            // snackbar; both success cases use green, and all show for 3000 ms.
            if (resStatus == Constants.success) {
                // The nullable equals yields false for null, so a success with no message falls to
                // the else and shows " Data Sync Successfully."; inside this branch the message is
                // already that exact text, so its fallback is never used.
                if (resMessage.equals("Data Save Successfully")) {
                    Utility.snackBar(
                        binding.root,
                        resMessage ?: "Data Save Successfully",
                        3000,
                        ContextCompat.getColor(this, R.color.dark_green)
                    )
                } else {
                    Utility.snackBar(
                        binding.root,
                        resMessage ?: " Data Sync Successfully.",
                        3000,
                        ContextCompat.getColor(this, R.color.dark_green)
                    )
                }
            } else {
                Utility.snackBar(
                    binding.root,
                    resMessage ?: "Something went wrong.",
                    3000,
                    ContextCompat.getColor(this, R.color.red)
                )
            }
        } else {
            // Plain launches land here, including the restart from onBackPressed, because that
            // intent carries no dataSuccess extra.
            Utility.addFragment(
                AssessorMainFragment(),
                supportFragmentManager,
                binding.layAssessor.id
            )
        }
    }

    /**
     * super.onBackPressed is never called, so Back never finishes the activity directly; on any
     * fragment not named below it has no effect.
     */
    override fun onBackPressed() {

        supportFragmentManager.backStackEntryCount
        val size: Int = supportFragmentManager.fragments.size
        var prevFragment: Fragment? = null
        // Glide adds a headless SupportRequestManagerFragment, and when it is on top the fragment
        // below it is used. If it is the only fragment, prevFragment stays null and Back does
        // nothing. Indexing assumes the list is not empty.
        if (supportFragmentManager.fragments[size - 1] is SupportRequestManagerFragment) {
            if (size > 1) prevFragment = supportFragmentManager.fragments[size - 2]
        } else prevFragment = supportFragmentManager.fragments[size - 1]
        // Leaving the profile-image, batch-list or batch-images screen restarts this activity with
        // a cleared task, so the new instance shows AssessorMainFragment and the old stack is
        // gone.
        if (prevFragment is AssessorIdProfileImageFragment || prevFragment is AssessorBatchListFragment || prevFragment is AssessorBatchImagesFragment) {
            val intent = Intent(this, AssessorActivityMain::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
            finish()
        } else if (prevFragment is UserPracticalAttendanceFragment || prevFragment is UserVivaAttendanceFragment || prevFragment is StudentTakeAttendanceFragment || prevFragment is AssessorFeedbackFragment) {
            val bundle = Bundle()
            bundle.putString("BatchId", Utility.getStringPreference("BatchId"))
            bundle.putString("BatchNo", Utility.getStringPreference("BatchNo"))
            bundle.putString("UserId", Utility.getStringPreference("UserId"))
            Utility.replaceFragmentWithBundle(
                AssessorBatchListFragment(),
                supportFragmentManager,
                binding.layAssessor.id,
                bundle
            )
        }
    }

    override fun onResume() {
        // Only runs after callLocationInfo created the client; startLocationUpdates still checks
        // permission and that the request and callback exist.
        if (mFusedLocationClient != null) {
            startLocationUpdates()
        }
        super.onResume()
    }

    override fun onPause() {
        // Stopping here pairs with onResume, so the callback is registered only while the screen
        // is in front.
        if (mFusedLocationClient != null) {
            stopLocationUpdates()
        }
        super.onPause()
    }

    private fun callLocationInfo(mActivity: Activity) {
        try {
            // The wide request is made only when neither fine nor coarse location is granted; with
            // either one granted, the else path sets up location.
            if (ActivityCompat.checkSelfPermission(
                    mActivity,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
                != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                    mActivity,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
                != PackageManager.PERMISSION_GRANTED
            ) {
                // The client is not created on this path, so onResume starts no updates for this
                // activity instance even after the user grants.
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
                // Only here, so its request (same code, REQUEST_GET_LOCATION) never overlaps the
                // wider one above, which the platform would then drop.
                requestLocationPermission()
                mFusedLocationClient = LocationServices.getFusedLocationProviderClient(mActivity)
                // Asks for high-accuracy fixes every 10000 ms (10 s). A smallest displacement of 0
                // lets a fix through even when the device has not moved.
                locationRequest = LocationRequest.create()
                locationRequest!!.interval = (10000)
                locationRequest!!.fastestInterval = (10000)
                locationRequest!!.smallestDisplacement = 0f
                locationRequest!!.priority = (LocationRequest.PRIORITY_HIGH_ACCURACY)
                //initialize the LocationCallback
                mLocationCallback = object : LocationCallback() {
                    override fun onLocationResult(locationResult: LocationResult) {
                        for (location in locationResult.locations) {
                            // Update data
                            lastLocation = location
                            // Each fix is saved as decimal text, e.g. latitude 28.6 becomes
                            // "28.6"; longitude is written only alongside latitude, so the pair
                            // stays in step.
                            if (!Utility.isNullOrEmpty(lastLocation!!.latitude.toString())) {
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
                }
                // Runs after the callback is built; it only checks the device settings and does
                // not start updates.
                checkForLocationRequestSetting(locationRequest!!, mActivity)
            }
        } catch (e: Exception) {
            // Any exception here is only printed; fields not yet assigned stay null, and the null
            // checks in onResume and onPause skip them.
            e.printStackTrace()
        }
    }

    private fun checkForLocationRequestSetting(
        locationRequest: LocationRequest,
        mActivity: Activity
    ) {
        // check if GPS is enabled
        try {
            val builder = LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest)
                .addLocationRequest(locationRequest)
            val settingsClient = LocationServices.getSettingsClient(mActivity)
            // The check runs asynchronously; the listener reacts only when it fails with an
            // ApiException.
            val task = settingsClient.checkLocationSettings(builder.build())
            task.addOnCompleteListener { task1: Task<LocationSettingsResponse?> ->
                try {
                    // Rethrows the task's ApiException when the settings are not satisfied; on
                    // success it returns normally and nothing more happens.
                    task1.getResult(ApiException::class.java)
                } catch (exception: ApiException) {
                    // Only these two settings status codes are handled; any other status is
                    // ignored.
                    when (exception.statusCode) {
                        LocationSettingsStatusCodes.RESOLUTION_REQUIRED ->
                            try {
                                val resolvable =
                                    exception as ResolvableApiException // casting to ResolvableApiException
                                // Shows the system dialog to turn location on; the user's answer
                                // returns as an activity result under REQUEST_CHECK_SETTINGS.
                                resolvable.startResolutionForResult(
                                    mActivity,
                                    REQUEST_CHECK_SETTINGS
                                )
                            } // we can issue a startResolutionForResult call on it
                            catch (e: IntentSender.SendIntentException) {
                                e.printStackTrace()
                            }
                        LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> {
                            // Location settings are not satisfied. However, we have no way to fix the settings so we won't show the dialog.
                            Toast.makeText(this, "Please enable your GPS", Toast.LENGTH_SHORT).show()
                        }
                        else -> {}
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Requests location permissions unless storage and location are already granted
    private fun mayRequestLocation(mActivity: Activity): Boolean {
        // True only when external-storage write and both location permissions are held, so a
        // missing storage grant alone still triggers the location request below.
        if (QuateFenApplication.mInstance.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
            && QuateFenApplication.mInstance.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
            && QuateFenApplication.mInstance.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        ) {
            return true
        }

        // Both branches make the same fine/coarse request, so the rationale check does not change
        // what is asked.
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
        // False means a request was just issued; its outcome arrives later through the permission
        // result callback.
        return false
    }

    private fun requestLocationPermission() {
        // Called for its side effect of requesting permissions; the result changes nothing, since
        // the method ends either way.
        if (!mayRequestLocation(this)) {
            return
        }
    }

    private fun stopLocationUpdates() {
        if (mFusedLocationClient != null) {
            // Removes the same callback instance that onResume registered.
            if (mLocationCallback != null) mFusedLocationClient!!.removeLocationUpdates(
                mLocationCallback!!
            )
        }
    }

    private fun startLocationUpdates() {
        // Re-checked here because permission can be revoked while the activity is paused.
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
            != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
            != PackageManager.PERMISSION_GRANTED
        ) {
            // No location permission granted yet, so no updates are requested
            return
        }
        if (mFusedLocationClient != null) {
            // A null Looper makes the provider use the calling thread's looper; since this is
            // called from onResume, the callback runs on the main thread.
            if (mLocationCallback != null && locationRequest != null) mFusedLocationClient!!.requestLocationUpdates(
                locationRequest!!,
                mLocationCallback!!,
                null /* Looper */
            )
        }
    }

}
