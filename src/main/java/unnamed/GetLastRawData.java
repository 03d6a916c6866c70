/*
 * Starts a last-raw-data download from the command line or from an AWT form. main calls
 * RData.Download directly when it gets exactly four arguments: item serial number, test name,
 * output file and username. Otherwise it prints the usage and opens the form. The form's OK button
 * parses the serial field, calls the same method and exits. Errors, including a non-numeric serial
 * number, are printed to standard error.
 */
package unnamed;

import DranoZa.RData;

import java.awt.Button;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class GetLastRawData extends Frame
{
  static String TestName = "DetIVscan";
  static String OutFile = "test.txt";
  TextField sernotext = new TextField(10);
  Label sernolabel = new Label("Item Serial Number:");

  TextField userNtext = new TextField(10);
  Label userNlabel = new Label("Username:");

  TextField testnametext = new TextField(10);
  Label testnamelabel = new Label("Test Name:");

  TextField fileouttext = new TextField(10);
  Label fileoutlabel = new Label("File Output:");

  Button buttonOK = new Button("OK");
  Button buttonQuit = new Button("Quit");
  static String field = null;
  long SerNo = 0L;

  public static void main(String[] args)
  {
    System.out.println(new StringBuffer("Argument number:").append(args.length).toString());
    try
    {
      // Any count other than four, including none, opens the form.
      if (args.length == 4)
      {
        field = args[1];
        System.out.println("Running...");
        // Long.parseLong throws NumberFormatException for a non-numeric serial number such as
        // "A12", and the catch below prints it.
        RData.Download(Long.parseLong(args[0]), args[1], args[2], args[3]);
      } else {
        System.out.println("You can enter no argument or the following command:");
        System.out.println("java GetLastRawData ItemSerNo TestName OutputFile Username");
        System.out.println("Running...");
        // main returns once the frame is shown; the AWT event thread keeps the program alive until
        // a button calls System.exit.
        new GetLastRawData();
      }
    } catch (Exception exception) {
      System.err.println(new StringBuffer("Execution failed ! ").append(exception).toString());
    }
  }

  private String GetSerNo() {
    return sernotext.getText();
  }
  private String GetUsername() {
    return userNtext.getText();
  }
  private String GetTestname() {
    return testnametext.getText();
  }
  private String GetFileout() {
    return fileouttext.getText();
  }

  public GetLastRawData()
  {
    super("Get the last test raw data");

    buttonOK.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent aet)
      {
        try {
          // The parsed value is stored in SerNo before the download; empty or non-numeric text
          // throws and skips the download.
          SerNo = Long.parseLong(GetSerNo());
          RData.Download(SerNo, GetTestname(), GetFileout(), GetUsername());
        }
        catch (Exception exception) {
          System.err.println(new StringBuffer("Execution failed ! ").append(exception).toString());
        }
        finally {
          // Exits with status 0 after one attempt, whatever the outcome.
          System.exit(0);
        }
      }
    });
    buttonQuit.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent aet)
      {
        System.out.println("Good bye!!!");
        System.exit(0);
      }
    });
    // c places the labels and Quit, c2 places the text fields and OK.
    GridBagConstraints c = new GridBagConstraints();
    GridBagConstraints c2 = new GridBagConstraints();
    // RELATIVE places each component after the previous one. c2's REMAINDER ends the row, so each
    // label and field pair forms one row.
    c.gridx = GridBagConstraints.RELATIVE;
    c.gridy = GridBagConstraints.RELATIVE;
    c.insets = new Insets(5, 5, 5, 5);
    c2.gridx = GridBagConstraints.RELATIVE;
    c2.gridy = GridBagConstraints.RELATIVE;
    c2.insets = new Insets(5, 5, 5, 5);
    c2.gridwidth = GridBagConstraints.REMAINDER;
    setLayout(new GridBagLayout());
    add(sernolabel, c);
    add(sernotext, c2);
    add(testnamelabel, c);
    add(testnametext, c2);
    add(fileoutlabel, c);
    add(fileouttext, c2);
    add(userNlabel, c);
    add(userNtext, c2);
    // Quit and OK share the final row.
    add(buttonQuit, c);
    add(buttonOK, c2);
    pack();
    show();
  }
}
