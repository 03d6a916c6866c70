/*
 * Starts the wafer chip-position lookup from the command line or from an AWT form. main calls
 * ChipPos.GetSerNo directly when it gets exactly four arguments. Otherwise it prints the usage and
 * opens a form with four labelled fields. OK passes the field texts in the same order and then
 * exits, and Quit exits at once. Failures are printed to standard error.
 */
package unnamed;

import NorraLin.ChipPos;

import java.awt.Button;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class GetChipPosSerNo extends Frame
{
  TextField mfrsernotext = new TextField(20);
  Label mfrsernolabel = new Label("Wafer Mfr Serial Number:");

  TextField userNtext = new TextField(10);
  Label userNlabel = new Label("Username:");

  TextField ctypetext = new TextField(10);
  Label ctypelabel = new Label("Chip Type:");

  TextField fileouttext = new TextField(10);
  Label fileoutlabel = new Label("Output File:");

  Button buttonOK = new Button("OK");
  Button buttonQuit = new Button("Quit");

  static String field = null;

  public static void main(String[] args)
  {
    System.out.println(new StringBuffer("Argument number:").append(args.length).toString());
    try
    {
      // Exactly four arguments run the lookup without a window; any other count, including three,
      // prints the usage and opens the form.
      if (args.length == 4)
      {
        field = args[1];
        System.out.println("Running...");
        // The argument order matches ChipPos.GetSerNo: wafer Mfr prefix, chip type, output file,
        // database username.
        ChipPos.GetSerNo(args[0], args[1], args[2], args[3]);
      }
      else
      {
        System.out.println("You can enter no argument or the following command:");
        System.out.println("java GetChipPosSerNo WaferMfrSerNo ChipType OutputFile Username");
        System.out.println("Running...");
        // The constructor shows the frame, so main returns while the AWT event thread keeps the
        // program running.
        new GetChipPosSerNo();
      }
    } catch (Exception exception) {
      System.err.println(new StringBuffer("Execution failed ! ").append(exception).toString());
    }
  }

  private String GetMfrSerNo() {
    return mfrsernotext.getText();
  }
  private String GetUsername() {
    return userNtext.getText();
  }
  private String GetType() {
    return ctypetext.getText();
  }
  private String GetFileout() {
    return fileouttext.getText();
  }

  public GetChipPosSerNo()
  {
    super("Get the chip serno to position connection");

    buttonOK.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent aet)
      {
        try {
          // Field texts are read when the button is clicked and passed in the same order as on the
          // command-line path.
          ChipPos.GetSerNo(GetMfrSerNo(), GetType(), GetFileout(), GetUsername());
        }
        catch (Exception exception) {
          System.err.println(new StringBuffer("Execution failed ! ").append(exception).toString());
        }
        finally {
          // The program exits with status 0 after one attempt, whether the lookup succeeded or
          // failed.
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
    // c is used for the labels and the Quit button, c2 for the text fields and the OK button.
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
    add(mfrsernolabel, c);
    add(mfrsernotext, c2);
    add(ctypelabel, c);
    add(ctypetext, c2);
    add(fileoutlabel, c);
    add(fileouttext, c2);
    add(userNlabel, c);
    add(userNtext, c2);
    // Quit and OK share the last row, with Quit on the left.
    add(buttonQuit, c);
    add(buttonOK, c2);
    // pack sizes the frame to its components' preferred sizes before it is shown.
    pack();
    show();
  }
}
