package com.quatefen.assessment.listner

/**
 * Listener slot of StudentListAdapter; no caller invokes a member of it.
 */
interface ChooseStudentListListener
