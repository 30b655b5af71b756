/*
 * Shows a disclosure screen that stands between the user and LoginActivity, asking for agreement
 * and runtime permissions. On creation it skips straight to login when every permission that
 * checkAndRequestPermissions counts is already granted. Otherwise Agree, with the checkbox ticked
 * and a connection, opens a location notice whose Yes starts requestPermissions; that either shows
 * a rationale dialog or goes directly to requestAllPermissions, and the system's answer comes back
 * to onRequestPermissionsResult, which moves on to login. Disagree, when online, asks for
 * confirmation and then goes to login without requesting anything.
 */
package com.quatefen.assessment

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.quatefen.assessment.activities.LoginActivity
import com.quatefen.assessment.common.Utility
import com.quatefen.assessment.databinding.ActivityPermissionDisclosureBinding

class PermissionDisclosureActivity : AppCompatActivity() {
    private lateinit var binding: ActivityPermissionDisclosureBinding
    private lateinit var view :View
    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPermissionDisclosureBinding.inflate(layoutInflater)
        view = binding.root
        setContentView(view)

        // finish() does not end onCreate, so the listeners below are still attached even after
        // this branch has started LoginActivity.
        if(checkAndRequestPermissions()){
            val i = Intent(this, LoginActivity::class.java)
            startActivity(i)
            finish()
        }
        binding.btAgree.setOnClickListener {
            // The checkbox is tested before connectivity, so an unticked box shows the toast even
            // when offline.
            if (binding.cbTermCondition.isChecked) {
                if (Utility.isOnline(this)) {
                    locationTrackingShowDialog()
                } else {
                    Utility.snackBar(
                        it,
                        "No Internet Connection", 1000, getColor(R.color.warning)
                    )
                }
            } else {
                Toast.makeText(
                    this@PermissionDisclosureActivity,
                    "Please click on checkbox to continue.",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        // Unlike Agree, this path does not require the checkbox.
        binding.btDisagree.setOnClickListener {
            if (Utility.isOnline(this)) {
                dialogDisagree()
            } else {
                Utility.snackBar(
                    it,
                    "No Internet Connection", 1000, resources.getColor(R.color.warning)
                )
            }

        }

        // Opening the policy page can throw, for example when no app handles the view intent; the
        // exception is only logged and the screen stays as it is.
        binding.txtTermCondition.setOnClickListener {
            try {
                val url = "https://www.policy-site.example/privacy-policy.php"
                val i = Intent(Intent.ACTION_VIEW)
                i.data = Uri.parse(url)
                startActivity(i)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    // Only checks: returns true when every needed permission is already granted.
    private fun checkAndRequestPermissions(): Boolean {
        val cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
        val permissionGallery =
            ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
        val permissionWrite =
            ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val coarseLocation = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
        val fineLocation =
            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
        val audio = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
        val wifi =
            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_WIFI_STATE)

        // The list is built only to test whether it is empty; nothing is requested here, and which
        // results count depends on the SDK branch below.
        val listPermissionsNeeded: MutableList<String> = ArrayList()
        // From API 33 the two storage permissions are left out, so five permissions decide the
        // result; below 33 all seven do. For example, on API 33 with only CAMERA denied, the list
        // holds one entry and the method returns false.
        if (Build.VERSION.SDK_INT >= 33) {
            if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.CAMERA)
            }
            if (fineLocation != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION)
            }
            if (coarseLocation != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.ACCESS_COARSE_LOCATION)
            }
            if (audio != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.RECORD_AUDIO)
            }
            if (wifi != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.ACCESS_WIFI_STATE)
            }
            return listPermissionsNeeded.isEmpty()
        } else {
            if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.CAMERA)
            }
            if (permissionGallery != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            }
            if (permissionWrite != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
            if (fineLocation != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION)
            }
            if (coarseLocation != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.ACCESS_COARSE_LOCATION)
            }

            if (audio != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.RECORD_AUDIO)
            }
            if (wifi != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.ACCESS_WIFI_STATE)
            }
            return listPermissionsNeeded.isEmpty()
        }
    }

    private fun locationTrackingShowDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setMessage("Note: QuateFen collects location lat long. While app in use.")
        builder.setIcon(
            QuateFenApplication.instance.resources.getDrawable(
                R.mipmap.quatefen_icon))
        builder.setTitle("Allow Required Permission")
        builder.setCancelable(false)
        builder.setPositiveButton(
            "Yes"
        ) { dialog, i ->
            dialog.cancel()
            // Re-checks when Yes is tapped; if anything is still missing the request flow starts,
            // and login then depends on onRequestPermissionsResult.
            if (!checkAndRequestPermissions())
                requestPermissions() else {
                // The no-argument Handler uses the looper of the calling thread, here the main
                // thread running the dialog callback, so LoginActivity starts 2000 ms later on
                // that thread.
                Handler().postDelayed({
                    val i = Intent(this, LoginActivity::class.java)
                    startActivity(i)
                    finish()
                },
                    2000)
            }

        }
        builder.setNegativeButton(
            "No"
        ) { dialog, i ->
            dialog.cancel()
        }
        val alertDialog = builder.create()
        alertDialog.show()
    }

    private fun dialogDisagree() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Do you really want to continue without required permissions?")
        builder.setIcon(
            QuateFenApplication.instance.resources.getDrawable(
                R.mipmap.quatefen_icon))
        builder.setMessage("Please allow required permissions. Some features will not work if you will go without provide permission.")
        builder.setCancelable(false)
        // Yes goes to login without requesting any permission; No only closes the dialog and
        // leaves the user on this screen.
        builder.setPositiveButton(
            "Yes"
        ) { dialog, i ->
            dialog.cancel()
            val i = Intent(this, LoginActivity::class.java)
            startActivity(i)
            finish()
        }
        builder.setNegativeButton(
            "No"
        ) { dialog, i ->
            dialog.cancel()
        }
        val alertDialog = builder.create()
        alertDialog.show()
    }

    private fun requestPermissions() {
        // shouldShowRequestPermissionRationale returns true after an earlier denial that was not
        // made permanent, and false on a first request, so the first Yes goes straight to the
        // system prompt.
        val shouldShowLocationRationale = ActivityCompat.shouldShowRequestPermissionRationale(
            this,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
        val shouldShowCoarseLocationRationale = ActivityCompat.shouldShowRequestPermissionRationale(
            this,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
        val shouldShowCameraRationale =
            ActivityCompat.shouldShowRequestPermissionRationale(
                this,
                Manifest.permission.CAMERA
            )
        val shouldShowStorageRationale = ActivityCompat.shouldShowRequestPermissionRationale(
            this,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        val shouldShowAudioRationale = ActivityCompat.shouldShowRequestPermissionRationale(
            this,
            Manifest.permission.RECORD_AUDIO
        )
        val shouldShowWifiRationale = ActivityCompat.shouldShowRequestPermissionRationale(
            this,
            Manifest.permission.ACCESS_WIFI_STATE
        )

        // A true rationale for any one of the six checked permissions is enough to show the
        // explanation dialog before the request.
        if (shouldShowLocationRationale || shouldShowCoarseLocationRationale
            || shouldShowCameraRationale || shouldShowStorageRationale || shouldShowAudioRationale || shouldShowWifiRationale
        ) {
            showPermissionRationaleDialog()
        } else {
            requestAllPermissions()
        }
    }

    private fun showPermissionRationaleDialog() {
        // OK continues to the system request; Cancel only dismisses, so the user must tap Agree
        // again to retry.
        AlertDialog.Builder(this)
            .setTitle("Permissions Needed")
            .setMessage("This app needs the location, camera, storage, and audio permissions to function properly.")
            .setPositiveButton("OK") { _, _ ->
                requestAllPermissions()
            }
            .setNegativeButton("Cancel") { dialog, _ ->
                dialog.dismiss()
            }
            .create()
            .show()
    }

    private fun requestAllPermissions() {
        // All seven permissions are requested every time, including those already granted. Request
        // code 101 must match the check in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(
            this, arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_WIFI_STATE
            ), 101
        )
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Only the request code used in requestAllPermissions is handled; any other code is passed
        // to super and otherwise ignored.
        if (requestCode == 101) {
            // Only the first result is read, and it belongs to ACCESS_FINE_LOCATION because that
            // permission is first in the requested array. For example, fine location granted with
            // camera denied still opens LoginActivity, while fine location denied keeps the user
            // here. An empty array, which the system returns when the request is interrupted, also
            // keeps the user here.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                val i = Intent(this, LoginActivity::class.java)
                startActivity(i)
                finish()

            }
        }
    }

}
