/*
 * Banner, center and group images, each with a time field, for one batch and user.
 */
package com.quatefen.assessment.model

class SyncBatchImagesArray {
    var id: Int=0
    var batch_id: String?=null
    var banner_image: String?=null
    var center_image: String?=null
    /**
     * The only image field that cannot be null.
     */
    var group_image: String=""
    var banner_image_time: String?=null
    var center_image_time: String?=null
    var group_image_time: String?=null
    var user_id: String?=null
}
