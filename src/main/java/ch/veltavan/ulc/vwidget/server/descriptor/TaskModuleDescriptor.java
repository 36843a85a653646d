/*
 * Identifies a task module by its ID alone, used for both equality and hashing; the constructor
 * marks it open-once.
 */
package ch.veltavan.ulc.vwidget.server.descriptor;

public class TaskModuleDescriptor extends AbstractModuleDescriptor
{
  private Long fTaskID;

  public TaskModuleDescriptor(Long taskID)
  {
    fTaskID = taskID;
    fOpenOnce = true;
  }

  public Long getTaskID()
  {
    return fTaskID;
  }

  @Override
  public int hashCode()
  {
    // The same high and low 32-bit XOR fold that Long.hashCode uses.
    return (int) (fTaskID ^ (fTaskID >>> 32));
  }

  @Override
  public boolean equals(Object arg0)
  {
    if (arg0 instanceof TaskModuleDescriptor)
    {
      TaskModuleDescriptor that = (TaskModuleDescriptor) arg0;
      return fTaskID.equals(that.fTaskID);
    }
    else
    {
      return false;
    }
  }

}
