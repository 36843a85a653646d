// Stand-in for ULC's logging Level (not served by any registry): only what this project calls.
package com.ulcjava.base.shared.logging;

public final class Level
{
  public static final Level SEVERE = new Level("SEVERE", 1000);
  public static final Level WARNING = new Level("WARNING", 900);
  public static final Level INFO = new Level("INFO", 800);
  public static final Level FINE = new Level("FINE", 500);
  public static final Level FINER = new Level("FINER", 400);
  public static final Level FINEST = new Level("FINEST", 300);

  private final String fName;
  final int fValue;

  private Level(String name, int value)
  {
    fName = name;
    fValue = value;
  }

  @Override
  public String toString()
  {
    return fName;
  }
}
