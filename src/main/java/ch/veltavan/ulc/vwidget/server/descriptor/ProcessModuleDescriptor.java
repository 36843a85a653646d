/*
 * Identifies a process module by its signature and process ID, with equality and hashing on both,
 * so two descriptors with the same pair count as one module in hash-based collections.
 */
package ch.veltavan.ulc.vwidget.server.descriptor;

public class ProcessModuleDescriptor extends AbstractModuleDescriptor
{
  private String fSignature;
  private String fProcessID;

  public ProcessModuleDescriptor(String signature, String processID)
  {
    fSignature = signature;
    fProcessID = processID;
  }

  public String getSignature()
  {
    return fSignature;
  }

  public String getProcessID()
  {
    return fProcessID;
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
    // Summing both hashes stays consistent with equals, which compares exactly these two fields;
    // both must be non-null here.
    return fSignature.hashCode() + fProcessID.hashCode();
  }

  @Override
  public boolean equals(Object arg0)
  {
    if (arg0 instanceof ProcessModuleDescriptor)
    {
      ProcessModuleDescriptor that = (ProcessModuleDescriptor) arg0;
      if (fSignature.equals(that.fSignature) && fProcessID.equals(that.fProcessID))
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
