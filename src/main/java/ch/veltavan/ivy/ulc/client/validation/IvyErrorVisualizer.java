package ch.veltavan.ivy.ulc.client.validation;

import ch.veltavan.ivy.ulc.client.IErrorStateWidget;
import ch.veltavan.ivy.ulc.client.IMandatoryEnablingSource;
import ch.veltavan.ivy.ulc.shared.validation.IvyErrorObject;

import com.ulcjava.base.client.UIComponent;
import com.ulcjava.base.client.datatype.IErrorVisualizer;
import com.ulcjava.base.shared.ErrorObject;

import java.awt.Color;
import java.awt.Component;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JViewport;
import javax.swing.border.Border;

/**
 * Wraps a {@link JComponent} and represents its error state.
 * <p>
 * An error visualizer contains row data of the underlying {@link JComponent}, 
 * so they can restored in case there are more than one active error objects or 
 * the actual error state set to false.
 * </p>
 */
public class IvyErrorVisualizer implements IErrorVisualizer 
{	
	/**
	 * Set once by the constructor, which rejects null; every method uses it without a null check.
	 */
	private final UIYDefaultRichDialogValidatorManager fErrorManager;
	private final JComponent fComponent;
	private Border fOriginalBorder;
	private boolean fOpaque;
	private boolean fBorderPainted;
	private boolean fInErrorState;
	private Border fErrorBorder;
	private Color fErrorColor;
	private IvyErrorObject fError;
	
	/**
	 * Initializes an {@link IvyErrorVisualizer}.
	 * 
	 * @param errorManager never <code>null</code>.
	 * @param component never <code>null</code>.
	 * @param errorColor if not <code>null</code> it will be used by {@link #errorSet(ErrorObject)} to
	 * change component background color.
	 * @param errorBorder a {@link Border} which will be used as error border.
	 * 
	 * @throws IllegalArgumentException if <code>errorManager</code> or <code>component</code> is 
	 * <code>null</code>.
	 */
	public IvyErrorVisualizer(UIYDefaultRichDialogValidatorManager errorManager, JComponent component, Color errorColor, Border errorBorder) 
	{
		if (errorManager == null)
		{
			throw new IllegalArgumentException("defaultErrorManager must not be null");
		}
		if (component == null)
		{
			throw new IllegalArgumentException("component must not be null");
		}
		fErrorManager = errorManager;
		fErrorBorder = errorBorder;
		fErrorColor = errorColor;
		fComponent = component;
	}
	
	/**
	 * Returns <code>true</code> if the underlying component is in error state.
	 * 
	 * @return <code>true</code> if the underlying component is in error state.
	 */
	public boolean isInErrorState()
	{
		return fInErrorState;
	}
		
	/**
	 * Records the pre-error opacity, border and button border-painted flag only on the first
	 * errorSet. A repeated errorSet keeps that first record, so errorCleared restores the real
	 * original and not the error border. This must run before the error border is set.
	 */
	private void errorSetWhenNotInErrorState()
	{
		if (fComponent instanceof AbstractButton)
		{
			AbstractButton abstractButton = (AbstractButton) fComponent;
			fBorderPainted = abstractButton.isBorderPainted();
			// Forces border painting so the error border becomes visible on buttons; errorCleared
			// puts back the earlier flag.
			abstractButton.setBorderPainted(true);
		}
		fOriginalBorder = fComponent.getBorder();
		fInErrorState = true;
	}
	
	public void errorSet(ErrorObject error) 
	{
		// This is checked only when assertions are enabled; otherwise a wrong type fails with
		// ClassCastException at the cast.
		assert error instanceof IvyErrorObject : "Parameter error must be a IvyErrorObject.";
		
		fError = (IvyErrorObject) error;
		// Server-side errors show their own message. For client-side errors the text comes from
		// the widget, after any server-side error on it is cleared.
		if (fError.isServerSideError())
		{
			ValidationUtils.decorateToolTip(fComponent, fError.getMessage());
		}
		else
		{
			UIComponent uiComponent = ValidationUtils.lookUpUIComponentFor(fComponent, fErrorManager.getSession());
			if (uiComponent instanceof IErrorStateWidget)
			{
				((IErrorStateWidget)uiComponent).setServerSideError(null, false);
				String message = ((IErrorStateWidget)uiComponent).getValidationErrorMessage();
				assert message.equals(fError.getMessage()) : "should be the same";
				ValidationUtils.decorateToolTip(fComponent, message);
			}
			else
			{
				// Components without an IErrorStateWidget proxy get this fixed tooltip text.
				ValidationUtils.decorateToolTip(fComponent, "Illegal state.");
			}
		}
				
		// True only when this call itself made a non-opaque component opaque.
		boolean doRestoreOpaque = false;
		if (!isInErrorState()) 
		{
			fOpaque = fComponent.isOpaque();
			if (!fOpaque) 
			{
				fComponent.setOpaque(true);
				doRestoreOpaque = true;
			}
			errorSetWhenNotInErrorState();
		}	
		
		if (isErrorColorSet() && fErrorManager.isBackgroundFeedback())
		{
			changeBackgroundColor();
		}

		// For a text area inside a viewport, the forced opacity is reverted right after colouring.
		// fOpaque still holds the pre-error value for errorCleared.
		if (doRestoreOpaque && isTextAreaInScrollPane(fComponent)) 
		{
			fComponent.setOpaque(fOpaque);
		}
		if (isErrorBorderSet())
		{
			fComponent.setBorder(fErrorBorder);
		}
	}

	/**
	 * When the manager does not highlight disabled components, a disabled component gets its
	 * background restored instead of coloured.
	 */
	private void changeBackgroundColor() 
	{
		if (fErrorManager.getShowHighLightColorWhenDisabled()) 
		{
			setBackgroundColor(fErrorColor);
		} 
		else 
		{
			if (fComponent.isEnabled())
			{
				setBackgroundColor(fErrorColor);
			}
			else
			{
				restoreBackground();
			}
		}
	}
	
	public void errorCleared() 
	{
		fError = null;
		if (isInErrorState()) 
		{
			UIComponent uiComponent = ValidationUtils.lookUpUIComponentFor(fComponent, fErrorManager.getSession());
			// For mandatory enabling sources, background and tooltip are restored only once the
			// mandatory condition holds; otherwise they stay as they are.
			if (uiComponent instanceof IMandatoryEnablingSource)
			{
				if (((IMandatoryEnablingSource)uiComponent).isMandatoryEnabling())
				{
					restore();
				}
			}
			else
			{
				restore();
			}
			// Opacity, border and border painting are restored whatever the branch above did.
			fComponent.setOpaque(fOpaque);
			fComponent.setBorder(fOriginalBorder);
			if (fComponent instanceof AbstractButton)
			{
				AbstractButton abstractButton = (AbstractButton) fComponent;
				abstractButton.setBorderPainted(fBorderPainted);
			}
			fInErrorState = false;
			if (uiComponent instanceof IErrorStateWidget) 
			{
				((IErrorStateWidget)uiComponent).setServerSideError(null, false);
			}
		}
	}
	
	private void restore()
	{
		restoreBackground();
		ValidationUtils.restoreToolTip(fComponent);
	}
	
	/**
	 * Colours the component returned by componentForBackground. For a panel, the radio buttons
	 * directly inside it are coloured too.
	 */
	private void setBackgroundColor(Color color)
	{		
		Component componentForBackground = componentForBackground();
		ValidationUtils.decorateBackground((JComponent) componentForBackground, color);
		if (componentForBackground instanceof JPanel)
		{
			JPanel panel = (JPanel) componentForBackground;
			Component[] components = panel.getComponents();
			for (int i = 0; i < components.length; i++)
			{
				Component component = components[i];
				if (component instanceof JRadioButton)
				{
					JRadioButton radio = (JRadioButton) component;
					ValidationUtils.decorateBackground(radio, color);
				}
			}
		}
	}
	
	private void restoreBackground()
	{
		Component componentForBackground = componentForBackground();
		ValidationUtils.restoreBackground((JComponent) componentForBackground);
		if (componentForBackground instanceof JPanel)
		{
			JPanel panel = (JPanel) componentForBackground;
			Component[] components = panel.getComponents();
			for (int i = 0; i < components.length; i++)
			{
				Component component = components[i];
				if (component instanceof JRadioButton)
				{
					JRadioButton radio = (JRadioButton) component;
					ValidationUtils.restoreBackground(radio);
				}
			}
		}
	}
	
	/**
	 * Maps the wrapped component to the one whose background is visible. A scroll pane maps to its
	 * viewport view; a spinner maps to the text field of a DefaultEditor, or else to the editor
	 * itself. Anything else maps to itself.
	 */
	private Component componentForBackground()
	{
		Component componentForBackground = fComponent;
		if (fComponent instanceof JScrollPane)
		{
			JScrollPane scrollPane = (JScrollPane) fComponent;
			componentForBackground = scrollPane.getViewport().getView();
		}
		else if (fComponent instanceof JSpinner)
		{
			JSpinner spinner = (JSpinner) fComponent;
			JComponent editor = spinner.getEditor();
			if (editor instanceof JSpinner.DefaultEditor)
			{
				componentForBackground = ((JSpinner.DefaultEditor) editor).getTextField();
			}
			else
			{
				componentForBackground = editor;
			}
		}
		return componentForBackground;
	}
	
	/**
	 * Returns <code>true</code> if a error border has been set.
	 * 
	 * @return <code>true</code> if a error border has been set.
	 */
	public boolean isErrorBorderSet()
	{
		if (fErrorBorder != null)
		{
			return true;
		}
		return false;
	}
	
	/**
	 * Returns <code>true</code> if a error color has been set.
	 * 
	 * @return <code>true</code> if a error color has been set.
	 */
	public boolean isErrorColorSet()
	{
		if (fErrorColor != null)
		{
			return true;
		}
		return false;
	}
	
	@Override
	public ErrorObject getVisualizedError()
	{
		// Null before the first errorSet and after errorCleared.
		return fError;
	}
	
	private boolean isTextAreaInScrollPane(JComponent component)
	{
		if ((component instanceof JTextArea) && (component.getParent() instanceof JViewport))
		{
			return true;
		}
		return false;
	}
}
