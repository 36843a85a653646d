/*
 * Keeps ULC's percent data type unchanged except that it names UIPercentDataType2 as the client
 * class created for it.
 */
package ch.veltavan.ivy.ulc.server;

import ch.veltavan.util.annotation.FeaturePatch;

import com.ulcjava.base.application.datatype.ULCAbstractErrorManager;
import com.ulcjava.base.application.datatype.ULCPercentDataType;

import java.util.Locale;

@FeaturePatch(description = "Add 'Feel' of ivy validation framework")
public class ULCPercentDataType2 extends ULCPercentDataType
{
  public ULCPercentDataType2(ULCAbstractErrorManager errorManager, Locale locale)
  {
    super(errorManager, locale);
  }

  /**
   * ULC uses this class name to decide which client class to instantiate.
   */
  protected String typeString()
  {
    return "ch.veltavan.ivy.ulc.client.UIPercentDataType2";
  }
}
