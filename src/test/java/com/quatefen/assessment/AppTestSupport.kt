package com.quatefen.assessment

import android.app.Activity
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import com.quatefen.assessment.activities.LoginActivity
import com.quatefen.assessment.database.DatabaseHelper
import com.quatefen.assessment.retrofit.ApiClient
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** What the job tests share: the server stand-in, a fresh database, the main looper and the login form. */
object AppTestSupport {
    // Java test source whose folder does not mirror its package, so Kotlin reaches it by name.
    private val server = Class.forName("stubs.server.AssessmentServer")

    /** Starts the stand-in on a free port, points the app at it and forgets the last test's database. */
    fun startServer(): Int {
        DatabaseHelper::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        val port = server.getMethod("start", Int::class.java).invoke(null, 0) as Int
        ApiClient.baseUrl = "http://127.0.0.1:$port/"
        return port
    }

    fun stopServer() {
        server.getMethod("stop").invoke(null)
    }

    /** Runs the main looper until done() holds (network callbacks arrive from other threads). */
    fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** A JPEG as the camera leaves it. */
    fun jpeg(file: File): File = file.apply {
        parentFile?.mkdirs()
        outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }

    /** The text of the snackbar last shown in the activity (Utility.snackBar), once the main looper has run. */
    fun snackbar(activity: Activity): String? {
        shadowOf(Looper.getMainLooper()).idle()
        fun find(v: View): List<TextView> = listOfNotNull(v.takeIf { it.id == com.google.android.material.R.id.snackbar_text } as TextView?) +
            ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { find(g.getChildAt(it)) } } ?: emptyList())
        return find(activity.window.decorView).lastOrNull()?.text?.toString()
    }

    /**
     * Fills the login form as a user does (loginAs: 1 Candidate, 2 Assessor) and taps Sign in, with the permissions
     * granted at the disclosure screen before it.
     */
    fun signIn(loginAs: Int, id: String, password: String): LoginActivity {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(*app.packageManager
            .getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!)
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.findViewById<Spinner>(R.id.spinnerLoginAs).setSelection(loginAs)
        activity.findViewById<EditText>(R.id.etLoginId).setText(id)
        activity.findViewById<EditText>(R.id.edtPassword).setText(password)
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<TextView>(R.id.txtSignInAssessor).performClick()
        return activity
    }
}
