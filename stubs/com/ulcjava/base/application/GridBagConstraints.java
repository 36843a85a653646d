// Stand-in for ULC's GridBagConstraints (not served by any registry): only what this project calls.
package com.ulcjava.base.application;

import com.ulcjava.base.application.util.Insets;
import com.ulcjava.base.client.UISession;

import java.io.Serializable;

/** A child's place in a grid-bag pane; the constants are those of java.awt.GridBagConstraints. */
public class GridBagConstraints implements Serializable, UISession.ClientValue
{
  private final java.awt.GridBagConstraints fConstraints;

  public GridBagConstraints(int gridx, int gridy, int gridwidth, int gridheight, double weightx, double weighty,
      int anchor, int fill, Insets insets, int ipadx, int ipady)
  {
    fConstraints = new java.awt.GridBagConstraints(gridx, gridy, gridwidth, gridheight, weightx, weighty, anchor, fill,
        insets == null ? new java.awt.Insets(0, 0, 0, 0) : (java.awt.Insets) insets.toClient(), ipadx, ipady);
  }

  /** null keeps the insets. */
  public void setInsets(Insets insets)
  {
    if (insets != null)
    {
      fConstraints.insets = (java.awt.Insets) insets.toClient();
    }
  }

  @Override
  public Object toClient()
  {
    return fConstraints.clone();
  }
}
