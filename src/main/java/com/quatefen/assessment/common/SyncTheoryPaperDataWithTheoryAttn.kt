/*
 * Replaces each item's non-empty image_url in place with Utility.getBase64FromPath's result under
 * the "Theory" label, and passes the original path to Utility.deleteImages.
 */
package com.quatefen.assessment.common

import com.quatefen.assessment.QuateFenApplication
import com.quatefen.assessment.model.SyncImageArray

import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

internal fun syncTheoryPaperDataWithTheoryAttn(syncImageArray: ArrayList<SyncImageArray>) {
    runBlocking {
        // Each launch is joined before the next item starts, so conversion is sequential and
        // runBlocking returns only after the last item.
        syncImageArray.forEach { itemValue ->
            launch {
                if (!Utility.isNullOrEmpty(itemValue.image_url) && !itemValue.image_url.equals("")) {
                    val imageUrl = itemValue.image_url ?: ""
                    itemValue.image_url = Utility.getBase64FromPath(imageUrl, "Theory")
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
