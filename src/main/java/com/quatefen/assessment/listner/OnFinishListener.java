package com.quatefen.assessment.listner;

/**
 * Told the result of an upload: the server's message and its export status ("0" is success).
 * Java, so Kotlin implementers may take the parameters as String or String?.
 */
public interface OnFinishListener {
    void onFinish(String message, String status);
}
