package com.quatefen.assessment.model

/**
 * image_url is the file path until the export replaces it with the image's Base64.
 */
class SyncImageArray {
    var batch_id: String? = null
    var user_id: String? = null
    var paper_set_id: String? = null
    var paper_type_id: String? = null
    var image_url: String? = null
    var capture_time: String? = null
}
