/*
 * Replaces each non-empty image_url in place with Utility.bitmapToBASE64 applied to the bitmap
 * loaded from that path and rotated by Utility.getRotation's value. It then logs the result and
 * passes the old path to Utility.deleteImages, handling items one by one on the blocked caller
 * thread.
 */
package com.quatefen.assessment.common

import android.util.Log

import com.quatefen.assessment.QuateFenApplication
import com.quatefen.assessment.model.SyncImageArray

import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

internal fun syncTheoryPaperData(syncImageArray: ArrayList<SyncImageArray>) {
    runBlocking {
        syncImageArray.forEach { itemValue ->
            launch {
                if (!Utility.isNullOrEmpty(itemValue.image_url) && !itemValue.image_url.equals("")) {
                    val imageUrl = itemValue.image_url ?: ""
                    val rotation = Utility.getRotation(imageUrl)
                    val bitmap = Utility.getBitmap(imageUrl)
                    // If Utility.getBitmap returns null, this throws, which cancels runBlocking
                    // and leaves the earlier items already converted.
                    val rotatedBitmap = Utility.rotateImage(bitmap!!, rotation)
                    itemValue.image_url = Utility.bitmapToBASE64(rotatedBitmap)
                    Log.d(Utility.TAG, "TAG: ${itemValue.image_url}")
                    try {
                        Utility.deleteImages(QuateFenApplication.mInstance, imageUrl)
                    } catch (e: Exception) {
                        e.message
                    }
                }
            }.join()
        }
    }
}
