/*
 * Extends ULC's number data type with minimum and maximum integer digit counts and a
 * NumberFormatType, and names UINumberDataType2 as its client counterpart. The digit setters send
 * changes through setStateUI. uploadStateUI sends the maximum, the minimum and the type ordinal
 * after the parent's state.
 */
package ch.veltavan.ivy.ulc.server;

import ch.veltavan.ivy.scripting.format.NumberFormatType;
import ch.veltavan.util.annotation.FeaturePatch;

import com.ulcjava.base.application.datatype.ULCAbstractErrorManager;
import com.ulcjava.base.application.datatype.ULCNumberDataType;

import java.text.DecimalFormatSymbols;
import java.util.Locale;

@FeaturePatch(description = "Add 'Feel' of ivy validation framework")
public class ULCNumberDataType2 extends ULCNumberDataType
{
  private int fMinIntegerDigits = 1;
  /**
   * The defaults of 1 and 127 are what the client receives unless a setter changes them.
   */
  private int fMaxIntegerDigits = 127;
  private int fType;
  
  public ULCNumberDataType2(ULCAbstractErrorManager errorManager, Locale language)
  {
    super(errorManager, language);
  }

  public ULCNumberDataType2(ULCAbstractErrorManager errorManager, String pattern, DecimalFormatSymbols dfs)
  {
    super(errorManager, pattern, dfs);
  }

  public int getMinIntegerDigits()
  {
    return fMinIntegerDigits;
  }

  public void setMinIntegerDigits(int minIntegerDigits)
  {
    fMinIntegerDigits = setStateUI("minIntegerDigits", fMinIntegerDigits, minIntegerDigits);
  }

  public int getMaxIntegerDigits()
  {
    return fMaxIntegerDigits;
  }

  public void setMaxIntegerDigits(int maxIntegerDigits)
  {
    fMaxIntegerDigits = setStateUI("maxIntegerDigits", fMaxIntegerDigits, maxIntegerDigits);
  }
  
  public void setType(NumberFormatType type)
  {
    // The type is held as its ordinal, and a null type throws NullPointerException. Unlike the
    // digit setters, this only updates the field, so the value reaches the client through
    // uploadStateUI.
    fType = type.ordinal();
  }
  
  public NumberFormatType getType()
  {
    // The ordinal is mapped back through values(), so an fType of 0 that was never set returns the
    // first constant.
    return NumberFormatType.values()[fType];
  }
  
  @Override
  protected void uploadStateUI()
  {
    super.uploadStateUI();
    setStateUI("maxIntegerDigits", fMaxIntegerDigits);
    setStateUI("minIntegerDigits", fMinIntegerDigits);
    setStateUI("type", fType);
  }
  
  protected String typeString()
  {
    return "ch.veltavan.ivy.ulc.client.UINumberDataType2";
  }
}
