/*
 * A menu entry nested under a first level entry, identified by its own title together with its
 * parent, so equal titles under different parents stay distinct; the parent is required at
 * construction.
 */
package ch.veltavan.ulc.vwidget.server.descriptor;

/**
 * A second level menu entry descriptor defines the fact, that 
 * in a dynamic menu, there is an item below a first level menu entry.
 *
 */
public class SecondLevelMenuEntryDescriptor extends AbstractMenuEntryDescriptor
{
  private FirstLevelMenuEntryDescriptor fFirstLevelMenuEntryDescriptor;

  public SecondLevelMenuEntryDescriptor(FirstLevelMenuEntryDescriptor firstLevelMenuEntryDescriptor,
          String title)
  {
    if (firstLevelMenuEntryDescriptor != null)
    {
      fFirstLevelMenuEntryDescriptor = firstLevelMenuEntryDescriptor;
      this.setTitle(title);
    }
    else
    {
      throw new IllegalArgumentException(
              "The first level menu entry descriptor can not be null");
    }
  }

  public SecondLevelMenuEntryDescriptor(String firstLevelMenuEntryTitle, String title)
  {
    // Builds a fresh parent from its title; since first level entries compare by title alone, this
    // equals an entry built around an existing parent with that title.
    this(new FirstLevelMenuEntryDescriptor(firstLevelMenuEntryTitle), title);
  }

  public FirstLevelMenuEntryDescriptor getFirstLevelMenuEntryDescriptor()
  {
    return fFirstLevelMenuEntryDescriptor;
  }

  @Override
  public int hashCode()
  {
    final int prime = 31;
    int result = 1;
    // The parent's hash depends only on its title, which matches equals comparing the titles of
    // both levels.
    result = prime * result + fFirstLevelMenuEntryDescriptor.hashCode();
    result = prime * result + getTitle().hashCode();
    return result;
  }

  @Override
  public boolean equals(Object obj)
  {
    if (obj instanceof SecondLevelMenuEntryDescriptor)
    {
      SecondLevelMenuEntryDescriptor that = (SecondLevelMenuEntryDescriptor) obj;
      return this.getTitle().equals(that.getTitle())
              && fFirstLevelMenuEntryDescriptor.equals(that.fFirstLevelMenuEntryDescriptor);
    }
    else
    {
      return false;
    }
  }

}
