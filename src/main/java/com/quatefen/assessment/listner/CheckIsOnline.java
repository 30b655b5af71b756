/*
 * Callback interface whose one method is handed a boolean online status.
 */
package com.quatefen.assessment.listner;

public interface CheckIsOnline {
    void isOnline(boolean isOnline);
}
