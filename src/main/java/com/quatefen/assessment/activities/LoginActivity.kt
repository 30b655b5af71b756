package com.quatefen.assessment.activities

import android.os.Bundle
import androidx.core.content.ContextCompat
import com.quatefen.assessment.MasterActivity
import com.quatefen.assessment.R
import com.quatefen.assessment.common.Constants
import com.quatefen.assessment.common.Utility
import com.quatefen.assessment.databinding.ActivityLoginBinding
import com.quatefen.assessment.fragments.LoginFragment
import com.quatefen.assessment.fragments.StudentFeedbackFragment
import com.quatefen.assessment.fragments.StudentImagesFragments

/**
 * Hosts the login screen and the candidate screens in @id/layout_root. After the theory test it is
 * started with the candidate's ids: with an entryType it opens the exit photos, without one the
 * feedback. With "dataSuccess" it shows the result message of the last sync, green for status "0".
 */
class LoginActivity : MasterActivity() {
    private lateinit var binding: ActivityLoginBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val fragment = when {
            intent.hasExtra(Constants.entryType) -> StudentImagesFragments()
            intent.hasExtra(Constants.batchId) -> StudentFeedbackFragment()
            else -> LoginFragment()
        }
        Utility.replaceFragmentWithBundle(fragment, supportFragmentManager, R.id.layout_root, intent.extras ?: Bundle())

        if (intent.getBooleanExtra(Constants.dataSuccess, false)) {
            val success = intent.getStringExtra(Constants.resStatus) == Constants.success
            Utility.snackBar(
                binding.root,
                intent.getStringExtra(Constants.resMessage) ?: if (success) Constants.syncSuccessfully else Constants.something_went_wrong,
                3000,
                ContextCompat.getColor(this, if (success) R.color.dark_green else R.color.red)
            )
        }
    }
}
