/*
 * Holds the app's preference and screen keys, user-facing messages, log texts and status codes as
 * constants in a companion object, so callers read them as Constants.name without making an
 * instance. Several codes share a value: langId, theoryId, present, answered, failure, option_1
 * and sync_user_array_status_other are all "1", so a stored value alone does not say which set it
 * belongs to, and the key or column it came from decides. Four mutable members sit beside the
 * constants and hold process-wide state that lives only in memory.
 */
package com.quatefen.assessment.common

/**
 * The class body is empty and everything lives in the companion. A const val is inlined into
 * callers at compile time, so callers built against an old value keep it until they are rebuilt.
 */
class Constants {

    companion object {

        //preference key
        const val user = "user"
        /**
         * Preference key for the assessor, alongside user above. The two must stay distinct, or
         * one stored entry would overwrite the other.
         */
        const val assessor = "assessor"

        //all constants key
        const val ansAlreadyGiven = "Answer already given"
        const val reviewAlreadyMarked = "Question already marked for review"
        /**
         * Response status codes compared as strings. "0" means success and "1" means failure, the
         * reverse of a boolean reading, so compare against these names rather than against
         * literals.
         */
        const val success = "0"
        const val failure = "1"
        const val ok = "Ok"
        const val yes = "Yes"
        const val resStatus = "resStatus"
        const val resMessage = "resMessage"
        const val latitude = "latitude"
        const val longitude = "longitude"
        const val rating = "rating"
        const val dataSuccess = "dataSuccess"
        const val done = "Done"
        /**
         * Option numbers 1 to 4 as strings. They share values with codes such as failure and
         * theoryId, so they only mean an option where an option is expected.
         */
        const val option_1 = "1"
        const val option_2 = "2"
        const val option_3 = "3"
        const val option_4 = "4"

        // class constants
        const val db_error = "DB Error"
        const val no_internet = "No Internet Connection"
        const val something_went_wrong = "Something went wrong."
        const val paper_already_completed = "Your paper is already completed"
        /**
         * Starts with a space so that a prefix can be joined straight onto it.
         * vivaAlreadyCompleted and syncSuccessfully follow the same pattern.
         */
        const val practicalAlreadyCompleted = " practical assessment has already been completed."
        const val vivaAlreadyCompleted = " viva assessment has already been completed."
        const val user_not_exist = "User Not Exist"
        /**
         * These are key names, not values. BatchNo and BatchId are case-sensitive and languageId
         * contains a space, so readers and writers must both use the constant rather than retyping
         * it.
         */
        const val batchNo = "BatchNo"
        const val batchId = "BatchId"
        const val paperSetId = "PaperSetId"
        const val userId = "UserId"
        const val languageId = "Language Id"
        const val paperType = "paperType"
        const val option = "option"
        const val viewPagerPos = "viewPagerPos"
        const val exitExam = "Do you want to exit from exam?"

        //Activity constants
        const val enterComment = "Please Enter Comment"
        const val localPath = "localPath"
        const val s3Path = "s3Path"
        const val isPermission = "isPermission"
        const val takeAttendance = "takeAttendance"
        const val syncSuccessfully = " Data Sync Successfully."


        //adapter constants
        const val batchName = "Batch Name : "
        /**
         * Label prefixes that end in a separator and a space, so the value can be appended
         * directly. For example, questionNo + 3 gives "Question No :- 3".
         */
        const val questionNo = "Question No :- "

        //Shared code
        const val version = "Version - "
        const val attendance = "Attendance"
        const val removed = "Removed"

        //Database constants
        const val langId = "1"
        /**
         * Paper type codes: theory 1, viva 2, practical 3 and time-up 4. theoryId has the same
         * value as langId, so a "1" on its own does not say which one is meant.
         */
        const val theoryId = "1"
        const val vivaId = "2"
        const val practicalId = "3"
        const val timeUpId = "4"
        /**
         * Attendance flag, where present is "1" and absent is "0". absent_text is the label shown
         * for the absent case.
         */
        const val present = "1"
        const val absent = "0"
        const val absent_text = "Absent"
        /**
         * Per-question status codes: not attempted 0, answered 1, reviewed 2 and skipped 3.
         */
        const val answered = "1"
        const val notAttempt = "0"
        const val reviewed = "2"
        const val skip = "3"
        const val enrollNo = "enrollNo"
        const val theory = "Theory"
        const val viva = "Viva"
        const val practical = "Practical"
        const val candidate = "Candidate"
        const val complete = "complete"
        const val completed = "Completed"
        const val pending = "Pending"
        const val start = "Start"
        const val entryType = "entryType"
        const val no = "No"
        const val rows_exist_not_deleted = "Rows Exists But Not Deleted"
        const val assessor_landed_on_question_page = "Assessor Landed On Candidate Question Page."
        const val candidate_landed_on_question_page = "Candidate Landed On Candidate Question Page."
        const val assessor_landed_on_batch_list_page = "Assessor Landed On Batch List Page."
        const val assessor_landed_on_instruction_page = "Assessor Landed On Instruction Page."
        const val assessor_landed_on_candidate_list_page = "Assessor Landed On Candidate List Page."
        const val assessor_landed_on_candidate_att_page = "Assessor Landed On Candidate Attendence Page."
        const val assessor_landed_on_sync_batch = "Assessor Landed On Sync Batch Page."
        const val assessor_click_on_proceed_instruction_page = "Assessor Click Proceed On Instruction Page."
        const val click_on_start_batch = "Assessor Click On Start Batch"
        const val assessor_landed_on_id_profile_image = "Assessor Landed On ID Profile Page"
        const val assessor_submitted_entry_ID_profile_images = "Assessor Submit ID & Profile Images."
        const val assessor_submitted_feedback_start_sync = "Assessor Submit Feedback Data & Start Syncing Data."
        const val please_submit_all_answer = "Please submit all answers"
        const val not_exists = "Not Exists"
        const val please_submit_answer_skip = "Please give question's answer or use skip button."
        const val answerReviewedQuestion = "Please answer the review question."
        const val assessor_capture_entryId_image = "The assessor took a photo of his entry ID."
        const val assessor_capture_entryProfile_image = "The assessor took a photo of his entry profile."
        const val assessor_capture_exitId_image = "The assessor took a photo of his exit ID."
        const val assessor_capture_exitProfile_image = "The assessor took a photo of his exit profile."
        /**
         * These four candidate photo messages end in "for " so that a value can be appended. The
         * assessor variants above are complete sentences.
         */
        const val assessor_capture_entryId_candidate = "Assessor took photo of candidate's entry Id for "
        const val assessor_capture_entryProfile_candidate = "Assessor took photo of candidate's entry Profile for "
        const val assessor_capture_exitId_candidate = "Assessor took photo of candidate's Exit Id for "
        const val assessor_capture_exitProfile_candidate = "Assessor took photo of candidate's Exit Profile for "
        const val skipAlertMsg = "Do you want to skip?"
        const val assessor_capture_banner_image = "Assessor Capture Banner Image"
        const val assessor_capture_center_image = "Assessor Capture Center Image"
        const val assessor_capture_group_image = "Assessor Capture Group Image"
        const val randomImage = "Random Image Captured"
        const val batch_remove = "Batch Removed Successfully."
        const val someAnsPending = "Some questions were not answered by you. If you want to skip use Skip >> button"
        const val notApplicable = "NA"
        const val inProgress = "InProgress"
        const val batch_images = "Batch Image"
        const val user_id = "User Id "
        const val submit_successfully = "Data Save Successfully"
        const val entryImg = "Entry Img"
        const val exitImg = "Exit Img"
        const val BatchStatus = "batch_status"
        const val TheoryStatus = "theory_status"
        /**
         * run and Yes are both "Y", while yes above is "Yes". Kotlin treats yes and Yes as
         * separate names, so the case of the name decides which string is compared.
         */
        const val run = "Y"
        const val Yes = "Y"
        const val skipNotAllowed = "Skip is not allowed in attempted answers"
        const val reviewNotAllowed = "Review is not allowed in attempted answers"
        const val Submit = "Submit"
        const val Next = "Next"
        /**
         * Sync status codes, where "0" marks complete and "1" marks any other state.
         */
        const val sync_user_array_status_other = "1"
        const val sync_user_array_status_complete = "0"

        /**
         * Unlike the const vals, this and the three counters below are mutable and shared by the
         * whole process. They are lost when the process ends.
         */
        var pickImgFrom: String = ""

        /**
         * Nothing here links the three video counters. Any relation between them, such as
         * completed plus failed reaching total, must be kept by the code that updates them.
         */
        var totalVideoCount = 0

        var completedVideosCount = 0

        var failedVideoCount = 0
        /**
         * Says the same as skipNotAllowed in different words. They are separate strings, so
         * changing one leaves the other as it is.
         */
        const val skip_not_allow = "Skipping is not allowed after providing an answer."
        /**
         * Text shown for time-up, separate from timeUpId, which is the stored code "4".
         */
        const val timeUp = "Time Up"

        //remove batch and other alert some constants
        const val remove = "remove"

    }
}
