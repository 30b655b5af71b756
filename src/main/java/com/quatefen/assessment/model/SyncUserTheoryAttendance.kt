package com.quatefen.assessment.model

/**
 * The practical record's twin with the back of the ID as a fifth image; images start empty.
 */
class SyncUserTheoryAttendance {
    var batch_id: String? = null
    var user_id: String? = null
    var created_by: String? = null
    var entry_id = ""
    var entry_id_time: String? = null
    var entry_id_back = ""
    var entry_id_back_time: String? = null
    var entry_photo = ""
    var entry_photo_time: String? = null
    var exit_id = ""
    var exit_id_time: String? = null
    var exit_photo = ""
    var exit_photo_time: String? = null
}
