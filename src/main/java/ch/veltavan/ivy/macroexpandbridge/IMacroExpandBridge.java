package ch.veltavan.ivy.macroexpandbridge;

/**
 * Expands the macros of a text.
 */
public interface IMacroExpandBridge
{
  String macroExpand(String text);
}
