/*
 * Plain holder for one offline-reading row: a row name, an integer row type and a flag for whether
 * the row is read offline; setters store values without any checks.
 */
package raltavo.zeemedia.wionews.model.readoffline;

public class ReadOffLineModel   {
    private String rowName;
    private int rowType;
    private boolean readOffline;

    public String getRowName() {
        return rowName;
    }

    public void setRowName(String rowName) {
        this.rowName = rowName;
    }
    public int getRowType() {
        return rowType;
    }

    public void setRowType(int rowType) {
        this.rowType = rowType;
    }

    public boolean isReadOffline() {
        return readOffline;
    }

    public void setReadOffline(boolean readOffline) {
        this.readOffline = readOffline;
    }
}
