package ch.veltavan.ulc.vwidget.server.descriptor;

/**
 * The implementations shown define equals and hashCode over their identifying fields.
 */
public interface IModuleDescriptor extends IDescriptor
{

  /**
   * @return Title of the modue.
   */
  String getTitle();

  /**
   * Set title of the module.
   * @param title
   */
  void setTitle(String title);

  /**
   * @return <code>true</code> if the module can only be opened once.
   */
  boolean isOpenOnce();

}
