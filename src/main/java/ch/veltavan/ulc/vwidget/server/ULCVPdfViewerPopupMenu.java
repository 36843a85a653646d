/*
 * Builds a popup menu of check items that let the user show or hide the toolbars of a
 * ULCVPdfViewer and the single buttons inside each toolbar. The constructor creates eight
 * whole-toolbar toggles and seven submenus, one per toolbar group. It lays them out as a master
 * toggle, a separator, the seven group toggles, a second separator, and then the submenus. Every
 * item starts checked and has an anonymous action listener that reads the item's own selection
 * when it fires and passes it to the matching visibility setter on the viewer in fPdfViewer. The
 * builders store the items in fields, and getters hand out those same instances.
 */
package ch.veltavan.ulc.vwidget.server;

import com.ulcjava.base.application.ULCCheckBoxMenuItem;
import com.ulcjava.base.application.ULCMenu;
import com.ulcjava.base.application.ULCMenuItem;
import com.ulcjava.base.application.ULCPopupMenu;
import com.ulcjava.base.application.event.ActionEvent;
import com.ulcjava.base.application.event.IActionListener;
import com.ulcjava.base.application.util.ULCIcon;

import java.net.URL;

/**
 * One instance serves the viewer given to its constructor. It keeps only item references and that
 * viewer reference, so the check marks are the only record in this class of what the user has
 * hidden.
 */
public class ULCVPdfViewerPopupMenu extends ULCPopupMenu 
{

	/**
	 * Fixed stream version used by Java serialization for this class; changing it makes earlier
	 * serialized forms fail to deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = 6587997960979887061L;
	/**
	 * Each icon location is resolved once, at class load, through Class.getResource with an
	 * absolute path, so the images must be on the classpath under /resources; getResource returns
	 * null for a file it cannot find.
	 */
	private static final URL SAVE_AS_FILE_ICON_URL = ULCVPdfViewerPopupMenu.class.getResource("/resources/save_a_24.png");
	private static final URL SEARCH_ICON_URL = ULCVPdfViewerPopupMenu.class.getResource("/resources/search_a_24.png");
	private static final URL PRINT_ICON_URL = ULCVPdfViewerPopupMenu.class.getResource("/resources/print_a_24.png");
	private static final URL UTILITY_ICON_URL = ULCVPdfViewerPopupMenu.class.getResource("/resources/utility_pane_a_24.png");
	private static final URL FIRST_PAGE_ICON_URL = ULCVPdfViewerPopupMenu.class.getResource("/resources/page_first_a_24.png");
	private static final URL PREVIOUS_PAGE_ICON_URL = ULCVPdfViewerPopupMenu.class.getResource("/resources/page_up_a_24.png");
	private static final URL CUR_PAGE_NUM_ICON_URL = ULCVPdfViewerPopupMenu.class.getResource("/resources/cur_page_num_a_24.png");
	private static final URL NEXT_PAGE_ICON_URL = ULCVPdfViewerPopupMenu.class.getResource("/resources/page_down_a_24.png");
	private static final URL LAST_PAGE_ICON_URL = ULCVPdfViewerPopupMenu.class.getResource("/resources/page_down_a_24.png");
	/**
	 * Icons for the Zoom submenu's zoom in and zoom out buttons, separate from the zoom tool icons
	 * further down.
	 */
	private static final URL ZOOM_OUT_ICON_URL = ULCVPdfViewerPopupMenu.class.getResource("/resources/zoom_out_a_24.png");
	private static final URL ZOOM_IN_ICON_URL = ULCVPdfViewerPopupMenu.class.getResource("/resources/zoom_in_a_24.png");
	private static final URL ZOOM_COMBOBOX_ICON_URL = ULCVPdfViewerPopupMenu.class.getResource("/resources/zoom_combobox_a_24.png");
	private static final URL FIT_ACTUAL_SIZE_ICON_URL = ULCVPdfViewerPopupMenu.class.getResource("/resources/actual_size_a_24.png");
	private static final URL FIT_WINDOW_ICON_URL = ULCVPdfViewerPopupMenu.class.getResource("/resources/fit_window_a_24.png");
	private static final URL FIT_WIDTH_ICON_URL = ULCVPdfViewerPopupMenu.class.getResource("/resources/fit_width_a_24.png");
	private static final URL ROTATE_LEFT_ICON_URL = ULCVPdfViewerPopupMenu.class.getResource("/resources/rotate_left_a_24.png");
	private static final URL ROTATE_RIGHT_ICON_URL = ULCVPdfViewerPopupMenu.class.getResource("/resources/rotate_right_a_24.png");
	private static final URL PAN_TOOL_ICON_URL = ULCVPdfViewerPopupMenu.class.getResource("/resources/pan_a_24.png");
	private static final URL TEXT_SELECT_TOOL_ICON_URL = ULCVPdfViewerPopupMenu.class.getResource("/resources/selection_text_a_24.png");
	/**
	 * Icon for the item labelled Zoom Marquee Tool, which drives the zoom in tool button rather
	 * than the zoom in button of the Zoom group.
	 */
	private static final URL ZOOM_IN_TOOL_ICON_URL = ULCVPdfViewerPopupMenu.class.getResource("/resources/zoom_marquis_a_24.png");
	private static final URL ZOOM_DYNAMIC_TOOL_ICON_URL = ULCVPdfViewerPopupMenu.class.getResource("/resources/zoom_dynamic_a_24.png");
	private static final URL SELECT_TOOL_ICON_URL = ULCVPdfViewerPopupMenu.class.getResource("/resources/select_a_24.png");
	private static final URL HIGHLIGHT_ANNOTATION_TOOL_ICON_URL = ULCVPdfViewerPopupMenu.class.getResource("/resources/highlight_annot_a_24.png");
	private static final URL TEXT_ANNOTATION_TOOL_ICON_URL = ULCVPdfViewerPopupMenu.class.getResource("/resources/text_annot_a_24.png");
	
	/**
	 * Whole-toolbar toggles for the seven groups; each is assigned exactly once by the constructor
	 * from its builder method and then exposed through a getter.
	 */
	private ULCCheckBoxMenuItem showUtililyToolbarMenuItem;
	private ULCCheckBoxMenuItem showPageNavigationToolbarMenuItem;
	private ULCCheckBoxMenuItem showZoomToolbarMenuItem;
	private ULCCheckBoxMenuItem showFitToolbarMenuItem;
	private ULCCheckBoxMenuItem showRotateToolbarMenuItem;
	private ULCCheckBoxMenuItem showToolToolbarMenuItem;
	private ULCCheckBoxMenuItem showAnnotationToolbarMenuItem;
	/**
	 * Per-button items of the Utility and Annotation groups; each is assigned once, inside the
	 * builder of its submenu.
	 */
	private ULCCheckBoxMenuItem saveAsMenuItem;
	private ULCCheckBoxMenuItem printMenuItem;
	private ULCCheckBoxMenuItem searchMenuItem;
	private ULCCheckBoxMenuItem showHideUtilityPaneMenuItem;
	private ULCCheckBoxMenuItem selectToolMenuItem;
	private ULCCheckBoxMenuItem highlightAnnotationToolButtonMenuItem;
	private ULCCheckBoxMenuItem textAnnotationToolButtonMenuItem;
	/**
	 * Per-button items typed as plain ULCMenuItem, although every builder stores a
	 * ULCCheckBoxMenuItem in them; code using these fields or their getters must cast to reach the
	 * check state.
	 */
	private ULCMenuItem panToolMenuItem;
	private ULCMenuItem textSelectToolMenuItem;
	private ULCMenuItem zoomInToolMenuItem;
	private ULCMenuItem zoomDynamicToolMenuItem;
	private ULCMenuItem rotateRightMenuItem;
	private ULCMenuItem rotateLeftMenuItem;
	private ULCMenuItem actualSizeMenuItem;
	private ULCMenuItem fitHeightMenuItem;
	private ULCMenuItem fitWidthMenuItem;
	private ULCMenuItem zoomInMenuItem;
	private ULCMenuItem zoomComboBoxMenuItem;
	private ULCMenuItem zoomOutMenuItem;
	private ULCMenuItem firstPageMenuItem;
	private ULCMenuItem previousPageMenuItem;
	private ULCMenuItem currentPageNumberMenuItem;
	private ULCMenuItem nextPageMenuItem;
	private ULCMenuItem lastPageMenuItem;
	/**
	 * Declared last but added first to the popup; its builder wires it to the viewer's master
	 * toolbar visibility.
	 */
	private ULCCheckBoxMenuItem showToolbarMenuItem;
	

	/**
	 * Viewer whose toolbars and buttons every listener in this menu drives. Each listener reads
	 * this field through the enclosing instance when it fires, not when it is created.
	 */
	private ULCVPdfViewer fPdfViewer; 

	
	/**
	 * Construction never calls the viewer, so pdfViewer may be any reference here. However, each
	 * listener dereferences it without a check, so it must be non-null before the user clicks an
	 * item.
	 */
	public ULCVPdfViewerPopupMenu(ULCVPdfViewer pdfViewer) {
		
		fPdfViewer = pdfViewer;
		
		// The eight top-level toggles are built first and held in fields so the add calls below
		// can place them. These hide entire toolbars, while the submenu items hide single buttons.
		showToolbarMenuItem = buildToolbarMenuItem();
		showUtililyToolbarMenuItem = buildShowUtilityToolbarMenuItem();
		showPageNavigationToolbarMenuItem = buildShowPageNavigationToolbarMenuItem();
		showZoomToolbarMenuItem = buildShowZoomToolbarMenuItem();
		showFitToolbarMenuItem = buildShowFitToolbarMenuItem();
		showRotateToolbarMenuItem = buildShowRotateToolbarMenuItem();
		showToolToolbarMenuItem = buildShowToolToolbarMenuItem();
		showAnnotationToolbarMenuItem = buildShowAnnotationToolbarMenuItem();
		
		// Each submenu builder also fills the per-button fields of its group as a side effect, so
		// those getters only return non-null once construction has finished.
		ULCMenu utililyToolbarMenu = buildUtilityToolbarMenu();
		ULCMenu pageNavigationToolbarMenu = buildPageNavigationToolbarMenu();
		ULCMenu zoomToolbarMenu = buildZoomToolbarMenu();
		ULCMenu fitToolbarMenu = buildFitToolbarMenu();
		ULCMenu rotateToolbarMenu = buildRotateToolbarMenu();
		ULCMenu toolToolbarMenu = buildToolToolbarMenu();
		ULCMenu annotationToolbarMenu = buildAnnotationToolbarMenu();
		
		// The add order alone sets the visible layout. From the top: Show Toolbar, a separator,
		// the seven Show toggles in the same group order as the submenus, another separator, then
		// Utility, Page Navigation, Zoom, Fit, Rotate, Tool and Annotation.
		add(showToolbarMenuItem);
		addSeparator();
		add(showUtililyToolbarMenuItem);
		add(showPageNavigationToolbarMenuItem);
		add(showZoomToolbarMenuItem);
		add(showFitToolbarMenuItem);
		add(showRotateToolbarMenuItem);
		add(showToolToolbarMenuItem);
		add(showAnnotationToolbarMenuItem);
		addSeparator();
		add(utililyToolbarMenu);
		add(pageNavigationToolbarMenu);
		add(zoomToolbarMenu);
		add(fitToolbarMenu);
		add(rotateToolbarMenu);
		add(toolToolbarMenu);
		add(annotationToolbarMenu);
	}


	/**
	 * Creates the Annotation submenu with three check items, each tied to one button setter on the
	 * viewer, and returns it for the constructor to add; it does not add itself to the popup.
	 */
	private ULCMenu buildAnnotationToolbarMenu() {
		
		ULCMenu annotationToolbarMenu = new ULCMenu("Annotation");
		
		selectToolMenuItem = new ULCCheckBoxMenuItem("Select Tool");
		// Starting checked assumes the viewer shows this button at first. The item never asks the
		// viewer, so if the viewer starts with it hidden, the mark reads checked while the button
		// is hidden. The first click then unchecks it and calls the setter with false, after which
		// the two agree.
		selectToolMenuItem.setSelected(true);
		selectToolMenuItem.setIcon(new ULCIcon(SELECT_TOOL_ICON_URL));
		// Each listener is attached to exactly one item, which is why the cast of the event source
		// below cannot fail.
		selectToolMenuItem.addActionListener(new IActionListener() 
		{	
			private static final long serialVersionUID = 1L;
			public void actionPerformed(ActionEvent event) 
			{
				// The event source is this item, so its selection at firing time is the new
				// visibility. For example, unchecking yields false and hides the select tool
				// button; checking again yields true and shows it.
				final boolean showSelectToolButton = ((ULCCheckBoxMenuItem) event.getSource()).isSelected();
				fPdfViewer.setSelectToolButtonVisible(showSelectToolButton);
			}
		});
		
		highlightAnnotationToolButtonMenuItem = new ULCCheckBoxMenuItem("Highlight Annotation Tool");
		highlightAnnotationToolButtonMenuItem.setSelected(true);
		highlightAnnotationToolButtonMenuItem.setIcon(new ULCIcon(HIGHLIGHT_ANNOTATION_TOOL_ICON_URL));
		highlightAnnotationToolButtonMenuItem.addActionListener(new IActionListener() 
		{	
			private static final long serialVersionUID = 1L;
			public void actionPerformed(ActionEvent event) 
			{
				final boolean showHighlightAnnotationToolButton = ((ULCCheckBoxMenuItem) event.getSource()).isSelected();
				// Same pattern as above: the checked state is forwarded unchanged, true showing
				// and false hiding the highlight annotation tool button.
				fPdfViewer.setHighlightAnnotationToolButtonVisible(showHighlightAnnotationToolButton);
			}
		});

		textAnnotationToolButtonMenuItem = new ULCCheckBoxMenuItem("Text Annotation Tool");
		textAnnotationToolButtonMenuItem.setSelected(true);
		textAnnotationToolButtonMenuItem.setIcon(new ULCIcon(TEXT_ANNOTATION_TOOL_ICON_URL));
		textAnnotationToolButtonMenuItem.addActionListener(new IActionListener() 
		{	
			private static final long serialVersionUID = 1L;
			public void actionPerformed(ActionEvent event) 
			{
				final boolean showTextAnnotationToolButton = ((ULCCheckBoxMenuItem) event.getSource()).isSelected();
				fPdfViewer.setTextAnnotationToolButtonVisible(showTextAnnotationToolButton);
			}
		});
		
		// Items are added in select, highlight, text order; this order is what the submenu
		// displays.
		annotationToolbarMenu.add(selectToolMenuItem);
		annotationToolbarMenu.add(highlightAnnotationToolButtonMenuItem);
		annotationToolbarMenu.add(textAnnotationToolButtonMenuItem);
		return annotationToolbarMenu;
	
	}


	/**
	 * Creates the Tool submenu of four check items for the pan, text select, zoom marquee and
	 * dynamic zoom tool buttons, and returns it without attaching it.
	 */
	private ULCMenu buildToolToolbarMenu() {
		
		ULCMenu toolToolbarMenu = new ULCMenu("Tool");
		
		// Stored in a ULCMenuItem field, but the object is a check item, so the listener's cast to
		// ULCCheckBoxMenuItem still holds.
		panToolMenuItem = new ULCCheckBoxMenuItem("Pan Tool");
		panToolMenuItem.setSelected(true);
		panToolMenuItem.setIcon(new ULCIcon(PAN_TOOL_ICON_URL));
		panToolMenuItem.addActionListener(new IActionListener() 
		{	
			private static final long serialVersionUID = 1L;
			public void actionPerformed(ActionEvent event) 
			{
				final boolean showPanToolButton = ((ULCCheckBoxMenuItem) event.getSource()).isSelected();
				fPdfViewer.setPanToolButtonVisible(showPanToolButton);
			}
		});
		
		textSelectToolMenuItem = new ULCCheckBoxMenuItem("Text Select Tool");
		textSelectToolMenuItem.setSelected(true);
		textSelectToolMenuItem.setIcon(new ULCIcon(TEXT_SELECT_TOOL_ICON_URL));
		textSelectToolMenuItem.addActionListener(new IActionListener() 
		{	
			private static final long serialVersionUID = 1L;
			public void actionPerformed(ActionEvent event) 
			{
				final boolean showTextSelectToolButton = ((ULCCheckBoxMenuItem) event.getSource()).isSelected();
				fPdfViewer.setTextSelectToolButtonVisible(showTextSelectToolButton);
			}
		});
		
		// Although labelled Zoom Marquee Tool, this item is kept in zoomInToolMenuItem and
		// forwards to setZoomInToolButtonVisible. It is distinct from the Zoom group's zoom in
		// button item.
		zoomInToolMenuItem = new ULCCheckBoxMenuItem("Zoom Marquee Tool");
		zoomInToolMenuItem.setSelected(true);
		zoomInToolMenuItem.setIcon(new ULCIcon(ZOOM_IN_TOOL_ICON_URL));
		zoomInToolMenuItem.addActionListener(new IActionListener() 
		{	
			private static final long serialVersionUID = 1L;
			public void actionPerformed(ActionEvent event) 
			{
				final boolean showZoomInToolButton = ((ULCCheckBoxMenuItem) event.getSource()).isSelected();
				fPdfViewer.setZoomInToolButtonVisible(showZoomInToolButton);
			}
		});
		
		zoomDynamicToolMenuItem = new ULCCheckBoxMenuItem("Zoom Dynamic Tool");
		zoomDynamicToolMenuItem.setSelected(true);
		zoomDynamicToolMenuItem.setIcon(new ULCIcon(ZOOM_DYNAMIC_TOOL_ICON_URL));
		zoomDynamicToolMenuItem.addActionListener(new IActionListener() 
		{	
			private static final long serialVersionUID = 1L;
			public void actionPerformed(ActionEvent event) 
			{
				final boolean showZoomDynamicToolButton = ((ULCCheckBoxMenuItem) event.getSource()).isSelected();
				// The dynamic zoom tool button gets its own setter, so hiding it leaves the zoom
				// marquee button as it was.
				fPdfViewer.setZoomDynamicToolButtonVisible(showZoomDynamicToolButton);
			}
		});
		
		toolToolbarMenu.add(panToolMenuItem);
		toolToolbarMenu.add(textSelectToolMenuItem);
		toolToolbarMenu.add(zoomInToolMenuItem);
		toolToolbarMenu.add(zoomDynamicToolMenuItem);
		return toolToolbarMenu;
	}


	/**
	 * Creates the Rotate submenu with rotate right listed above rotate left, matching the add
	 * order at the end of the method.
	 */
	private ULCMenu buildRotateToolbarMenu() {
		
		ULCMenu pageRotateToolbarMenu = new ULCMenu("Rotate");

		rotateRightMenuItem = new ULCCheckBoxMenuItem("Rotate Right");
		rotateRightMenuItem.setSelected(true);
		rotateRightMenuItem.setIcon(new ULCIcon(ROTATE_RIGHT_ICON_URL));
		rotateRightMenuItem.addActionListener(new IActionListener() 
		{	
			private static final long serialVersionUID = 1L;
			public void actionPerformed(ActionEvent event) 
			{
				final boolean showRotateRightButton = ((ULCCheckBoxMenuItem) event.getSource()).isSelected();
				// Only the rotate right button's visibility changes here; the rotate left item and
				// the whole Rotate toolbar toggle keep their own states.
				fPdfViewer.setRotateRightButtonVisible(showRotateRightButton);
			}
		});
		
		rotateLeftMenuItem = new ULCCheckBoxMenuItem("Rotate Left");
		rotateLeftMenuItem.setSelected(true);
		rotateLeftMenuItem.setIcon(new ULCIcon(ROTATE_LEFT_ICON_URL));
		rotateLeftMenuItem.addActionListener(new IActionListener() 
		{	
			private static final long serialVersionUID = 1L;
			public void actionPerformed(ActionEvent event) 
			{
				final boolean showRotateLeftButton = ((ULCCheckBoxMenuItem) event.getSource()).isSelected();
				fPdfViewer.setRotateLeftButtonVisible(showRotateLeftButton);
			}
		});
		
		pageRotateToolbarMenu.add(rotateRightMenuItem);
		pageRotateToolbarMenu.add(rotateLeftMenuItem);
		return pageRotateToolbarMenu;
	
	}


	/**
	 * Creates the Fit submenu for the actual size, fit in window and fit width buttons, in that
	 * display order.
	 */
	private ULCMenu buildFitToolbarMenu() {
		
		ULCMenu fitToolbarMenu = new ULCMenu("Fit");
		
		actualSizeMenuItem = new ULCCheckBoxMenuItem("Actual Size");
		actualSizeMenuItem.setSelected(true);
		actualSizeMenuItem.setIcon(new ULCIcon(FIT_ACTUAL_SIZE_ICON_URL));
		actualSizeMenuItem.addActionListener(new IActionListener() 
		{	
			private static final long serialVersionUID = 1L;
			public void actionPerformed(ActionEvent event) 
			{
				final boolean showFitActualSizeButton = ((ULCCheckBoxMenuItem) event.getSource()).isSelected();
				fPdfViewer.setFitActualSizeButtonVisible(showFitActualSizeButton);
			}
		});
		
		// The item labelled Fit in Window is held in fitHeightMenuItem, shows the fit window icon,
		// and calls setFitHeightButtonVisible. When searching by label, follow this mapping rather
		// than the field name.
		fitHeightMenuItem = new ULCCheckBoxMenuItem("Fit in Window");
		fitHeightMenuItem.setSelected(true);
		fitHeightMenuItem.setIcon(new ULCIcon(FIT_WINDOW_ICON_URL));
		fitHeightMenuItem.addActionListener(new IActionListener() 
		{	
			private static final long serialVersionUID = 1L;
			public void actionPerformed(ActionEvent event) 
			{
				final boolean showFitHeightMenuItemButton = ((ULCCheckBoxMenuItem) event.getSource()).isSelected();
				fPdfViewer.setFitHeightButtonVisible(showFitHeightMenuItemButton );
			}
		});
		
		fitWidthMenuItem = new ULCCheckBoxMenuItem("Fit Width");
		fitWidthMenuItem.setSelected(true);
		fitWidthMenuItem.setIcon(new ULCIcon(FIT_WIDTH_ICON_URL));
		fitWidthMenuItem.addActionListener(new IActionListener() 
		{	
			private static final long serialVersionUID = 1L;
			public void actionPerformed(ActionEvent event) 
			{
				final boolean showfitWidthMenuItemButton = ((ULCCheckBoxMenuItem) event.getSource()).isSelected();
				// Forwards the check state to the fit width button setter; unchecking hides that
				// button only, not the Fit toolbar.
				fPdfViewer.setFitWidthButtonVisible(showfitWidthMenuItemButton );
			}
		});
		
		fitToolbarMenu.add(actualSizeMenuItem);
		fitToolbarMenu.add(fitHeightMenuItem);
		fitToolbarMenu.add(fitWidthMenuItem);
		return fitToolbarMenu;
	
	}


	/**
	 * Creates the Zoom submenu, placing the combo box item between zoom in and zoom out.
	 */
	private ULCMenu buildZoomToolbarMenu() {
		
		ULCMenu zoomToolbarMenu = new ULCMenu("Zoom");
		
		zoomInMenuItem = new ULCCheckBoxMenuItem("Zoom In");
		zoomInMenuItem.setSelected(true);
		zoomInMenuItem.setIcon(new ULCIcon(ZOOM_IN_ICON_URL));
		zoomInMenuItem.addActionListener(new IActionListener() 
		{	
			private static final long serialVersionUID = 1L;
			public void actionPerformed(ActionEvent event) 
			{
				final boolean showZoomInButton = ((ULCCheckBoxMenuItem) event.getSource()).isSelected();
				fPdfViewer.setZoomInButtonVisible(showZoomInButton);
			}
		});
		
		// The combo box is toggled through setZoomComboBoxVisible rather than a button setter,
		// though it follows the same checked-means-visible rule.
		zoomComboBoxMenuItem = new ULCCheckBoxMenuItem("Zoom Combo Box");
		zoomComboBoxMenuItem.setSelected(true);
		zoomComboBoxMenuItem.setIcon(new ULCIcon(ZOOM_COMBOBOX_ICON_URL));
		zoomComboBoxMenuItem.addActionListener(new IActionListener() 
		{	
			private static final long serialVersionUID = 1L;
			public void actionPerformed(ActionEvent event) 
			{
				final boolean showZoomComboBox = ((ULCCheckBoxMenuItem) event.getSource()).isSelected();
				fPdfViewer.setZoomComboBoxVisible(showZoomComboBox);
			}
		});

		zoomOutMenuItem = new ULCCheckBoxMenuItem("Zoom Out");
		zoomOutMenuItem.setSelected(true);
		zoomOutMenuItem.setIcon(new ULCIcon(ZOOM_OUT_ICON_URL));
		zoomOutMenuItem.addActionListener(new IActionListener() 
		{	
			private static final long serialVersionUID = 1L;
			public void actionPerformed(ActionEvent event) 
			{
				final boolean showZoomOutButton = ((ULCCheckBoxMenuItem) event.getSource()).isSelected();
				fPdfViewer.setZoomOutButtonVisible(showZoomOutButton);
			}
		});
		
		zoomToolbarMenu.add(zoomInMenuItem);
		zoomToolbarMenu.add(zoomComboBoxMenuItem);
		zoomToolbarMenu.add(zoomOutMenuItem);
		return zoomToolbarMenu;
	
	}


	/**
	 * Creates the Page Navigation submenu with five items ordered first, previous, current page
	 * number, next, last.
	 */
	private ULCMenu buildPageNavigationToolbarMenu() {
		
		ULCMenu pageNavigationToolbarMenu = new ULCMenu("Page Navigation");
		
		firstPageMenuItem = new ULCCheckBoxMenuItem("First Page");
		firstPageMenuItem.setSelected(true);
		firstPageMenuItem.setIcon(new ULCIcon(FIRST_PAGE_ICON_URL));
		firstPageMenuItem.addActionListener(new IActionListener() 
		{	
			private static final long serialVersionUID = 1L;
			public void actionPerformed(ActionEvent event) 
			{
				final boolean showFirstPageButton = ((ULCCheckBoxMenuItem) event.getSource()).isSelected();
				fPdfViewer.setFirstPageButtonVisible(showFirstPageButton);
			}
		});
		
		previousPageMenuItem = new ULCCheckBoxMenuItem("Previous Page");
		previousPageMenuItem.setSelected(true);
		previousPageMenuItem.setIcon(new ULCIcon(PREVIOUS_PAGE_ICON_URL));
		previousPageMenuItem.addActionListener(new IActionListener() 
		{	
			private static final long serialVersionUID = 1L;
			public void actionPerformed(ActionEvent event) 
			{
				final boolean showPreviousPageButton = ((ULCCheckBoxMenuItem) event.getSource()).isSelected();
				fPdfViewer.setPreviousPageButtonVisible(showPreviousPageButton);
			}
		});

		// The current page number entry controls a display element through
		// setCurrentPageNumberVisible, not a navigation button.
		currentPageNumberMenuItem = new ULCCheckBoxMenuItem("Current Page Number");
		currentPageNumberMenuItem.setSelected(true);
		currentPageNumberMenuItem.setIcon(new ULCIcon(CUR_PAGE_NUM_ICON_URL));
		currentPageNumberMenuItem.addActionListener(new IActionListener() 
		{	
			private static final long serialVersionUID = 1L;
			public void actionPerformed(ActionEvent event) 
			{
				final boolean showCurrentPageNumber = ((ULCCheckBoxMenuItem) event.getSource()).isSelected();
				fPdfViewer.setCurrentPageNumberVisible(showCurrentPageNumber);
			}
		});

		nextPageMenuItem = new ULCCheckBoxMenuItem("Next Page");
		nextPageMenuItem.setSelected(true);
		nextPageMenuItem.setIcon(new ULCIcon(NEXT_PAGE_ICON_URL));
		nextPageMenuItem.addActionListener(new IActionListener() 
		{	
			private static final long serialVersionUID = 1L;
			public void actionPerformed(ActionEvent event) 
			{
				final boolean showNextPageButton = ((ULCCheckBoxMenuItem) event.getSource()).isSelected();
				fPdfViewer.setNextPageButtonVisible(showNextPageButton);
			}
		});
		
		lastPageMenuItem = new ULCCheckBoxMenuItem("Last Page");
		lastPageMenuItem.setSelected(true);
		// Uses LAST_PAGE_ICON_URL, whose resource path is given in the field declarations above.
		lastPageMenuItem.setIcon(new ULCIcon(LAST_PAGE_ICON_URL));
		lastPageMenuItem.addActionListener(new IActionListener() 
		{	
			private static final long serialVersionUID = 1L;
			public void actionPerformed(ActionEvent event) 
			{
				final boolean showLastPageButton = ((ULCCheckBoxMenuItem) event.getSource()).isSelected();
				fPdfViewer.setLastPageButtonVisible(showLastPageButton);
			}
		});
		
		pageNavigationToolbarMenu.add(firstPageMenuItem);
		pageNavigationToolbarMenu.add(previousPageMenuItem);
		pageNavigationToolbarMenu.add(currentPageNumberMenuItem);
		pageNavigationToolbarMenu.add(nextPageMenuItem);
		pageNavigationToolbarMenu.add(lastPageMenuItem);
		return pageNavigationToolbarMenu;
	
	}


	/**
	 * Creates the Utility submenu for the save as, print, search and utility pane buttons, and
	 * returns it for the constructor to add.
	 */
	private ULCMenu buildUtilityToolbarMenu() {
		
		ULCMenu utililyToolbarMenu = new ULCMenu("Utility");
		
		saveAsMenuItem = new ULCCheckBoxMenuItem("Save As...");
		// This item sets its icon before its selection, the reverse of the other items, but like
		// them it ends up checked with an icon.
		saveAsMenuItem.setIcon(new ULCIcon(SAVE_AS_FILE_ICON_URL));
		saveAsMenuItem.setSelected(true);
		saveAsMenuItem.addActionListener(new IActionListener() 
		{	
			private static final long serialVersionUID = 1L;
			public void actionPerformed(ActionEvent event) 
			{
				final boolean showSaveAsFileButton = ((ULCCheckBoxMenuItem) event.getSource()).isSelected();
				fPdfViewer.setSaveAsFileButtonVisible(showSaveAsFileButton);
			}
		});
		
		printMenuItem = new ULCCheckBoxMenuItem("Print Document");
		printMenuItem.setSelected(true);
		printMenuItem.setIcon(new ULCIcon(PRINT_ICON_URL));
		printMenuItem.addActionListener(new IActionListener() 
		{	
			private static final long serialVersionUID = 1L;
			public void actionPerformed(ActionEvent event) 
			{
				final boolean showPrintButton = ((ULCCheckBoxMenuItem) event.getSource()).isSelected();
				fPdfViewer.setPrintButtonVisible(showPrintButton);
			}
		});
		
		searchMenuItem = new ULCCheckBoxMenuItem("Search Document");
		searchMenuItem.setSelected(true);
		searchMenuItem.setIcon(new ULCIcon(SEARCH_ICON_URL));
		searchMenuItem.addActionListener(new IActionListener() 
		{	
			private static final long serialVersionUID = 1L;
			public void actionPerformed(ActionEvent event) 
			{
				final boolean showSearchButton = ((ULCCheckBoxMenuItem) event.getSource()).isSelected();
				fPdfViewer.setSearchButtonVisible(showSearchButton);
			}
		});

		// Toggles the visibility of the viewer's show/hide utility pane button via
		// setShowHideUtilityPaneButtonVisible, not the pane itself.
		showHideUtilityPaneMenuItem = new ULCCheckBoxMenuItem("Show/hide Utility Pane");
		showHideUtilityPaneMenuItem .setSelected(true);
		showHideUtilityPaneMenuItem .setIcon(new ULCIcon(UTILITY_ICON_URL));
		showHideUtilityPaneMenuItem .addActionListener(new IActionListener() 
		{	
			private static final long serialVersionUID = 1L;
			public void actionPerformed(ActionEvent event) 
			{
				final boolean showShowHideUtilityPaneButton = ((ULCCheckBoxMenuItem) event.getSource()).isSelected();
				fPdfViewer.setShowHideUtilityPaneButtonVisible(showShowHideUtilityPaneButton );
			}
		});
		
		// Display order in the submenu is save as, print, search, then the utility pane item.
		utililyToolbarMenu.add(saveAsMenuItem);
		utililyToolbarMenu.add(printMenuItem);
		utililyToolbarMenu.add(searchMenuItem);
		utililyToolbarMenu.add(showHideUtilityPaneMenuItem);
		return utililyToolbarMenu;
	
	}


	/**
	 * Top-level toggle for the whole Fit toolbar; unlike the submenu items it has no icon.
	 * Clearing it leaves the check marks in the Fit submenu unchanged, since no code here links
	 * the two levels.
	 */
	private ULCCheckBoxMenuItem buildShowFitToolbarMenuItem() {
		
		ULCCheckBoxMenuItem pageFitToolbarMenuItem = new ULCCheckBoxMenuItem("Show Fit");
		pageFitToolbarMenuItem.setSelected(true);
		pageFitToolbarMenuItem.addActionListener(new IActionListener() 
		{	
			private static final long serialVersionUID = 1L;
			public void actionPerformed(ActionEvent event) 
			{
				final boolean showFitToolbar = ((ULCCheckBoxMenuItem) event.getSource()).isSelected();
				fPdfViewer.setFitToolBarVisible(showFitToolbar);
			}
		});
		return pageFitToolbarMenuItem;
	}

	/**
	 * Hides or shows the whole Annotation toolbar through setAnnotationToolBarVisible; the
	 * per-button annotation items keep their own marks.
	 */
	private ULCCheckBoxMenuItem buildShowAnnotationToolbarMenuItem() {
		
		ULCCheckBoxMenuItem pageAnnotationToolbarMenuItem = new ULCCheckBoxMenuItem("Show Annotation");
		pageAnnotationToolbarMenuItem.setSelected(true);
		pageAnnotationToolbarMenuItem.addActionListener(new IActionListener() 
		{	
			private static final long serialVersionUID = 1L;
			public void actionPerformed(ActionEvent event) 
			{
				final boolean showAnnotationToolbar = ((ULCCheckBoxMenuItem) event.getSource()).isSelected();
				fPdfViewer.setAnnotationToolBarVisible(showAnnotationToolbar);
			}
		});
		return pageAnnotationToolbarMenuItem;
	}

	/**
	 * Toggles the whole Tool toolbar; re-checking it does not reset any tool button items the user
	 * unchecked in the Tool submenu.
	 */
	private ULCCheckBoxMenuItem buildShowToolToolbarMenuItem() {
		
		ULCCheckBoxMenuItem pageToolToolbarMenuItem = new ULCCheckBoxMenuItem("Show Tool");
		pageToolToolbarMenuItem.setSelected(true);
		pageToolToolbarMenuItem.addActionListener(new IActionListener() 
		{	
			private static final long serialVersionUID = 1L;
			public void actionPerformed(ActionEvent event) 
			{
				final boolean showToolToolbar = ((ULCCheckBoxMenuItem) event.getSource()).isSelected();
				fPdfViewer.setToolToolBarVisible(showToolToolbar);
			}
		});
		return pageToolToolbarMenuItem;
	}

	/**
	 * Toggles the whole Rotate toolbar through setRotateToolBarVisible, independently of the
	 * rotate right and rotate left items.
	 */
	private ULCCheckBoxMenuItem buildShowRotateToolbarMenuItem() {
		
		ULCCheckBoxMenuItem pageRotateToolbarMenuItem = new ULCCheckBoxMenuItem("Show Rotate");
		pageRotateToolbarMenuItem.setSelected(true);
		pageRotateToolbarMenuItem.addActionListener(new IActionListener() 
		{	
			private static final long serialVersionUID = 1L;
			public void actionPerformed(ActionEvent event) 
			{
				final boolean showRotateToolbar = ((ULCCheckBoxMenuItem) event.getSource()).isSelected();
				fPdfViewer.setRotateToolBarVisible(showRotateToolbar);
			}
		});
		return pageRotateToolbarMenuItem;
	}

	/**
	 * Toggles the whole Zoom toolbar, including whatever zoom buttons and combo box it holds on
	 * the viewer side; the Zoom submenu marks stay as they were.
	 */
	private ULCCheckBoxMenuItem buildShowZoomToolbarMenuItem() {
		
		ULCCheckBoxMenuItem pageZoomToolbarMenuItem = new ULCCheckBoxMenuItem("Show Zoom");
		pageZoomToolbarMenuItem.setSelected(true);
		pageZoomToolbarMenuItem.addActionListener(new IActionListener() 
		{	
			private static final long serialVersionUID = 1L;
			public void actionPerformed(ActionEvent event) 
			{
				final boolean showZoomToolbar = ((ULCCheckBoxMenuItem) event.getSource()).isSelected();
				fPdfViewer.setZoomToolBarVisible(showZoomToolbar);
			}
		});
		return pageZoomToolbarMenuItem;
	}

	/**
	 * Toggles the whole Page Navigation toolbar via setPageNavigationToolBarVisible; the five
	 * per-button items are not touched.
	 */
	private ULCCheckBoxMenuItem buildShowPageNavigationToolbarMenuItem() {
		
		ULCCheckBoxMenuItem pageNavigationToolbarMenuItem = new ULCCheckBoxMenuItem("Show Page Navigation");
		pageNavigationToolbarMenuItem.setSelected(true);
		pageNavigationToolbarMenuItem.addActionListener(new IActionListener() 
		{	
			private static final long serialVersionUID = 1L;
			public void actionPerformed(ActionEvent event) 
			{
				final boolean showPageNavigationToolbar = ((ULCCheckBoxMenuItem) event.getSource()).isSelected();
				fPdfViewer.setPageNavigationToolBarVisible(showPageNavigationToolbar);
			}
		});
		return pageNavigationToolbarMenuItem;
	}

	/**
	 * Toggles the whole Utility toolbar. Like the other group toggles, it starts checked without
	 * querying the viewer.
	 */
	private ULCCheckBoxMenuItem buildShowUtilityToolbarMenuItem() {
		
		ULCCheckBoxMenuItem utililyToolbarMenuItem = new ULCCheckBoxMenuItem("Show Utility");
		utililyToolbarMenuItem.setSelected(true);
		utililyToolbarMenuItem.addActionListener(new IActionListener() 
		{	
			private static final long serialVersionUID = 1L;
			public void actionPerformed(ActionEvent event)
			{
				final boolean showUtilityToolbar = ((ULCCheckBoxMenuItem) event.getSource()).isSelected();
				fPdfViewer.setUtilityToolBarVisible(showUtilityToolbar);
			}
		});
		return utililyToolbarMenuItem;
	}

	/**
	 * Master toggle passed to setToolBarVisible. The seven group toggles are separate items and
	 * are not unchecked or disabled when this one is cleared, so each mark reflects only the last
	 * click on that item.
	 */
	private ULCCheckBoxMenuItem buildToolbarMenuItem() {
		
		ULCCheckBoxMenuItem toolbarMenuItem = new ULCCheckBoxMenuItem("Show Toolbar");
		toolbarMenuItem.setSelected(true);
		toolbarMenuItem.addActionListener(new IActionListener() 
		{	
			private static final long serialVersionUID = 1L;
			public void actionPerformed(ActionEvent event) 
			{
				final boolean showToolbar = ((ULCCheckBoxMenuItem) event.getSource()).isSelected();
				fPdfViewer.setToolBarVisible(showToolbar);
			}
		});
		return toolbarMenuItem;
	}

	
	
	//Getter Methods
	
	public ULCCheckBoxMenuItem getShowUtililyToolbarMenuItem() {
		// Returns the same instance the popup displays, not a copy, so changes made through it
		// appear in the menu itself.
		return showUtililyToolbarMenuItem;
	}

	public ULCCheckBoxMenuItem getShowPageNavigationToolbarMenuItem() {
		return showPageNavigationToolbarMenuItem;
	}

	public ULCCheckBoxMenuItem getShowZoomToolbarMenuItem() {
		return showZoomToolbarMenuItem;
	}

	public ULCCheckBoxMenuItem getShowFitToolbarMenuItem() {
		return showFitToolbarMenuItem;
	}

	public ULCCheckBoxMenuItem getShowRotateToolbarMenuItem() {
		return showRotateToolbarMenuItem;
	}

	public ULCCheckBoxMenuItem getShowToolToolbarMenuItem() {
		return showToolToolbarMenuItem;
	}

	public ULCCheckBoxMenuItem getShowAnnotationToolbarMenuItem() {
		return showAnnotationToolbarMenuItem;
	}

	public ULCCheckBoxMenuItem getSaveAsMenuItem() {
		// The returned item is a check item like every per-button item; its initial state is
		// checked.
		return saveAsMenuItem;
	}

	public ULCCheckBoxMenuItem getPrintMenuItem() {
		return printMenuItem;
	}

	public ULCCheckBoxMenuItem getSearchMenuItem() {
		return searchMenuItem;
	}

	public ULCCheckBoxMenuItem getShowHideUtilityPaneMenuItem() {
		// Returns the item that drives the show/hide utility pane button, not the pane.
		return showHideUtilityPaneMenuItem;
	}

	public ULCCheckBoxMenuItem getSelectToolMenuItem() {
		return selectToolMenuItem;
	}

	public ULCCheckBoxMenuItem getHighlightAnnotationToolButtonMenuItem() {
		return highlightAnnotationToolButtonMenuItem;
	}

	public ULCCheckBoxMenuItem getTextAnnotationToolButtonMenuItem() {
		return textAnnotationToolButtonMenuItem;
	}

	public ULCMenuItem getPanToolMenuItem() {
		// Typed as ULCMenuItem through its field; the object is a ULCCheckBoxMenuItem, so cast it
		// to read or set the check state.
		return panToolMenuItem;
	}

	public ULCMenuItem getTextSelectToolMenuItem() {
		return textSelectToolMenuItem;
	}

	public ULCMenuItem getZoomInToolMenuItem() {
		// Returns the item labelled Zoom Marquee Tool, which drives the zoom in tool button.
		return zoomInToolMenuItem;
	}

	public ULCMenuItem getZoomDynamicToolMenuItem() {
		return zoomDynamicToolMenuItem;
	}

	public ULCMenuItem getRotateRightMenuItem() {
		return rotateRightMenuItem;
	}

	public ULCMenuItem getRotateLeftMenuItem() {
		return rotateLeftMenuItem;
	}

	public ULCMenuItem getActualSizeMenuItem() {
		return actualSizeMenuItem;
	}

	public ULCMenuItem getFitHeightMenuItem() {
		// Returns the item labelled Fit in Window, which drives the viewer's fit-height button.
		return fitHeightMenuItem;
	}

	public ULCMenuItem getFitWidthMenuItem() {
		return fitWidthMenuItem;
	}

	public ULCMenuItem getZoomInMenuItem() {
		return zoomInMenuItem;
	}

	public ULCMenuItem getZoomComboBoxMenuItem() {
		// Returns the combo box visibility item, also typed as ULCMenuItem but holding a check
		// item.
		return zoomComboBoxMenuItem;
	}

	public ULCMenuItem getZoomOutMenuItem() {
		return zoomOutMenuItem;
	}

	public ULCMenuItem getFirstPageMenuItem() {
		return firstPageMenuItem;
	}

	public ULCMenuItem getPreviousPageMenuItem() {
		return previousPageMenuItem;
	}

	public ULCMenuItem getCurrentPageNumberMenuItem() {
		return currentPageNumberMenuItem;
	}

	public ULCMenuItem getNextPageMenuItem() {
		return nextPageMenuItem;
	}

	public ULCMenuItem getLastPageMenuItem() {
		// Like the other page navigation getters, this returns a check item through the
		// ULCMenuItem type.
		return lastPageMenuItem;
	}

	public ULCCheckBoxMenuItem getShowToolbarMenuItem() {
		// Returns the master toolbar toggle, which the constructor adds as the first entry of the
		// popup.
		return showToolbarMenuItem;
	}
		
}
