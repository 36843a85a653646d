/*
 * Encodes a server-side ColorUIResource for the client under the Swing ColorUIResource peer class
 * name. It writes the property key as UTF text, followed by one packed color int; reading always
 * throws an IOException.
 */
package ch.veltavan.ivy.ulc.server.coders;

import ch.veltavan.ivy.ulc.server.ColorUIResource;

import com.ulcjava.base.shared.IObjectInputStream;
import com.ulcjava.base.shared.IObjectOutputStream;
import com.ulcjava.base.shared.IStreamCoder;

import java.io.IOException;

public class IvyColorUIResourceCoder implements IStreamCoder<ColorUIResource>{
	
	@Override
	public String getPeerClassName() {
		return javax.swing.plaf.ColorUIResource.class.getName();
	}

	@Override
	public void writeObject(IObjectOutputStream out, ColorUIResource data)
			throws IOException {
		out.writeUTF(data.getPropertyKey());
		// Packs the color as ARGB with the alpha inverted to 255 minus alpha. For example, opaque
		// red (alpha 255, red 255, green 0, blue 0) gives a top byte of 0 and the value
		// 0x00FF0000.
		int colorInt = (255-data.getAlpha()) << 24 | data.getRed() << 16 | data.getGreen() << 8 | data.getBlue();
    	out.writeInt(colorInt);
	}

	@Override
	public ColorUIResource readObject(IObjectInputStream in) throws IOException {
		throw new IOException("Do not know how to read ColorUIResource");
	}

}
