/*
 * Lists the chips cut from one wafer, identified by a manufacturer serial-number prefix, with each
 * chip's position. GetSerNo checks that the chip type is registered under category Chips and that
 * exactly one chWafer item matches the prefix. It then writes the wafer serial number, followed by
 * one line per matching chip, to the output file. Every failure prints a reason and throws.
 */
package NorraLin;

import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLWarning;

import oracle.jdbc.driver.OracleDriver;

import unnamed.DBAccessInfo;

public class ChipPos
  implements DBAccessInfo
{
  public static void GetSerNo(String MfrSerNo, String Type, String Fileout, String Ohmstore)
    throws Exception
  {
    DriverManager.registerDriver(new OracleDriver());
    try (Connection dbcon = DriverManager.getConnection(connectionName, Ohmstore, DBpassword)) {
      System.out.println("Connection to the DB established.");
      // An empty prefix is rejected before any query, since the pattern would then be just % and
      // match every item.
      if (MfrSerNo.length() == 0) {
        System.out.println("Cannot query on a MfrSerNo null!!! ");
        throw new Exception("Cannot query on a MfrSerNo null!");
      }
      // Prefix length used to strip the wafer part: for MfrSerNo "W12" and chip Mfr number
      // "W12-05", the written position is "-05".
      int MfrLength = MfrSerNo.length();

      // The given wafer serial number is used as a prefix in the LIKE queries
      String MfrSerNoPattern = new StringBuffer(MfrSerNo).append("%").toString();
      PreparedStatement crec = dbcon.prepareStatement("SELECT COUNT(*) FROM item_descr WHERE ctype=? AND category=?");
      crec.setString(1, Type);
      crec.setString(2, "Chips");
      ResultSet rcrec = crec.executeQuery();
      // COUNT(*) returns exactly one row, so next() is not checked; zero means the type is not
      // listed under category Chips.
      rcrec.next();
      if (rcrec.getInt(1) == 0) {
        System.out.println("No record found with the chip type you put!!!");
        throw new Exception("");
      }

      System.out.println("The chip type is recognized by the DB... ");
      PreparedStatement wrec = dbcon.prepareStatement("SELECT ser_no FROM items WHERE ctype=? AND Mfr_Ser_no like ?");
      wrec.setString(1, "chWafer");
      wrec.setString(2, MfrSerNoPattern);
      ResultSet rwrec = wrec.executeQuery();
      if (rwrec.next()) {
        String SerNo = rwrec.getString(1);
        String str = new StringBuffer("Wafer Serial number : ").append(SerNo).append("\n").toString();
        System.out.println(new StringBuffer("Wafer Serial number : ").append(SerNo).toString());
        // A second matching wafer makes the prefix ambiguous, so the chip query runs only when
        // exactly one wafer row came back.
        if (!rwrec.next())
        {
          // The file is created only after every check has passed; its first line is the wafer
          // serial number.
          FileOutputStream fileoutstrm = new FileOutputStream(Fileout);
          fileoutstrm.write(str.getBytes());

          // Chips of the requested type with the same prefix, sorted by ser_no, each written as
          // ser_no, tab, position.
          PreparedStatement rec = dbcon.prepareStatement("SELECT ser_no,mfr_ser_no FROM items WHERE ctype=? AND Mfr_Ser_no like ? ORDER BY ser_no");
          rec.setString(1, Type);
          rec.setString(2, MfrSerNoPattern);
          ResultSet rrec = rec.executeQuery();
          boolean found = rrec.next();
          while (found) {
            String ChipSerNo = rrec.getString(1);
            String ChipMfrSerNo = rrec.getString(2);
            // Write the chip position, i.e. the chip Mfr serial number without the wafer prefix
            String strn = new StringBuffer(ChipSerNo).append("\t").append(ChipMfrSerNo.substring(MfrLength)).append("\n").toString();
            fileoutstrm.write(strn.getBytes());
            System.out.println(new StringBuffer(ChipSerNo).append("\t").append(ChipMfrSerNo.substring(MfrLength)).toString());
            found = rrec.next();
          }
          fileoutstrm.close();
          for (SQLWarning warning = rec.getWarnings(); 
            warning != null; 
            warning = warning.getNextWarning()) {
            System.out.println(new StringBuffer("Warning : ").append(warning.getMessage()).append(":").append(warning.getSQLState()).toString());
          }

          rec.close();
        } else {
          // Reads the second wafer so that both conflicting serial numbers appear on the console
          // before the query is aborted.
          SerNo = rwrec.getString(1);
          System.out.println(new StringBuffer("Wafer Serial number : ").append(SerNo).toString());

          System.out.println("There is more than 1 wafer item responding. Your query is aborted!!! ");
          // As in the other failure branches, the exception message is empty and the printed line
          // above gives the cause.
          throw new Exception("");
        }
      } else {
        System.out.println("No record found!!!");
        throw new Exception("");
      }
    }
  }
}
