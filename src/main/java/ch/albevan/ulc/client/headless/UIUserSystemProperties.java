package ch.albevan.ulc.client.headless;

import com.ulcjava.base.client.UIProxy;

import java.util.HashMap;

/** Client half of ULCUserSystemProperties: sends the client's system properties to the server. */
public class UIUserSystemProperties extends UIProxy
{
  public void getUserSystemProperties()
  {
    HashMap<String, String> properties = new HashMap<>();
    for (String name : System.getProperties().stringPropertyNames())
    {
      properties.put(name, System.getProperty(name));
    }
    fireEventULC("userSystemProperties", "userProperties", properties);
  }
}
