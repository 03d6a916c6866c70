/*
 * Checks that the raw-data download for item 1001 writes the bytes of the latest test that has the
 * given name and a tstdetivs row. It also checks that the download throws and writes nothing when
 * no test matches. The Rows extension empties the tables around each test. Each call to the test
 * helper inserts one tests row and one test_rawdata row, plus a tstdetivs row when asked.
 */
package DranoZa;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Random;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.junit.jupiter.api.io.TempDir;

import unnamed.GetLastRawData;
import unnamed.Rows;

@ExtendWith(Rows.class)
class RDataTest
{
  @TempDir
  Path dir;

  /**
   * A fixed seed yields the same bytes on every run, so each test can compare the written file
   * against an array built before the call.
   */
  static byte[] blob(int size, int seed)
  {
    byte[] data = new byte[size];
    new Random(seed).nextBytes(data);
    return data;
  }

  static void test(int testNo, String name, byte[] rawData, boolean detivs) throws Exception
  {
    // The date column grows with testNo, which holds only while testNo is a single digit.
    Rows.put("tests", testNo, 1001, name, "2026-01-0" + testNo, "Lab");
    Rows.put("test_rawdata", testNo, "iv" + testNo + ".dat", rawData);
    if (detivs) {
      Rows.put("tstdetivs", testNo);
    }
  }

  @Test
  void mainDownloadsTheLatestTestOfThatName() throws Exception
  {
    byte[] latest = blob(2500, 7);
    test(1, "DetIVscan", blob(1500, 1), true);
    test(2, "DetIVscan", latest, true);
    // Test 3 is newer than test 2 but has another name, so test 2's bytes are the expected output.
    test(3, "Other", blob(10, 3), true);
    Path out = dir.resolve("raw.dat");

    GetLastRawData.main(new String[] {"1001", "DetIVscan", out.toString(), Rows.USER});

    assertArrayEquals(latest, Files.readAllBytes(out));
  }

  @Test
  void aTestWithoutTstdetivsRowIsNeverChosen() throws Exception
  {
    byte[] first = blob(10, 1);
    test(1, "DetIVscan", first, true);
    // Test 2 is newer but has no tstdetivs row, so test 1's bytes are expected.
    test(2, "DetIVscan", blob(10, 2), false);
    Path out = dir.resolve("raw.dat");

    RData.Download(1001, "DetIVscan", out.toString(), Rows.USER);

    assertArrayEquals(first, Files.readAllBytes(out));
  }

  @Test
  void noMatchingTestThrows() throws Exception
  {
    test(1, "Other", blob(10, 1), true);
    Path out = dir.resolve("raw.dat");

    Exception e = assertThrows(Exception.class, () -> RData.Download(1001, "DetIVscan", out.toString(), Rows.USER));

    assertEquals("No record found!", e.getMessage());
    assertFalse(Files.exists(out));
  }
}
