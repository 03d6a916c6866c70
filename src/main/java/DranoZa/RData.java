/*
 * Downloads the raw data of the most recent test with a given name for one item serial number into
 * a local file. Download connects with the Ohmstore argument as database user and the URL and
 * password from DBAccessInfo. It reads all matching tests in ascending test-number order and keeps
 * the last one, then fetches that test's raw_data by filename and test number and copies it to
 * FileOutputName. It throws when no test matches or the blob row is missing.
 */
package DranoZa;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLWarning;

import oracle.jdbc.driver.OracleDriver;

import unnamed.DBAccessInfo;

public class RData
  implements DBAccessInfo
{
  public static void Download(long SerialNumber, String TestName, String FileOutputName, String Ohmstore)
    throws Exception
  {
    // Copy buffer: each read moves at most 1000 bytes, so a 2500-byte blob is written in three
    // chunks of 1000, 1000 and 500.
    byte[] buffer = new byte[1000];

    int length = 0;
    int tot = 0;
    String filename = "";
    String testnumber = "";
    String testdate = "";
    String testlocn = "";

    DriverManager.registerDriver(new OracleDriver());
    // The try-with-resources closes the connection on every exit, including each exception thrown
    // below.
    try (Connection dbcon = DriverManager.getConnection(connectionName, Ohmstore, DBpassword)) {
      System.out.println("Connection to the DB established.");
      System.out.println(new StringBuffer("Raw Data download try for the last test ").append(TestName).append(" of item #").append(SerialNumber).toString());

      // The join keeps only tests that also have rows in test_rawdata and tstdetivs; ascending
      // test_no puts the newest test last.
      PreparedStatement rec = dbcon.prepareStatement("SELECT filename,tests.test_no,test_date,locn_name FROM test_rawdata,tests,tstdetivs WHERE tests.ser_no=? AND tests.test_name=? AND test_rawdata.test_no=tests.test_no AND tstdetivs.test_no=tests.test_no ORDER BY tests.test_no");
      rec.setLong(1, SerialNumber);
      rec.setString(2, TestName);
      ResultSet rrec = rec.executeQuery();
      boolean found = rrec.next();

      // Rows are ordered by test number, so the last row is the latest test
      while (found) {
        filename = rrec.getString(1);
        testnumber = rrec.getString(2);
        testdate = rrec.getString(3);
        testlocn = rrec.getString(4);
        found = rrec.next();
      }
      // The check compares against the initial empty literal, which stays in testnumber when the
      // loop read no row.
      if (testnumber != "") {
        System.out.println(new StringBuffer("Filename: ").append(filename).toString());
        System.out.println(new StringBuffer("Test_No: ").append(testnumber).toString());
        System.out.println(new StringBuffer("Test date: ").append(testdate).toString());
        System.out.println(new StringBuffer("Test Place: ").append(testlocn).toString());
        System.out.println(new StringBuffer("The application is now downloading from the DB the last raw data file of item#:").append(SerialNumber).append(" into the file: ").append(FileOutputName).toString());

        PreparedStatement records = dbcon.prepareStatement("SELECT raw_data FROM test_rawdata WHERE filename=? AND test_no=?");
        records.setString(1, filename);
        // test_no was read as text, so parseInt converts it back; a value outside int range throws
        // NumberFormatException.
        records.setInt(2, Integer.parseInt(testnumber));
        ResultSet rrecords = records.executeQuery();
        // Only the first matching raw_data row is copied.
        if (rrecords.next())
        {
          try (InputStream input = rrecords.getBinaryStream(1);
            FileOutputStream fileoutstrm = new FileOutputStream(FileOutputName)) {
            length = input.read(buffer);
            // read returns -1 at end of stream, which ends the loop; tot sums every chunk for the
            // size report.
            while (length > 0) {
              tot += length;
              fileoutstrm.write(buffer, 0, length);
              length = input.read(buffer);
            }
          }
          System.out.println(new StringBuffer("Output file ").append(FileOutputName).append(" closed. ").append(tot).append("  bytes written.").toString());

          // Only warnings from the blob query are reported.
          for (SQLWarning warning = records.getWarnings(); 
            warning != null; 
            warning = warning.getNextWarning()) {
            System.out.println(new StringBuffer("Warning : ").append(warning.getMessage()).append(":").append(warning.getSQLState()).toString());
          }

          records.close();
        }
        else
        {
          throw new Exception("Record not found!");
        }
      } else {
        throw new Exception("No record found!");
      }
    }
  }
}
