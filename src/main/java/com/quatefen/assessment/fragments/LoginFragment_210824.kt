/*
 * Runs the login screen: a spinner picks candidate or assessor, and a sign-in tap checks the
 * entered id and password either against local tables or through the network login. A candidate is
 * matched only against the local user table and sent to one of three fragments, depending on the
 * batch configuration. An assessor signs in online; the login response and then a full assessment
 * import are written to local tables before the assessor activity opens. Offline, an assessor gets
 * in only if the credentials match the login row saved by an earlier online sign-in. The fragment
 * also asks for location permissions, checks device location settings and, between onResume and
 * onPause, stores each received position as latitude and longitude preferences.
 */
package com.quatefen.assessment.fragments

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.quatefen.assessment.QuateFenApplication
import com.quatefen.assessment.R
import com.quatefen.assessment.assessor.activity.AssessorActivityMain
import com.quatefen.assessment.common.Constants
import com.quatefen.assessment.common.Utility
import com.quatefen.assessment.database.BatchConfigDataHelper
import com.quatefen.assessment.database.BatchDataHelper
import com.quatefen.assessment.database.FeedbackDataHelper
import com.quatefen.assessment.database.ImportLanguageDataHelper
import com.quatefen.assessment.database.LanguageDataHelper
import com.quatefen.assessment.database.LanguageTextDataHelper
import com.quatefen.assessment.database.LoginDataHelper
import com.quatefen.assessment.database.OptionArrayDataHelper
import com.quatefen.assessment.database.PaperDataHelper
import com.quatefen.assessment.database.SubQuestionDataHelper
import com.quatefen.assessment.database.SyncUserDataHelper
import com.quatefen.assessment.database.TransOptionDataHelper
import com.quatefen.assessment.database.UserArrayDataHelper
import com.quatefen.assessment.databinding.AssessorLoginLayoutBinding
import com.quatefen.assessment.model.ImportAssessmentResponse
import com.quatefen.assessment.model.LoginRes
import com.quatefen.assessment.model.PaperResponse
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
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.tasks.Task
import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap

import java.util.ArrayList

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Handles its own clicks as a View.OnClickListener; onClick tells the sign-in views and the
 * password toggle apart by comparing the clicked view with the binding's views.
 */
class LoginFragment_210824 : Fragment(), View.OnClickListener {

    private var _binding: AssessorLoginLayoutBinding? = null
    /**
     * Non-null accessor that throws if read before onCreateView assigns _binding.
     */
    private val binding get() = _binding!!
    private var dialog: Dialog? = null
    /**
     * Set in onAttach, which runs before onCreateView, so onViewCreated and every later callback
     * can rely on it.
     */
    lateinit var mActivity: FragmentActivity
    /**
     * Login type chosen in the spinner: empty when nothing is chosen, "user" for Candidate and
     * "assessor" for Assessor; onClick dispatches on this value.
     */
    private var loginAs = ""
    /**
     * True while the password is shown as plain text; each tap on the eye icon flips it.
     */
    private var showPassword = false
    private val networkService: NetworkService = ApiClient.getApiClient()
    /**
     * Created only when location permission is already held (see callLocationInfo); while it is
     * null, onResume and onPause skip location updates.
     */
    private var mFusedLocationClient: FusedLocationProviderClient? = null
    private var mLocationCallback: LocationCallback? = null
    private var locationRequest: LocationRequest? = null
    /**
     * Latest fix from the location callback; its coordinates are also written to preferences.
     */
    private var lastLocation: Location? = null
    /**
     * Request code shared by the permission prompts in callLocationInfo and mayRequestLocation.
     */
    private val REQUEST_GET_LOCATION = 101
    /**
     * Request code for the location-settings resolution dialog; the dialog is started through the
     * activity, so its result goes to the activity.
     */
    var REQUEST_CHECK_SETTINGS: Int = 1001


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = AssessorLoginLayoutBinding.inflate(inflater, container, false)
        // binding.layoutRoot is also the anchor view for every snackbar shown here.
        return binding.layoutRoot
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The sign-in text and its surrounding layout both lead to the same login path in onClick.
        binding.txtSignInAssessor.setOnClickListener(this)
        binding.signInLayAssessor.setOnClickListener(this)
        binding.showPassword.setOnClickListener(this)
        binding.txtVersion.text = "Version - 1.0.1"
        // Location setup runs on every view creation; mActivity is already set because onAttach
        // ran first.
        callLocationInfo(mActivity)
        setLoginAs()
        dialog = Utility.progressDialog(mActivity)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast requires the host to be a FragmentActivity; any other host throws
        // ClassCastException here.
        mActivity = context as FragmentActivity
    }

    override fun onClick(v: View?) {
        var bundle: Bundle
        when {
            // Both sign-in views run the same flow, and nothing happens unless loginCheck passes.
            v == binding?.txtSignInAssessor || v == binding?.signInLayAssessor -> {
                if (loginCheck()) {
                    when (loginAs) {
                        "user" -> {
                            // Candidate login is checked only against the local user table, which
                            // processDataAndUpdateUI fills during an assessor import, so it needs
                            // no network.
                            val userData = UserArrayDataHelper.getUserByIdPasswordType(loginAs, binding.etLoginId.text.toString(), binding.edtPassword.text.toString(), mActivity)
                            if (userData != null) {
                                // Batch and user ids are saved as preferences before any
                                // branching, so they stay set even when the paper turns out to be
                                // completed.
                                Utility.saveStringPreference("BatchId", userData.batch_id)
                                Utility.saveStringPreference("UserId", userData.user_id)
                                // The !! operators throw if the stored user has no batch, user or
                                // theory paper set id.
                                val syncUserData = SyncUserDataHelper.getByPaperSetUserBatchId(userData.batch_id!!, userData.user_id!!, userData.theory_paper_set_id!!, mActivity)
                                // Only a sync record whose submit_status is "Completed" blocks
                                // entry; a missing record or any other status lets the candidate
                                // continue.
                                if (syncUserData != null && syncUserData.submit_status == "Completed") {
                                    Utility.snackBar(binding.layoutRoot, "Your paper is already completed", 1200, ContextCompat.getColor(mActivity, R.color.red))
                                } else {
                                    // The batch config picks the next screen; if no config is
                                    // stored for the batch, the tap does nothing more.
                                    val userBatchConfigData = BatchConfigDataHelper.getBatchConfigDataByBatchId(userData.batch_id!!, QuateFenApplication.getMInstance(). applicationContext)
                                    if (userBatchConfigData != null) {
                                        // Example: u_attendance_before_theory "1" opens the image
                                        // screen with entryType "Entry Img", even if
                                        // candidate_profile is also "1". With "0" there and
                                        // candidate_profile "1", the profile screen opens;
                                        // otherwise the student list opens.
                                        if (userBatchConfigData.u_attendance_before_theory.equals("1")) {
                                            bundle = Bundle()
                                            bundle.putString("BatchId", userData.batch_id)
                                            bundle.putString("UserId", userData.user_id)
                                            bundle.putString("entryType", "Entry Img")
                                            Utility.replaceFragmentWithBundle(StudentImagesFragments(), mActivity.supportFragmentManager, R.id.layout_root, bundle)
                                        } else {
                                            if (userBatchConfigData.candidate_profile.equals("1")) {
                                                bundle = Bundle()
                                                bundle.putString("BatchId", userData.batch_id)
                                                bundle.putString("UserId", userData.user_id)
                                                Utility.replaceFragmentWithBundle(StudentProfileFragment(), mActivity.supportFragmentManager!!, R.id.layout_root, bundle)
                                            } else {
                                                bundle = Bundle()
                                                bundle.putString("BatchId", userData.batch_id)
                                                bundle.putString("UserId", userData.user_id)
                                                Utility.replaceFragmentWithBundle(StudentListFragment(), mActivity.supportFragmentManager!!, R.id.layout_root, bundle)
                                            }
                                        }
                                    }
                                }
                            } else {
                                // Shown when no stored user matches the login type, id and
                                // password.
                                Utility.snackBar(binding.layoutRoot, "User Not Exist", 1200, ContextCompat.getColor(mActivity, R.color.red))
                            }
                        }

                        "assessor" -> {
                            // When online, an assessor always signs in through the server, even if
                            // a saved login exists.
                            if (Utility.isOnline(mActivity)) {
                                userSignIn(loginAs, binding?.etLoginId?.text.toString(), binding?.edtPassword?.text.toString())
                            } else {
                                // The offline fallback matches the login row that userSignIn
                                // saved, with the entered id and password, after the last
                                // successful online login.
                                val loginResData =
                                    LoginDataHelper.getUserByIdPasswordType(loginAs, binding?.etLoginId?.text.toString(), binding?.edtPassword?.text.toString(), mActivity)
                                if (loginResData != null) {
                                    val intent = Intent(context, AssessorActivityMain::class.java)
                                    startActivity(intent)
                                } else {
                                    // With no matching saved login, the message names the missing
                                    // connection rather than wrong credentials.
                                    Utility.snackBar(binding.layoutRoot, resources.getString(R.string.no_internet_connection), 1200, ContextCompat.getColor(mActivity, R.color.red))
                                }
                            }
                        }
                    }
                }
            }
            // Switches between masked and visible password and swaps the eye icon to match.
            v == binding?.showPassword -> {
                if (showPassword) {
                    binding?.edtPassword?.transformationMethod = PasswordTransformationMethod.getInstance()
                    binding?.showPassword?.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_eye_close, null))
                    // Puts the cursor back at the end of the text after the transformation
                    // changes.
                    binding?.edtPassword?.setSelection(binding?.edtPassword?.text.toString().length)
                    showPassword = false
                } else {
                    binding?.edtPassword?.transformationMethod = HideReturnsTransformationMethod.getInstance()
                    binding?.showPassword?.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_eye_open, null))
                    binding?.edtPassword?.setSelection(binding?.edtPassword?.text.toString().length)
                    showPassword = true
                }
            }
        }
    }

    /**
     * Sends the assessor credentials to the login endpoint. On a "success" status it replaces the
     * stored login and language tables, then passes the still-open progress dialog on to
     * getImportData. The user cannot dismiss the dialog, so each error path below closes it
     * explicitly.
     */
    private fun userSignIn(loginAs: String, loginId: String, password: String) {
        val progressDialog = ProgressDialog(mActivity,R.style.MyAlertDialogStyle)
        progressDialog.setMessage("Please Wait...")
        progressDialog.show()
        progressDialog.setCancelable(false)
        progressDialog.setCanceledOnTouchOutside(false)
        // Device name, password, login id and app version each go through Utility.stringToBase64
        // before sending; the package name and login type are sent unchanged.
        val androidId = Utility.stringToBase64(Build.DEVICE)
        val loginUserPass = Utility.stringToBase64(password)
        val loginIdEncode = Utility.stringToBase64(loginId)
        val versionName = Utility.stringToBase64("1.0.1")
        val packageName = mActivity.packageName
        val call = networkService.login(androidId, loginUserPass, loginIdEncode, versionName, packageName, loginAs)
        // Retrofit's enqueue runs the request off the main thread and delivers these callbacks on
        // the main thread on Android, so they can touch views directly.
        call.enqueue(object: Callback<LoginRes> {
            override fun onResponse(call: Call<LoginRes>, response: Response<LoginRes>) {
                if (response.isSuccessful) {
                    val loginResponse = response.body()
                    if (loginResponse != null) {
                        // The status is compared ignoring case, so "Success" also passes.
                        if (loginResponse.status.equals("success", true)) {
                            // Only one login row is kept: older rows are deleted before this one
                            // is saved.
                            LoginDataHelper.deleteAll(mActivity)
                            // The entered id and password are written into the response so the
                            // offline branch of onClick can match them later.
                            loginResponse.login_id = loginId
                            loginResponse.login_pass = password
                            LoginDataHelper.saveUserDatabaseData(loginResponse, mActivity)
                            // Both language tables are cleared even when the response has no
                            // languages, which leaves them empty.
                            LanguageDataHelper.deleteAll(mActivity)
                            LanguageTextDataHelper.deleteAll(mActivity)
                            loginResponse.languages?.let { languages ->
                                for (i in languages.indices) {
                                    LanguageDataHelper.saveLanguageData(languages[i], mActivity)
                                    // Texts are saved language by language; a language without
                                    // texts adds no text rows.
                                    languages[i].texts?.let{ texts ->
                                        LanguageTextDataHelper.saveLanguageTextData(texts, mActivity)
                                    }
                                }
                            }
                            // Throws if user_id or login_type is null in a success response.
                            getImportData(progressDialog, loginResponse.user_id!!, loginResponse.login_type!!)
                        } else {
                            // A non-success status shows the server's own message.
                            progressDialog.cancel()
                            Utility.snackBar(binding.layoutRoot, loginResponse.message, 1200, ContextCompat.getColor(mActivity, R.color.red))
                        }
                    }
                } else {
                    // An HTTP error only closes the dialog and logs; the user sees no message.
                    progressDialog.cancel()
                    Log.d("TAG", "onResponse: ${response.message()}")
                }
            }

            override fun onFailure(call: Call<LoginRes>, t: Throwable) {
                progressDialog.cancel()
                call.cancel()
                Utility.snackBar(binding.layoutRoot, Constants.something_went_wrong, 1200, ContextCompat.getColor(mActivity, R.color.red))
            }
        })
    }

    /**
     * Fetches the assessment data for the signed-in user with a blocking execute inside an IO
     * coroutine, then passes the response to handleImportResponse on the main thread. Any
     * exception, from the network or from parsing, closes the dialog and is only logged.
     */
    private fun getImportData(progressDialog: ProgressDialog, userId: String, loginAppType: String) {

        progressDialog.setMessage("Please Wait...\nWe Are Importing Your Data...")

        CoroutineScope(Dispatchers.IO).launch {
            try {
                // Arguments are the user id, device name, login type and app version, each passed
                // through Utility.stringToBase64.
                val call = networkService.importAssessment(
                    Utility.stringToBase64(userId),
                    Utility.stringToBase64(Build.DEVICE),
                    Utility.stringToBase64(loginAppType),
                    Utility.stringToBase64("1.0.1")
                )
                // execute() blocks, which is why this runs on Dispatchers.IO and not on the main
                // thread.
                val response = call.execute()
                withContext(Dispatchers.Main) {
                    handleImportResponse(response, progressDialog)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    progressDialog.cancel()
                    Log.e("TAG", "Error importing data: ${e.message}", e)
                }
            }
        }
    }

    /**
     * Continues only with a successful response that has a body; an HTTP error closes the dialog
     * and logs the message.
     */
    suspend fun handleImportResponse(
        response: Response<ImportAssessmentResponse>,
        progressDialog: ProgressDialog
    ) {
        if (response.isSuccessful) {
            val importDataResponse = response.body()
            importDataResponse?.let { data ->
                processDataAndUpdateUI(data, progressDialog)
            }
        } else {
            progressDialog.cancel()
            Log.d("TAG", "onResponse: ${response.message()}")
        }
    }

    /**
     * Writes each imported list into its table, then opens the assessor activity. Each list is a
     * clear-then-save replacement that runs only when the list is present: a null list keeps the
     * existing rows, while an empty list empties the table.
     */
    private suspend fun processDataAndUpdateUI(
        importDataResponse: ImportAssessmentResponse,
        progressDialog: ProgressDialog
    ) {
        // The imported data is saved off the main thread; the assessor screen opens once it is stored
        withContext(Dispatchers.Default) {
            // Each batch's config is saved in the same pass as the batch; a batch without
            // batch_config adds no config row.
            importDataResponse.batch_array?.let { batches ->
                withContext(Dispatchers.IO) {
                    BatchDataHelper.deleteAll(mActivity)
                    for (batch in batches) {
                        BatchDataHelper.saveBatchData(batch, mActivity)
                        batch.batch_config?.let {
                            BatchConfigDataHelper.saveBatchConfigData(it, mActivity)
                        }
                    }
                }
            }

            importDataResponse.user_array?.let { users ->
                withContext(Dispatchers.IO) {
                    UserArrayDataHelper.deleteAll(mActivity)
                    for (user in users) {
                        UserArrayDataHelper.saveUserArrayData(user, mActivity)
                    }
                }
            }

            importDataResponse.lang_record?.let { languages ->
                withContext(Dispatchers.IO) {
                    ImportLanguageDataHelper.deleteAll(mActivity)
                    for (language in languages) {
                        ImportLanguageDataHelper.saveImportLanguageData(language, mActivity)
                    }
                }
            }

            importDataResponse.feedback_array?.let { feedbacks ->
                withContext(Dispatchers.IO) {
                    FeedbackDataHelper.deleteAll(mActivity)
                    for (feedback in feedbacks) {
                        FeedbackDataHelper.saveFeedbackData(feedback, mActivity)
                    }
                }
            }

            // Element types are checked at runtime: only elements that are lists are walked, and
            // inside them only LinkedTreeMap items, the map type Gson builds for untyped JSON
            // objects, are converted. Any other shape is skipped without notice.
            importDataResponse.paper_array?.forEach { paper ->
                if (paper is ArrayList<*>) {
                    for (item in paper) {
                        if (item is LinkedTreeMap<*, *>) {
                            val paperResponse = convertToPaperResponse(item)
                            // One IO switch saves a paper together with its sub-questions and both
                            // kinds of options.
                            withContext(Dispatchers.IO) {
                                PaperDataHelper.savePaperData(paperResponse, mActivity)
                                paperResponse.sub_questions?.forEach { subQuestion ->
                                    SubQuestionDataHelper.saveSubQuestionData(subQuestion, mActivity)
                                    subQuestion.option_array?.forEach { option ->
                                        option.subQuestionId = subQuestion.squestion_id ?: ""
                                        OptionArrayDataHelper.saveOptionArrayData(option, mActivity)
                                    }
                                    subQuestion.trans_option_array?.forEach { option ->
                                        option.subQuestionId = subQuestion.squestion_id ?: ""
                                        // Translated options are tagged the same way but are saved
                                        // through TransOptionDataHelper.
                                        TransOptionDataHelper.saveOptionArrayData(option, mActivity)
                                    }
                                }
                            }

                        }
                    }
                }
            }
        }

        // Runs only after every table above is written; the dialog is closed and the activity
        // started only when loginAs is "assessor".
        withContext(Dispatchers.Main) {
            if (loginAs == "assessor") {
                progressDialog.cancel()
                val intent = Intent(context, AssessorActivityMain::class.java)
                startActivity(intent)
            }
        }
    }

    /**
     * Round-trips the map through JSON to get a typed PaperResponse, so Gson applies the model's
     * field mapping; each call builds a new Gson instance.
     */
    fun convertToPaperResponse(item: LinkedTreeMap<*, *>): PaperResponse {
        val gson = Gson()
        val json = gson.toJson(item)
        return gson.fromJson(json, PaperResponse::class.java)
    }

    /**
     * Checks run in order and stop at the first failure, each showing one snackbar: login type
     * first, then id, then password.
     */
    private fun loginCheck(): Boolean {
        return when {
            ("" == loginAs) || loginAs.equals("Select", true) -> {
                Utility.snackBar(binding.layoutRoot, resources.getString(R.string.select_login_type), 1200, ContextCompat.getColor(mActivity, R.color.red))
                false
            }
            Utility.isNullOrEmpty(binding?.etLoginId?.text.toString()) -> {
                Utility.snackBar(binding.layoutRoot, resources.getString(R.string.Please_enter_login_id), 1200, ContextCompat.getColor(mActivity, R.color.red))
                false
            }
            Utility.isNullOrEmpty(binding?.edtPassword?.text.toString()) -> {
                Utility.snackBar(binding.layoutRoot, resources.getString(R.string.please_enter_password), 1200, ContextCompat.getColor(mActivity, R.color.red))
                false
            }
            else -> true
        }
    }

    /**
     * Fills the three-entry spinner and maps the selection to loginAs; for example, position 1
     * "Candidate" becomes "user" and position 2 "Assessor" becomes "assessor".
     */
    private fun setLoginAs() {
        val userType = arrayListOf<String>()
        userType.add("Select")
        userType.add("Candidate")
        userType.add("Assessor")
        val adapter = ArrayAdapter(mActivity, R.layout.spinner_item_type, userType)
        adapter.setDropDownViewResource(R.layout.spinner_item_type_list)
        binding.spinnerLoginAs.adapter = adapter
        binding.spinnerLoginAs.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                if ("Select" != binding.spinnerLoginAs.selectedItem.toString()) {
                    // Any entry other than Candidate and Select becomes "assessor", so an entry
                    // added to the list would be treated as an assessor.
                    loginAs = if (binding.spinnerLoginAs.selectedItem.toString() == "Candidate") "user" else "assessor"
                } else {
                    loginAs = ""
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
            }
        }
    }

    /**
     * Sets up location tracking. If neither fine nor coarse location is granted, it only requests
     * permissions, leaving the client null, so location setup waits for a later view creation.
     * With either permission held, it builds a high-accuracy request every 10000 ms with no
     * minimum displacement, registers a callback and checks device settings. The updates
     * themselves start in onResume. Exceptions are printed and not rethrown.
     */
    private fun callLocationInfo(mActivity: Activity) {
        try {
            if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                    mActivity, Manifest.permission.ACCESS_COARSE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // This prompt also covers storage, camera and phone permissions, all under the
                // location request code.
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
                // Only here, so its request never overlaps the one above.
                requestLocationPermission()
                mFusedLocationClient = LocationServices.getFusedLocationProviderClient(mActivity)
                locationRequest = LocationRequest.create()
                locationRequest!!.setInterval(10000)
                locationRequest!!.setFastestInterval(10000)
                locationRequest!!.setSmallestDisplacement(0f)
                locationRequest!!.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                // Each fix in a batch overwrites lastLocation and both preferences, so the last
                // fix in the batch is the one that remains.
                mLocationCallback = object : LocationCallback() {
                    override fun onLocationResult(locationResult: LocationResult) {
                        for (location in locationResult.locations) {
                            lastLocation = location
                            Utility.saveStringPreference("latitude", lastLocation!!.latitude.toString())
                            Utility.saveStringPreference("longitude", lastLocation!!.longitude.toString())
                        }
                    }
                }
                checkForLocationRequestSetting(locationRequest!!, mActivity)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Asks the settings client whether the device can meet the request; if it can, nothing else
     * happens. RESOLUTION_REQUIRED opens the system dialog through the activity with
     * REQUEST_CHECK_SETTINGS, and SETTINGS_CHANGE_UNAVAILABLE shows a GPS toast. Other status
     * codes and send failures are ignored.
     */
    private fun checkForLocationRequestSetting(locationRequest: LocationRequest, mActivity: Activity) {
        try {
            val builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest).addLocationRequest(locationRequest)
            val result: Task<LocationSettingsResponse> = LocationServices.getSettingsClient(mActivity).checkLocationSettings(builder.build())
            result.addOnCompleteListener { task ->
                try {
                    // getResult rethrows a failed check as ApiException, which moves control to
                    // the catch below.
                    task.getResult(ApiException::class.java)
                } catch (exception: ApiException) {
                    when (exception.getStatusCode()) {
                        LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> try {
                            val resolvable = exception as ResolvableApiException
                            resolvable.startResolutionForResult(
                                mActivity, REQUEST_CHECK_SETTINGS
                            )
                        } catch (e: IntentSender.SendIntentException) {
                        }
                        LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> Toast.makeText(mActivity, "Please enable your GPS", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Returns true only when storage write, fine location and coarse location are all granted,
     * checked on the application instance. Otherwise it asks for fine and coarse location with
     * REQUEST_GET_LOCATION and returns false. Both branches of the rationale test make the same
     * request.
     */
    private fun mayRequestLocation(mActivity: Activity): Boolean {
        if (QuateFenApplication.getMInstance().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && QuateFenApplication.getMInstance().checkSelfPermission(
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED && QuateFenApplication.getMInstance().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        ) {
            return true
        }
        if (mActivity.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION) && mActivity.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            mActivity.requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION), REQUEST_GET_LOCATION)
        } else {
            mActivity.requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION), REQUEST_GET_LOCATION)
        }
        return false
    }

    private fun requestLocationPermission() {
        // The Boolean result is discarded, so callLocationInfo goes on with setup either way.
        mayRequestLocation(mActivity)
    }

    private fun stopLocationUpdates() {
        // Removes updates only when both client and callback exist, matching what
        // startLocationUpdates registered.
        if (mFusedLocationClient != null && mLocationCallback != null) mFusedLocationClient!!.removeLocationUpdates(mLocationCallback!!)
    }

    /**
     * Needs fine or coarse permission, then subscribes the callback only when the client, callback
     * and request have all been built.
     */
    private fun startLocationUpdates() {
        if (ActivityCompat.checkSelfPermission(
                mActivity, Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                mActivity, Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        if (mFusedLocationClient != null && mLocationCallback != null && locationRequest != null) mFusedLocationClient!!.requestLocationUpdates(
            locationRequest!!, mLocationCallback!!, null
        )
    }

    override fun onResume() {
        // Location updates run only while the fragment is resumed; onPause removes them.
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
