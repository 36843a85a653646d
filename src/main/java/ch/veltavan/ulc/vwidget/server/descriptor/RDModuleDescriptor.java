/*
 * Identifies a module by its full RD name and process model version ID, with equality and hashing
 * on both; the open-once flag is set from outside through setOpenOnce.
 */
package ch.veltavan.ulc.vwidget.server.descriptor;

public class RDModuleDescriptor extends AbstractModuleDescriptor
{
  private String fFullRDName;
  private Long fProcessModelVersionID;

  public RDModuleDescriptor(String fullRDName, Long processModelVersionID)
  {
    fFullRDName = fullRDName;
    fProcessModelVersionID = processModelVersionID;
  }

  public String getFullRDName()
  {
    return fFullRDName;
  }

  public Long getProcessModelVersionID()
  {
    return fProcessModelVersionID;
  }

  /**
   * @param openOnce the openOnce to set
   */
  public void setOpenOnce(boolean openOnce)
  {
    this.fOpenOnce = openOnce;
  }

  @Override
  public int hashCode()
  {
    // Folds the long version ID to an int as Long.hashCode does, XORing its high and low 32 bits,
    // so 5 gives 5; the ID is unboxed, so it must be non-null.
    return fFullRDName.hashCode() + (int) (fProcessModelVersionID ^ (fProcessModelVersionID >>> 32));
  }

  @Override
  public boolean equals(Object arg0)
  {
    if ((arg0 instanceof RDModuleDescriptor) && (fProcessModelVersionID != null))
    {
      RDModuleDescriptor that = (RDModuleDescriptor) arg0;
      if (fFullRDName.equals(that.fFullRDName)
              && fProcessModelVersionID.equals(that.fProcessModelVersionID))
      {
        return true;
      }
      return false;
    }
    else
    {
      return false;
    }
  }

}
