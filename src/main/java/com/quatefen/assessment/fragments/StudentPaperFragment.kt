/*
 * Shows one question of a paper inside the host StudentTestActivity's pager and collects the
 * student's answers to its sub-questions. The activity sends the question through
 * pageChangeListener; the fragment then shows the text and image, writes a log entry and binds the
 * sub-questions from the local database into a StudentPaperAdapter. Each option click in the
 * adapter returns through paperAdapterListener, which records the answer in subQueMap and passes
 * the whole map up to paperListener. Location helpers save the latest fix as the "latitude" and
 * "longitude" preferences, which the log entry reads back.
 */
package com.quatefen.assessment.fragments

import android.app.Activity
import android.content.Context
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
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleObserver
import androidx.recyclerview.widget.LinearLayoutManager
import com.quatefen.assessment.QuateFenApplication
import com.quatefen.assessment.activities.StudentTestActivity
import com.quatefen.assessment.adapter.StudentPaperAdapter
import com.quatefen.assessment.assessor.listener.SubQuestionAdapterListener
import com.quatefen.assessment.common.Constants
import com.quatefen.assessment.common.DataSaveHandler
import com.quatefen.assessment.common.Utility
import com.quatefen.assessment.database.SubQuestionDataHelper
import com.quatefen.assessment.database.UserArrayDataHelper
import com.quatefen.assessment.databinding.FragmentPaperBinding
import com.quatefen.assessment.model.PaperResponse
import com.quatefen.assessment.model.SubQuestionResponse
import com.quatefen.assessment.model.SyncPaperArray
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes

class StudentPaperFragment : Fragment, LifecycleObserver {

    /**
     * Stays null until a question with at least one stored sub-question is bound.
     */
    private var paperAdapter: StudentPaperAdapter? = null
    private var userId: String = ""
    private var languageId: String = ""
    private var paperTypeId: String = ""
    private lateinit var subQuestionList: ArrayList<SubQuestionResponse>
    private lateinit var _binding: FragmentPaperBinding
    private val REQUEST_GET_LOCATION = 101
    private var mFusedLocationClient: FusedLocationProviderClient? = null
    private var locationRequest: LocationRequest? = null
    private var mLocationCallback: LocationCallback? = null
    /**
     * Request code given to startResolutionForResult, so the settings dialog's result comes back
     * to the host activity under 1001.
     */
    var REQUEST_CHECK_SETTINGS = 1001
    private var lastLocation: Location? = null
    /**
     * Answers keyed by sub-question id; a new click on the same sub-question replaces the earlier
     * answer instead of adding one.
     */
    var subQueMap: HashMap<String, SyncPaperArray> = HashMap()
    /**
     * Must be set through setPaperFragmentListener before the first option click, or that click
     * throws UninitializedPropertyAccessException.
     */
    lateinit var paperListener: PaperFragmentListener
    /**
     * Handed to the adapter unchanged, so the adapter can show answers already saved for this
     * paper.
     */
    private var savedPaperDataList: ArrayList<SyncPaperArray> = ArrayList()
    private lateinit var mActivity: FragmentActivity
    private var studentTestActivity: StudentTestActivity? = null
    /**
     * Reset each time the view is made and sent with every answer, so the receiver can measure
     * time spent on this page.
     */
    private var startTime: Long = 0L

    constructor() : super()

    /**
     * The ids are also put in the arguments Bundle, so an instance that the system makes again
     * through the empty constructor (after a rotation or a process restore) reads them back in
     * onAttach and takes its host as studentTestActivity; its savedPaperDataList stays empty.
     */
    constructor(studentTestActivity: StudentTestActivity, savedPaperDataList: ArrayList<SyncPaperArray>, userId: String, paperTypeId: String, languageId: String) {
        this.studentTestActivity = studentTestActivity
        this.savedPaperDataList = savedPaperDataList
        this.userId = userId
        this.paperTypeId = paperTypeId
        this.languageId = languageId
        val args = Bundle()
        args.putString(Constants.userId, userId)
        args.putString(Constants.paperType, paperTypeId)
        args.putString(Constants.languageId, languageId)
        arguments = args
    }

    /**
     * Call right after construction; the empty constructor used on restore leaves the listener
     * unset until the host sets it again.
     */
    fun setPaperFragmentListener(paperListener: PaperFragmentListener) {
        this.paperListener = paperListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPaperBinding.inflate(inflater, container, false)
        QuateFenApplication.setPaperFragment(true)
        return binding.root
    }

    /**
     * Reading this before onCreateView has run throws, because _binding is lateinit.
     */
    private val binding: FragmentPaperBinding
        get() = _binding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        startTime = System.currentTimeMillis()
        // Questions reach this fragment only through this listener. Until the activity calls
        // pagerChangeListener, the view shows no question. The page registers once its view is
        // on screen: a page restored with the activity has its view made before the pager is
        // back at its position.
        view.post { this.studentTestActivity?.setPaperListener(pageChangeListener) }
    }

    /**
     * The map is replaced on each attach, so answers recorded before a detach are not carried
     * over.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        subQueMap = HashMap()
        // Throws ClassCastException if the host is not a FragmentActivity.
        mActivity = context as FragmentActivity
        // Null when the host is a different activity, and then onViewCreated registers no pager
        // listener.
        studentTestActivity = context as? StudentTestActivity
        arguments?.let {
            userId = it.getString(Constants.userId, "")
            paperTypeId = it.getString(Constants.paperType, "")
            languageId = it.getString(Constants.languageId, "")
        }
    }

    /**
     * Builds a new adapter for each question that is bound. When the database has no sub-questions
     * for the id, the adapter already shown stays in place.
     */
    private fun bindSubQueListData(paperRes: PaperResponse, batchId: String) {
        // Callers check question_id for null or empty first, so this assertion holds on the path
        // through pageChangeListener.
        val queId = paperRes.question_id!!
        subQuestionList = SubQuestionDataHelper.getSubQuestionByQueId(queId, mActivity)
        if (subQuestionList.isNotEmpty()) {
            paperAdapter = StudentPaperAdapter(mActivity, mActivity
                .supportFragmentManager, subQuestionList, paperRes, savedPaperDataList, batchId, userId, paperTypeId, languageId)
            binding.apply {
                binding.paperRv.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
            }
            // The listener is set before the adapter is attached, so no click can reach an adapter
            // that has no listener.
            this.paperAdapter?.setPaperAdapterListener(this.paperAdapterListener)
            binding.paperRv.adapter = paperAdapter
        }
    }

    /**
     * Each click builds one SyncPaperArray from the ids and forwards the full map, not just the
     * latest answer.
     */
    private val paperAdapterListener = object : SubQuestionAdapterListener {

        override fun onOptionClick(
            queId: String?,
            subQueId: String?,
            ansId: String?,
            seqId: String?,
            queCount: Int,
            isAnyClick: Boolean
        ) {
            Log.d("onOptionClick", "queId: $queId, subQueId: $subQueId, ansId: $ansId, seqId: $seqId")
            val map = SyncPaperArray()
            map.question_id = queId
            map.squestion_id = subQueId
            map.sub_question_seq = seqId
            map.user_ans_id = ansId
            // A null subQueId is stored under the empty key, so all such clicks share one entry.
            subQueMap[subQueId ?: ""] = map
            paperListener.onPaperListener(subQueMap, isAnyClick, startTime, queCount)
        }
    }

    /**
     * Called by the activity once per page change. The steps run in a fixed order: display first,
     * then log, then sub-questions.
     */
    private val pageChangeListener = object : StudentTestActivity.PagerListener {

        override fun pagerChangeListener(position: Int, paperResponse: PaperResponse, batchId: String) {
            // When the question text is null or empty, the text and image from the previous call
            // stay on screen.
            if (!paperResponse.question.isNullOrEmpty()) {
                binding.questionTv.text = paperResponse.question
                if (!Utility.isNullOrEmpty(paperResponse.q_image)){
                    binding.questionImg.visibility = View.VISIBLE
                    binding.questionImg.setImageBitmap(Utility.getBitmapByStringImage(paperResponse.q_image))
                }else binding.questionImg.visibility = View.GONE
            }

            /*Create logs*/
            val userResponse = UserArrayDataHelper.getUserArrayDataByUserId(userId, mActivity)
            // Throws if no user row exists for userId, or if the date or paper_set_id is null. The
            // coordinates are whatever the location callback last saved, and stay empty strings if
            // it never ran.
            DataSaveHandler.saveAllLogsData(
                userResponse!!.user_id, batchId, Utility.getCurrentDateTime()!!, userResponse.user_id, Utility.getStringPreference(
                    "latitude"
                ), Utility.getStringPreference("longitude"), paperResponse.question_id, "", paperResponse.paper_set_id!!, paperTypeId, "Question Id ${paperResponse.question_id} loaded on screen", mActivity
            )

            // The sub-questions are bound only when both question_id and sub_question_count are
            // present; otherwise the list from the previous question stays.
            if (!paperResponse.question_id.isNullOrEmpty()) {
                if (!paperResponse.sub_question_count.isNullOrEmpty()) {
                    bindSubQueListData(paperResponse, batchId)
                }
            }
        }
    }

    /**
     * Builds the location client, a request and a callback only when fine or coarse permission is
     * already granted; otherwise it asks for a wider set of permissions with REQUEST_GET_LOCATION.
     * Any exception is printed and swallowed. No updates start here; startLocationUpdates does
     * that.
     */
    private fun callLocationInfo(mActivity: Activity) {
        try {
            // This may itself send a permission request for fine and coarse location before the
            // check below runs.
            requestLocationPermission()
            // if permission not given, then asking for permission
            if (ActivityCompat.checkSelfPermission(
                    mActivity,
                    android.Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                    mActivity,
                    android.Manifest.permission.ACCESS_COARSE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                mActivity.requestPermissions(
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
                mFusedLocationClient = LocationServices.getFusedLocationProviderClient(mActivity)
                locationRequest = LocationRequest.create()
                // Both interval and fastest interval are 10,000 ms, and the smallest displacement
                // is 0 m, so a fix is delivered about every 10 s even when the device does not
                // move.
                locationRequest!!.interval = (10 * 1000 /* 10 secs */).toLong()
                locationRequest!!.fastestInterval =
                    (10 * 1000 /* 10 secs */).toLong()
                locationRequest!!.smallestDisplacement = 0f
                locationRequest!!.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
                mLocationCallback = object : LocationCallback() {
                    override fun onLocationResult(locationResult: LocationResult) {
                        // The locations in a batch are walked in order, so the last one is the fix
                        // that stays saved.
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
            val builder = LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest).addLocationRequest(
                    locationRequest
                )

            val task =
                LocationServices.getSettingsClient(mActivity).checkLocationSettings(builder.build())
            // A successful check takes no action. RESOLUTION_REQUIRED opens the system dialog,
            // SETTINGS_CHANGE_UNAVAILABLE shows a toast, and any other status code is dropped.
            task.addOnCompleteListener { task1 ->
                try {
                    val response = task1.getResult(
                        ApiException::class.java
                    )
                    // All location settings are satisfied. The client can initialize location
                    // requests here.
                } catch (exception: ApiException) {
                    when (exception.statusCode) {
                        LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> try {
                            // Cast to a resolvable exception.
                            val resolvable = exception as ResolvableApiException
                            // Show the dialog by calling startResolutionForResult().
                            resolvable.startResolutionForResult(
                                mActivity,
                                REQUEST_CHECK_SETTINGS
                            )
                        } catch (e: IntentSender.SendIntentException) {
                            // Ignore the error.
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
     * Returns true only when storage-write, fine and coarse permissions are all granted. Both
     * branches below send the same request for fine and coarse location, then return false; the
     * answer arrives later in the activity's permission callback.
     */
    private fun mayRequestLocation(mActivity: Activity): Boolean {
        if (QuateFenApplication.mInstance.checkSelfPermission(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED && QuateFenApplication.mInstance.checkSelfPermission(
                android.Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED && QuateFenApplication.mInstance.checkSelfPermission(
                android.Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            return true
        }
        if (mActivity.shouldShowRequestPermissionRationale(android.Manifest.permission.ACCESS_FINE_LOCATION) && mActivity.shouldShowRequestPermissionRationale(
                android.Manifest.permission.ACCESS_COARSE_LOCATION
            )
        ) {
            mActivity.requestPermissions(
                arrayOf(
                    android.Manifest.permission.ACCESS_FINE_LOCATION,
                    android.Manifest.permission.ACCESS_COARSE_LOCATION
                ), REQUEST_GET_LOCATION
            )
        } else {
            mActivity.requestPermissions(
                arrayOf(
                    android.Manifest.permission.ACCESS_FINE_LOCATION,
                    android.Manifest.permission.ACCESS_COARSE_LOCATION
                ), REQUEST_GET_LOCATION
            )
        }
        return false
    }

    /**
     * The Boolean from mayRequestLocation is not used further; calling this only matters for the
     * permission request it may send.
     */
    private fun requestLocationPermission() {
        if (!mayRequestLocation(mActivity)) {
            return
        }
    }

    /**
     * Does nothing if callLocationInfo never created the client and callback.
     */
    private fun stopLocationUpdates() {
        if (mFusedLocationClient != null && mLocationCallback != null) {
            mFusedLocationClient!!.removeLocationUpdates(mLocationCallback!!)
        }
    }

    /**
     * Requires fine or coarse permission, and the client, request and callback that
     * callLocationInfo creates; if any is missing it returns quietly. With a null Looper, the
     * updates are delivered on the calling thread's looper.
     */
    private fun startLocationUpdates() {
        if (ActivityCompat.checkSelfPermission(
                mActivity,
                android.Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                mActivity,
                android.Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        if (mFusedLocationClient != null && mLocationCallback != null && locationRequest != null) {
            mFusedLocationClient!!.requestLocationUpdates(
                locationRequest!!,
                mLocationCallback!!, null
            )
        }
    }

    /**
     * Receives the whole answer map each time, plus the view's start time and the question count
     * that the adapter reports.
     */
    interface PaperFragmentListener {
        fun onPaperListener(paperArray: HashMap<String, SyncPaperArray>, isAnyClick: Boolean, startTime: Long, queCount: Int)
    }
}
