// Stand-in for ULC's chart CategoryItemEntity (not served by any registry): only what this project calls.
package com.ulcjava.base.server.chart.entity;

import java.io.Serializable;

/** The server's view of a clicked bar: the session makes it from the client's JFreeChart entity. */
public class CategoryItemEntity implements Serializable
{
  private final Comparable<?> fColumnKey;

  public CategoryItemEntity(Comparable<?> columnKey)
  {
    fColumnKey = columnKey;
  }

  public Comparable<?> getColumnKey()
  {
    return fColumnKey;
  }
}
