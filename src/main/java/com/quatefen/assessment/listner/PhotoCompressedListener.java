package com.quatefen.assessment.listner;

/**
 * Told the path of a photo once it has been copied and shrunk. Java, so Kotlin implementers may
 * take the path as String or String?.
 */
public interface PhotoCompressedListener {
    void compressedPhoto(String path);
}
