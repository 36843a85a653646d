// Stand-in for ULC's IComponentTemplate (not served by any registry): only what this project calls.
package com.ulcjava.base.client;

/** A Swing component that renders cells: a template painted once for each cell. */
public interface IComponentTemplate
{
  void setIsTemplate(boolean template);
}
