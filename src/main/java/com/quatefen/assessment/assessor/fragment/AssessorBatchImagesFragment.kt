/*
 * Shows and captures three photos (group, banner and center) for the batch named by the "BatchId"
 * argument, and keeps the device location in preferences while the screen is visible. Tapping one
 * of three layouts sets exactly one of the flags firstImg, secondImg and thirdImg, then opens
 * CameraActivity once camera permission is held. The captured File comes back through
 * imageCallback, which hands it to AssessorBatchImageAsync with those flags and the batch's
 * SyncBatchImagesArray record. The listener then shows the flagged slot and writes a log entry
 * that uses the latitude and longitude saved by the location callback. Location setup runs in
 * onViewCreated, and updates are started in onResume and stopped in onPause, so onAttach must run
 * first to set mActivity.
 */
package com.quatefen.assessment.assessor.fragment

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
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
import com.quatefen.assessment.activities.CameraActivity
import com.quatefen.assessment.assessor.activity.AssessorActivityMain
import com.quatefen.assessment.assessor.async.AssessorBatchImageAsync
import com.quatefen.assessment.common.DataSaveHandler
import com.quatefen.assessment.common.Utility
import com.quatefen.assessment.database.LoginDataHelper
import com.quatefen.assessment.database.SyncBatchImagesDataHelper
import com.quatefen.assessment.databinding.BatchImagesLayoutBinding
import com.quatefen.assessment.fragments.CameraFragment
import com.quatefen.assessment.listner.ImageCallbackListener
import com.quatefen.assessment.listner.PhotoCompressedListener
import com.quatefen.assessment.model.SyncBatchImagesArray
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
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
 * Registers itself through CameraFragment.setImageCallback so that captured files arrive in
 * imageCallback, and handles its own clicks and camera permission results.
 */
class AssessorBatchImagesFragment : Fragment(), View.OnClickListener, ImageCallbackListener {
    /**
     * Request code for the camera permission. requestPermissions is called on the fragment, so the
     * result comes back to this fragment's onRequestPermissionsResult.
     */
    val REQUEST_PERMISSION_CAMERA =
        203

    /**
     * Set in onAttach by casting the context to AssessorActivityMain, so any other host activity
     * throws ClassCastException there. Every method below reads it.
     */
    lateinit var mActivity: FragmentActivity
    /**
     * lateinit and assigned only in onCreateView. Reading binding before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var _binding: BatchImagesLayoutBinding
    private val binding get() = _binding
    private var bundle: Bundle? = null
    /**
     * Empty until onViewCreated reads "BatchId" from the arguments. It is the key for every record
     * lookup and log entry.
     */
    var batchId = ""
    /**
     * Filled by updateUI only. imageCallback loads its own local record and does not touch this
     * field.
     */
    private var syncBatchImages: SyncBatchImagesArray? = null
    /**
     * Exactly one of these three flags is true after a capture tap. They tell the async task and
     * its listener which slot the next captured file belongs to.
     */
    var firstImg = false
    var secondImg = false
    var thirdImg = false


    /**
     * location Variable
     */
    private var mFusedLocationClient: FusedLocationProviderClient? = null
    /**
     * Created in callLocationInfo, and only when fine or coarse location was already granted.
     * onResume and onPause skip all location work while it is null.
     */
    private var mLocationCallback: LocationCallback? = null
    private var locationRequest: LocationRequest? = null
    private val REQUEST_GET_LOCATION = 101
    /**
     * Passed to startResolutionForResult on mActivity, so the settings dialog result goes to the
     * activity and not to this fragment.
     */
    var REQUEST_CHECK_SETTINGS = 1001
    private var lastLocation: Location? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Initialize _binding using inflate() method
        _binding = BatchImagesLayoutBinding.inflate(inflater, container, false)

        // Return the root view of _binding
        return binding.root
    }

    /**
     * The order here rests on onAttach having set mActivity, which callLocationInfo and updateUI
     * both use.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        callLocationInfo(mActivity)
        bundle = arguments
        if (bundle != null) {
            // If arguments exist but hold no "BatchId", the !! throws NullPointerException.
            // Without arguments, batchId stays empty.
            batchId = bundle!!.getString("BatchId")!!
        }
        binding.toolbar.pageTitle.text = "Batch Image"
        binding.toolbar.backArrowIv.setOnClickListener(this)
        // Hands this fragment to CameraFragment as its ImageCallbackListener, so the capture
        // started by checkCameraPermission ends in imageCallback below.
        CameraFragment.setImageCallback(this)
        binding.lytGroupImage.setOnClickListener(this)
        binding.lytBannerImage.setOnClickListener(this)
        binding.lytCenterImage.setOnClickListener(this)

        // Shows any images already stored for this batch before the user captures new ones.
        updateUI()


    }

    /**
     * Loads the record with SyncBatchImagesDataHelper.getByBatchId. Each non-empty image string is
     * decoded with Utility.getBitmapByStringImage and its ImageView is made visible. Empty fields
     * leave their view untouched, and a null record changes nothing.
     */
    private fun updateUI() {
        syncBatchImages = SyncBatchImagesDataHelper.getByBatchId(batchId, mActivity)
        if (syncBatchImages != null) {

            if (!Utility.isNullOrEmpty(syncBatchImages?.group_image)) {
                binding.groupImageCapture.visibility = View.VISIBLE
                binding.groupImageCapture.setImageBitmap(
                    Utility.getBitmapByStringImage(
                        syncBatchImages?.group_image
                    )
                )

            }
            if (!Utility.isNullOrEmpty(syncBatchImages?.banner_image)) {
                binding.bannerImageCapture.visibility = View.VISIBLE
                binding.bannerImageCapture.setImageBitmap(
                    Utility.getBitmapByStringImage(
                        syncBatchImages?.banner_image
                    )
                )

            }
            if (!Utility.isNullOrEmpty(syncBatchImages?.center_image)) {
                binding.centerImageCapture.visibility = View.VISIBLE
                binding.centerImageCapture.setImageBitmap(
                    Utility.getBitmapByStringImage(
                        syncBatchImages?.center_image
                    )
                )

            }

        }

    }

    /**
     * Views are matched by equality against the binding's views, and unmatched views fall through
     * to the empty else. For example, tapping lytBannerImage leaves the flags as (false, true,
     * false) before checkCameraPermission runs.
     */
    override fun onClick(view: View?) {
        when (view) {
            binding.toolbar.backArrowIv -> {
                this.mActivity.onBackPressed()
            }
            binding.lytGroupImage -> {
                firstImg = true
                secondImg = false
                thirdImg = false
                checkCameraPermission()
            }
            binding.lytBannerImage -> {
                firstImg = false
                secondImg = true
                thirdImg = false
                checkCameraPermission()
            }
            binding.lytCenterImage -> {
                firstImg = false
                secondImg = false
                thirdImg = true
                checkCameraPermission()
            }

            else -> {

            }
        }

    }


    /**
     * Works only when the file exists. If the batch has no stored record, a new one is built with
     * batch_id and the logged-in user_id. If there is also no login, the record stays null and
     * syncBatchImages!! throws, which the outer catch logs.
     */
    override fun imageCallback(file: File) {
        try {
            if (file.exists()) {

                var syncBatchImages =
                    SyncBatchImagesDataHelper.getSyncBatchImagesByBatchId(batchId, mActivity)

                if (syncBatchImages == null) {
                    val currentLogin = LoginDataHelper.getLogin(mActivity)
                    if (currentLogin != null) {
                        syncBatchImages = SyncBatchImagesArray()
                        syncBatchImages.batch_id = batchId
                        syncBatchImages.user_id = currentLogin.user_id
                    }
                }
                // Keeps a named reference to the fragment, because inside the anonymous
                // PhotoCompressedListener "this" refers to the listener.
                val fragment = this
                try {
                    // The lock covers only the runOnUiThread call. On the UI thread the block runs
                    // inside it; from another thread it is posted and runs after the lock is
                    // released.
                    synchronized(fragment) {
                        mActivity.runOnUiThread {
                            // The task gets the file, the three flags, the record and batchId. The
                            // listener ignores the path argument and reads the image string from
                            // the same record object it passed in, so a slot is shown only if that
                            // field is non-empty when compressedPhoto runs.
                            AssessorBatchImageAsync(file, firstImg,
                                secondImg,
                                thirdImg,
                                syncBatchImages!!,
                                batchId, object : PhotoCompressedListener {
                                    override fun compressedPhoto(path: String?) {
                                        if (syncBatchImages != null) {
                                            // The flags are read when compressedPhoto runs, not
                                            // when the task was built. If the flagged slot's
                                            // string is empty, nothing is shown or logged.
                                            if (fragment.firstImg && !Utility.isNullOrEmpty(
                                                    syncBatchImages?.group_image
                                                )
                                            ) {
                                                fragment.binding.groupImageCapture.visibility =
                                                    View.VISIBLE
                                                fragment.binding.groupImageCapture.setImageBitmap(
                                                    Utility.getBitmapByStringImage(
                                                        syncBatchImages?.group_image
                                                    )
                                                )

                                                // Logs the capture with batch id, current time, user
                                                // id and the latitude and longitude last saved by
                                                // the location callback. Only the action label
                                                // differs between the three branches. A null user_id
                                                // or time makes the !! throw.
                                                DataSaveHandler.saveAllLogsData(
                                                    "",
                                                    fragment.batchId,
                                                    Utility.getCurrentDateTime()!!,
                                                    syncBatchImages!!.user_id!!,
                                                    Utility.getStringPreference("latitude"),
                                                    Utility.getStringPreference("longitude"),
                                                    "",
                                                    "",
                                                    "",
                                                    "",
                                                    "Assessor Capture Group Image",
                                                    fragment.mActivity
                                                )
                                            } else if (fragment.secondImg && !Utility.isNullOrEmpty(
                                                    syncBatchImages?.banner_image
                                                )
                                            ) {
                                                // Banner branch: the same display-then-log sequence
                                                // as the group branch, for the banner field.
                                                fragment.binding.bannerImageCapture.visibility =
                                                    View.VISIBLE
                                                fragment.binding.bannerImageCapture.setImageBitmap(
                                                    Utility.getBitmapByStringImage(
                                                        syncBatchImages?.banner_image
                                                    )
                                                )


                                                DataSaveHandler.saveAllLogsData(
                                                    "",
                                                    fragment.batchId,
                                                    Utility.getCurrentDateTime()!!,
                                                    syncBatchImages!!.user_id!!,
                                                    Utility.getStringPreference("latitude"),
                                                    Utility.getStringPreference("longitude"),
                                                    "",
                                                    "",
                                                    "",
                                                    "",
                                                    "Assessor Capture Banner Image",
                                                    fragment.mActivity
                                                )
                                            } else if (fragment.thirdImg && !Utility.isNullOrEmpty(
                                                    syncBatchImages?.center_image
                                                )
                                            ) {
                                                // Center branch: reached only when thirdImg is set
                                                // and center_image is non-empty.
                                                fragment.binding.centerImageCapture.visibility =
                                                    View.VISIBLE
                                                fragment.binding.centerImageCapture.setImageBitmap(
                                                    Utility.getBitmapByStringImage(
                                                        syncBatchImages?.center_image
                                                    )
                                                )


                                                DataSaveHandler.saveAllLogsData(
                                                    "",
                                                    fragment.batchId,
                                                    Utility.getCurrentDateTime()!!,
                                                    syncBatchImages!!.user_id!!,
                                                    Utility.getStringPreference("latitude"),
                                                    Utility.getStringPreference("longitude"),
                                                    "",
                                                    "",
                                                    "",
                                                    "",
                                                    "Assessor Capture Center Image",
                                                    fragment.mActivity
                                                )

                                            }


                                        }
                                    }

                                }).execute()
                        }
                    }
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            // Catches any failure before the task is scheduled, including the null record when no
            // login exists.
            e.printStackTrace()
            Log.e("CKDemo", "Exception in photo callback")
        }
    }

    /**
     * With permission held, it sets both-lens mode on CameraFragment and starts CameraActivity
     * with "pageAction" true. Otherwise both rationale branches make the same request, and a grant
     * re-enters this method through onRequestPermissionsResult. The flags set in onClick survive
     * that round trip.
     */
    private fun checkCameraPermission() {
        if (ContextCompat.checkSelfPermission(
                mActivity,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            CameraFragment.setBothlensFacing(true)
            val cameraIntent = Intent(activity, CameraActivity::class.java)
            cameraIntent.putExtra("pageAction", true)
            startActivity(cameraIntent)
        } else {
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

    /**
     * Only the camera request code with a granted first result re-enters checkCameraPermission,
     * and a denial does nothing. Location requests go through mActivity.requestPermissions and are
     * delivered to the activity instead.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == REQUEST_PERMISSION_CAMERA && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            checkCameraPermission()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast ties this fragment to AssessorActivityMain as its host.
        mActivity = context as AssessorActivityMain
    }

    /**
     * onResume follows onViewCreated, so the first resume after the view is built starts the
     * updates configured in callLocationInfo.
     */
    override fun onResume() {
        if (mFusedLocationClient != null) {
            startLocationUpdates()
        }
        super.onResume()
    }

    /**
     * Removes the callback while the screen is not visible. The client and callback are kept so
     * the next onResume can restart them.
     */
    override fun onPause() {
        if (mFusedLocationClient != null) {
            stopLocationUpdates()
        }
        super.onPause()
    }

    /**
     * First lets mayRequestLocation check and request permissions. Then, if neither fine nor
     * coarse location is held, it asks the activity for six permissions under
     * REQUEST_GET_LOCATION. Otherwise it builds the client, the request and the callback, and
     * checks device settings.
     */
    private fun callLocationInfo(mActivity: Activity) {
        try {
            requestLocationPermission()
            if (ActivityCompat.checkSelfPermission(
                    mActivity,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                    mActivity,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {

                val permissions =
                    arrayOf<String>(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.CALL_PHONE
                    )

                mActivity.requestPermissions(
                    permissions,
                    REQUEST_GET_LOCATION
                )

            } else {
                mFusedLocationClient = LocationServices.getFusedLocationProviderClient(mActivity)
                locationRequest = LocationRequest.create()
                // Both intervals are 10000 ms with zero smallest displacement, so fixes are asked
                // for about every 10 seconds whether or not the device moves.
                locationRequest!!.interval = 10000
                locationRequest!!.fastestInterval = 10000
                locationRequest!!.smallestDisplacement = 0f
                locationRequest!!.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
                // Each location in a result batch overwrites the previous one, so the last fix in
                // the list wins. Values are stored as Double.toString strings, for example 12.5
                // becomes "12.5".
                mLocationCallback = object : LocationCallback() {
                    override fun onLocationResult(locationResult: LocationResult) {
                        for (location in locationResult.locations) {
                            // Store the latest coordinates in preferences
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
                // Only checks that device settings allow this request. Updates themselves start in
                // startLocationUpdates.
                checkForLocationRequestSetting(locationRequest!!, mActivity)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * On success the response is ignored. RESOLUTION_REQUIRED opens the system dialog,
     * SETTINGS_CHANGE_UNAVAILABLE shows a toast, and other status codes and any exceptions are
     * dropped silently.
     */
    private fun checkForLocationRequestSetting(
        locationRequest: LocationRequest,
        mActivity: Activity
    ) {
        try {
            val builder =
                LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
                    .addLocationRequest(locationRequest)
            val result: Task<LocationSettingsResponse> =
                LocationServices.getSettingsClient(mActivity)
                    .checkLocationSettings(builder.build())
            result.addOnCompleteListener { task ->
                try {
                    // getResult rethrows the task's failure as ApiException so that its status
                    // code can be checked below.
                    val response =
                        task.getResult(ApiException::class.java)
                } catch (exception: ApiException) {
                    when (exception.statusCode) {
                        CommonStatusCodes.RESOLUTION_REQUIRED ->
                            try {
                                val resolvable =
                                    exception as ResolvableApiException
                                resolvable.startResolutionForResult(
                                    mActivity,
                                    REQUEST_CHECK_SETTINGS
                                )
                            } catch (e: IntentSender.SendIntentException) {
                            }
                        LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> Toast.makeText(
                            mActivity,
                            "Please enable your GPS",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Returns true only when write storage, fine location and coarse location are all granted,
     * checked through the application instance. Otherwise it requests fine and coarse location in
     * both branches and returns false, so a missing storage permission alone also triggers the
     * location request.
     */
    private fun mayRequestLocation(mActivity: Activity): Boolean {
        return if (QuateFenApplication.mInstance.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
            QuateFenApplication.mInstance
                .checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
            QuateFenApplication.mInstance
                .checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        ) {
            true
        } else {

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
            false
        }
    }

    /**
     * mayRequestLocation is called only for its permission request. The early return changes
     * nothing.
     */
    private fun requestLocationPermission() {
        if (!mayRequestLocation(mActivity)) {
            return
        }
    }

    /**
     * Both fields must be set, because they exist only after callLocationInfo took its granted
     * branch.
     */
    private fun stopLocationUpdates() {
        if (mFusedLocationClient != null && mLocationCallback != null) {
            mFusedLocationClient!!.removeLocationUpdates(mLocationCallback!!)
        }
    }

    /**
     * Returns early unless fine or coarse location is held, and registers only once the client,
     * callback and request all exist. The null Looper means callbacks use the calling thread's
     * Looper, which is the main thread when called from onResume.
     */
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


}
