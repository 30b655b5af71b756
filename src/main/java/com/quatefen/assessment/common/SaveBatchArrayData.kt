/*
 * Replaces each item's non-empty image_url in place with Utility.getBase64FromPath's result under
 * the "Practical" label, then hands the old path to Utility.deleteImages.
 */
package com.quatefen.assessment.common

import com.quatefen.assessment.QuateFenApplication
import com.quatefen.assessment.model.SyncImageArray

import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

internal fun saveBatchArrayData(syncImageArray: ArrayList<SyncImageArray>) {
    // Blocks the calling thread until the list is done, and joining each launch at once keeps the
    // items sequential, in list order.
    runBlocking {
        syncImageArray.forEach { itemValue ->
            launch {
                if (!Utility.isNullOrEmpty(itemValue.image_url) && !itemValue.image_url.equals("")) {
                    val imageUrl = itemValue.image_url ?: ""
                    itemValue.image_url = Utility.getBase64FromPath(imageUrl, "Practical")
                    // A deletion failure is swallowed, so the new value is kept and later items
                    // still run.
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
