package unnamed;

/**
 * Connection constants, implemented by the database access classes.
 */
public interface DBAccessInfo
{
  public static final String HostDB_Server = "dbhost.example";

  public static final String DB_InstanceName = "acaprd";

  // The system property connectionName, when set, replaces the Oracle URL
  public static final String connectionName = System.getProperty("connectionName", "jdbc:oracle:thin:@dbhost.example:1521:acaprd");

  public static final String DBpassword = "DB_PASSWORD";
}
