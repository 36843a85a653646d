/*
 * Gives console tools a shared start-up: the constructor strips one leading dash from each
 * argument, passes the list to readArgs, which consumes the help, nogui and debug switches, and
 * then installs the system look-and-feel. Subclasses override readArgs to read the positional
 * arguments that are left and supply printHelp. Messages appear as Swing dialogs, or on the
 * console when the GUI is switched off or the environment is headless.
 */
package ch.veltavan.util.jnlp;

import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

/**
 * Abstract base class with convenience methods for single-JAR console applications.
 */
public abstract class AbstractSimpleConsoleApplication
{
  /** Title that will be visible in all dialogs. */
  private String messageTitle = "Message";
  
  /** If true then print lots of verbose helpful information. */
  private boolean isDebug = false;
  
  /** If true then show Swing dialogs on errors etc. */
  private boolean isGuiAvailable = true;
  
  /** Set to true by {@link #setLookAndFeel()} method. */
  private boolean isLfSet = false;
  
  /**
   * @param args the command line arguments
   * @param messageDialogTitle title shown in all dialogs
   */
  protected AbstractSimpleConsoleApplication(String[] args, String messageDialogTitle)
  {
    messageTitle = messageDialogTitle;
      
    // Switches are read before the look-and-feel step, so nogui and debug already decide whether
    // that step runs and whether its failure is printed.
    readArgs(prepareArgs(args));

    setLookAndFeel();
  }
  
  protected boolean isDebug()
  {
    return isDebug;
  }

  protected boolean isGuiAvailable()
  {
    return isGuiAvailable;
  }

  protected final void setLookAndFeel()
  {
    if (isLfSet || !isGuiAvailable || GraphicsEnvironment.isHeadless())
    {
      return;
    }
    
    try
    {
      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    }
    catch (Exception ex)
    {
      debug("Could not set system look-and-feel: " + ex);
    }
    isLfSet = true;
  }
  
  /**
   * Only one dash is removed, so "-debug" becomes "debug" and "--debug" becomes "-debug", which no
   * switch matches.
   */
  private List<String> prepareArgs(String[] args)
  {
    List<String> preparedArgs = new ArrayList<String>();
    for (int i=0; i<args.length; i++)
    {
      if (args[i].startsWith("-"))
      {
        preparedArgs.add(args[i].substring(1));
      }
      else
      {
        preparedArgs.add(args[i]);
      }
    }
    return preparedArgs;
  }
  
  protected void readArgs(List<String> args)
  {
    isGuiAvailable = !GraphicsEnvironment.isHeadless();
    // Iterating a copy lets the loop remove matched switches from args without a
    // ConcurrentModificationException, so an overriding readArgs sees only the remaining entries;
    // help is left in place because it exits.
    for (String arg : new ArrayList<String>(args))
    {    
      if ("help".equalsIgnoreCase(arg))
      {
        printHelpAndExit(true, true);
      }
      else if ("nogui".equalsIgnoreCase(arg))
      {
        isGuiAvailable = false;
        args.remove(arg);
      }
      else if ("debug".equalsIgnoreCase(arg))
      {
        isDebug = true;
        args.remove(arg);
      }
    }
  }
  
  protected void error(String msg)
  {
    message(msg, JOptionPane.ERROR_MESSAGE, "Error");
  }
  
  protected void message(String msg, int messageType, String titleExt)
  {
    setLookAndFeel();
    if (!isGuiAvailable || GraphicsEnvironment.isHeadless())
    {
      switch (messageType)
      {
        // Errors go to standard error; warnings and every other message type go to standard
        // output.
        case JOptionPane.ERROR_MESSAGE:
          System.err.println(msg);
          break;
        case JOptionPane.WARNING_MESSAGE:
        default:
          System.out.println(msg);
      }
    }
    else
    {
      String title = messageTitle + " : " + titleExt;
      JOptionPane.showMessageDialog(null, msg, title, messageType);
    }
  }
  
  protected final void debug(String msg)
  {
    if (isDebug)
    {
      System.out.println(msg);
    }
  }

  protected void printHelpAndExit(boolean printHelp, boolean doExit)
  {
    if (printHelp)
    {
      printHelp();    
    }
    if (doExit)
    {
      System.exit(1);
    }
  }
  
  protected abstract void printHelp();
}
