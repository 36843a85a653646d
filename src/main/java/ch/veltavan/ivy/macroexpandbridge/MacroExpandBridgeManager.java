package ch.veltavan.ivy.macroexpandbridge;

/**
 * Gives the bridge that expands macros. Without an engine to evaluate them, texts stay as they are.
 */
public class MacroExpandBridgeManager
{
  private static final MacroExpandBridgeManager MANAGER = new MacroExpandBridgeManager();

  private final IMacroExpandBridge fBridge = new IMacroExpandBridge()
  {
    @Override
    public String macroExpand(String text)
    {
      return text;
    }
  };

  @Deprecated
  public static MacroExpandBridgeManager getMacroExpandBridgeManager()
  {
    return MANAGER;
  }

  public IMacroExpandBridge getMacroExpandBridge()
  {
    return fBridge;
  }
}
