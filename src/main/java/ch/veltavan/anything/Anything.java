package ch.veltavan.anything;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

/**
 * A configuration read from an '.any' file of 'key=value' lines (the java.util.Properties text form:
 * '#' starts a comment line, blanks before the key and around the '=' are dropped), or one value of it.
 */
public final class Anything
{
  private final Properties fEntries;
  private final String fValue;

  private Anything(Properties entries, String value)
  {
    fEntries = entries;
    fValue = value;
  }

  public static Anything read(File file) throws IOException
  {
    Properties entries = new Properties();
    try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8))
    {
      entries.load(reader);
    }
    return new Anything(entries, null);
  }

  /** @return the value of the key, a null Anything when it is absent (never {@code null}) */
  public Anything safeGet(String key)
  {
    return new Anything(null, fEntries == null ? null : fEntries.getProperty(key));
  }

  public boolean isNull()
  {
    return fEntries == null && fValue == null;
  }

  public String asString(String dflt)
  {
    return fValue == null ? dflt : fValue;
  }

  public boolean asBoolean(boolean dflt)
  {
    return fValue == null ? dflt : Boolean.parseBoolean(fValue.trim());
  }
}
