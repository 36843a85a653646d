package ch.veltavan.ulc.vwidget.server.util;

import ch.veltavan.ivy.shared.exception.IvyConvertException;
import ch.veltavan.ivy.shared.exception.IvyIOException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;

/**
 * The Class MapConverter helps to convert {@link Map<String,String>} structures into {@link String} representations and vice versa.
 */
public final class MapConverter
{
  /**
   * Instantiates a new map converter.
   */
  private MapConverter()
  {
  }
  
  /**
   * From {@link Map<String,String>} to {@link String}.
   *
   * @param map  the map
   * 
   * @return string representing the map
   */
  public static String convert(Map<String,String> map)
  {
    checkParameterNotNull(map, "map");
    
    MapRepresentative mapRepresentative = new MapRepresentative();
    
    Set<String> keySet = map.keySet();
    for(String key : keySet)
    {
      MapRepresentative.MapElement mapElement = new MapRepresentative.MapElement(key, map.get(key));
      mapRepresentative.getMapElement().add(mapElement);
    }

    ByteArrayOutputStream os = new ByteArrayOutputStream();
    final String marshalledString;
    try
    {
      JAXBContext jc = JAXBContext.newInstance(MapRepresentative.class);
      Marshaller m = jc.createMarshaller();
      m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
      m.marshal(mapRepresentative, os);
      // the marshaller writes UTF-8
      marshalledString = os.toString(StandardCharsets.UTF_8);
    }
    catch(JAXBException ex)
    {
      throw new IvyConvertException("Cannot create map reprentative as String", ex);
    }
    finally
    {
      try{os.close();} catch(IOException ex) {throw new IvyIOException("Cannot close output stream", ex);}
    }
    return marshalledString;
  }

  /**
   * From String to {@link Map<String,String>}.
   *
   * @param stringRepresentMap string representing the map
   * 
   * @return the map
   */
  public static Map<String, String> convert(String stringRepresentMap)
  {
    checkParameterNotNull(stringRepresentMap, "stringRepresentMap");
    
    Map<String, String> map = new HashMap<String, String>();
    
    if (stringRepresentMap.isEmpty())
    {
      return map;
    }
    
    MapRepresentative newMapRepresentative = new MapRepresentative();
    StringReader reader = new StringReader(stringRepresentMap);

    try
    {
      JAXBContext jc = JAXBContext.newInstance(MapRepresentative.class);
      Unmarshaller unmarshaller = jc.createUnmarshaller();
      // parse without DTDs and external entities
      XMLInputFactory inputFactory = XMLInputFactory.newInstance();
      inputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
      inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
      newMapRepresentative = (MapRepresentative) unmarshaller.unmarshal(inputFactory.createXMLStreamReader(reader));
    }
    catch(JAXBException ex)
    {
      throw new IvyConvertException("", ex);
    }
    catch(XMLStreamException ex)
    {
      throw new IvyConvertException("", ex);
    }
    finally
    {
      reader.close();
    }
    List<MapRepresentative.MapElement> mapElementList = newMapRepresentative.getMapElement();
    for (MapRepresentative.MapElement mapElement : mapElementList)
    {
      map.put(mapElement.getKey(),mapElement.getValue());
    }
    return map;
  }
  
  /**
   * Check that the given parameter is not <code>null</code>.
   *
   * @param objectValue the object value
   * @param objectName the object name
   *
   * @throws IllegalArgumentException the illegal argument exception if the given object is <code>null</code>
   */
  public static void checkParameterNotNull(Object objectValue, String objectName)
  {
    if (objectValue == null)
    {
      throw new IllegalArgumentException("Parameter " + objectName + " must not be null");
    }
  }

  /**
   * The Class MapRepresentative provides some annotations in order to allow serialization/unserialization of the given {@link Map}.
   */
  @XmlAccessorType(XmlAccessType.FIELD)
  @XmlType(name = "", propOrder = {
    "mapElement"
  })
  @XmlRootElement(name = "mapRepresentative")
  static class MapRepresentative
  {
    
    /** The map element. */
    @XmlElement(required = true)
    private List<MapElement> mapElement;

    /**
     * Instantiates a new map representative.
     */
    public MapRepresentative()
    {
      this.mapElement = new ArrayList<MapElement>();
    }
    
    /**
     * The Class MapElement provides some annotations in order to allow serialization/unserialization of the given key and value.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class MapElement
    {
      
      /** The key. */
      private String key;
      
      /** The value. */
      private String value;
      
      /**
       * Instantiates a new map element.
       */
      public MapElement()
      {
      }

      /**
       * Instantiates a new map element.
       *
       * @param paramKey the param key
       * @param paramValue the param value
       */
      public MapElement(String paramKey, String paramValue)
      {
        this.key = paramKey;
        this.value = paramValue;
      }
      
      /**
       * Gets the key.
       *
       * @return the key
       */
      public String getKey()
      {
        return key;
      }
      
      /**
       * Sets the key.
       *
       * @param paramKey the new key
       */
      public void setKey(String paramKey)
      {
        this.key = paramKey;
      }
      
      /**
       * Gets the value.
       *
       * @return the value
       */
      public String getValue()
      {
        return value;
      }
      
      /**
       * Sets the value.
       *
       * @param paramValue the new value
       */
      public void setValue(String paramValue)
      {
        this.value = paramValue;
      }
    }

    /**
     * Gets the map element.
     *
     * @return the map element
     */
    public List<MapElement> getMapElement()
    {
      if (mapElement == null)
      {
        mapElement = new ArrayList<MapElement>();
      }
      return mapElement;
    }

    /**
     * Sets the map element.
     *
     * @param paramMapElement the new map element
     */
    public void setMapElement(List<MapElement> paramMapElement)
    {
      mapElement = paramMapElement;
    }
  }
}
