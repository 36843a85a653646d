/*
 * Deprecated shared validation constants: background colors for erroneous and mandatory fields,
 * and a marker table error object at row 0, column 0.
 */
package ch.veltavan.ivy.ulc.shared.validation;

import com.ulcjava.base.application.util.Color;

@Deprecated
public interface ValidationConstants {
    /** ErrorBackground. */
    public final static Color ERROR_BACKGROUND = new Color(255, 215, 215);
  
  /** mandatory background color. */
  public final static Color MANDATORY_BACKGROUND = new Color(235, 235, 255);

  /**
   * ignore value.
   */
  @Deprecated
  public final static IvyTableErrorObject IGNORE_VALUE = IvyTableErrorObject
      .create(0, 0, IvyErrorObject.createServerSide(-1, "ignore", Integer
          .valueOf(-1)));

}
