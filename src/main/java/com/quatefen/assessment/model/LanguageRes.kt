/*
 * Carries a label, an identifier and a nested text set.
 */
package com.quatefen.assessment.model

class LanguageRes {
    var texts: TextsRes? = null
    var label: String? = null
    var language_id: String = ""

    /**
     * Leaves texts and label null and language_id empty.
     */
    constructor()

    constructor(label: String?, language_id: String, texts: TextsRes?) {
        this.label = label
        this.language_id = language_id
        this.texts = texts
    }
}
