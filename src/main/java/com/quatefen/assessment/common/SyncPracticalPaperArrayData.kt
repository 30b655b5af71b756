/*
 * Converts each item's non-empty image_url in place to what Utility.getBase64FromPath returns for
 * the "Practical" label, then passes the original path to Utility.deleteImages.
 */
package com.quatefen.assessment.common

import com.quatefen.assessment.QuateFenApplication
import com.quatefen.assessment.model.SyncImageArray

import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

internal fun syncPracticalPaperArrayData(syncImageArray: ArrayList<SyncImageArray>) {
    // Runs on the caller's thread until the whole list is done, and each child is joined before
    // the next one starts.
    runBlocking {
        syncImageArray.forEach { itemValue ->
            launch {
                if (!Utility.isNullOrEmpty(itemValue.image_url) && !itemValue.image_url.equals("")) {
                    val imageUrl = itemValue.image_url ?: ""
                    itemValue.image_url  = Utility.getBase64FromPath(imageUrl, "Practical")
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
