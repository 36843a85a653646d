package ch.veltavan.ivy;

/**
 * Settings of the running engine.
 */
public final class Advisor
{
  /** System property that switches the developer mode on ("true"). */
  public static final String DEVELOPER_MODE_PROPERTY = "ch.veltavan.ivy.DeveloperMode";
  private static final Advisor ADVISOR = new Advisor();

  private Advisor() {}

  public static Advisor getAdvisor()
  {
    return ADVISOR;
  }

  public boolean isDeveloperMode()
  {
    return Boolean.getBoolean(DEVELOPER_MODE_PROPERTY);
  }
}
