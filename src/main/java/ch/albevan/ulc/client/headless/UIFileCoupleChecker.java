/*
 * Watches a set of local files for content changes by comparing Adler-32 checksums against a
 * baseline map, and reports each change once. setServerFilesChecksumMap installs the baseline,
 * builds the list of files to watch from its keys and restarts a repeating Swing timer. Each tick
 * runs compareCheckSum, which rehashes every watched file, fires a ULC event with the changed
 * entries and then replaces the baseline with the fresh values. The two methods that touch the
 * shared maps and list are synchronized.
 */
package ch.albevan.ulc.client.headless;

import com.ulcjava.base.client.UIProxy;
import com.ulcjava.base.shared.logging.LogManager;
import com.ulcjava.base.shared.logging.Logger;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.Adler32;

import javax.swing.Timer;

public class UIFileCoupleChecker extends UIProxy
{
  private static final Logger LOGGER = LogManager.getLogger(UIFileCoupleChecker.class.getName());
  /**
   * Changes found in the current tick only; cleared at the start of each compareCheckSum.
   */
  private Map<String, Long> fileChecksumMap = new HashMap<>();
  /**
   * Baseline checksums keyed by path string; its keys are also the paths held in fEditedFiles.
   */
  private Map<String, Long> fServerFilesChecksumMap = new HashMap<>();

  /**
   * Checksums gathered during one tick that become the next baseline.
   */
  private Map<String, Long> tempServerCheckSums = new HashMap<>();
  private List<File> fEditedFiles = new ArrayList<>();
  /**
   * Timer delay in milliseconds, used when the timer is first created.
   */
  private int checkPeriod = 3000;
  private Timer fTimer;

  /**
   * Returns null: no basic object backs this proxy.
   */
  protected Object createBasicObject(Object[] arguments)
  {
    return null;
  }

  public synchronized void setServerFilesChecksumMap(Map<String, Long> serverFilesChecksumMap) {
    this.fServerFilesChecksumMap.clear();
    this.fServerFilesChecksumMap.putAll(serverFilesChecksumMap);
    // The watch list is rebuilt from the new keys only, so files from an earlier baseline stop
    // being checked.
    this.fEditedFiles.clear();

    Set<String> filesSet = this.fServerFilesChecksumMap.keySet();
    Iterator<String> filesIterator = filesSet.iterator();
    while (filesIterator.hasNext()) {
      this.fEditedFiles.add(new File(filesIterator.next()));
    }

    // The timer is created on first use; restart drops any pending tick, so the first check comes
    // a full period after the new baseline.
    setTimer();
    this.fTimer.restart();
  }

  public synchronized void compareCheckSum() {
    this.fileChecksumMap.clear();
    this.tempServerCheckSums.clear();

    LOGGER.info("Timer check: number of files to check = " + this.fEditedFiles.size());
    // An empty watch list stops the timer; the loop below then does nothing and the baseline
    // becomes empty.
    if (this.fEditedFiles.size() <= 0) {
      this.fTimer.stop();
    }

    Iterator<File> filesIterator = this.fEditedFiles.iterator();
    while (filesIterator.hasNext())
    {
      File f = filesIterator.next();
      if (!f.exists()) {
        // A missing file leaves the watch list and, being absent from tempServerCheckSums, also
        // leaves the baseline, so it is not checked again until a new baseline is set.
        filesIterator.remove();
      }
      else {
        String filePath = f.getPath();
        if (this.fServerFilesChecksumMap.containsKey(filePath)) {
          Long checksum = getAdler32(f);
          if (checksum == null) {
            // unreadable for now (e.g. locked): no change, checked again next time
            checksum = this.fServerFilesChecksumMap.get(filePath);
          }
          // Compares by value after unboxing. Example: a baseline of 1000 and a fresh 1200 puts
          // 1200 in the change map; the next tick compares against 1200, so one edit is reported
          // only once.
          if (checksum != this.fServerFilesChecksumMap.get(filePath).longValue()) {
            this.fileChecksumMap.put(filePath, checksum);
            LOGGER.info("Checksum changed for " + filePath + " new Checksum " + checksum);
          }
          this.tempServerCheckSums.put(filePath, checksum);
        }
      }
    }
    this.fServerFilesChecksumMap.clear();
    this.fServerFilesChecksumMap.putAll(this.tempServerCheckSums);

    if (this.fileChecksumMap.size() > 0)
      fireEventULC("returnFilesChecksums", "filesChecksum", new Object[] { this.fileChecksumMap });
  }

  /**
   * One-off lookup outside the timer: a missing or unreadable file maps to null, and the map is
   * fired even when the input array is empty.
   */
  public void getFilesChecksums(String[] filePath)
  {
    Map<String, Long> filesChecksumMap = new HashMap<>();
    for (String s : filePath) {
      File f = new File(s);
      if (!f.exists())
        filesChecksumMap.put(s, null);
      else {
        filesChecksumMap.put(s, getAdler32(f));
      }
    }
    fireEventULC("returnFilesChecksums", "filesChecksum", new Object[] { filesChecksumMap });
  }

  public Long getAdler32(File file)
  {
    Adler32 checksum = new Adler32();

    checksum.reset();
    // Reads in 1024-byte blocks; try-with-resources closes the stream on both the normal and the
    // error path.
    try (InputStream in = new FileInputStream(file))
    {
      byte[] buffer = new byte[1024];
      while (true) {
        int bytesRead;
        if ((bytesRead = in.read(buffer)) < 0) {
          break;
        }
        checksum.update(buffer, 0, bytesRead);
      }
    }
    catch (IOException e)
    {
      // unreadable: no checksum, not one of the bytes read so far
      return null;
    }

    return checksum.getValue();
  }

  /**
   * Creates the timer lazily and is called by every timer control method, so none of them needs
   * earlier setup; the listener runs compareCheckSum on the Swing event dispatch thread.
   */
  public void setTimer()
  {
    if (this.fTimer == null) {
      this.fTimer = new Timer(this.checkPeriod, new ActionListener()
      {
        public void actionPerformed(ActionEvent e) {
          UIFileCoupleChecker.this.compareCheckSum();
        }
      });
    }

    this.fTimer.setRepeats(true);
  }

  public void startTimer() {
    setTimer();
    if (!this.fTimer.isRunning())
      this.fTimer.start();
  }

  public void resetCheckPeriod(int period)
  {
    // Stored for a timer not yet created; setDelay changes the wait between later ticks of an
    // existing one.
    this.checkPeriod = period;
    setTimer();
    this.fTimer.setDelay(this.checkPeriod);
  }

  public void stopTimer() {
    setTimer();
    this.fTimer.stop();
  }

  public void restartTimer() {
    setTimer();
    this.fTimer.restart();
  }
}
