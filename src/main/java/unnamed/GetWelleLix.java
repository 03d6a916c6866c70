/*
 * Looks up the hybrid or module serial number assembled from a flex serial number, from the
 * command line or from an AWT form. Exactly four arguments (serial number, Module or Hybrid,
 * output file, username) go straight to HybMod.GetSerNo. Otherwise the usage is printed and the
 * form opens. Its OK button calls the same method with the field texts in that order and then
 * exits, and Quit exits at once.
 */
package unnamed;

import WelleLix.HybMod;

import java.awt.Button;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class GetWelleLix extends Frame
{
  TextField sernotext = new TextField(20);
  Label sernolabel = new Label("Raw hybrid or Flex SerNo:");

  TextField userNtext = new TextField(10);
  Label userNlabel = new Label("Username:");

  TextField ctypetext = new TextField(10);
  Label ctypelabel = new Label("Get SerNo for (Module/Hybrid):");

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
      // Any other number of arguments, even one too few, falls through to the form.
      if (args.length == 4)
      {
        field = args[1];
        System.out.println("Running...");
        // HybMod matches the type argument case-insensitively, so "hybrid" works as well as
        // "Hybrid".
        HybMod.GetSerNo(args[0], args[1], args[2], args[3]);
      }
      else
      {
        System.out.println("You can enter no argument or the following command:");
        System.out.println("java GetWelleLix FlexSerNo Type(Module/Hybrid) OutputFile Username");
        System.out.println("Running...");
        // The frame stays open after main returns, until a button ends the program.
        new GetWelleLix();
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
  private String GetType() {
    return ctypetext.getText();
  }
  private String GetFileout() {
    return fileouttext.getText();
  }

  public GetWelleLix()
  {
    super("Get the Hybrid/Module serno corresponding to flex serno");

    buttonOK.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent aet)
      {
        try {
          // An empty type field makes HybMod fail unless the serial number already belongs to a
          // hybrid or module.
          HybMod.GetSerNo(GetSerNo(), GetType(), GetFileout(), GetUsername());
        }
        catch (Exception exception) {
          System.err.println(new StringBuffer("Execution failed ! ").append(exception).toString());
        }
        finally {
          // Exit status is 0 even when the lookup fails; the cause appears only on standard error.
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
    // c is used for the labels and Quit, c2 for the text fields and OK.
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
    add(ctypelabel, c);
    add(ctypetext, c2);
    add(fileoutlabel, c);
    add(fileouttext, c2);
    add(userNlabel, c);
    add(userNtext, c2);
    add(buttonQuit, c);
    add(buttonOK, c2);
    // Sizes the frame to fit the four field rows and the button row before showing it.
    pack();
    show();
  }
}
