/*
 * Owns the one SQLite database file and builds its whole schema from the TABLES map, where each
 * entry is a table name and a space-separated list of text columns. onCreate turns each entry into
 * a CREATE TABLE statement with an autoincrement integer key. onUpgrade drops every listed table
 * and rebuilds it. A single shared lock guards creation of the process-wide instance, and it is
 * also exposed for callers to synchronize on.
 */
package com.quatefen.assessment.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The app's single SQLite database. Column names are the model field names (and JSON keys); every
 * batch-scoped table has batch_id, which RemoveDataSource deletes by.
 */
class DatabaseHelper private constructor(context: Context) :
    SQLiteOpenHelper(context, "quatefen_assessment.db", null, 1) {

    /**
     * Runs once, when the database file is first created. A column added to TABLES later will not
     * reach existing installs unless the version passed to the constructor is raised, which makes
     * onUpgrade rebuild the tables.
     */
    override fun onCreate(db: SQLiteDatabase) {
        TABLES.forEach { (table, columns) ->
            val pk = if (table.endsWith("option_mst")) "optionId" else "id"
            // Splits the list on single spaces and joins the column definitions with ", ". For
            // example, "language_id label" becomes "language_id TEXT, label TEXT". For the option
            // tables, each column instead becomes TEXT NOT NULL DEFAULT '', so an unset value
            // reads back as '' rather than null.
            val textColumns = columns.split(" ").joinToString {
                if (table.endsWith("option_mst")) "$it TEXT NOT NULL DEFAULT ''" else "$it TEXT"
            }
            // For language_mst, this executes "CREATE TABLE language_mst (id INTEGER PRIMARY KEY
            // AUTOINCREMENT, language_id TEXT, label TEXT)". The ever-increasing id is what the
            // ORDER BY id queries elsewhere rely on for insertion order.
            db.execSQL("CREATE TABLE $table ($pk INTEGER PRIMARY KEY AUTOINCREMENT, $textColumns)")
        }
    }

    /**
     * Every version change discards all stored data, including unsynced answers and logs, because
     * each listed table is dropped and then recreated empty.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        TABLES.keys.forEach { db.execSQL("DROP TABLE IF EXISTS $it") }
        onCreate(db)
    }

    companion object {
        @JvmField
        val lock = Any()

        @JvmStatic
        fun getLock(): Any = lock

        private var instance: DatabaseHelper? = null

        /**
         * Holding the lock ensures that two threads racing on the first call cannot each construct
         * a helper. The application context is stored rather than the caller's, so no activity is
         * kept alive by the singleton.
         */
        fun getInstance(context: Context): DatabaseHelper = synchronized(lock) {
            instance ?: DatabaseHelper(context.applicationContext).also { instance = it }
        }

        /**
         * Attendance columns shared by both attendance tables. The theory table appends
         * entry_id_back and entry_id_back_time to these.
         */
        private const val ATTENDANCE = "batch_id user_id created_by entry_id entry_id_time entry_photo entry_photo_time exit_id exit_id_time exit_photo exit_photo_time"

        /**
         * The order of entries in this map is the order in which tables are created and dropped.
         * Column names here must match the names used by each data source's values and cursorData
         * mappings.
         */
        private val TABLES = mapOf(
            "option_mst" to "id option option_image subQuestionId",
            "trans_option_mst" to "id option option_image subQuestionId",
            "sync_batch_images_mst" to "batch_id user_id group_image group_image_time banner_image banner_image_time center_image center_image_time",
            "login_mst" to "user_id user_name login_id login_pass login_type status message",
            "language_mst" to "language_id label",
            "language_text_mst" to "texts",
            "batch_mst" to "batch_id batch_no total_theory_marks theory_duration assessment_date",
            "batch_config_mst" to "batch_id u_attendance_before_theory candidate_profile candidate_feedback aadhar_front aadhar_back profile_pic assessor_attendance_before ans_change viva_format practical_format",
            "user_array_mst" to "batch_id user_id user_name enrollment_no jobrole theory_paper_set_id practical_paper_set_id viva_paper_set_id login_id login_pass theory_status",
            "paper_status_mst" to "batch_id user_id practical_status viva_status",
            "import_language_mst" to "theory_instructions viva_instructions",
            "feedback_mst" to "fq_id fq_text fq_type option1 option2 option3 option4 user_type",
            "paper_mst" to "question_id paper_set_id question q_image sub_question_count",
            "sub_question_mst" to "squestion_id question_id seq_no question trans_question q_image question_marks",
            "sync_batch_mst" to "batch_id batch_status",
            "sync_user_mst" to "batch_id user_id paper_set_id paper_type_id status submit_status consumed_time user_start_time user_end_time paused_time video_url attendance_status created_by student_remark",
            "sync_paper_mst" to "batch_id user_id question_id squestion_id sub_question_seq paper_set_id paper_type_id user_ans_id status",
            "sync_feedback_mst" to "batch_id user_id feedback_q_id response user_type created_at",
            "sync_image_mst" to "batch_id user_id paper_set_id paper_type_id image_url capture_time",
            "sync_logs_mst" to "batch_id user_id created_at created_by lat long question_id squestion_id paper_set_id paper_type_id log_text user_ans_id consumed_time",
            "sync_user_profile_mst" to "batch_id user_id user_name email_d mobile_no address aadhar_no user_type",
            "sync_user_theory_attendance_mst" to "$ATTENDANCE entry_id_back entry_id_back_time",
            "sync_user_practical_attendance_mst" to ATTENDANCE
        )
    }
}
