/*
 * Base for module descriptors: keeps a title that is never blank, plus the open-once flag that
 * subclasses set through the protected field.
 */
package ch.veltavan.ulc.vwidget.server.descriptor;

import org.apache.commons.lang.StringUtils;

/**
 * An abstract module descriptor.
 * 
 */
public abstract class AbstractModuleDescriptor implements IModuleDescriptor
{
  protected boolean fOpenOnce;
  private String fTitle = DEFAULT_TITLE;

  @Override
  public String getTitle()
  {
    return fTitle;
  }

  @Override
  public void setTitle(String title)
  {
    // Null, empty and whitespace-only titles all reset to DEFAULT_TITLE.
    if (StringUtils.isNotBlank(title))
    {
      fTitle = title;
    }
    else
    {
      fTitle = DEFAULT_TITLE;
    }
  }

  @Override
  public boolean isOpenOnce()
  {
    return fOpenOnce;
  }
}
