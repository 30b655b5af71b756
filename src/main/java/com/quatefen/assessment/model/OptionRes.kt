/*
 * Mutable option record with numeric and string ids, text and image.
 */
package com.quatefen.assessment.model

class OptionRes {
    var optionId: Int=0
    var id: String = ""
    var option: String = ""
    var subQuestionId: String = ""
    var option_image: String = ""
}
