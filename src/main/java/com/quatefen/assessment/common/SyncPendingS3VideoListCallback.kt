/*
 * Wraps a Boolean callback and forwards every call to it by delegation.
 */
package com.quatefen.assessment.common

internal class SyncPendingS3VideoListCallback(
    val callback: (Boolean) -> Unit
) : (Boolean) -> Unit by callback
