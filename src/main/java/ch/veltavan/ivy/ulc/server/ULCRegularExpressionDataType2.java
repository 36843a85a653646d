/*
 * Extends ULC's regular expression data type with a maximum input length, which is sent to the
 * client class UIRegularExpressionDataType2 along with the parent's state.
 */
package ch.veltavan.ivy.ulc.server;

import ch.veltavan.util.annotation.FeaturePatch;

import com.ulcjava.base.application.datatype.ULCAbstractErrorManager;
import com.ulcjava.base.application.datatype.ULCRegularExpressionDataType;
import com.ulcjava.base.shared.ErrorCodes;

@FeaturePatch(description = "Add ivy validation to check max length of input")
public class ULCRegularExpressionDataType2 extends ULCRegularExpressionDataType
{
  /**
   * Set only in the constructor, and sent to the client only from uploadStateUI.
   */
  private int fMaxLength;

  public ULCRegularExpressionDataType2(ULCAbstractErrorManager errorManager, String validateExpr,
          String inputFilterExpr, int maxLength)
  {
    // Input that fails validateExpr is reported with the code ERROR_CODE_VALUE_DOES_NOT_MATCH.
    super(errorManager, validateExpr, inputFilterExpr, ErrorCodes.ERROR_CODE_VALUE_DOES_NOT_MATCH);
    fMaxLength = maxLength;
  }

  protected String typeString()
  {
    return "ch.veltavan.ivy.ulc.client.UIRegularExpressionDataType2";
  }

  @Override
  protected void uploadStateUI()
  {
    super.uploadStateUI();
    setStateUI("maxLength", fMaxLength);
  }
}
