/*
 * Mutable record of one user's practical attendance, with entry and exit ids and photos, each
 * paired with its own time string.
 */
package com.quatefen.assessment.model

class SyncUserPracticalAttendance {
    var id = 0
     var batch_id: String? = null
     /**
      * Ids and photos are non-null and start empty, while their times start null.
      */
     var entry_id = ""
     var entry_id_time: String? = null
     var entry_photo = ""
     var entry_photo_time: String? = null
     var exit_id = ""
     var exit_id_time: String? = null
     var exit_photo = ""
     var exit_photo_time: String? = null
     var user_id: String? = null
     var created_by: String? = null
}
