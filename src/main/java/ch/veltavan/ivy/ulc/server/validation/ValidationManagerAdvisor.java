/*
 * Holds the display settings for validation: error and mandatory colors, the mandatory error
 * object, the error border and two feedback flags. getDefault creates one shared instance on its
 * first call, reading an optional configuration file; when the file is missing or cannot be read,
 * built-in defaults apply. ULCYDefaultValidatorManager copies these values when it is constructed,
 * so later setter calls only affect managers created afterwards.
 */
package ch.veltavan.ivy.ulc.server.validation;

import ch.veltavan.anything.Anything;
import ch.veltavan.awtExt.ColorUtil;
import ch.veltavan.ivy.ulc.shared.validation.IvyErrorObject;
import ch.veltavan.log.Logger;

import com.ulcjava.base.application.border.ULCAbstractBorder;
import com.ulcjava.base.application.util.Color;

import org.apache.commons.lang.ArrayUtils;

import java.io.File;
import java.io.IOException;

public final class ValidationManagerAdvisor
{
    private static final Logger PACKAGE_LOGGER = Logger.getPackageLogger(ValidationManagerAdvisor.class);

    /**
     * Shared instance, created on the first getDefault call and returned on every later call.
     */
    private static ValidationManagerAdvisor fAdvisor;

    /**
     * Relative path, so it is resolved against the process working directory.
     */
    private static final File ULCY_VALIDATION_CONFIG = new File("configuration", "validationconfig.any");

    private Color fErrorColor;
    private Color fMandatoryColor;
    private IvyErrorObject fMandatoryError;
    private Boolean fBackgroundFeedback;
    private Boolean fShowHighLightColorWhenDisabled;
    private ULCAbstractBorder fErrorBorder;

    /**
     * Sets every field to its default first, then lets a non-null configuration override them.
     */
    private ValidationManagerAdvisor(Anything anythingConfig)
    {
    	fErrorColor = ValidationConstants.ERROR_BACKGROUND;
    	fMandatoryColor = ValidationConstants.MANDATORY_BACKGROUND;
    	fMandatoryError = IvyErrorObject.create(-1, ULCYMandatoryManager.DEFAULT_MANDATORY_ERROR_MESSAGE, "IVY_ERROR_CODE.mandatory", null, new Object[0]);
    	fBackgroundFeedback = Boolean.valueOf(true);
        fShowHighLightColorWhenDisabled = Boolean.valueOf(false);
        // Nothing in this class sets a border other than the setter.
        fErrorBorder = null;

        if (anythingConfig != null)
        {
            // With any configuration present, the mandatory message becomes this macro expression,
            // even when the file sets no other key.
            String message = "<%= ivy.cms.co(\"/system/validation/mandatoryerrormessage\") %>";
            IvyErrorObject error = IvyErrorObject.create(
                    -1,
                    message,
                    "IVY_ERROR_CODE.mandatory",
                    null,
                    ArrayUtils.EMPTY_OBJECT_ARRAY);

            setMandatoryError(error);
            // A missing or unparsable color keeps the default color.
            setMandatoryColor(getColorFromConfig(anythingConfig, "mandatory-background-color", fMandatoryColor));
            setErrorColor(getColorFromConfig(anythingConfig, "error-background-color", fErrorColor));
            // Missing keys fall back to true for background feedback and false for showing the
            // highlight when disabled, the same as the defaults above.
            setBackgroundFeedback(anythingConfig.safeGet("background-feedback").asBoolean(true));
            setShowHighLightColorWhenDisabled(anythingConfig.safeGet("show-highlight-color-when-disabled").asBoolean(false));
        }
    }

    public Color getErrorColor()
    {
        return fErrorColor;
    }

    public void setErrorColor(Color errorColor)
    {
        fErrorColor = errorColor;
    }

    public Color getMandatoryColor()
    {
        return fMandatoryColor;
    }

    public void setMandatoryColor(Color mandatoryColor)
    {
        fMandatoryColor = mandatoryColor;
    }

    public IvyErrorObject getMandatoryError()
    {
        return fMandatoryError;
    }

    public void setMandatoryError(IvyErrorObject mandatoryError)
    {
        fMandatoryError = mandatoryError;
    }

    public ULCAbstractBorder getErrorBorder()
    {
        return fErrorBorder;
    }

    public void setErrorBorder(ULCAbstractBorder errorBorder)
    {
        fErrorBorder = errorBorder;
    }

    public static ValidationManagerAdvisor getDefault()
    {
        // A missing file and an unreadable one both lead to a null configuration and so to the
        // defaults; only a read failure is logged.
        if (fAdvisor == null)
        {
            Anything configAny = null;
            if (ULCY_VALIDATION_CONFIG.exists())
            {
                try
                {
                    configAny = Anything.read(ULCY_VALIDATION_CONFIG);
                }
                catch (IOException ex)
                {
                    PACKAGE_LOGGER.warn("Could not read validation config file: {0}. Using default validation settings.", new Object[] { ULCY_VALIDATION_CONFIG });
                }
            }

            fAdvisor = new ValidationManagerAdvisor(configAny);
        }
        return fAdvisor;
    }

    private static Color getColorFromConfig(Anything any, String label, Color defaultColor)
    {
        // Converts a valid color code through AWT and keeps only its red, green and blue, so any
        // alpha is dropped; text that is not a color code returns the given default.
        String colorDesc = any.safeGet(label).asString(null);
        if (ColorUtil.isColorCode(colorDesc))
        {
            java.awt.Color awtColor = ColorUtil.colorCodeToColor(colorDesc);
            return new Color(awtColor.getRed(), awtColor.getGreen(), awtColor.getBlue());
        }

        return defaultColor;
    }

    public void setBackgroundFeedback(Boolean backgroundFeedback)
    {
        fBackgroundFeedback = backgroundFeedback;
    }

    public Boolean getBackgroundFeedback()
    {
        return fBackgroundFeedback;
    }

    public void setShowHighLightColorWhenDisabled(Boolean showHighLightColorWhenDisabled)
    {
        fShowHighLightColorWhenDisabled = showHighLightColorWhenDisabled;
    }

    public Boolean getShowHighLightColorWhenDisabled()
    {
        return fShowHighLightColorWhenDisabled;
    }
}
