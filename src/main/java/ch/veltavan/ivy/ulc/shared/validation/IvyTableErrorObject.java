package ch.veltavan.ivy.ulc.shared.validation;

/**
 * Adds the row and column to an error object. Both take part in equals and hashCode.
 */
public final class IvyTableErrorObject extends IvyErrorObject {

  /** erroneous row. */
private int fRow;

  /** erroneous column. */
private int fColumn;

  /**
   * Only used by {@link #create(int, int, IvyErrorObject)}.
   *
   * @param row
   * @param column
   * @param errorObject
   */
  private IvyTableErrorObject(int row, int column, IvyErrorObject errorObject) {
    super(errorObject);
    fRow = row;
    fColumn = column;
  }

  public static IvyTableErrorObject create(int row, int column, IvyErrorObject errorObject) {
    return new IvyTableErrorObject(row, column, errorObject);
  }

  /**
   * Get the row of the validation error
   * @return int
   */
  public int getRow() {
    return fRow;
  }

  /**
   * Set the row of the validation error
   * @param row
   */
  public void setRow(int row) {
    // Changing the row or column changes the hash code, so don't call the setters while the object
    // sits in a hash-based collection.
    fRow = row;
  }

  /**
   * Get the column of the validation error
   * @return int
   */
  public int getColumn() {
    return fColumn;
  }

  /**
   * Set the column of the validation error
   * @param column
   */
  public void setColumn(int column) {
    fColumn = column;
  }

  public int hashCode() {
    final int prime = 31;
    int result = super.hashCode();
    // The row and column are mixed in with the usual factor of 31 on top of the parent hash.
    result = prime * result + fRow;
    result = prime * result + fColumn;
    return result;
  }

  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    if (!super.equals(obj)) {
      return false;
    }
    IvyTableErrorObject other = (IvyTableErrorObject) obj;
    if (fRow != other.fRow) {
      return false;
    }
    if (fColumn != other.fColumn) {
      return false;
    }
    return true;
  }
}
