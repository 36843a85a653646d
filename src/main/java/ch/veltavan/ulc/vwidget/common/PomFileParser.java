/*
 * Reads a Maven-style POM and stores the project's library id, its version text, and one
 * "id#version" entry for each direct dependency under the project's dependencies element. Entries
 * are joined with semicolons by the base class. Versions are kept as the raw element text and are
 * not turned into numbers. Every lookup uses the base class helpers, so only direct child elements
 * are read.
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
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class PomFileParser extends AbstractProjectConfigurationFileParser
{
  private static final String GROUP_ID = "groupId"; //$NON-NLS-1$
  private static final String ARTIFACT_ID = "artifactId"; //$NON-NLS-1$
  private static final String SEPARATOR = ":"; //$NON-NLS-1$
  
  @Override
  public void parse(InputStream in, ProjectData projectData)
      throws SAXException, IOException, ParserConfigurationException
  {
    Document document = createDocumentFrom(in);
    // The root element must be named "project"; otherwise projectNode is null and the calls below
    // throw NullPointerException.
    Node projectNode = getFirstChildElementByTagName(document, "project");  //$NON-NLS-1$
    projectData.setLibraryId(retriveLibraryId(projectNode));
    // Only the project's own direct version child is read, so a version declared only inside
    // parent gives "".
    projectData.setProjectVersion(getChildElementTextContent(projectNode, VERSION));
    setProjectDependency(projectData, projectNode);
  }

  private Document createDocumentFrom(InputStream in)
      throws ParserConfigurationException, SAXException, IOException
  {
    DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
    // do not resolve external entities
    dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false); //$NON-NLS-1$
    dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false); //$NON-NLS-1$
    dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false); //$NON-NLS-1$
    dbFactory.setXIncludeAware(false);
    dbFactory.setExpandEntityReferences(false);
    DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
    Document document = dBuilder.parse(in);
    document.getDocumentElement().normalize();
    return document;
  }

  private void setProjectDependency(ProjectData projectData, Node projectNode)
  {
    // Only a direct dependencies child of project counts, so dependencies listed under
    // dependencyManagement or profiles are not read.
    Node dependenciesNode = getFirstChildElementByTagName(projectNode, "dependencies"); //$NON-NLS-1$
    if (dependenciesNode != null)
    {
      List<String> dependencies = getDependencyInfos(dependenciesNode);
      setProjectRequiredLibs(dependencies, projectData);
    }
  }

  private List<String> getDependencyInfos(Node dependenciesNode)
  {
    List<Node> dependencyNodes = getAllChildElementByTagName(dependenciesNode, "dependency"); //$NON-NLS-1$
    List<String> dependencies = new ArrayList<String>();
    for (Node dependencyNode : dependencyNodes)
    {
      dependencies.add(readDependencyInfo(dependencyNode));
    }
    return dependencies;
  }

  /**
   * Gives "id#version" with the version text as written, e.g. "org.x:lib#[1.0,2.0)". A dependency
   * without a version gives its id alone.
   */
  private static String readDependencyInfo(Node dependencyNode)
  {
    StringBuilder strBuilder = new StringBuilder();
    strBuilder.append(retriveLibraryId(dependencyNode));
    strBuilder.append(DELIMITER);
    // The text is taken as written, so a property such as "${x.version}" is stored unresolved.
    String versionRange = getChildElementTextContent(dependencyNode, VERSION);
    if (!versionRange.isEmpty())
    {
      strBuilder.append(versionRange);
      return strBuilder.toString();
    }
    // This returns the id again, which drops the "#" already appended to the builder.
    return retriveLibraryId(dependencyNode);
  }
  
  private static String retriveLibraryId(Node node)
  {
    String groupId = getChildElementTextContent(node, GROUP_ID);
    String artifactId = getChildElementTextContent(node, ARTIFACT_ID);
    
    return formatLibraryId(groupId, artifactId);
  }

  /**
   * When groupId and artifactId match ignoring case, only the artifactId is kept: "junit"/"junit"
   * gives "junit", while "org.x"/"lib" gives "org.x:lib". A missing groupId gives ":lib", and both
   * missing gives "".
   */
  private static String formatLibraryId(String groupId, String artifactId)
  {
    boolean legacyIdFormat = groupId.equalsIgnoreCase(artifactId);
    if (legacyIdFormat)
    {
      return artifactId;
    }
    return groupId + SEPARATOR + artifactId;
  }
}
