/*
 * Checks where the advisor takes its settings from: the defaults when the working directory has no
 * configuration file, and an Anything file otherwise. The configured advisor is built through the
 * constructor taking an Anything, reached by reflection, so the shared instance from getDefault
 * stays untouched.
 */
package ch.veltavan.ivy.ulc.server.validation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.veltavan.anything.Anything;

import com.ulcjava.base.application.util.Color;

import java.lang.reflect.Constructor;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ValidationManagerAdvisorTest
{
  @Test
  void settingsComeFromTheConfigurationFileElseFromTheDefaults(@TempDir Path folder) throws Exception
  {
    // the working directory has no configuration/validationconfig.any
    ValidationManagerAdvisor defaults = ValidationManagerAdvisor.getDefault();
    // getDefault answers the same instance on each call.
    assertSame(defaults, ValidationManagerAdvisor.getDefault());
    assertEquals(ValidationConstants.ERROR_BACKGROUND, defaults.getErrorColor());
    assertEquals(ValidationConstants.MANDATORY_BACKGROUND, defaults.getMandatoryColor());
    assertTrue(defaults.getBackgroundFeedback());
    assertFalse(defaults.getShowHighLightColorWhenDisabled());
    // By default there is no error border.
    assertNull(defaults.getErrorBorder());
    assertEquals("mandatory field", defaults.getMandatoryError().getMessage());
    assertEquals("IVY_ERROR_CODE.mandatory", defaults.getMandatoryError().getCode());

    Path file = folder.resolve("validationconfig.any");
    // Colours are given as hex triples, so #10203f becomes red 0x10, green 0x20 and blue 0x3f; the
    // upper-case A0B0C0 shows that case does not matter.
    Files.writeString(file, "mandatory-background-color=#10203f\nerror-background-color=#A0B0C0\n"
        + "background-feedback=false\nshow-highlight-color-when-disabled=true\n");
    Constructor<ValidationManagerAdvisor> constructor = ValidationManagerAdvisor.class.getDeclaredConstructor(
        Anything.class);
    constructor.setAccessible(true);
    // Anything.read parses the key=value lines that were just written.
    ValidationManagerAdvisor configured = constructor.newInstance(Anything.read(file.toFile()));
    assertEquals(new Color(0x10, 0x20, 0x3f), configured.getMandatoryColor());
    assertEquals(new Color(0xa0, 0xb0, 0xc0), configured.getErrorColor());
    assertFalse(configured.getBackgroundFeedback());
    assertTrue(configured.getShowHighLightColorWhenDisabled());
    // The file sets no mandatory message, so the configured advisor gets this CMS expression
    // instead of the default "mandatory field". The error code stays the same.
    assertEquals("<%= ivy.cms.co(\"/system/validation/mandatoryerrormessage\") %>",
        configured.getMandatoryError().getMessage());
    assertEquals("IVY_ERROR_CODE.mandatory", configured.getMandatoryError().getCode());
  }
}
