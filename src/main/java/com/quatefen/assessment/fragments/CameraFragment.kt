package com.quatefen.assessment.fragments

import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.os.Bundle
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.quatefen.assessment.R
import com.quatefen.assessment.databinding.CameraUiContainerBinding
import com.quatefen.assessment.listner.ImageCallbackListener
import java.io.File

/**
 * Camera screen on the platform camera API: a preview in view_finder, the controls of
 * camera_ui_container, and a capture that writes a JPEG file, hands it to the listener registered
 * through setImageCallback and closes the hosting CameraActivity.
 */
class CameraFragment : Fragment(), TextureView.SurfaceTextureListener {

    private var _binding: CameraUiContainerBinding? = null
    private val binding get() = _binding!!
    private lateinit var viewFinder: TextureView
    private var camera: Camera? = null
    private var lensFacing = Camera.CameraInfo.CAMERA_FACING_BACK
    private var flashMode = Camera.Parameters.FLASH_MODE_AUTO

    companion object {
        private var imageCallbackListener: ImageCallbackListener? = null

        /**
         * Callers both assign this property and call setBothlensFacing, so the property setter
         * takes another JVM name.
         */
        @set:JvmName("assignBothlensFacing")
        var bothlensFacing = false

        fun setBothlensFacing(bothlensFacing: Boolean) {
            this.bothlensFacing = bothlensFacing
        }

        /**
         * Registers the screen that receives the next captured file.
         */
        fun setImageCallback(imageCallbackListener: ImageCallbackListener) {
            this.imageCallbackListener = imageCallbackListener
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_camera, container, false)
        _binding = CameraUiContainerBinding.bind(root.findViewById(R.id.camera_ui_container))
        viewFinder = root.findViewById(R.id.view_finder)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewFinder.surfaceTextureListener = this
        if (viewFinder.isAvailable) startCamera()
        binding.cameraSwitchButton.isEnabled = bothlensFacing
        binding.cameraSwitchButton.setOnClickListener {
            lensFacing = if (lensFacing == Camera.CameraInfo.CAMERA_FACING_BACK) Camera.CameraInfo.CAMERA_FACING_FRONT
            else Camera.CameraInfo.CAMERA_FACING_BACK
            releaseCamera()
            startCamera()
        }
        binding.buttonFlash.setOnClickListener {
            binding.layoutFlashOptions.visibility =
                if (binding.layoutFlashOptions.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        binding.buttonFlashAuto.setOnClickListener { setFlash(Camera.Parameters.FLASH_MODE_AUTO, R.drawable.ic_flash_auto) }
        binding.buttonFlashOn.setOnClickListener { setFlash(Camera.Parameters.FLASH_MODE_ON, R.drawable.ic_flash_on) }
        binding.buttonFlashOff.setOnClickListener { setFlash(Camera.Parameters.FLASH_MODE_OFF, R.drawable.ic_flash_off) }
        binding.cameraCaptureButton.setOnClickListener {
            // The file name must be unique, as the receivers name their copy after it; the original
            // lies in the external files folder, which Utility.deleteImages empties.
            camera?.takePicture(null, null) { data, _ ->
                val file = File(requireContext().getExternalFilesDir(null), "${System.currentTimeMillis()}.jpg")
                file.writeBytes(data)
                imageCallbackListener?.imageCallback(file)
                requireActivity().finish()
            }
        }
    }

    private fun setFlash(mode: String, icon: Int) {
        flashMode = mode
        binding.buttonFlash.setImageResource(icon)
        binding.layoutFlashOptions.visibility = View.GONE
        camera?.let { it.parameters = it.parameters.apply { applyFlash(this) } }
    }

    private fun applyFlash(parameters: Camera.Parameters) {
        if (parameters.supportedFlashModes?.contains(flashMode) == true) parameters.flashMode = flashMode
    }

    /**
     * Opens the camera of the chosen lens (or the first one), turns preview and picture to the
     * portrait screen and starts the preview on the view finder's surface.
     */
    private fun startCamera() {
        try {
            val info = Camera.CameraInfo()
            val cameraId = (0 until Camera.getNumberOfCameras()).firstOrNull {
                Camera.getCameraInfo(it, info)
                info.facing == lensFacing
            } ?: 0
            Camera.getCameraInfo(cameraId, info)
            camera = Camera.open(cameraId).apply {
                setDisplayOrientation(
                    if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) (360 - info.orientation) % 360 else info.orientation
                )
                parameters = parameters.apply {
                    setRotation(info.orientation)
                    applyFlash(this)
                }
                setPreviewTexture(viewFinder.surfaceTexture)
                startPreview()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun releaseCamera() {
        camera?.release()
        camera = null
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        startCamera()
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        releaseCamera()
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}

    override fun onDestroyView() {
        super.onDestroyView()
        releaseCamera()
        _binding = null
    }
}
