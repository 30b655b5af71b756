package com.quatefen.assessment.listner

import java.io.File

/**
 * Receives the file of a photo the camera has just taken.
 */
interface ImageCallbackListener {
    fun imageCallback(file: File)
}
