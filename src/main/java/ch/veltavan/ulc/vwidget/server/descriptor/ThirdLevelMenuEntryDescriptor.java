/*
 * A menu entry nested under a second level entry, identified by its own title plus the whole chain
 * of parent titles; the parent is required at construction and has no setter.
 */
package ch.veltavan.ulc.vwidget.server.descriptor;

/**
 * A third level menu entry descriptor defines the fact, that 
 * in a dynamic menu, there is an item below a second level menu entry.
 *
 */
public class ThirdLevelMenuEntryDescriptor extends AbstractMenuEntryDescriptor
{
  private SecondLevelMenuEntryDescriptor fSecondLevelMenuEntryDescriptor;

  public ThirdLevelMenuEntryDescriptor(SecondLevelMenuEntryDescriptor secondLevelMenuEntryDescriptor,
          String title)
  {
    if (secondLevelMenuEntryDescriptor != null)
    {
      fSecondLevelMenuEntryDescriptor = secondLevelMenuEntryDescriptor;
      this.setTitle(title);
    }
    else
    {
      throw new IllegalArgumentException(
              "The second level menu entry descriptor can not be null");
    }
  }

  public ThirdLevelMenuEntryDescriptor(String firstLevelMenuEntryTitle,
          String secondLevelMenuEntryTitle, String title)
  {
    // Builds the whole chain from titles, a new first level entry inside a new second level entry;
    // these equal existing entries that carry the same titles.
    this(new SecondLevelMenuEntryDescriptor(firstLevelMenuEntryTitle,
            secondLevelMenuEntryTitle), title);
  }

  public SecondLevelMenuEntryDescriptor getSecondLevelMenuEntryDescriptor()
  {
    return fSecondLevelMenuEntryDescriptor;
  }

  @Override
  public int hashCode()
  {
    final int prime = 31;
    int result = 1;
    // Mixes the parent's hash, which already covers the first and second level titles, with this
    // title, using the same multiply-by-31 scheme as the second level.
    result = prime
            * result
            + ((fSecondLevelMenuEntryDescriptor == null) ? 0 : fSecondLevelMenuEntryDescriptor
                    .hashCode());
    result = prime * result + ((getTitle() == null) ? 0 : getTitle().hashCode());
    return result;
  }

  @Override
  public boolean equals(Object obj)
  {
    if (obj instanceof ThirdLevelMenuEntryDescriptor)
    {
      ThirdLevelMenuEntryDescriptor that = (ThirdLevelMenuEntryDescriptor) obj;
      return this.getTitle().equals(that.getTitle())
              && fSecondLevelMenuEntryDescriptor.equals(that.fSecondLevelMenuEntryDescriptor);
    }
    else
    {
      return false;
    }
  }

}
