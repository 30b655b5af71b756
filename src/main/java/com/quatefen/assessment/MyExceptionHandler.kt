/*
 * Once installed as a thread's uncaught-exception handler, it turns any uncaught throwable into a
 * plain-text report, opens an email chooser with it, and then kills the process. uncaughtException
 * builds the report from the stack trace and Build fields, and sendEmail sends it using the
 * Context given at construction.
 */
package com.quatefen.assessment

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.preference.PreferenceManager
import java.io.PrintWriter
import java.io.StringWriter

class   MyExceptionHandler(con: Context) : Thread.UncaughtExceptionHandler {
    /**
     * Nullable only by declaration: the primary constructor sets it to a non-null Context, and
     * sendEmail dereferences it with !!.
     */
    private var myContext: Context? = con
    private val LINE_SEPARATOR = "\n"
    /**
     * Stays null unless the member named constructor below is called explicitly.
     */
    private var login_pref: SharedPreferences? = null
    private var errorMSG = ""
    private var errorPage = ""
    private var brandName = ""
    private var device = ""
    private var model = ""
    private var app_Version = ""

    /**
     * An ordinary member function, not a Kotlin secondary constructor, so creating the handler
     * does not run it; calling it replaces myContext and loads the default shared preferences.
     */
    fun constructor(con: Context) {
        myContext = con
        login_pref = PreferenceManager.getDefaultSharedPreferences(myContext)
    }

    /**
     * Builds a plain-text report with the full stack trace, device and firmware fields, hands it
     * to an email chooser, then ends the process as the system's own handler does.
     */
    override fun uncaughtException(thread: Thread, exception: Throwable) {

        val stackTrace = StringWriter()
        // printStackTrace also writes the chained Caused by sections, so the report carries the
        // whole cause chain.
        exception.printStackTrace(PrintWriter(stackTrace))
        val errorReport = StringBuilder()
        val cause: String = stackTrace.toString()
        // Only the direct cause is taken; when the throwable has no cause, Kotlin's toString on
        // null gives the text null.
        errorMSG = exception.cause.toString()
        errorPage = "QuateFen"

        errorReport.append("************ CAUSE OF ERROR ************\n\n")
        errorReport.append(cause).append("\n")

        errorReport.append("************ DEVICE INFORMATION ***********\n")
        errorReport.append("Brand: ")
        brandName = Build.BRAND
        errorReport.append(Build.BRAND)
        errorReport.append(LINE_SEPARATOR)
        errorReport.append("Device: ")
        device = Build.DEVICE
        errorReport.append(Build.DEVICE)
        errorReport.append(LINE_SEPARATOR)
        errorReport.append("Model: ")
        model = android.os.Build.MODEL
        errorReport.append(Build.MODEL)
        errorReport.append(LINE_SEPARATOR)
        errorReport.append("Id: ")
        errorReport.append(Build.ID)
        errorReport.append(LINE_SEPARATOR)
        errorReport.append("Product: ")
        errorReport.append(Build.PRODUCT)
        errorReport.append(LINE_SEPARATOR)


        errorReport.append("\n************ FIRMWARE ************\n")
        errorReport.append("SDK: ")
        errorReport.append(Build.VERSION.SDK)
        errorReport.append(LINE_SEPARATOR)
        errorReport.append("Release: ")
        errorReport.append(Build.VERSION.RELEASE)
        errorReport.append(LINE_SEPARATOR)
        errorReport.append("Incremental: ")
        errorReport.append(Build.VERSION.INCREMENTAL)
        errorReport.append(LINE_SEPARATOR)

        errorReport.append("App version : ")
        // This literal is separate from QuateFenApplication.versionName, so the two must be
        // changed together to match.
        app_Version =
                "1.0.1"
        errorReport.append("1.0.1").append(LINE_SEPARATOR)


        sendEmail(errorReport.toString())
        // Runs right after the chooser is started, and this method never passes the throwable on
        // to another handler.
        android.os.Process.killProcess(android.os.Process.myPid())
    }

    private fun sendEmail(error: String) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(
            Intent.EXTRA_EMAIL,
            arrayOf("crash.reports@mail.example")
        )
        intent.putExtra(Intent.EXTRA_SUBJECT, "QuateFen Crash Report")
        intent.putExtra(Intent.EXTRA_TEXT, error)
        // The report travels as EXTRA_TEXT to one fixed recipient, and the chooser lets the user
        // pick the mail app.
        myContext!!.startActivity(Intent.createChooser(intent, ""))
    }
}
