package ch.veltavan.ivy.ulc.server;

import ch.veltavan.ivy.ulc.client.coders.IvyClientCoderRegistryProvider;
import ch.veltavan.ivy.ulc.server.coders.IvyServerCoderRegistryProvider;
import ch.veltavan.ivy.ulc.server.validation.IValidatorManager;

import com.ulcjava.base.client.UISession;

/**
 * What the tests of validation share: a session with the coders the program's start gives it, and the parts of a
 * dialog that the application makes concrete.
 */
public final class YDialog
{
  private YDialog()
  {
  }

  public static UISession session()
  {
    UISession session = new UISession();
    session.setCoderRegistries(new IvyServerCoderRegistryProvider().getCoderRegistry(),
        new IvyClientCoderRegistryProvider().getCoderRegistry());
    return session;
  }

  /** A text field of the dialog. */
  public static class Field extends ULCYTextField
  {
    private final IValidatorManager fManager;

    public Field(IValidatorManager manager)
    {
      fManager = manager;
    }

    @Override
    public IValidatorManager getValidatorManager()
    {
      return fManager;
    }

    @Override
    public void setValidation(String validation)
    {
    }

    @Override
    public String getValidation()
    {
      return null;
    }
  }

  /** A yellow container of the dialog: its client half's validator observes its children. */
  public static class Pane extends ULCYCollapsiblePane
  {
    private final ULCYContainerContext fContext;

    public Pane(IValidatorManager manager)
    {
      fContext = new ULCYContainerContext(this, manager);
    }

    @Override
    public ULCYContainerContext getContainerContext()
    {
      return fContext;
    }
  }

  /** The error header of the dialog, under the dialog's validator manager. */
  public static class Header extends ULCYErrorHeader
  {
    private final IValidatorManager fManager;
    private final ULCYContainerContext fContext;

    public Header(IValidatorManager manager)
    {
      fManager = manager;
      fContext = new ULCYContainerContext(this, manager);
    }

    @Override
    public IValidatorManager getValidatorManager()
    {
      return fManager;
    }

    @Override
    public ULCYContainerContext getContainerContext()
    {
      return fContext;
    }
  }
}
