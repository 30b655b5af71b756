package com.quatefen.assessment;

/**
 * Empty marker class used to trigger data binding.
 */
public class DataBindingTriggerClass {
  // Has no content
}
