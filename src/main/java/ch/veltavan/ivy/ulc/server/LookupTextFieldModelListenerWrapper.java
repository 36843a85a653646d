package ch.veltavan.ivy.ulc.server;

import com.canoo.ulc.community.lookuptextfield.application.ILookupTextFieldModelListener;
import com.canoo.ulc.community.lookuptextfield.application.LookupTextFieldEvent;

/**
 * Simple wrapper for the {@link ILookupTextFieldModelListener} interface. Subclasses can only override
 * required methods.
 */
public class LookupTextFieldModelListenerWrapper implements ILookupTextFieldModelListener
{
  /**
   * This is left empty, so subclasses that do not override it ignore data changes.
   */
  public void dataChanged(LookupTextFieldEvent e)
  {
    // nothing by default
  }
}
