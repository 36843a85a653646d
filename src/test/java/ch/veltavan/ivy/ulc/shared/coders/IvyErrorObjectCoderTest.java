/*
 * Checks that the coders installed by YDialog.session carry validation values across the session.
 * Error objects sent with toClient, and back with toServer, arrive as equal but distinct copies
 * that keep their server-side flag. Table errors and the ignore value come through intact. A
 * ColorUIResource turns into the look and feel's colour for its key, or into its own colour when
 * the key is unknown.
 */
package ch.veltavan.ivy.ulc.shared.coders;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.veltavan.ivy.ulc.server.ColorUIResource;
import ch.veltavan.ivy.ulc.server.YDialog;
import ch.veltavan.ivy.ulc.shared.validation.IvyErrorObject;
import ch.veltavan.ivy.ulc.shared.validation.IvyTableErrorObject;
import ch.veltavan.ivy.ulc.shared.validation.ValidationConstants;
import ch.veltavan.test.Edt;

import com.ulcjava.base.application.util.Color;
import com.ulcjava.base.client.UISession;

import javax.swing.UIManager;
import javax.swing.plaf.UIResource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

@SuppressWarnings("deprecation")
class IvyErrorObjectCoderTest
{
  private UISession fSession;

  @AfterEach
  void tearDown() throws Exception
  {
    Edt.run(() -> fSession.stop());
  }

  @Test
  void errorsAndLookAndFeelColorsCrossTheSessionThroughTheCoders() throws Exception
  {
    Edt.run(() -> fSession = YDialog.session());
    // A server-side error crosses to the client as an equal copy and keeps its flag.
    IvyErrorObject serverSide = IvyErrorObject.createServerSide(5, "Already taken", 3);
    IvyErrorObject onClient = Edt.call(() -> (IvyErrorObject) fSession.toClient(serverSide));
    assertNotSame(serverSide, onClient);
    assertEquals(serverSide, onClient);
    assertTrue(onClient.isServerSideError());

    IvyErrorObject error = IvyErrorObject.create(5, "Enter a number", "badFormat", "x", new Object[] {1, "p"});
    // A full round trip keeps the message, code, illegal value and parameters, and leaves the
    // error client-side.
    IvyErrorObject back = Edt.call(() -> (IvyErrorObject) fSession.toServer(fSession.toClient(error)));
    assertNotSame(error, back);
    assertEquals(error, back);
    assertFalse(back.isServerSideError());

    IvyTableErrorObject cell = IvyTableErrorObject.create(2, 3, error);
    assertEquals(cell, Edt.call(() -> fSession.toClient(cell)));
    assertEquals(ValidationConstants.IGNORE_VALUE, Edt.call(() -> fSession.toClient(ValidationConstants.IGNORE_VALUE)));
    // A table error and the plain error it wraps are unequal whichever side is asked.
    assertNotEquals(error, IvyTableErrorObject.create(0, 0, error));
    assertNotEquals(IvyTableErrorObject.create(0, 0, error), error);

    // "No.Such.Key" has no look-and-feel colour, so the given colour comes back, still a
    // UIResource; the ARGB comparison shows its alpha of 200 survives.
    java.awt.Color fallback = Edt.call(() -> (java.awt.Color) fSession.toClient(
        new ColorUIResource("No.Such.Key", new Color(1, 2, 3, 200))));
    assertTrue(fallback instanceof UIResource);
    assertEquals(new java.awt.Color(1, 2, 3, 200), new java.awt.Color(fallback.getRGB(), true));
    // A key that the look and feel knows wins over the given colour, so Color.red is ignored.
    assertEquals(UIManager.getColor("Panel.background"),
        Edt.call(() -> fSession.toClient(new ColorUIResource("Panel.background", Color.red))));
  }
}
