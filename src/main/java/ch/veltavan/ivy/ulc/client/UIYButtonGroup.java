/*
 * Button group that drives enabling targets such as validators from its own state: when the group
 * is mandatory, has an enabled member and nothing is selected, every target is disabled, otherwise
 * enabled. The state is pushed to all targets whenever the mandatory flag changes, a member is
 * added, a member button fires a property change, or the selection changes through the inner
 * BasicButtonGroup. The first button in the group at postInitializeState is kept aside and ignored
 * when deciding whether the group is enabled.
 */
package ch.veltavan.ivy.ulc.client;

import ch.veltavan.ivy.ulc.client.validation.UIYValidator;

import com.ulcjava.base.client.IButtonGroupMember;
import com.ulcjava.base.client.UIButtonGroup;
import com.ulcjava.base.client.UIComponent;
import com.ulcjava.base.client.util.IEnablingTarget;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;

public class UIYButtonGroup extends UIButtonGroup implements IMandatoryEnablingSource
{
    private List<IEnablingTarget> fTargets;
    private boolean fMandatory = false;
    /**
     * Recomputes on every property change of a member button, including enabling and disabling.
     */
    private PropertyChangeListener fEnablementStateListener = new PropertyChangeListener()
    {
        public void propertyChange(PropertyChangeEvent evt)
        {
            updateEnablers();
        }
    };;
    /**
     * First element found at initialisation; the assertion expects a toggle button to be present
     * by then.
     */
    private AbstractButton fNonUserComponent;

    protected Object createBasicObject(Object[] arguments)
    {
        return new BasicButtonGroup();
    }

    public UIYButtonGroup.BasicButtonGroup getBasicButtonGroup()
    {
        return (UIYButtonGroup.BasicButtonGroup)getBasicObject();
    }
    
    protected void postInitializeState()
    {
        super.postInitializeState();
        Enumeration<AbstractButton> elements = getBasicButtonGroup().getElements();
        assert elements.hasMoreElements() : "must contain the toggle button";
        // Only the first element is taken; isEnabled skips it, so its state never counts toward
        // enabling.
        fNonUserComponent = elements.nextElement();
    }

    public void setMandatory(boolean mandatory)
    {
        if (fMandatory != mandatory)
        {
            fMandatory = mandatory;
            updateEnablers();
        }
    }

    public void add(UIComponent uic)
    {
        if (uic instanceof IButtonGroupMember)
        {
            IButtonGroupMember member = (IButtonGroupMember)uic;
            // Members without a button are neither added nor listened to.
            if (member.getButton() != null)
            {
                getBasicButtonGroup().add(member.getButton());
                member.setButtonGroup(this);
                member.getButton().addPropertyChangeListener(fEnablementStateListener);
                updateEnablers();
            }
        }
    }

    public void remove(UIComponent uic)
    {
        if (uic != null)
        {
            Component comp = uic.getBasicComponent();
            if (comp instanceof AbstractButton)
            {
                getBasicButtonGroup().remove((AbstractButton)comp);
                // The listener is detached here, but targets keep their state until the next
                // change.
                comp.removePropertyChangeListener(fEnablementStateListener);
            }
        }
    }

    public void removeAll()
    {
        if (getBasicButtonGroup() != null)
        {
            // A copy, since removing a button shifts the elements under the group's own enumeration.
            Enumeration<?> e = Collections.enumeration(Collections.list(getBasicButtonGroup().getElements()));
            while (e.hasMoreElements())
            {
                getBasicButtonGroup().remove((AbstractButton)e.nextElement());
            }
        }
    }
    
    public class BasicButtonGroup extends UIButtonGroup.BasicButtonGroup
    {
        public BasicButtonGroup()
        {
            super(UIYButtonGroup.this);
        }

        public void setSelected(ButtonModel m, boolean b)
        {
            // Targets are updated after the selection change so isEnabling sees the new selection.
            super.setSelected(m, b);
            updateEnablers();
        }
    }

    public boolean isMandatoryEnabling()
    {
        return isEnabling();
    }
    
    public boolean isMandatory()
    {
        return fMandatory;
    }
    
    public void addTarget(IEnablingTarget target)
    {
        getTargets().add(target);
        // A new target gets the current state at once instead of waiting for the next change.
        target.setEnabled(isEnabling());
    }

    public boolean isValid()
    {
        // Same rule as isEnabling: invalid only when enabled, mandatory and unselected.
        if (isEnabled())
        {
            if (isMandatory())
            {
                if (getBasicButtonGroup().getSelection() == null)
                {
                    return false;
                }
            }
        }
        return true;
    }

    public boolean isEnabling()
    {
        // Example: mandatory, two enabled radio buttons, none selected gives false; selecting one,
        // making the group optional, or disabling both buttons gives true.
        if (isEnabled())
        {
            if (isMandatory())
            {
                if (getBasicButtonGroup().getSelection() == null)
                {
                    return false;
                }
            }
        }
        return true;
    }

    private boolean isEnabled()
    {
        // True if any member other than the kept-aside button is enabled; a group holding only
        // that button counts as disabled, which makes isEnabling true.
        for (Enumeration<AbstractButton> elements = getBasicButtonGroup().getElements(); elements.hasMoreElements();)
        {
            AbstractButton nextElement = elements.nextElement();
            if (nextElement.equals(fNonUserComponent))
            {
                continue;
            }
            if (nextElement.isEnabled())
            {
                return true;
            }
        }
        return false;
    }

    public void removeTarget(IEnablingTarget target)
    {
        getTargets().remove(target);
    }

    private List<IEnablingTarget> getTargets()
    {
        // Created on first use so removeTarget and updateEnablers work before any target is added.
        if (fTargets == null)
        {
            fTargets = new ArrayList<IEnablingTarget>();
        }
        return fTargets;
    }

    private void updateEnablers()
    {
        boolean state = isEnabling();
        for (IEnablingTarget target : getTargets())
        {
            target.setEnabled(state);
        }
    }
    
    public void addValidationTarget(UIYValidator target)
    {
        // Validators are handled like any other enabling target.
        addTarget(target);
    }

    public void removeValidationTarget(UIYValidator target)
    {
        removeTarget(target);
    }
}
