/*
 * Resolves a serial number to the hybrid or module serial number it was assembled into and writes
 * that number to a file. GetSerNo reads the item's ctype. Items already of hybrid or module kind
 * are written unchanged. Flex types fhFlexK5 and bmHPC are followed through assm_items: one step
 * for Hybrid and two steps for Module. Unknown serials, other types, a bad requested type or a
 * missing assembly print a reason and throw an exception with an empty message.
 */
package WelleLix;

import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLWarning;

import oracle.jdbc.driver.OracleDriver;

import unnamed.DBAccessInfo;

public class HybMod
  implements DBAccessInfo
{
  public static void GetSerNo(String flexSerNo, String type, String filename, String dbusername)
    throws Exception
  {
    DriverManager.registerDriver(new OracleDriver());
    try (Connection dbcon = DriverManager.getConnection(connectionName, dbusername, DBpassword)) {
      System.out.println("Connection to the DB established.");

      PreparedStatement rec = dbcon.prepareStatement("SELECT ctype FROM items WHERE ser_no=?");
      rec.setString(1, flexSerNo);
      ResultSet rrec = rec.executeQuery();
      FileOutputStream fileoutstrm;
      if (rrec.next())
      {
        String flextype = rrec.getString(1);
        // Substring test: any ctype containing Module, Hybrid or bmHASIC counts as already
        // assembled, and it is checked before the exact flex types.
        if ((flextype.indexOf("Module") != -1) || (flextype.indexOf("Hybrid") != -1) || (flextype.indexOf("bmHASIC") != -1))
        {
          // The given serial number already belongs to a hybrid or module
          System.out.println(new StringBuffer("This is a ").append(flextype).append(" Serial Number: ").append(flexSerNo).toString());

          // On this path the requested type is ignored, and the given serial number is written
          // unchanged with no trailing newline.
          fileoutstrm = new FileOutputStream(filename);
          fileoutstrm.write(flexSerNo.getBytes());
        } else if ((flextype.compareTo("fhFlexK5") == 0) || (flextype.compareTo("bmHPC") == 0))
        {
          // Case-insensitive: "module", "Module" and "MODULE" are all accepted.
          if ((type.toUpperCase().compareTo("HYBRID") == 0) || (type.toUpperCase().compareTo("MODULE") == 0)) {
            // The file is opened before the lookup, so it exists even when the assembly is
            // missing; the failure branches close it before throwing.
            fileoutstrm = new FileOutputStream(filename);

            // Flex -> hybrid assembly
            rec = dbcon.prepareStatement("SELECT assm_ser_no FROM assm_items WHERE ser_no=?");
            rec.setString(1, flexSerNo);
            rrec = rec.executeQuery();
            // Only the first assembly row is followed.
            if (rrec.next()) {
              String hybSerNo = rrec.getString(1);
              if (type.toUpperCase().compareTo("HYBRID") == 0) {
                System.out.println(new StringBuffer("Hybrid SerNo is: ").append(hybSerNo).toString());
                fileoutstrm.write(hybSerNo.getBytes());
              }
              else if (type.toUpperCase().compareTo("MODULE") == 0) {
                // Hybrid -> module assembly
                rec = dbcon.prepareStatement("SELECT assm_ser_no FROM assm_items WHERE ser_no=?");
                // The hybrid's own assembly row gives the module, so a module needs two lookups:
                // flex to hybrid, then hybrid to module.
                rec.setString(1, hybSerNo);
                rrec = rec.executeQuery();
                if (rrec.next()) {
                  String modSerNo = rrec.getString(1);
                  System.out.println(new StringBuffer("Module SerNo is: ").append(modSerNo).toString());
                  fileoutstrm.write(modSerNo.getBytes());
                }
                else {
                  System.out.println("No hybrid to module assembly was entered into the DB !!!");
                  fileoutstrm.close();
                  throw new Exception("");
                }
              }
            }
            else {
              System.out.println(new StringBuffer("No assembly was entered for that ").append(flextype).append("!!!").toString());
              fileoutstrm.close();
              throw new Exception("");
            }
          }
          else {
            System.out.println("The wanted type for getting the SerNo can only be 'Module' or 'Hybrid'!!!");

            // No file has been opened on this path, so nothing needs closing.
            throw new Exception("");
          }
        }
        else {
          System.out.println(new StringBuffer("The type for this SerNo: '").append(flextype).append("' is not valid (It must be fhFlexK5 or bmHPC)!!!").toString());
          throw new Exception("");
        }
      }
      else
      {
        System.out.println("This SerNo was not found into the DB!!!");
        throw new Exception("");
      }
      // Reached only on the success paths; every other branch throws, which is why fileoutstrm is
      // always assigned here.
      fileoutstrm.close();
      // rec refers to the last statement prepared, so only that statement's warnings are printed.
      for (SQLWarning warning = rec.getWarnings(); 
        warning != null; 
        warning = warning.getNextWarning()) {
        System.out.println(new StringBuffer("Warning : ").append(warning.getMessage()).append(":").append(warning.getSQLState()).toString());
      }

      rec.close();
    }
  }
}
