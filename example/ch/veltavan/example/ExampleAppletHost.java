/*
 * Runs the applet launcher as a desktop program: key=value arguments become its parameters through
 * a hand-made stub, and the applet is shown in a frame, then initialised and started.
 */
package ch.veltavan.example;

import ch.veltavan.ivy.richdialog.client.RichAppletLauncher;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Hosts the applet launcher in a frame, with the key=value arguments as its parameters.
 */
@SuppressWarnings({"deprecation", "removal"})
public class ExampleAppletHost
{
  public static void main(String[] args)
  {
    final Map<String, String> parameters = new HashMap<String, String>();
    for (String arg : args)
    {
      // The key is the text before the first '=' and the value is all after it, so 'a=b=c' gives
      // key 'a' and value 'b=c'; an argument without '=' throws, and a repeated key keeps its last
      // value.
      parameters.put(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
    }
    RichAppletLauncher applet = new RichAppletLauncher();
    applet.setStub(new AppletStub()
    {
      public boolean isActive()
      {
        return true;
      }

      public URL getDocumentBase()
      {
        return null;
      }

      public URL getCodeBase()
      {
        return null;
      }

      public String getParameter(String name)
      {
        return parameters.get(name);
      }

      public AppletContext getAppletContext()
      {
        return null;
      }

      public void appletResize(int width, int height)
      {
      }
    });
    Frame frame = new Frame("Applet host");
    frame.add(applet);
    frame.setSize(200, 100);
    frame.setVisible(true);
    applet.init();
    applet.start();
  }
}
