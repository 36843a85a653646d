/*
 * Reads a library configuration XML and stores three things in ProjectData: the root's integer
 * version attribute, which defaults to 0, the root's id, and one entry for each requiredLibrary
 * element that has an id. An entry is "id", "id#min..", "id#..max" or "id#min..max". An exclusive
 * bound (inclusive="false") is shifted by one to the nearest included integer. Any version that is
 * not an integer throws NumberFormatException out of parse.
 */
package ch.veltavan.ulc.vwidget.common;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class LibraryConfigFileParser extends AbstractProjectConfigurationFileParser
{
  private static final String MAXIMUM_VERSION = "maximumVersion"; //$NON-NLS-1$
  private static final String INCLUSIVE = "inclusive"; //$NON-NLS-1$
  private static final String MINIMUM_VERSION = "minimumVersion"; //$NON-NLS-1$
  private static final String ID_ATTRIBUTE_NAME = "id"; //$NON-NLS-1$
  
  @Override
  public void parse(InputStream in, ProjectData projectInfo)
      throws IOException, ParserConfigurationException, SAXException
  {
    // External entities and external DTDs are switched off before the builder is made. setFeature
    // throws ParserConfigurationException if the factory does not know a feature name.
    DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
    // do not resolve external entities
    dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false); //$NON-NLS-1$
    dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false); //$NON-NLS-1$
    dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false); //$NON-NLS-1$
    dbFactory.setXIncludeAware(false);
    dbFactory.setExpandEntityReferences(false);
    DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
    List<String> requireLibs = new ArrayList<String>();
    // The stream is read here but not closed; closing it is left to the caller.
    Document document = dBuilder.parse(in);
    document.getDocumentElement().normalize();
    // The version goes through int, so "007" is stored as "7" and a missing attribute is stored as
    // "0".
    projectInfo.setProjectVersion(String.valueOf(getProjectVersion(document)));
    projectInfo.setLibraryId(getProjectLibraryId(document));
    // getElementsByTagName searches every descendant of the document, so requiredLibrary elements
    // at any depth are collected, in document order.
    NodeList nList = document.getElementsByTagName("requiredLibrary"); //$NON-NLS-1$
    for (int i = 0; i < nList.getLength(); i++)
    {
      Node nNode = nList.item(i);
      if (nNode.getNodeType() == Node.ELEMENT_NODE)
      {
        Element eElement = (Element) nNode;
        // A requiredLibrary element without an id attribute adds nothing, not even its version
        // bounds.
        if (eElement.hasAttribute(ID_ATTRIBUTE_NAME))
        {
          String lib = getRequiredLib(eElement);
          requireLibs.add(lib);
        }
      }
    }
    setProjectRequiredLibs(requireLibs, projectInfo);
  }

  private static String getProjectLibraryId(Document doc)
  {
    if (doc.getDocumentElement().getAttribute(ID_ATTRIBUTE_NAME) == null)
    {
      return "";
    }
    // When the root has no id, getAttribute gives an empty string, so the library id is then "".
    return doc.getDocumentElement().getAttribute(ID_ATTRIBUTE_NAME).toString();
  }
  
  private static int getProjectVersion(Document doc)
  {
    int projectVersion = 0;
    if (doc.getDocumentElement().hasAttribute(VERSION))
    {
      String version = doc.getDocumentElement().getAttribute(VERSION).toString();
      projectVersion = Integer.parseInt(version);
    }
    return projectVersion;
  }
  
  private static String getRequiredLib(Element eElement)
  {
    // Example: id "core" with minimumVersion 3 inclusive="false" and maximumVersion 5 gives "core"
    // + "#4.." + "5" = "core#4..5".
    StringBuilder strBuilder = new StringBuilder();
    strBuilder.append(eElement.getAttribute(ID_ATTRIBUTE_NAME));
    // get minimum version info of the required library
    strBuilder.append(getLibMinimumVersion(eElement));
    // get maximum version info of the required library
    strBuilder.append(getLibMaximumVersion(eElement));
    return strBuilder.toString();
  }

  /**
   * Only the first minimumVersion descendant is used. An inclusive value other than exactly
   * "false", or no inclusive attribute at all, keeps the bound as written. For example, 3 with
   * inclusive="false" becomes "#4..".
   */
  private static String getLibMinimumVersion(Element eElement)
  {
    if (eElement.getElementsByTagName(MINIMUM_VERSION) != null
        && eElement.getElementsByTagName(MINIMUM_VERSION).getLength() > 0)
    {
      Element childElement = ((Element) eElement.getElementsByTagName(MINIMUM_VERSION).item(0));
      if (childElement.hasAttribute(VERSION))
      {
        int version = Integer.parseInt(childElement.getAttribute(VERSION));
        if (childElement.hasAttribute(INCLUSIVE) && childElement.getAttribute(INCLUSIVE).equals("false"))
        {
          version++;
        }
        return DELIMITER + version + RANGE;
      }
    }
    return "";
  }
  
  /**
   * An exclusive maximum is lowered by one, so 5 with inclusive="false" becomes 4. Without a
   * minimum this gives "#..4"; with a minimum only "4" is returned, so the entry reads
   * "id#min..4".
   */
  private static String getLibMaximumVersion(Element eElement)
  {
    if (eElement.getElementsByTagName(MAXIMUM_VERSION) != null 
        && eElement.getElementsByTagName(MAXIMUM_VERSION).getLength() > 0)
    {
      Element childElement = ((Element) eElement.getElementsByTagName(MAXIMUM_VERSION).item(0));
      if (childElement.hasAttribute(VERSION))
      {
        int version = Integer.parseInt(childElement.getAttribute(VERSION));
        if (childElement.hasAttribute(INCLUSIVE) && childElement.getAttribute(INCLUSIVE).equals("false"))
        {
          version--;
        }
        // When a minimumVersion element with a version exists, the range prefix comes from
        // getLibMinimumVersion, so only the number is appended here.
        if (!getLibMinimumVersion(eElement).isEmpty())
        {
          return String.valueOf(version);
        }
        return DELIMITER + RANGE + version;
      }
    }
    return "";
  }

}
