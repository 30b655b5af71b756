/*
 * Maps layout resource ids and view tags to binding objects for fifteen layouts. A layout resource
 * id is first turned into a local number from 1 to 15 by INTERNAL_LAYOUT_ID_LOOKUP. The view's tag
 * is then checked against the exact string "layout/<name>_0" before the matching binding class is
 * constructed. getLayoutId runs the other way, from a tag string to a resource id, and
 * convertBrIdToString turns binding-property ids back into names. collectDependencies supplies one
 * further mapper from the androidx base adapters library alongside this one.
 */
package com.quatefen.assessment;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quatefen.assessment.databinding.ActivityLoginBindingImpl;
import com.quatefen.assessment.databinding.AssessorIdProfileLayoutBindingImpl;
import com.quatefen.assessment.databinding.AssessorListLayoutBindingImpl;
import com.quatefen.assessment.databinding.AssessorLoginLayoutBindingImpl;
import com.quatefen.assessment.databinding.BatchImagesLayoutBindingImpl;
import com.quatefen.assessment.databinding.FragmentAssessorSignupBindingImpl;
import com.quatefen.assessment.databinding.FragmentFeedbackBindingImpl;
import com.quatefen.assessment.databinding.FragmentStudentTakeAttendanceBindingImpl;
import com.quatefen.assessment.databinding.FragmentUserPracticalAttendanceBindingImpl;
import com.quatefen.assessment.databinding.FragmentUserVivaAttendanceBindingImpl;
import com.quatefen.assessment.databinding.InstructionLayoutBindingImpl;
import com.quatefen.assessment.databinding.InstructionPopupLayoutBindingImpl;
import com.quatefen.assessment.databinding.StudentIdProfileLayoutBindingImpl;
import com.quatefen.assessment.databinding.StudentListLayoutBindingImpl;
import com.quatefen.assessment.databinding.StudentProfileFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("unchecked")
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
   * mean a layout this mapper does not know. Each constant must be unique and have its own case in
   * the switch of getDataBinder.
   */
  private static final int LAYOUT_ACTIVITYLOGIN = 1;

  private static final int LAYOUT_ASSESSORIDPROFILELAYOUT = 2;

  private static final int LAYOUT_ASSESSORLISTLAYOUT = 3;

  private static final int LAYOUT_ASSESSORLOGINLAYOUT = 4;

  private static final int LAYOUT_BATCHIMAGESLAYOUT = 5;

  private static final int LAYOUT_FRAGMENTASSESSORSIGNUP = 6;

  private static final int LAYOUT_FRAGMENTFEEDBACK = 7;

  private static final int LAYOUT_FRAGMENTSTUDENTTAKEATTENDANCE = 8;

  private static final int LAYOUT_FRAGMENTUSERPRACTICALATTENDANCE = 9;

  private static final int LAYOUT_FRAGMENTUSERVIVAATTENDANCE = 10;

  private static final int LAYOUT_INSTRUCTIONLAYOUT = 11;

  private static final int LAYOUT_INSTRUCTIONPOPUPLAYOUT = 12;

  private static final int LAYOUT_STUDENTIDPROFILELAYOUT = 13;

  private static final int LAYOUT_STUDENTLISTLAYOUT = 14;

  private static final int LAYOUT_STUDENTPROFILEFRAGMENT = 15;

  /**
   * The capacity of 15 only sets the initial size and matches the number of entries put in the
   * static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(15);

  static {
    // Keys are R.layout resource ids and values are the local numbers above. The block runs once,
    // when the class is loaded, so the table is full before any getDataBinder call.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.assessor_id_profile_layout, LAYOUT_ASSESSORIDPROFILELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.assessor_list_layout, LAYOUT_ASSESSORLISTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.assessor_login_layout, LAYOUT_ASSESSORLOGINLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.batch_images_layout, LAYOUT_BATCHIMAGESLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_assessor_signup, LAYOUT_FRAGMENTASSESSORSIGNUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_feedback, LAYOUT_FRAGMENTFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_student_take_attendance, LAYOUT_FRAGMENTSTUDENTTAKEATTENDANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_practical_attendance, LAYOUT_FRAGMENTUSERPRACTICALATTENDANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_viva_attendance, LAYOUT_FRAGMENTUSERVIVAATTENDANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.instruction_layout, LAYOUT_INSTRUCTIONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.instruction_popup_layout, LAYOUT_INSTRUCTIONPOPUPLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.student_id_profile_layout, LAYOUT_STUDENTIDPROFILELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.student_list_layout, LAYOUT_STUDENTLISTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.student_profile_fragment, LAYOUT_STUDENTPROFILEFRAGMENT);
  }

  /**
   * A layout id missing from the lookup gives null. A known id needs a non-null tag on the view
   * and that exact expected tag string, or it throws. For example, R.layout.activity_login maps to
   * 1, the tag "layout/activity_login_0" passes, and an ActivityLoginBindingImpl is returned.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // This test keeps unknown layouts, whose lookup yields 0, away from the tag checks so they
    // reach the null return instead of an exception.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The null test comes before the switch, so a known layout with no tag fails with
      // RuntimeException rather than the per-layout IllegalArgumentException.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case below either returns or throws, so no case falls through into the next. A local
      // number that had no case would drop out to the final null return.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYLOGIN: {
          // Calling equals on the literal lets the tag be any Object. A tag of another type, or a
          // string with another suffix such as "_1", never matches and leads to the exception
          // below.
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ASSESSORIDPROFILELAYOUT: {
          if ("layout/assessor_id_profile_layout_0".equals(tag)) {
            return new AssessorIdProfileLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for assessor_id_profile_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ASSESSORLISTLAYOUT: {
          if ("layout/assessor_list_layout_0".equals(tag)) {
            return new AssessorListLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for assessor_list_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ASSESSORLOGINLAYOUT: {
          if ("layout/assessor_login_layout_0".equals(tag)) {
            return new AssessorLoginLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for assessor_login_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_BATCHIMAGESLAYOUT: {
          if ("layout/batch_images_layout_0".equals(tag)) {
            return new BatchImagesLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for batch_images_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTASSESSORSIGNUP: {
          if ("layout/fragment_assessor_signup_0".equals(tag)) {
            return new FragmentAssessorSignupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_assessor_signup is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFEEDBACK: {
          if ("layout/fragment_feedback_0".equals(tag)) {
            return new FragmentFeedbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTUDENTTAKEATTENDANCE: {
          if ("layout/fragment_student_take_attendance_0".equals(tag)) {
            return new FragmentStudentTakeAttendanceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_student_take_attendance is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUSERPRACTICALATTENDANCE: {
          if ("layout/fragment_user_practical_attendance_0".equals(tag)) {
            return new FragmentUserPracticalAttendanceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_practical_attendance is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUSERVIVAATTENDANCE: {
          if ("layout/fragment_user_viva_attendance_0".equals(tag)) {
            return new FragmentUserVivaAttendanceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_viva_attendance is invalid. Received: " + tag);
        }
        case  LAYOUT_INSTRUCTIONLAYOUT: {
          if ("layout/instruction_layout_0".equals(tag)) {
            return new InstructionLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for instruction_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_INSTRUCTIONPOPUPLAYOUT: {
          if ("layout/instruction_popup_layout_0".equals(tag)) {
            return new InstructionPopupLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for instruction_popup_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_STUDENTIDPROFILELAYOUT: {
          if ("layout/student_id_profile_layout_0".equals(tag)) {
            return new StudentIdProfileLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for student_id_profile_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_STUDENTLISTLAYOUT: {
          if ("layout/student_list_layout_0".equals(tag)) {
            return new StudentListLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for student_list_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_STUDENTPROFILEFRAGMENT: {
          if ("layout/student_profile_fragment_0".equals(tag)) {
            return new StudentProfileFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for student_profile_fragment is invalid. Received: " + tag);
        }
      }
    }
    // This return is reached only for layout ids that are not in INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  /**
   * The multi-view overload returns null for a null or empty array. Otherwise it reads the tag
   * from the first view only. Since its switch has no cases, a known layout id still ends in null,
   * unless the first view has a null tag, which throws first.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Turns a tag string into a layout resource id, the reverse of the tag check in getDataBinder. A
   * null or unknown tag gives 0. For example, "layout/fragment_feedback_0" gives
   * R.layout.fragment_feedback.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test must come before the Integer is unboxed to int. Without it, an unknown tag
    // would raise a NullPointerException instead of returning 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * SparseArray.get returns null for an absent key. Only id 0 maps to a name, "_all", so every
   * other id yields null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * The returned list holds exactly one mapper, created on each call, so that binding lookups can
   * also draw on the androidx base adapters library.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Being a static nested class, this table is built on first access to the class, not when the
   * outer mapper loads. Its single entry pairs id 0 with "_all", the same value as BR._all.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Keys must be exactly the tag strings tested in getDataBinder, and values are the same resource
   * ids used as keys in INTERNAL_LAYOUT_ID_LOOKUP. A layout added to only one of the two tables
   * would be found by one lookup direction but not the other. Like InnerBrLookup, it is built on
   * first access to the class.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(15);

    static {
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/assessor_id_profile_layout_0", R.layout.assessor_id_profile_layout);
      sKeys.put("layout/assessor_list_layout_0", R.layout.assessor_list_layout);
      sKeys.put("layout/assessor_login_layout_0", R.layout.assessor_login_layout);
      sKeys.put("layout/batch_images_layout_0", R.layout.batch_images_layout);
      sKeys.put("layout/fragment_assessor_signup_0", R.layout.fragment_assessor_signup);
      sKeys.put("layout/fragment_feedback_0", R.layout.fragment_feedback);
      sKeys.put("layout/fragment_student_take_attendance_0", R.layout.fragment_student_take_attendance);
      sKeys.put("layout/fragment_user_practical_attendance_0", R.layout.fragment_user_practical_attendance);
      sKeys.put("layout/fragment_user_viva_attendance_0", R.layout.fragment_user_viva_attendance);
      sKeys.put("layout/instruction_layout_0", R.layout.instruction_layout);
      sKeys.put("layout/instruction_popup_layout_0", R.layout.instruction_popup_layout);
      sKeys.put("layout/student_id_profile_layout_0", R.layout.student_id_profile_layout);
      sKeys.put("layout/student_list_layout_0", R.layout.student_list_layout);
      sKeys.put("layout/student_profile_fragment_0", R.layout.student_profile_fragment);
    }
  }
}
