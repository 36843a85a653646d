/*
 * Server half of a multi-column split pane for a ULC application. It caches the layout definition,
 * column weights, divider size, continuous-layout and drag flags, and pushes them to the client
 * with setStateUI or invokeUI. Every column or portlet change is also reported to a
 * UIStateManager, whose UiState columns and cells it keeps in step. When a drag and drop finishes
 * on the client, the result comes back through the inner dispatcher, which updates the dragged
 * portlet's column and tells the state manager.
 */
package ch.veltavan.ulc.vwidget.server;

import com.ulcjava.base.application.ULCComponent;
import com.ulcjava.base.application.ULCContainer;

public class ULCVMultiSplitPane extends ULCContainer
{
	private static final long serialVersionUID = 1L;
	/**
	 * Both the constructor and setNumberOfColumn reject anything below this.
	 */
	private static final int MIN_COLUMN_NUMBER = 2;

	private String fLayoutDefinition;
	private int fDividerSize;
	private boolean fContinuousLayout = true;
	private int fColumnCount = 2;
	private boolean fDragEnabled = false;
	private final UIStateManager fUIStateManager;
	/**
	 * One weight per column, copied into the UiState column sizes whenever set.
	 */
	private double[] fColumnWeights;

	public ULCVMultiSplitPane(UIStateManager uiStateManager)
	{
		this(MIN_COLUMN_NUMBER, uiStateManager);
	}

	public ULCVMultiSplitPane(int columnNum, UIStateManager uiStateManager)
	{
		if (columnNum < MIN_COLUMN_NUMBER)
		{
			throw new IllegalArgumentException("The number of column must be equal or greater than " + MIN_COLUMN_NUMBER);
		}
		fLayoutDefinition = "(ROW ";
		// For example, columnNum 3 gives 0.333... per column, and the last column gets 1 -
		// 0.333... * 2 so the total stays 1.
		double weight = (double) 1/(double) columnNum;
		fColumnWeights = new double[columnNum];
		for (int i = 0; i < columnNum; i++)
		{
			// Each column holds two leaves, for example "(COLUMN weight = 0.5 (LEAF name =
			// column0.left) (LEAF name = column0.right))" for column 0 of two.
			fLayoutDefinition += "(COLUMN " + "weight = " + weight + " (LEAF name = " + "column" + i + ".left) (LEAF name = " + "column" + i + ".right))";
			fColumnWeights[i] = weight;
			// the last column takes the rounding remainder so the weights sum up to 1
			if (i == columnNum - 1)
			{
				fColumnWeights[i] = 1 - weight * (columnNum - 1);
			}
		}
		fLayoutDefinition += ")";
		fColumnCount = columnNum;
		// Must be set before the loop below, because getUIState reads it. The loop indexes UiState
		// columns 0 to columnNum-1 and assumes handleAddingColumn has made them available.
		fUIStateManager = uiStateManager;
		uiStateManager.handleAddingColumn(columnNum);
		for (int i = 0; i < fColumnWeights.length; i++)
		{
			getUIState().getColumn().get(i).setSize(fColumnWeights[i]);
		}
	}

	/**
	 * Finds the dragged title bar by its session registry id, so the id must belong to a
	 * ULCVTitleBar or the cast fails. The portlet's column changes only when it moved across
	 * columns, but the state manager is told in every case.
	 */
	private void updateAfterDnD(int sourceId, int srcColIndex, int desColIndex, int desCellIndex)
	{
		ULCVTitleBar title = (ULCVTitleBar) getSession().getRegistry().find(sourceId);
		ULCVPortletPane portletPane = title.getPortlet();
		if (srcColIndex != desColIndex)
		{
			portletPane.setColumn(desColIndex);
		}
		fUIStateManager.handleDnD(portletPane.getName(), srcColIndex, desColIndex, desCellIndex, portletPane);
	}

	public boolean isDragEnabled()
	{
		return fDragEnabled;
	}

	public void setDragEnabled(boolean enabled)
	{
		fDragEnabled = setStateUI("dragEnabled", fDragEnabled, enabled);
		// Brings title bars already in the UiState into line with the new flag; portlets added
		// later get it in addPortlet.
		for (UiState.Column col : getUIState().getColumn())
		{
			for (UiState.Column.Cell cell : col.getCell())
			{
				cell.getPortletPane().getTitleBar().setDragEnabled(enabled);
			}
		}
	}

	public void setLayout(String layoutDefinition)
	{
		fLayoutDefinition = layoutDefinition;
		// Replaces the whole definition; the cached weights are not recomputed from it.
		setStateUI("layout", layoutDefinition);
	}

	public int getDividerSize()
	{
		return fDividerSize;
	}

	public void setDividerSize(int dividerSize)
	{
		fDividerSize = setStateUI("dividerSize", fDividerSize, dividerSize);
	}

	public boolean isContinuousLayout()
	{
		return fContinuousLayout;
	}

	public void setContinuousLayout(boolean continuousLayout)
	{
		fContinuousLayout = setStateUI("continuousLayout", fContinuousLayout, continuousLayout);
	}

	public void addPortlet(ULCVPortletPane portletPane, int columnIndex, int rowIndex)
	{
		// The column must lie in 0 to getColumnCount()-1; rowIndex is not checked.
		validateColumnIndex(columnIndex, 0);
		// Column 1, row 0 and id 42 give the constraint "1|0|42".
		String leafName = columnIndex + "|" + rowIndex + "|" + portletPane.getId();
		portletPane.setName(portletPane.getId() + "");
		portletPane.getTitleBar().setDragEnabled(fDragEnabled);
		add(portletPane, leafName);
		fUIStateManager.handleAddingPortlet(columnIndex, rowIndex, portletPane);
	}

	public void restorePortlet(ULCComponent component)
	{
		add(component,"restorePortlet");
	}

	public void addColumn()
	{
		addColumns(1);
	}

	public void addColumns(int numberOfAddingColumns)
	{
		// The client is told first, then the local count and the state manager; the count is not
		// checked for zero or negative values.
		invokeUI("addColumns", new Object[]{numberOfAddingColumns});
		fColumnCount += numberOfAddingColumns;
		fUIStateManager.handleAddingColumn(numberOfAddingColumns);
	}

	public void removeColumns(int numberOfRemovingColumns)
	{
		invokeUI("removeColumns", new Object[]{numberOfRemovingColumns});
		fColumnCount -= numberOfRemovingColumns;
		fUIStateManager.handleRemovingColumn(numberOfRemovingColumns);
	}

	public int getColumnCount()
	{
		return fColumnCount;
	}

	public void setNumberOfColumn(int newColNum)
	{
		if (newColNum < MIN_COLUMN_NUMBER)
		{
			throw new IllegalArgumentException("The column index must be greater than " + MIN_COLUMN_NUMBER
					+ " (minimal number of columns)");
		}
		int oldColumnNum = getColumnCount();
		// Shrinking 4 columns to 2 removes two columns and then every portlet whose column index
		// is 2 or 3.
		if (newColNum < oldColumnNum)
		{
			removeColumns(oldColumnNum - newColNum);
			for (ULCComponent component : getComponents())
			{
				if (component instanceof ULCVPortletPane)
				{
					ULCVPortletPane portletPane = (ULCVPortletPane) component;
					if (portletPane.getColumn() >= newColNum)
					{
						remove(portletPane);
					}
				}
			}
		}
		else if (newColNum > oldColumnNum)
		{
			addColumns(newColNum - oldColumnNum);
		}
		// Matches the value that addColumns or removeColumns already set, and has no effect when
		// the count is unchanged.
		fColumnCount = newColNum;
	}

	public void removePortlet(ULCVPortletPane portletPane, int columnIndex)
	{
		validateColumnIndex(columnIndex, 0);
		remove(portletPane);
		fUIStateManager.handleRemovingPortlet(portletPane, columnIndex);
	}

	public void removeLeaf(String leafName)
	{
		invokeUI("removeLeaf", new Object[]{leafName});
	}

	public void setWeights(double... weights)
	{
		double totalWeight = 0;
		// Weights must match the column count, each must be strictly between 0 and 1, and the sum
		// must be within 0.001 of 1. For example, 0.3, 0.3, 0.3 fails with an error of 0.1.
		if (weights.length != getColumnCount())
		{
			throw new IllegalArgumentException("Number of weights is not equal with number of column");
		}
		for (double weight : weights)
		{
			if (weight <= 0 || weight >= 1)
			{
				throw new IllegalArgumentException("Weight is not between 0.0 and 1.0");
			}
			totalWeight += weight;
		}
		double error = Math.abs(1 - totalWeight);
		if (error > (Math.pow(10, -3)))
		{
			throw new IllegalArgumentException("Total weight is not equal 1.0");
		}
		// The array is stored as passed, and getWeights returns this same reference.
		fColumnWeights = weights;
		setStateUI("weights", weights);
		for (int i = 0; i < weights.length; i++)
		{
			getUIState().getColumn().get(i).setSize(weights[i]);
		}
	}

	public double[] getWeights()
	{
		return fColumnWeights;
	}

	@Override
	protected void uploadStateUI()
	{
		// Resends every cached value on upload, so changes made before then are not lost.
		super.uploadStateUI();
		setStateUI("layout", fLayoutDefinition);
		setStateUI("weights", fColumnWeights);
		setStateUI("dividerSize", fDividerSize);
		setStateUI("continuousLayout", fContinuousLayout);
		fDragEnabled = setStateUI("dragEnabled", fDragEnabled);
	}

	@Override
	protected String typeString()
	{
		// Names the client-side class that renders this widget.
		return "ch.veltavan.ulc.vwidget.client.UIVMultiSplitPane";
	}

	@Override
	protected ULCVMultiSplitPaneDispatcher createDispatcher()
	{
		return new ULCVMultiSplitPaneDispatcher();
	}

	private void validateColumnIndex(int columnIndex, int minNum)
	{
		if (columnIndex < minNum || columnIndex >= this.getColumnCount())
		{
			throw new IllegalArgumentException("The column index must be in range from " + minNum + " to "
					+ (this.getColumnCount() - 1));
		}
	}

	/**
	 * Receives requests from the client and passes them to the enclosing pane's private methods.
	 */
	public class ULCVMultiSplitPaneDispatcher extends ULCComponentDispatcher
	{
		private static final long serialVersionUID = 1L;

		/**
		 * Public constructor for the dispatcher class.
		 */
		public ULCVMultiSplitPaneDispatcher()
		{
			super(ULCVMultiSplitPane.this);
		}

		/**
		 * Receives the update after DnD from the client side and applies it to this pane.
		 */
		public void updateAfterDnD(int sourceId, int srcColIndex, int desColIndex, int desCellIndex)
		{
			ULCVMultiSplitPane.this.updateAfterDnD(sourceId, srcColIndex, desColIndex, desCellIndex);
		}
	}

	public UiState getUIState()
	{
		return fUIStateManager.getUIState();
	}
	
	public UIStateManager getUIStateManager()
	{
		return fUIStateManager;
	}
}
