package com.quatefen.assessment.model

/**
 * A language's interface texts, as the server's key → text pairs.
 */
class TextsRes : HashMap<String, String>()
