/*
 * Replaces each image's local path with its Base64 content, then deletes the local image, changing
 * the list entries in place. Each launched coroutine is joined at once inside runBlocking, so
 * items run one at a time and the caller blocks until all finish.
 */
package com.quatefen.assessment.common

import com.quatefen.assessment.QuateFenApplication
import com.quatefen.assessment.model.SyncImageArray
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

fun syncVivaPaperArrayData(syncImageArray: ArrayList<SyncImageArray>) {
    runBlocking {
        syncImageArray.forEach { image ->

            val job = launch {

                var imagePath: String
                // Entries with a null or empty image_url are left unchanged.
                if (!Utility.isNullOrEmpty(image.image_url) && image.image_url != "") {

                    imagePath = image.image_url ?: ""

                    image.image_url = Utility.getBase64FromPath(imagePath, "Viva")
                    // A failed delete is swallowed, and image_url keeps the Base64 value.
                    try {
                        Utility.deleteImages(
                            QuateFenApplication.mInstance,
                            imagePath
                        )
                    } catch (ignore: Exception) {
                        ignore.message
                    }
                }
            }
            job.join()
        }
    }
}
