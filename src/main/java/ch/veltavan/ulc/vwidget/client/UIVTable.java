package ch.veltavan.ulc.vwidget.client;

import com.ulcjava.base.client.UITable;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

/**
 * Client half of ULCVTable. With auto wrapped lines, the text cells wrap their words within the column width less the
 * extra column insets (on the right), and each row is as high as its highest cell.
 */
public class UIVTable extends UITable
{
    private boolean fAutoWrappedLineMode;
    private int fExtraColumnInsets;

    @Override
    protected Object createBasicObject(Object[] arguments)
    {
        return new BasicTable();
    }

    public void setExtraColumnInsets(int extraColumnInsets)
    {
        fExtraColumnInsets = extraColumnInsets;
        getBasicTable().revalidate();
        getBasicTable().repaint();
    }

    public void setAutoWrappedLineMode(boolean autoWrappedLineMode)
    {
        fAutoWrappedLineMode = autoWrappedLineMode;
        if (!autoWrappedLineMode)
        {
            getBasicTable().setRowHeight(getBasicTable().getRowHeight());
        }
        getBasicTable().revalidate();
        getBasicTable().repaint();
    }

    public class BasicTable extends JTable
    {
        private final JTextArea fWrapper = new JTextArea();

        private final TableCellRenderer fWrapRenderer = (table, value, selected, focused, row, column) -> {
            Component cell = getDefaultRenderer(Object.class).getTableCellRendererComponent(table, value, selected,
                focused, row, column);
            fWrapper.setText(value == null ? "" : value.toString());
            fWrapper.setFont(cell.getFont());
            fWrapper.setForeground(cell.getForeground());
            fWrapper.setBackground(cell.getBackground());
            fWrapper.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, fExtraColumnInsets));
            fWrapper.setSize(getColumnModel().getColumn(column).getWidth(), Short.MAX_VALUE);
            return fWrapper;
        };

        public BasicTable()
        {
            fWrapper.setLineWrap(true);
            fWrapper.setWrapStyleWord(true);
        }

        @Override
        public TableCellRenderer getCellRenderer(int row, int column)
        {
            TableCellRenderer renderer = super.getCellRenderer(row, column);
            return fAutoWrappedLineMode && renderer == getDefaultRenderer(Object.class) ? fWrapRenderer : renderer;
        }

        /**
         * With auto wrapped lines, each row gets the height of its highest cell at the columns' widths. A changed height
         * lays the table out again once this layout is done, so that it is as high as its rows.
         */
        @Override
        public void doLayout()
        {
            super.doLayout();
            for (int row = 0; fAutoWrappedLineMode && row < getRowCount(); row++)
            {
                int height = getRowHeight();
                for (int column = 0; column < getColumnCount(); column++)
                {
                    height = Math.max(height, prepareRenderer(getCellRenderer(row, column), row, column)
                        .getPreferredSize().height);
                }
                if (getRowHeight(row) != height)
                {
                    setRowHeight(row, height);
                    SwingUtilities.invokeLater(this::revalidate);
                }
            }
        }
    }
}
