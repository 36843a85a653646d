// Stand-in for ULC's ULCComponent (not served by any registry): only what this project calls.
package com.ulcjava.base.application;

import com.ulcjava.base.application.border.ULCAbstractBorder;
import com.ulcjava.base.application.event.ValueChangedEvent;
import com.ulcjava.base.application.enabler.IEnabler;
import com.ulcjava.base.application.util.Color;
import com.ulcjava.base.application.util.Dimension;
import com.ulcjava.base.application.util.Font;
import com.ulcjava.base.server.ICellComponent;
import com.ulcjava.base.server.IDispatcher;

import java.util.EventObject;
import java.util.Objects;

/** A widget: its common properties go to the client half as state. */
public abstract class ULCComponent extends ULCProxy
{
  ULCContainer fParent;
  private String fName;
  private Color fBackground;
  private Color fForeground;
  private Font fFont;
  private ULCAbstractBorder fBorder;
  private String fToolTipText;
  private boolean fVisible = true;
  private boolean fEnabled = true;
  private Dimension fPreferredSize;
  private Dimension fMinimumSize;
  private IEnabler fEnabler;

  public ULCContainer getParent()
  {
    return fParent;
  }

  public String getName()
  {
    return fName;
  }

  public void setName(String name)
  {
    fName = setStateUI("name", fName, name);
  }

  public Color getBackground()
  {
    return fBackground;
  }

  public void setBackground(Color background)
  {
    fBackground = setStateUI("background", fBackground, background);
  }

  public Color getForeground()
  {
    return fForeground;
  }

  public void setForeground(Color foreground)
  {
    fForeground = setStateUI("foreground", fForeground, foreground);
  }

  public Font getFont()
  {
    return fFont;
  }

  public void setFont(Font font)
  {
    fFont = setStateUI("font", fFont, font);
  }

  public ULCAbstractBorder getBorder()
  {
    return fBorder;
  }

  public void setBorder(ULCAbstractBorder border)
  {
    fBorder = setStateUI("border", fBorder, border);
  }

  public String getToolTipText()
  {
    return fToolTipText;
  }

  public void setToolTipText(String toolTipText)
  {
    fToolTipText = setStateUI("toolTipText", fToolTipText, toolTipText);
  }

  public boolean isVisible()
  {
    return fVisible;
  }

  public void setVisible(boolean visible)
  {
    fVisible = setStateUI("visible", fVisible, visible);
  }

  public boolean isEnabled()
  {
    return fEnabled;
  }

  public void setEnabled(boolean enabled)
  {
    fEnabled = setStateUI("enabled", fEnabled, enabled);
  }

  public Dimension getPreferredSize()
  {
    return fPreferredSize;
  }

  public void setPreferredSize(Dimension preferredSize)
  {
    fPreferredSize = setStateUI("preferredSize", fPreferredSize, preferredSize);
  }

  public Dimension getMinimumSize()
  {
    return fMinimumSize;
  }

  public void setMinimumSize(Dimension minimumSize)
  {
    fMinimumSize = setStateUI("minimumSize", fMinimumSize, minimumSize);
  }

  public IEnabler getEnabler()
  {
    return fEnabler;
  }

  /** The component is enabled on the client while the enabler (its client half) is enabling. */
  public void setEnabler(IEnabler enabler)
  {
    fEnabler = setStateUI("enabler", fEnabler, enabler);
  }

  /** Whether a cell can use the other component's client half: their common attributes are equal. */
  public boolean areAttributesEqual(ICellComponent component)
  {
    ULCComponent other = (ULCComponent) component;
    return equals(fBackground, other.fBackground) && equals(fForeground, other.fForeground)
        && fEnabled == other.fEnabled;
  }

  public void copyAttributes(ICellComponent source)
  {
    ULCComponent other = (ULCComponent) source;
    setBackground(other.fBackground);
    setForeground(other.fForeground);
    setEnabled(other.fEnabled);
  }

  public int attributesHashCode()
  {
    return Objects.hash(fBackground, fForeground, fEnabled);
  }

  protected static boolean equals(Object first, Object second)
  {
    return Objects.equals(first, second);
  }

  public void requestFocus()
  {
    invokeUI("requestFocus");
  }

  /** The prefix of this widget's look-and-feel properties. */
  protected String getPropertyPrefix()
  {
    return null;
  }

  @Override
  void clientCreated()
  {
    if (fParent != null && fParent.peer() != null)
    {
      fParent.addToClient(this);
    }
  }

  @Override
  protected IDispatcher createDispatcher()
  {
    return new ULCComponentDispatcher(this);
  }

  public static class ULCComponentDispatcher extends ULCProxyDispatcher
  {
    private final ULCComponent fComponent;

    protected ULCComponentDispatcher(ULCComponent component)
    {
      super(component);
      fComponent = component;
    }

    public ValueChangedEvent createValueChangedEvent()
    {
      return new ValueChangedEvent(fComponent);
    }

    /** A client's focus event: the stand-in's server proxies take no focus listeners. */
    public EventObject createFocusEvent()
    {
      return new EventObject(fComponent);
    }
  }
}
