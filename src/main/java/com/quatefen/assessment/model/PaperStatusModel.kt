/*
 * Practical and viva statuses for a batch and user; nullable, default empty.
 */
package com.quatefen.assessment.model

class PaperStatusModel {
  var batch_id:String?=""
  var user_id:String?=""
  var practical_status:String?=""
  var viva_status:String?=""


}
