package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.jupiter.api.extension.AfterEachCallback;
import org.junit.jupiter.api.extension.BeforeEachCallback;
import org.junit.jupiter.api.extension.ExtensionContext;

/**
 * Puts a test's rows into the database that connectionName points at, and empties its tables
 * before and after each test, so no test sees another's rows. After each test it also fails when a
 * program left its connection open.
 */
public class Rows
  implements DBAccessInfo, BeforeEachCallback, AfterEachCallback
{
  public static final String USER = "ohmstore";

  public static void put(String table, Object... values) throws Exception
  {
    String marks = "?" + ",?".repeat(values.length - 1);
    try (Connection dbcon = DriverManager.getConnection(connectionName, USER, DBpassword);
      PreparedStatement rec = dbcon.prepareStatement("INSERT INTO " + table + " VALUES (" + marks + ")")) {
      for (int i = 0; i < values.length; i++) {
        rec.setObject(i + 1, values[i]);
      }
      rec.executeUpdate();
    }
  }

  public void beforeEach(ExtensionContext context) throws Exception
  {
    try (Connection dbcon = DriverManager.getConnection(connectionName, USER, DBpassword)) {
      dbcon.createStatement().execute("TRUNCATE items, item_descr, assm_items, tests, test_rawdata, tstdetivs");
    }
  }

  public void afterEach(ExtensionContext context) throws Exception
  {
    beforeEach(context);
    try (Connection dbcon = DriverManager.getConnection(connectionName, USER, DBpassword);
      PreparedStatement rec = dbcon.prepareStatement("SELECT COUNT(*) FROM pg_stat_activity WHERE usename=? AND pid<>pg_backend_pid()")) {
      rec.setString(1, USER);
      int open = 0;
      // A closed connection's server session ends a moment later
      for (int tries = 0; tries < 50; tries++) {
        ResultSet rrec = rec.executeQuery();
        rrec.next();
        open = rrec.getInt(1);
        if (open == 0) {
          break;
        }
        Thread.sleep(100);
      }
      assertEquals(0, open, "connections left open");
    }
  }
}
