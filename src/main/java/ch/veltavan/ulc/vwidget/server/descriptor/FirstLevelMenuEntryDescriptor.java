package ch.veltavan.ulc.vwidget.server.descriptor;

/**
 * A first level menu entry descriptor defines the fact, that 
 * there is a top level menu entry.
 *
 */
public class FirstLevelMenuEntryDescriptor extends AbstractMenuEntryDescriptor
{
  public FirstLevelMenuEntryDescriptor(String title)
  {
    // A null title becomes the empty string through setTitle.
    setTitle(title);
  }

  @Override
  public int hashCode()
  {
    final int prime = 31;
    int result = 1;
    // The hash depends only on the title. For example, an empty title gives 31 * 1 + 0 = 31.
    result = prime * result + getTitle().hashCode();
    return result;
  }

  @Override
  public boolean equals(Object obj)
  {
    if (obj instanceof AbstractMenuEntryDescriptor)
    {
      AbstractMenuEntryDescriptor that = (AbstractMenuEntryDescriptor) obj;
      return this.getTitle().equals(that.getTitle());
    }
    else
    {
      return false;
    }
  }

}
