/*
 * Publishes the running Application, its package name and its version name through companion
 * fields set in onCreate, so other classes can reach them statically.
 */
package com.quatefen.assessment

import android.app.Application

class QuateFenApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        mInstance = this
        appPackageName = packageName
        versionName = "1.0.1"
    }

    companion object {
        /**
         * These lateinit fields throw UninitializedPropertyAccessException if read before onCreate
         * has run.
         */
        lateinit var mInstance: QuateFenApplication
        var isPaperFragment: Boolean = false
        val instance: QuateFenApplication get() = mInstance
        lateinit var versionName: String
        lateinit var appPackageName: String
        @JvmName("mInstanceOf") fun getMInstance() = mInstance
        @JvmName("paperFragmentOn") fun setPaperFragment(paperFragment: Boolean) { isPaperFragment = paperFragment }
    }

}
