package com.selsatec.base.util;

/**
 * This class is used to hold the base application constants.
 * 
 */

public class Constants {

  /**
   * The value is the constant's own name, so it can be compared as plain text.
   */
  public static final String SYSTEM = "SYSTEM";

}
