/*
 * Inflates the layout of every generated binding class, plus three layouts used without one, so
 * that an id dropped from or renamed in a layout fails a test instead of a screen. Generated view
 * bindings throw on their own when a required view is missing, so only a non-null root is checked
 * for them. Data bindings may leave a field null, so every public field of each one is read by
 * reflection and must be set.
 */
package com.quatefen.assessment.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.databinding.ViewDataBinding
import androidx.viewbinding.ViewBinding
import com.quatefen.assessment.R
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BindingInflateTest {

    /**
     * Layouts that refer to theme attributes resolve them only in a themed context, so inflation
     * uses the app's AppTheme.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
    /**
     * One inflater built on the themed context serves every layout below.
     */
    private val inflater = LayoutInflater.from(context)
    /**
     * The parent only supplies layout parameters; with attachToRoot false nothing is added to it,
     * so one FrameLayout serves every inflate.
     */
    private val parent: ViewGroup = FrameLayout(context)

    /** Each inflate finds every view its binding looks up, or throws "Missing required view". */
    @Test
    fun everyBindingInflatesItsLayout() {
        // An explicit function type lets the inflate references of many binding classes share one
        // list.
        val viewBindings = listOf<(LayoutInflater, ViewGroup, Boolean) -> ViewBinding>(
            ActivityAssessorMainBinding::inflate, ActivityAssessorTestBinding::inflate,
            ActivityPermissionDisclosureBinding::inflate, ActivityStudentTestBinding::inflate,
            AdapterPaperBinding::inflate, AssessorListAdapterLayoutBinding::inflate,
            AssessorPageNoAdapterBinding::inflate, BackButtonToolbarBinding::inflate,
            BatchImgPopUpBinding::inflate, CameraUiContainerBinding::inflate, DimOverlayBinding::inflate,
            FeedbackAdapterLayoutBinding::inflate, FragmentAssessorListBatchWiseBinding::inflate,
            FragmentAssessorMainBinding::inflate,
            FragmentPaperBinding::inflate, FragmentStudentListBinding::inflate, LayoutBottomBtnBinding::inflate,
            LayoutToolbarBinding::inflate, PopupStudentCommentBinding::inflate,
            PopupStudentIdProfileLayoutBinding::inflate, RecInstructionLytBinding::inflate,
            SpinnerItemTypeBinding::inflate, SpinnerItemTypeListBinding::inflate,
            StudentAdapterPaperBinding::inflate, StudentListAdapterBinding::inflate,
            StudentListBatchWiseAdapterBinding::inflate, StudentPageNoAdapterBinding::inflate,
        )
        // Each call returns a fresh binding; a missing required view throws inside inflate before
        // the root is reached.
        viewBindings.forEach { assertNotNull(it(inflater, parent, false).root) }

        // Data bindings go through DataBindingUtil and DataBinderMapperImpl, which check the root tag;
        // a view missing from the layout leaves its field null.
        val dataBindings = listOf<(LayoutInflater, ViewGroup, Boolean) -> ViewDataBinding>(
            ActivityLoginBinding::inflate, AssessorIdProfileLayoutBinding::inflate,
            AssessorListLayoutBinding::inflate, AssessorLoginLayoutBinding::inflate,
            BatchImagesLayoutBinding::inflate, FragmentAssessorSignupBinding::inflate,
            FragmentFeedbackBinding::inflate, FragmentStudentTakeAttendanceBinding::inflate,
            FragmentUserPracticalAttendanceBinding::inflate, FragmentUserVivaAttendanceBinding::inflate,
            InstructionLayoutBinding::inflate, InstructionPopupLayoutBinding::inflate,
            StudentIdProfileLayoutBinding::inflate, StudentListLayoutBinding::inflate,
            StudentProfileFragmentBinding::inflate,
        )
        // The assertion message names the binding class and field, so a failure points straight at
        // the layout and the view id that went missing.
        dataBindings.map { it(inflater, parent, false) }.forEach { binding ->
            binding.javaClass.fields.forEach { assertNotNull("${binding.javaClass.simpleName}.${it.name}", it.get(binding)) }
        }

        // Layouts of screens whose classes look their views up by id.
        listOf(R.layout.fragment_camera, R.layout.activity_camera, R.layout.progress_dialog)
            .forEach { assertNotNull(inflater.inflate(it, parent, false)) }
    }
}
