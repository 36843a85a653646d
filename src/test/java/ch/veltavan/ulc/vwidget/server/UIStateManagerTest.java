/*
 * Checks how a portal pane's layout is saved as a UI state and written to XML with JAXB. The XML
 * holds columns with their weights, and for each portlet cell its title, class, icon, flags, order
 * and stored data. The first test also round-trips a string map through MapConverter. The second
 * rebuilds a pane from the read-back XML and expects identical XML. Each Edt block creates the
 * session first, and tearDown stops it.
 */
package ch.veltavan.ulc.vwidget.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.veltavan.test.Edt;
import ch.veltavan.ulc.vwidget.server.util.MapConverter;

import com.ulcjava.base.application.ULCLabel;
import com.ulcjava.base.client.UISession;

import java.io.StringReader;
import java.io.StringWriter;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.bind.JAXBContext;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class UIStateManagerTest
{
  private UISession fSession;

  /** A portlet whose data is stored with the layout. */
  public static class StoredLabel extends ULCLabel
  {
    public StoredLabel(String text)
    {
      super(text);
    }

    public String getDataToStore()
    {
      // Becomes the cell's text in the XML, for example two, and is handed back to the String
      // constructor on restore.
      return getText();
    }
  }

  @AfterEach
  void tearDown() throws Exception
  {
    Edt.run(() -> fSession.stop());
  }

  private static String xml(UiState state) throws Exception
  {
    // Cells first take their portlets' current data, so the stored text appears in the XML.
    state.getColumn().forEach(column -> column.getCell().forEach(UiState.Column.Cell::synchronizeDataWithPortletPane));
    StringWriter xml = new StringWriter();
    JAXBContext.newInstance(UiState.class).createMarshaller().marshal(state, xml);
    return xml.toString();
  }

  /** Three columns: "one" and "two" (minimized) in column 0, "three" (configurable) in column 2. */
  private ULCVLiquidPortalPane portal()
  {
    ULCVLiquidPortalPane portal = new ULCVLiquidPortalPane(3);
    portal.addPortlet(new StoredLabel("one"), 0, "One", null, 1);
    // By the argument order used in the restore below: column 0, title Two, minimized, process
    // model 2, neither configurable nor refreshable.
    portal.addPortlet(new PortletConfigParam(new StoredLabel("two"), 0, -1, "Two", null, true, false, 2, null, false,
        false));
    // Column 2, order 0, configurable, process model 3.
    portal.addPortlet(new PortletConfigParam(new StoredLabel("three"), 2, 0, "Three", null, false, false, 3, null,
        true, false));
    // The weights appear as the column sizes 0.2, 0.3 and 0.5 in the XML.
    portal.setWeights(0.2, 0.3, 0.5);
    return portal;
  }

  @Test
  void theStateRecordsColumnsPortletsAndTheirStatesAsXml() throws Exception
  {
    String xml = Edt.call(() -> {
      fSession = new UISession();
      ULCVLiquidPortalPane portal = portal();
      // Once One is removed, Two is alone in column 0 yet keeps order 1, as the expected XML
      // shows.
      portal.removePortlet(portal.getPortlets().get(0), 0);
      return xml(portal.getUIState());
    });
    // (?s) lets . span lines; class and icon values accept any text inside their quotes.
    assertTrue(xml.matches("(?s).*<uiState><column size=\"0.2\"><cell rdcTitle=\"Two\" rdcName=\"[^\"]*StoredLabel\" "
        + "rdcIcon=\"[^\"]*defaultPortletIcon.png\" isRefreshable=\"false\" isConfigurable=\"false\" processModelId=\"2\" "
        + "minimized=\"true\" maximized=\"false\" order=\"1\">two</cell></column><column size=\"0.3\"/>"
        + "<column size=\"0.5\"><cell rdcTitle=\"Three\" .* isConfigurable=\"true\" processModelId=\"3\" "
        + "minimized=\"false\" maximized=\"false\" order=\"0\">three</cell></column></uiState>"), xml);

    Map<String, String> map = new LinkedHashMap<>();
    map.put("column", "2");
    // Characters that are special in XML must survive the round trip to a string and back.
    map.put("title", "<Three & more>");
    assertEquals(map, MapConverter.convert(MapConverter.convert(map)));
    // An empty string gives an empty map, while null is refused.
    assertEquals(new LinkedHashMap<>(), MapConverter.convert(""));
    assertThrows(IllegalArgumentException.class, () -> MapConverter.convert((String) null));
  }

  @Test
  void aLayoutRestoredFromItsXmlIsTheSame() throws Exception
  {
    String[] xml = new String[2];
    Edt.run(() -> {
      fSession = new UISession();
      xml[0] = xml(portal().getUIState());
      UiState read = (UiState) JAXBContext.newInstance(UiState.class).createUnmarshaller()
          .unmarshal(new StringReader(xml[0]));
      // Built only from what the XML gives: the column count, the weights, and for each cell its
      // class name, stored text and flags.
      ULCVLiquidPortalPane restored = new ULCVLiquidPortalPane(read.getColumnCount());
      double[] weights = new double[read.getColumnCount()];
      for (int column = 0; column < weights.length; column++)
      {
        weights[column] = read.getColumn().get(column).getSize();
        for (UiState.Column.Cell cell : read.getColumn().get(column).getCell())
        {
          // Loads the portlet class by the name in the XML; getConstructor finds only public
          // constructors, so StoredLabel's constructor must be public.
          StoredLabel portlet = (StoredLabel) Class.forName(cell.getRdcName()).getConstructor(String.class)
              .newInstance(cell.getRestoreData());
          // Column position -1 as in portal(); the icon's URL is rebuilt from its text.
          restored.addPortlet(new PortletConfigParam(portlet, column, -1, cell.getRdcTitle(), new URL(cell.getRdcIcon()),
              cell.isMinimized(), cell.isMaximized(), cell.getProcessModelId(), null, cell.isConfigurable(),
              cell.isRefreshable()));
        }
      }
      restored.setWeights(weights);
      xml[1] = xml(restored.getUIState());
    });
    assertEquals(xml[0], xml[1]);
    // Splitting on <cell gives one piece more than there are cells, so three cells came back.
    assertEquals(3, xml[0].split("<cell ").length - 1);
  }
}
