package com.quatefen.assessment.assessor.fragment

import android.Manifest
import android.app.ProgressDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.quatefen.assessment.R
import com.quatefen.assessment.activities.CameraActivity
import com.quatefen.assessment.assessor.async.UserPracticalAttnImageAsync
import com.quatefen.assessment.common.Utility
import com.quatefen.assessment.fragments.CameraFragment
import com.quatefen.assessment.listner.PhotoCompressedListener
import com.quatefen.assessment.model.SyncUserPracticalAttendance
import java.io.File

/**
 * What the assessor's photo screens (StudentTakeAttendanceFragment, UserVivaAttendanceFragment,
 * AssessorIdProfileImageFragment) do alike: show the stored photos, open the camera once its
 * permission is there, store a captured entry/exit photo, name the first missing photo and show
 * the sync in progress.
 */
class AttendancePhotoHelper {
    companion object {
        const val REQUEST_PERMISSION_CAMERA = 203

        /** The entry/exit images of an attendance record by slot: 1 entry ID, 2 entry profile, 3 exit ID, 4 exit profile. */
        fun entryExitImages(record: SyncUserPracticalAttendance): List<String?> =
            listOf(record.entry_id, record.entry_photo, record.exit_id, record.exit_photo)

        /** Shows each stored image in the view of its slot; a view whose image is empty stays as it is. */
        fun showImages(imageViews: List<ImageView>, images: List<String?>) {
            for (i in imageViews.indices) {
                if (!Utility.isNullOrEmpty(images[i])) {
                    imageViews[i].visibility = View.VISIBLE
                    imageViews[i].setImageBitmap(Utility.getBitmapByStringImage(images[i]))
                }
            }
        }

        /** Opens the camera for the fragment when the camera permission is granted, else asks for it. */
        fun openCamera(fragment: Fragment, mActivity: FragmentActivity) {
            if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                CameraFragment.setBothlensFacing(true)
                val intent = Intent(fragment.activity, CameraActivity::class.java)
                intent.putExtra("pageAction", true)
                fragment.startActivity(intent)
            } else {
                fragment.requestPermissions(arrayOf(Manifest.permission.CAMERA), REQUEST_PERMISSION_CAMERA)
            }
        }

        fun isCameraGranted(requestCode: Int, grantResults: IntArray): Boolean =
            requestCode == REQUEST_PERMISSION_CAMERA && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED

        /** True when no photo is [missing]; else names it (a string id) in a red snack bar on [root]. */
        fun isCaptured(root: View, mActivity: FragmentActivity, missing: Int?): Boolean {
            if (missing == null) return true
            Utility.snackBar(root, mActivity.resources.getString(missing), 1200, ContextCompat.getColor(mActivity, R.color.red))
            return false
        }

        fun showSyncProgress(mActivity: FragmentActivity): ProgressDialog {
            val progressDialog = ProgressDialog(mActivity, R.style.MyAlertDialogStyle)
            progressDialog.setMessage("Please Wait...\n Syncing InProgress")
            progressDialog.show()
            progressDialog.setCancelable(false)
            progressDialog.setCanceledOnTouchOutside(false)
            return progressDialog
        }

        /** Stores the captured photo of [slot] in [record], then tells [onStored] the slot and its image. */
        fun savePracticalPhoto(
            mActivity: FragmentActivity, file: File, slot: Int, record: SyncUserPracticalAttendance, batchId: String,
            enrollNo: String, onStored: (slot: Int, image: String?) -> Unit
        ) {
            mActivity.runOnUiThread {
                UserPracticalAttnImageAsync(file, slot == 1, slot == 2, slot == 3, slot == 4, record, batchId, enrollNo,
                    object : PhotoCompressedListener {
                        override fun compressedPhoto(path: String?) {
                            onStored(slot, entryExitImages(record)[slot - 1])
                        }
                    }).execute()
            }
        }
    }
}
