/*
 * Adds the client's coders for the two error object types and for ColorUIResource to the default
 * coder registry. Server-sent error objects decode with the shared coders. A colour arrives as a
 * look-and-feel key plus a packed fallback value, and the key's colour wins when the client has
 * one.
 */
package ch.veltavan.ivy.ulc.client.coders;

import ch.veltavan.ivy.ulc.shared.coders.IvyErrorObjectCoder;
import ch.veltavan.ivy.ulc.shared.coders.IvyTableErrorObjectCoder;
import ch.veltavan.ivy.ulc.shared.validation.IvyErrorObject;
import ch.veltavan.ivy.ulc.shared.validation.IvyTableErrorObject;

import com.ulcjava.base.client.streamcoder.DefaultClientCoderRegistryProvider;
import com.ulcjava.base.shared.CoderRegistry;
import com.ulcjava.base.shared.IObjectInputStream;
import com.ulcjava.base.shared.IObjectOutputStream;
import com.ulcjava.base.shared.IStreamCoder;

import java.awt.Color;
import java.io.IOException;

import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;

/**
 * The client's coders of the Ivy types, the counterparts of IvyServerCoderRegistryProvider's.
 */
public class IvyClientCoderRegistryProvider extends DefaultClientCoderRegistryProvider
{
  @Override
  protected void initializeRegistry(CoderRegistry registry)
  {
    // The defaults are registered first, and the three Ivy coders are added on top of them.
    super.initializeRegistry(registry);
    registry.registerCoder(IvyErrorObject.class, new IvyErrorObjectCoder());
    registry.registerCoder(IvyTableErrorObject.class, new IvyTableErrorObjectCoder());
    registry.registerCoder(ColorUIResource.class, new ColorUIResourceCoder());
  }

  /**
   * Reads what IvyColorUIResourceCoder writes: the look and feel's colour of the key, else the fallback colour
   * (its alpha inverted in the top byte). It only goes server to client.
   */
  private static class ColorUIResourceCoder implements IStreamCoder<ColorUIResource>
  {
    @Override
    public String getPeerClassName()
    {
      // The peer is the server's own ColorUIResource class, not the Swing one this coder returns.
      return ch.veltavan.ivy.ulc.server.ColorUIResource.class.getName();
    }

    @Override
    public ColorUIResource readObject(IObjectInputStream in) throws IOException
    {
      // The key is read before the int, so the reads follow the writer's order. UIManager.getColor
      // gives null for an unknown key, and then the fallback is used.
      Color color = UIManager.getColor(in.readUTF());
      int fallback = in.readInt();
      // Example: the fallback 0x00FF8040 gives red 255, green 128, blue 64 and alpha 255 - 0 =
      // 255, which is opaque. >>> avoids sign extension, so 0xFF000000 gives alpha 0.
      return new ColorUIResource(color != null ? color
          : new Color(fallback >> 16 & 0xFF, fallback >> 8 & 0xFF, fallback & 0xFF, 255 - (fallback >>> 24)));
    }

    @Override
    public void writeObject(IObjectOutputStream out, ColorUIResource data) throws IOException
    {
      // Any attempt to send this type from the client ends in an IOException.
      throw new IOException("Do not know how to write ColorUIResource");
    }
  }
}
