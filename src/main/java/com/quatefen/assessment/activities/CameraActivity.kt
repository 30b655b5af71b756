package com.quatefen.assessment.activities

import android.os.Bundle
import com.quatefen.assessment.MasterActivity
import com.quatefen.assessment.R
import com.quatefen.assessment.common.Utility
import com.quatefen.assessment.fragments.CameraFragment

/**
 * Hosts CameraFragment, which closes this screen after a capture so the calling screen shows
 * again.
 */
class CameraActivity : MasterActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camera)
        if (savedInstanceState == null) {
            Utility.addFragment(CameraFragment(), supportFragmentManager, R.id.fragment_container)
        }
    }
}
