/*
 * Drives the login screen: the user picks Candidate or Assessor from a spinner, enters an id and
 * password, and then goes through either an online sign-in or, with no connection, a lookup in
 * locally stored records. Online, userSignIn posts Base64-encoded credentials and stores the
 * returned login row and language texts. getImportData then fetches the assessment package, and
 * processDataAndUpdateUI writes it table by table before navigating. One ProgressDialog is carried
 * through both network calls and cancelled on failure or once the import finishes. Assessors end
 * in AssessorActivityMain, while candidates go through moveToStudentFlow, which picks the next
 * fragment from the stored batch configuration. Alongside this, the fragment requests location
 * permissions, checks device location settings and, between onResume and onPause, saves each
 * received coordinate to preferences.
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
import com.quatefen.assessment.model.TextsRes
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
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Handles its own buttons through onClick, so every click listener set in onViewCreated points
 * back to this instance, and each click is told apart by comparing the view with the binding's
 * fields.
 */
class LoginFragment : Fragment(), View.OnClickListener {
    // Backing field for view binding
    private var _binding: AssessorLoginLayoutBinding? = null
    /**
     * Non-null view of _binding, valid only from onCreateView onwards; any earlier access throws
     * because of the !! assertion.
     */
    private val binding get() = _binding!!

    /**
     * Retrofit service built when the fragment is constructed and used by both the login call and
     * the import call.
     */
    private val networkService: NetworkService = ApiClient.getApiClient()
    /**
     * Server-side login type derived from the spinner: empty for "Select", "user" for Candidate
     * and "assessor" for Assessor. onClick, loginCheck and the post-import navigation all branch
     * on it.
     */
    private var loginAs: String = ""
    /**
     * True while the password is shown in plain text; flipped on each tap of the eye icon.
     */
    private var showPassword: Boolean = false
    /**
     * Set by moveToStudentFlow after its first failed lookup and never cleared, so only one repeat
     * lookup happens per fragment instance.
     */
    private var isSecondTime: Boolean = false
    /**
     * Host activity, assigned in onAttach. onViewCreated uses it at once, which works because
     * onAttach runs before the view is created.
     */
    lateinit var mActivity: FragmentActivity
    /**
     * Created only in callLocationInfo when a location permission is already held; while it stays
     * null, onResume and onPause skip location updates.
     */
    private var mFusedLocationClient: FusedLocationProviderClient? = null
    private var locationRequest: LocationRequest? = null
    private var mLocationCallback: LocationCallback? = null
    /**
     * Most recent fix from the location callback; each fix is also written to preferences.
     */
    private var lastLocation: Location? = null
    private var dialog: Dialog? = null
    /**
     * Request code shared by every permission request in this fragment.
     */
    private val REQUEST_GET_LOCATION = 101
    /**
     * Request code passed to startResolutionForResult, so the settings dialog result arrives in
     * the host activity under this code.
     */
    var REQUEST_CHECK_SETTINGS = 1001

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to the container, since the fragment manager attaches the
        // returned root itself.
        _binding = AssessorLoginLayoutBinding.inflate(inflater, container, false)
        return binding.layoutRoot
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both the text and its surrounding layout start sign-in, so a tap anywhere on the button
        // area works.
        binding.txtSignInAssessor.setOnClickListener(this)
        binding.signInLayAssessor.setOnClickListener(this)
        binding.showPassword.setOnClickListener(this)
        // Shows the same version string that userSignIn and getImportData Base64-encode and send
        // to the server.
        binding.txtVersion.text = "Version - 1.0.1"
        // Starts the permission and location-settings flow each time the view is created.
        callLocationInfo(mActivity)
        setLoginAs()

        dialog = Utility.progressDialog(mActivity)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mActivity = context as FragmentActivity
    }

    /**
     * Sign-in taps run loginCheck first, and only then does the route depend on loginAs and
     * connectivity. Online, both types call userSignIn; offline, candidates use moveToStudentFlow
     * and assessors are matched against the locally saved login row.
     */
    override fun onClick(v: View?) {
        when {
            v == binding.txtSignInAssessor || v == binding.signInLayAssessor -> {
                if (loginCheck()) {
                    if (loginAs == "user") {

                        if (Utility.isOnline(mActivity)) {
                            userSignIn(loginAs, binding.etLoginId.text.toString(), binding.edtPassword.text.toString())

                        } else {
                            moveToStudentFlow()
                        }

                    } else if (loginAs == "assessor") {
                        if (Utility.isOnline(mActivity)) {
                            userSignIn(loginAs, binding.etLoginId.text.toString(), binding.edtPassword.text.toString())

                        } else {

                            // Offline assessor check against the login row stored by the last
                            // successful online sign-in, using the same type, id and password that
                            // onResponse saved there.
                            val datum = LoginDataHelper.getUserByIdPasswordType(
                                loginAs,
                                binding.etLoginId.text.toString(),
                                binding.edtPassword.text.toString(),
                                mActivity
                            )

                            // With no local match, the no-connection message is shown, because
                            // without a network the credentials cannot be checked any other way.
                            if (datum != null) {
                                val intent = Intent(context, AssessorActivityMain::class.java)
                                startActivity(intent)
                            } else
                                Utility.snackBar(
                                    binding.layoutRoot,
                                    resources.getString(R.string.no_internet_connection),
                                    1200,
                                    ContextCompat.getColor(mActivity, R.color.red)
                                )
                        }


                    }
                }
            }
            v == binding.showPassword -> {
                // Toggles between masked and plain text and swaps the eye icon to match. When
                // showPassword is true the text is visible now, so this branch hides it.
                if (showPassword) {
                    binding.edtPassword.transformationMethod = PasswordTransformationMethod.getInstance()
                    binding.showPassword.setImageDrawable(
                        ResourcesCompat.getDrawable(
                            resources,
                            R.drawable.ic_eye_close,
                            null
                        )
                    )
                    // Changing transformationMethod redraws the text; setSelection then puts the
                    // cursor back at the end so typing continues after the last character.
                    binding.edtPassword.setSelection(binding.edtPassword.text.toString().length)
                    showPassword = false
                } else {
                    binding.edtPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
                    binding.showPassword.setImageDrawable(
                        ResourcesCompat.getDrawable(
                            resources,
                            R.drawable.ic_eye_open,
                            null
                        )
                    )
                    binding.edtPassword.setSelection(binding.edtPassword.text.toString().length)
                    showPassword = true
                }
            }
        }
    }

    /**
     * Resolves a candidate from the locally stored user array and chooses the next screen.
     * Example: a match whose sync row has submit_status "Completed" only shows a message.
     * Otherwise the batch config decides: u_attendance_before_theory "1" takes precedence over
     * candidate_profile "1", and the student list is the default. When no batch config is stored
     * for the batch, no screen is opened.
     */
    private fun moveToStudentFlow() {
        val datum = UserArrayDataHelper.getUserByIdPasswordType(
            loginAs,
            binding.etLoginId.text.toString(),
            binding.edtPassword.text.toString(),
            mActivity

        )
        if (datum != null) {
            // Saved before any check, so later screens can read the batch and user ids from
            // preferences even if this call ends on a message.
            Utility.saveStringPreference("BatchId", datum.batch_id)
            Utility.saveStringPreference("UserId", datum.user_id)
            // The !! assertions require the matched record to carry batch, user and theory paper
            // set ids; a missing one throws here.
            val syncUserData = SyncUserDataHelper.getByPaperSetUserBatchId(
                datum.batch_id!!, datum.user_id!!, datum.theory_paper_set_id!!, mActivity
            )
            val submitStatus = syncUserData?.submit_status
            // A missing sync row or a null status counts as not completed, so the candidate
            // continues.
            if (submitStatus != null && submitStatus == "Completed") {
                Utility.snackBar(
                    binding.layoutRoot,
                    "Your paper is already completed",
                    1200,
                    ContextCompat.getColor(mActivity, R.color.red)
                )
            } else {
                val batchData =
                    BatchConfigDataHelper.getBatchConfigDataByBatchId(
                        datum.batch_id!!,
                        QuateFenApplication.getMInstance().applicationContext
                    )
                if (batchData != null) {
                    // equals on a nullable String: a null flag compares false and falls through to
                    // the next branch.
                    if (batchData.u_attendance_before_theory.equals("1")) {
                        val bundle = Bundle()
                        bundle.putString("BatchId", datum.batch_id)
                        bundle.putString("UserId", datum.user_id)
                        // Only this route passes entryType, set to "Entry Img"; the profile and
                        // list routes receive just the two ids.
                        bundle.putString("entryType", "Entry Img")

                        Utility.replaceFragmentWithBundle(
                            StudentImagesFragments(), mActivity.supportFragmentManager,
                            R.id.layout_root, bundle
                        )
                    } else if (batchData.candidate_profile.equals("1")) {
                        val bundle = Bundle()
                        bundle.putString("BatchId", datum.batch_id)
                        bundle.putString("UserId", datum.user_id)
                        Utility.replaceFragmentWithBundle(
                            StudentProfileFragment(), mActivity.supportFragmentManager,
                            R.id.layout_root, bundle
                        )
                    } else {
                        val bundle = Bundle()
                        bundle.putString("BatchId", datum.batch_id)
                        bundle.putString("UserId", datum.user_id)
                        Utility.replaceFragmentWithBundle(
                            StudentListFragment(), mActivity.supportFragmentManager,
                            R.id.layout_root, bundle
                        )
                    }
                }
            }

        } else {
            // On a miss, the lookup is repeated once with the same input. The second miss, or any
            // miss after the flag is set, shows the no-connection message.
            if (!isSecondTime) {
                isSecondTime = true
                moveToStudentFlow()
            } else {

                Utility.snackBar(
                    binding.layoutRoot,
                    resources.getString(R.string.no_internet_connection),
                    1200,
                    ContextCompat.getColor(mActivity, R.color.red)
                )

            }
        }
    }

    /**
     * Online sign-in. The progress dialog cannot be dismissed by the user and stays up past a
     * successful login, because getImportData takes it over and cancels it once the import ends.
     */
    private fun userSignIn(loginType: String, username: String, password: String) {
        val pd = ProgressDialog(mActivity, R.style.MyAlertDialogStyle)
        pd.setMessage("Please Wait...")
        pd.show()
        pd.setCancelable(false)
        pd.setCanceledOnTouchOutside(false)

        // Device name, password, username and version are each Base64-encoded before sending,
        // while the package name and login type go as plain strings.
        val call = networkService.login(
            Utility.stringToBase64(Build.DEVICE),
            Utility.stringToBase64(password),
            Utility.stringToBase64(username),
            Utility.stringToBase64("1.0.1"),
            mActivity.packageName, loginType
        )

        // enqueue runs the request off the main thread and delivers both callbacks on it, so
        // binding and the dialog can be touched directly.
        call.enqueue(object : Callback<LoginRes> {
            override fun onFailure(call: Call<LoginRes>, t: Throwable) {
                pd.cancel()
                // Network errors and response conversion failures end here with the generic error
                // message.
                call.cancel()
                Utility.snackBar(
                    binding.layoutRoot,
                    Constants.something_went_wrong,
                    1200,
                    ContextCompat.getColor(mActivity, R.color.red)
                )
            }

            override fun onResponse(call: Call<LoginRes>, response: Response<LoginRes>) {
                if (response.isSuccessful) {
                    val loginDataResponse = response.body()
                    if (loginDataResponse != null) {
                        // The status comparison ignores case, so "Success" and "SUCCESS" are
                        // accepted too.
                        if (loginDataResponse.status.equals("success", ignoreCase = true)) {
                            // The stored login row is replaced rather than added to, which keeps a
                            // single set of credentials for the offline assessor check.
                            LoginDataHelper.deleteAll(mActivity)
                            // The typed id and password are attached to the response before it is
                            // saved, so the stored row carries exactly what the user entered.
                            loginDataResponse.login_id = username
                            loginDataResponse.login_pass = password
                            LoginDataHelper.saveUserDatabaseData(loginDataResponse, mActivity)

                            // Language and language text tables are cleared even when the response
                            // has no languages, so a null list leaves both empty.
                            LanguageDataHelper.deleteAll(mActivity)
                            LanguageTextDataHelper.deleteAll(mActivity!!)
                            val languagesRes = loginDataResponse.languages
                            if (languagesRes != null) {
                                for (languageRes in languagesRes) {
                                    LanguageDataHelper.saveLanguageData(languageRes, mActivity!!)
                                    val textsRes: TextsRes? = languageRes.texts
                                    if (textsRes != null) {
                                        LanguageTextDataHelper.saveLanguageTextData(textsRes, mActivity!!)
                                    }
                                }
                            }

                            // The !! assertions require a success response to include user_id and
                            // login_type; these, not the typed values, are what the import request
                            // sends.
                            getImportData(pd, loginDataResponse.user_id!!, loginDataResponse.login_type!!)


                        } else {
                            // A non-success status shows the server's message and ends the flow
                            // with the dialog closed.
                            pd.cancel()
                            Utility.snackBar(
                                binding.layoutRoot,
                                loginDataResponse.message,
                                1200,
                                ContextCompat.getColor(mActivity, R.color.red)
                            )
                        }
                    }
                } else {
                    // HTTP error codes only log the status message; the dialog is closed but
                    // nothing is shown to the user.
                    pd.cancel()
                    Log.d("TAG", "onResponse: ${response.message()}")
                }

            }
        })
    }

    /**
     * Second network step, run on the IO dispatcher because execute blocks until the response
     * arrives. handleImportResponse runs inside the same try, so exceptions from the database
     * writes are also caught here and only logged after the dialog closes.
     */
    private fun getImportData(pd: ProgressDialog, user_id: String, login_type_app: String) {
        // Updates the dialog text in place, so the user sees one continuous wait across login and
        // import.
        pd.setMessage("Please Wait...\nWe Are Importing Your Data...")
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val call = networkService.importAssessment(
                    Utility.stringToBase64(user_id),
                    Utility.stringToBase64(Build.DEVICE),
                    Utility.stringToBase64(login_type_app),
                    Utility.stringToBase64("1.0.1")
                )

                val response = call.execute()

                // Switches to Main before handling; processDataAndUpdateUI then moves the writes
                // off the main thread again.
                withContext(Dispatchers.Main) {
                    handleImportResponse(response, pd)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    pd.cancel()
                    Log.e("TAG", "Error importing data: ${e.message}", e)
                }
            }
        }
    }

    /**
     * Only a successful response with a non-null body is processed; a non-2xx code closes the
     * dialog and logs.
     */
    private suspend fun handleImportResponse(
        response: Response<ImportAssessmentResponse>,
        pd: ProgressDialog
    ) {
        if (response.isSuccessful) {
            val importDataResponse = response.body()
            importDataResponse?.let { data ->
                processDataAndUpdateUI(data, pd)
            }
        } else {
            pd.cancel()
            Log.d("TAG", "onResponse: ${response.message()}")
        }
    }


    /**
     * Replaces stored tables from the import on background threads, then navigates on Main. Each
     * section runs only when its array is present: a null array leaves that table untouched, while
     * an empty array clears it because deleteAll runs before the loop. The sections run one after
     * another, so navigation starts only after every write has finished.
     */
    private suspend fun processDataAndUpdateUI(
        importDataResponse: ImportAssessmentResponse,
        pd: ProgressDialog
    ) {
        withContext(Dispatchers.Default) {
            importDataResponse.batch_array?.let { batchArray ->
                withContext(Dispatchers.IO) {
                    BatchDataHelper.deleteAll(mActivity)
                    for (batchData in batchArray) {
                        BatchDataHelper.saveBatchData(batchData, mActivity)
                        // Each batch's config, when present, is saved alongside it for the later
                        // lookup in moveToStudentFlow.
                        batchData.batch_config?.let {
                            BatchConfigDataHelper.saveBatchConfigData(
                                it,
                                mActivity
                            )
                        }
                    }
                }
            }

            importDataResponse.user_array?.let { userArray ->
                withContext(Dispatchers.IO) {
                    UserArrayDataHelper.deleteAll(mActivity)
                    for (userData in userArray) {
                        UserArrayDataHelper.saveUserArrayData(userData, mActivity)
                    }
                }
            }

            importDataResponse.lang_record?.let { langRecord ->
                withContext(Dispatchers.IO) {
                    ImportLanguageDataHelper.deleteAll(mActivity)
                    for (langData in langRecord) {
                        ImportLanguageDataHelper.saveImportLanguageData(
                            langData,
                            mActivity
                        )
                    }
                }
            }

            importDataResponse.feedback_array?.let { feedbackArray ->
                withContext(Dispatchers.IO) {
                    FeedbackDataHelper.deleteAll(mActivity)
                    for (feedbackData in feedbackArray) {
                        FeedbackDataHelper.saveFeedbackData(feedbackData, mActivity)
                    }
                }
            }

            // paper_array arrives untyped, so Gson has turned its JSON arrays into ArrayList and
            // its objects into LinkedTreeMap. Only lists of maps are read, and anything else at
            // either level is skipped. Example: [[p1, p2], [p3]] saves three papers.
            importDataResponse.paper_array?.let { paperArray ->
                for (paperObj in paperArray) {

                    if (paperObj is ArrayList<*>) {
                        for (innerPaperObj in paperObj) {

                            if (innerPaperObj is LinkedTreeMap<*, *>) {
                                // Conversion happens on the Default dispatcher; only the saves
                                // below move to IO.
                                val paperData =
                                    convertToPaperResponse(innerPaperObj)

                                withContext(Dispatchers.IO) {
                                    PaperDataHelper.savePaperData(
                                        paperData,
                                        mActivity
                                    )

                                    // Sub-questions are saved after their paper, then their
                                    // options and translated options, with each child row tagged
                                    // with its parent's id.
                                    paperData.sub_questions?.let { subQuestions ->

                                        for (subQues in subQuestions) {
                                            SubQuestionDataHelper.saveSubQuestionData(
                                                subQues,
                                                mActivity
                                            )

                                            subQues.option_array?.let { optionArray ->
                                                for (option in optionArray) {
                                                    // Links each option to its sub-question before
                                                    // saving; a null squestion_id stores an empty string
                                                    // instead.
                                                    option.subQuestionId =
                                                        subQues.squestion_id ?: ""
                                                    OptionArrayDataHelper.saveOptionArrayData(
                                                        option,
                                                        mActivity
                                                    )
                                                }
                                            }

                                            // Same linking as above, for the translated option
                                            // list.
                                            subQues.trans_option_array?.let { translatedOptionArray ->
                                                for (transOption in translatedOptionArray) {
                                                    transOption.subQuestionId =
                                                        subQues.squestion_id ?: ""
                                                    TransOptionDataHelper.saveOptionArrayData(
                                                        transOption,
                                                        mActivity
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // loginAs is read when the import finishes, not when sign-in began. Assessors open
        // AssessorActivityMain; candidates go through moveToStudentFlow, which now reads the user
        // array just saved.
        withContext(Dispatchers.Main) {
            when (loginAs) {
                "assessor" -> {
                    pd.cancel()
                    val intent = Intent(context, AssessorActivityMain::class.java)
                    startActivity(intent)
                }
                "user" -> {
                    pd.cancel()
                    moveToStudentFlow()
                }
            }
        }
    }


    // Convert LinkedTreeMap to PaperResponse
    private fun convertToPaperResponse(item: LinkedTreeMap<*, *>): PaperResponse {
        val gson = Gson()
        // Round-trips through JSON text so Gson can bind the untyped map to PaperResponse field by
        // field; keys with no matching field are dropped.
        val json = gson.toJson(item)
        return gson.fromJson(json, PaperResponse::class.java)
    }


    /**
     * Checks in a fixed order and stops at the first failure with its own message: login type,
     * then id, then password. Example: with Assessor chosen, an id typed and the password empty,
     * it shows the password message and returns false.
     */
    private fun loginCheck(): Boolean {
        return when {
            "" == loginAs || loginAs.equals("Select", ignoreCase = true) -> {
                Utility.snackBar(
                    binding.layoutRoot,
                    resources.getString(R.string.select_login_type),
                    1200,
                    ContextCompat.getColor(mActivity, R.color.red)
                )
                false
            }
            Utility.isNullOrEmpty(binding.etLoginId.text.toString()) -> {
                Utility.snackBar(
                    binding.layoutRoot,
                    resources.getString(R.string.Please_enter_login_id),
                    1200,
                    ContextCompat.getColor(mActivity, R.color.red)
                )
                false
            }
            Utility.isNullOrEmpty(binding.edtPassword.text.toString()) -> {
                Utility.snackBar(
                    binding.layoutRoot,
                    resources.getString(R.string.please_enter_password),
                    1200,
                    ContextCompat.getColor(mActivity, R.color.red)
                )
                false
            }
            else -> true
        }
    }


    /**
     * Fills the spinner with three fixed entries and maps the selection into loginAs; "Select"
     * resets loginAs to empty so that loginCheck rejects it.
     */
    private fun setLoginAs() {
        val loginTypeList = ArrayList<String>()
        loginTypeList.add("Select")
        loginTypeList.add("Candidate")
        loginTypeList.add("Assessor")
        val loginTypeAdapter =
            ArrayAdapter<String>(mActivity, R.layout.spinner_item_type, loginTypeList)
        loginTypeAdapter.setDropDownViewResource(R.layout.spinner_item_type_list)
        binding.spinnerLoginAs.adapter = loginTypeAdapter
        binding.spinnerLoginAs.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Compares the displayed text rather than the position, so renaming an entry in
                // loginTypeList changes the mapping; any entry other than "Select" and "Candidate"
                // becomes "assessor".
                if ("Select" != binding.spinnerLoginAs.getSelectedItem().toString()) {
                    loginAs = if (binding.spinnerLoginAs.getSelectedItem().toString() == "Candidate") "user"
                    else "assessor"
                } else {
                    loginAs = ""
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
            }
        }
    }

    /**
     * Sets up location tracking only when fine or coarse location is already granted. Otherwise it
     * just asks for permissions, and tracking waits until this runs again on a later
     * onViewCreated. Any exception during setup is printed and setup stops, leaving later fields
     * unset.
     */
    private fun callLocationInfo(mActivity: Activity) {
        try {
            if (ActivityCompat.checkSelfPermission(
                    mActivity, Manifest.permission.ACCESS_FINE_LOCATION
                )
                != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                    mActivity, Manifest.permission.ACCESS_COARSE_LOCATION
                )
                != PackageManager.PERMISSION_GRANTED
            ) {
                // One prompt covers location together with storage, camera and phone permissions,
                // all under REQUEST_GET_LOCATION.
                mActivity.requestPermissions(
                    arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.CALL_PHONE,
                    ), REQUEST_GET_LOCATION
                )
            } else {
                // Only here, so its request never overlaps the one above.
                requestLocationPermission()
                // Example: with coarse granted and fine denied, this branch is reached, and
                // mayRequestLocation above asks again for both while setup continues whatever it
                // returns.
                mFusedLocationClient = LocationServices.getFusedLocationProviderClient(mActivity)
                locationRequest = LocationRequest.create()
                // With 10000 ms as both interval and fastest interval, updates arrive at most
                // every 10 seconds; a smallestDisplacement of 0 sends them even when the device
                // has not moved.
                locationRequest!!.interval = 10000
                locationRequest!!.fastestInterval = 10000
                locationRequest!!.smallestDisplacement = 0f
                locationRequest!!.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
                mLocationCallback = object : LocationCallback() {
                    override fun onLocationResult(locationResult: LocationResult) {
                        // A result can hold several fixes, and each overwrites the stored pair, so
                        // preferences end with the last one in the batch.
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
                // Only checks settings here; updates themselves start in onResume through
                // startLocationUpdates.
                checkForLocationRequestSetting(locationRequest!!, mActivity)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Asks the settings client whether device settings satisfy the request. Success needs no
     * action. RESOLUTION_REQUIRED opens the system dialog with REQUEST_CHECK_SETTINGS, whose
     * result goes to the host activity; SETTINGS_CHANGE_UNAVAILABLE shows a toast asking the user
     * to enable GPS.
     */
    private fun checkForLocationRequestSetting(
        mLocationRequest: LocationRequest,
        mActivity: Activity
    ) {
        try {
            val builder =
                LocationSettingsRequest.Builder()
            builder.addLocationRequest(mLocationRequest)
            builder.addLocationRequest(mLocationRequest)
            val locationSettingsRequest = builder.build()
            val result: Task<LocationSettingsResponse> =
                LocationServices.getSettingsClient(mActivity)
                    .checkLocationSettings(locationSettingsRequest)
            result.addOnCompleteListener { task: Task<LocationSettingsResponse> ->
                try {
                    // getResult rethrows the task's failure as ApiException, which is how the
                    // status code is reached.
                    task.getResult(ApiException::class.java)
                } catch (exception: ApiException) {
                    when (exception.statusCode) {
                        LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> try {
                            val resolvable =
                                exception as ResolvableApiException
                            resolvable.startResolutionForResult(
                                mActivity, REQUEST_CHECK_SETTINGS

                            )
                        } catch (e: IntentSender.SendIntentException) {
                        }

                        LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> {
                            Toast.makeText(
                                mActivity, "Please enable your GPS",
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
     * Returns true only when storage write, fine location and coarse location are all granted,
     * checked through the application context. Otherwise it requests fine and coarse location
     * under REQUEST_GET_LOCATION and returns false.
     */
    private fun mayRequestLocation(mActivity: Activity): Boolean {
        if (QuateFenApplication.getMInstance().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
            QuateFenApplication.getMInstance()
                .checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
            QuateFenApplication.getMInstance()
                .checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        ) {
            return true
        }
        if (mActivity.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION) &&
            mActivity.shouldShowRequestPermissionRationale(
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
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

    /**
     * Calls mayRequestLocation for its side effect of requesting permissions; the result changes
     * nothing in the caller.
     */
    private fun requestLocationPermission() {
        if (!mayRequestLocation(mActivity)) {
            return
        }
    }

    /**
     * Needs both the client and the callback, which exist only after callLocationInfo's granted
     * branch has run.
     */
    private fun stopLocationUpdates() {
        if (mFusedLocationClient != null && mLocationCallback != null)
            mFusedLocationClient!!.removeLocationUpdates(mLocationCallback!!)
    }

    /**
     * Returns without requesting when neither location permission is granted. A null looper
     * delivers callbacks on the calling thread's looper, which is the main thread here since
     * onResume calls it.
     */
    private fun startLocationUpdates() {
        if (ActivityCompat.checkSelfPermission(
                mActivity, Manifest.permission.ACCESS_FINE_LOCATION
            )
            != PackageManager.PERMISSION_GRANTED &&
            ActivityCompat.checkSelfPermission(
                mActivity, Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        if (mFusedLocationClient != null && mLocationCallback != null && locationRequest != null)
            mFusedLocationClient!!.requestLocationUpdates(
                locationRequest!!, mLocationCallback!!,
                null
            )
    }

    /**
     * Paired with onPause, so location callbacks arrive only while the fragment is resumed.
     */
    override fun onResume() {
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
