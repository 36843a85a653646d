/*
 * Base for parsers that read a project configuration from an XML stream and put the library id,
 * version and required libraries into a ProjectData. Each subclass implements parse, while the
 * static helpers look only at direct child elements, matched by exact tag name. They also join the
 * required-library entries into one semicolon-separated string. The delimiter constants let
 * subclasses build entries in the form "id#min..max".
 */
package ch.veltavan.ulc.vwidget.common;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public abstract class AbstractProjectConfigurationFileParser
{
  protected static final String VERSION = "version"; //$NON-NLS-1$
  protected static final String DELIMITER = "#"; //$NON-NLS-1$
  protected static final String RANGE = ".."; //$NON-NLS-1$
  protected static final String COMMA = ","; //$NON-NLS-1$
  protected static final String SEMICOLON = ";"; //$NON-NLS-1$

  
  public abstract void parse(InputStream in, ProjectData projectData) throws IOException, ParserConfigurationException, SAXException;
  
  /**
   * An empty list never calls setRequireProjects, so whatever value ProjectData already holds is
   * left as it is. For example, ["a#1..2", "b"] gives "a#1..2;b", with no semicolon after the last
   * entry.
   */
  protected static void setProjectRequiredLibs(List<String> requiredLibs, ProjectData projectData)
  {
    if (requiredLibs.size() > 0)
    {
      StringBuilder requireProject = new StringBuilder();
      for (int i = 0; i < requiredLibs.size(); i++)
      {
        requireProject.append(requiredLibs.get(i));
        if (i < requiredLibs.size() - 1)
        {
          requireProject.append(SEMICOLON);
        }
      }
      projectData.setRequireProjects(requireProject.toString());
    }
  }
  
  /**
   * Unlike Element.getElementsByTagName, this searches direct children only, so elements nested
   * deeper are not found. The result keeps document order and is empty when nothing matches.
   */
  protected static List<Node> getAllChildElementByTagName(Node node, String elementTagName)
  {
    List<Node> elements = new ArrayList<Node>();
    NodeList childNodes = node.getChildNodes();
    for (int i = 0; i < childNodes.getLength(); i++)
    {
      if (isFindingElementNode(childNodes.item(i), elementTagName))
      {
        elements.add(childNodes.item(i));
      }
    }
    return elements;
  }
  
  /**
   * A missing child and an empty child both give "", so callers cannot tell them apart.
   * getTextContent also includes text from nested elements.
   */
  protected static String getChildElementTextContent(Node node, String childNodeName)
  {
    Node childNode = getFirstChildElementByTagName(node, childNodeName);
    return childNode == null ? "" : childNode.getTextContent(); //$NON-NLS-1$
  }
  
  /**
   * Returns the first match in document order, or null when there is none.
   */
  protected static Node getFirstChildElementByTagName(Node node, String childElementTagName)
  {
    NodeList childNodes = node.getChildNodes();
    for (int i = 0; i < childNodes.getLength(); i++)
    {
      if (isFindingElementNode(childNodes.item(i), childElementTagName))
      {
        return childNodes.item(i);
      }
    }
    return null;
  }
  
  private static boolean isFindingElementNode(Node node, String childElementTagName)
  {
    // Text and comment nodes are skipped. getNodeName gives the qualified name, so the match is
    // case-sensitive and a prefixed tag such as "m:version" does not equal "version".
    if (node.getNodeType() == Node.ELEMENT_NODE && node.getNodeName().equals(childElementTagName))
    {
      return true;
    }
    return false;
  }
  
}
