/*
 * Runs the app's real launch path under Robolectric, from the package's launch intent through the
 * permission disclosure to the login form, and saves a PNG of each screen under target.
 * AppTestSupport starts its server before each test and stops it after. The test ticks the
 * disclosure's checkbox, confirms its dialog, grants whatever permissions the activity asked for
 * and delivers the result by hand. It then checks that LoginActivity was started and that a second
 * launch on an older SDK skips the disclosure. Finally it builds the login screen from the intent
 * the disclosure sent and drives one failed sign-in.
 */
package com.quatefen.assessment

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.Spinner
import com.quatefen.assessment.activities.LoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.util.ReflectionHelpers
import java.io.File

/**
 * The start (README): `mvn -q test -Dtest=StartAppTest` starts the server stand-in, opens the launcher screen as the
 * device does, agrees to the disclosure and follows it to the login screen, leaving target/start-disclosure.png and
 * target/start-login.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartAppTest {
    /**
     * A getter rather than a stored value, so every read returns the application Robolectric
     * created for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        AppTestSupport.startServer()
    }

    @After
    fun tearDown() = AppTestSupport.stopServer()

    /**
     * Runs every task queued on the main looper, so posted UI work such as dialogs, layout and
     * listener callbacks has finished before the next assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun screenshot(activity: Activity, name: String) {
        // Idling first lets the decor view finish layout; Bitmap.createBitmap rejects a zero width
        // or height, so an unlaid-out window would throw here.
        idle()
        val decor = activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        // The basedir property falls back to the working directory when unset; PNG is lossless, so
        // the quality value of 100 has no effect.
        File(System.getProperty("basedir", "."), "target/$name").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun launcherAgreesIntoTheLoginForm() {
        // The !! fails the test when the manifest declares no launcher entry for this package.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // setup() drives the activity through create, start, resume and visible, as a real launch
        // would.
        val disclosure = Robolectric.buildActivity(PermissionDisclosureActivity::class.java, launch).setup().get()
        screenshot(disclosure, "start-disclosure.png")

        disclosure.findViewById<CheckBox>(R.id.cbTermCondition).isChecked = true
        // Agree only opens the confirmation dialog; the permission request follows from its
        // positive button.
        disclosure.findViewById<View>(R.id.btAgree).performClick()
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        // The user allows what the system asks for.
        val asked = shadowOf(disclosure).lastRequestedPermission
        // Granting in the shadow application matters for the second launch below, which checks
        // these same permissions. Robolectric does not call onRequestPermissionsResult itself, so
        // the next line delivers an all-granted result by hand.
        shadowOf(app).grantPermissions(*asked.requestedPermissions)
        disclosure.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })

        // nextStartedActivity removes the intent from Robolectric's queue, so it can be read only
        // once.
        val next: Intent = shadowOf(disclosure).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
        // Opened again, below SDK 33 too, it goes straight on: the user allowed all that it checks.
        val sdk = Build.VERSION.SDK_INT
        // SDK_INT is overwritten through reflection to take the below-33 branch, and the finally
        // block restores it so later tests see the real level.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 32)
        try {
            // isFinishing right after setup shows the activity moved straight on without showing
            // the disclosure.
            assertTrue(Robolectric.buildActivity(PermissionDisclosureActivity::class.java, launch).setup().get().isFinishing)
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
        // Built from the intent the disclosure started, so any extras it put there reach the login
        // screen.
        val login = Robolectric.buildActivity(LoginActivity::class.java, next).setup().get()
        listOf(R.id.spinnerLoginAs, R.id.etLoginId, R.id.edtPassword, R.id.txtSignInAssessor).forEach {
            assertTrue(login.findViewById<View>(it).isShown)
        }
        screenshot(login, "start-login.png")

        // Position 1 picks the second login type, and idling lets the spinner's selection listener
        // run before the click.
        login.findViewById<Spinner>(R.id.spinnerLoginAs).setSelection(1)
        idle()
        login.findViewById<View>(R.id.txtSignInAssessor).performClick()
        // With the login ID left empty, the sign-in click must stop at the first check and show
        // this snackbar.
        assertEquals("Please enter your login ID", AppTestSupport.snackbar(login))
    }
}
