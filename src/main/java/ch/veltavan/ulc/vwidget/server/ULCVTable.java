package ch.veltavan.ulc.vwidget.server;

import com.ulcjava.base.application.ULCListSelectionModel;
import com.ulcjava.base.application.ULCTable;
import com.ulcjava.base.application.table.ITableModel;
import com.ulcjava.base.application.table.ULCTableColumnModel;

import java.util.List;

/**
 * An extended ULCTable.<p>
 * This extended ULCTable offers a property indicating, whether
 * all rows of this Table should have automatic line wrapping or not.
 */
public class ULCVTable extends ULCTable {

	/**
	 * Wrapping is off by default and is only uploaded once turned on.
	 */
	private boolean fAutoWrappedLineMode;
	private int fExtraColumnInsets = 0;

	/**
	 * Determines whether all cell values in this table
	 * should be shown in multiple lines.<p>
	 * Default is false.
	 * @return boolean true: all cells in this table will be shown in multiple lines, false: cells will only
	 * use one line.
	 */
	public boolean isAutoWrappedLineMode() {
		return fAutoWrappedLineMode;
	}

	/**
	 * Sets all cell values in this table to be shown in multiple lines.<p>
	 * With this property, values in cells that are too large in width are displayed in multiple lines.
	 * @param autoWrappedLineMode boolean true: set all cell values of this table to be shown in multiple lines
	 */
	public void setAutoWrappedLineMode(boolean autoWrappedLineMode) {
		// The current insets are sent before wrapping is turned on, so the client has them when it
		// first lays out wrapped cells.
		if (autoWrappedLineMode)
			setExtraColumnInsets(fExtraColumnInsets);
		fAutoWrappedLineMode = setStateUI("autoWrappedLineMode", autoWrappedLineMode);
	}

	
	public ULCVTable() {
		super();
	}

	public ULCVTable(ITableModel aTableModel, ULCTableColumnModel aTableColumnModel, ULCListSelectionModel aSelectionModel) {
		super(aTableModel, aTableColumnModel, aSelectionModel);
	}

	public ULCVTable(ITableModel model) {
		super(model);
	}

	public ULCVTable(List<?> someRowValues, List<?> someColumnTitles) {
		super(someRowValues, someColumnTitles);
	}

	public ULCVTable(Object[][] rows, String[] headers) {
		super(rows, headers);
	}

	/**
	 * With wrapping off, neither insets nor mode are uploaded. With wrapping on, insets go before
	 * the mode, the same order as in the setter.
	 */
	protected void uploadStateUI(){
		super.uploadStateUI();
		if (fAutoWrappedLineMode) {
			setExtraColumnInsets(fExtraColumnInsets);
			setAutoWrappedLineMode(fAutoWrappedLineMode);
		}
	}
	
	protected String typeString() {
		return "ch.veltavan.ulc.vwidget.client.UIVTable";
	}
	
	/**
	 * The rendering of autoWrappedLines, ellipsis, etc. may be affected by the inner 
	 * padding (not the padding of the cell on the grid) of the columns. So if you decide to leave
	 * this padding bigger or smaller than its default size, then notify the Table so that it 
	 * can correctly adjust and render.<p>
	 * Default is zero pixels on the right of the column.
	 * @param extraColumnInsets the size of the inner padding that you applied to the columns of this table
	 */
	public void setExtraColumnInsets(int extraColumnInsets){
		// Sent immediately whether or not wrapping is on. It is kept so it can be resent when
		// wrapping is enabled.
		fExtraColumnInsets = extraColumnInsets;
		setStateUI("extraColumnInsets", extraColumnInsets);
	}
	
	/**
	 * Retrieves correction for rendering autoWrappedLine
	 * @return the size of the inner padding of the columns as used by this table
	 * @see ULCVTable#setExtraColumnInsets(int)
	 */
	public int getExtraColumnInsets(){
		return fExtraColumnInsets;
	}
}
