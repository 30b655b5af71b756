package com.quatefen.assessment

import androidx.appcompat.app.AppCompatActivity

/**
 * Common base of the assessor's activities. It adds nothing to AppCompatActivity, so subclasses
 * override its lifecycle methods as they would on AppCompatActivity itself.
 */
open class MasterActivity : AppCompatActivity()
