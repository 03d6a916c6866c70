/*
 * Checks the wafer chip listing for a prefix that names one chWafer item and a chip type. The
 * output file holds a header with the wafer's serial number, then one line per chip of that type
 * whose MfrSerNo starts with the wafer's. Each line gives the serial number, a tab and the rest of
 * the MfrSerNo. Queries that do not name exactly one wafer, or that use an unknown type, throw
 * with an empty message and leave no file.
 */
package NorraLin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.junit.jupiter.api.io.TempDir;

import unnamed.GetChipPosSerNo;
import unnamed.Rows;

@ExtendWith(Rows.class)
class ChipPosTest
{
  @TempDir
  Path dir;

  @Test
  void mainListsTheWaferChipsOfThatTypeInSerNoOrder() throws Exception
  {
    Rows.put("item_descr", "chABCN", "Chips");
    Rows.put("items", 500, "chWafer", "W12");
    Rows.put("items", 502, "chABCN", "W12-3-4");
    // Inserted after 502, so the expected output shows serial-number order rather than insertion
    // order.
    Rows.put("items", 501, "chABCN", "W12-1-2");
    Rows.put("items", 503, "chOther", "W12-5-5");
    Path out = dir.resolve("chips.txt");

    GetChipPosSerNo.main(new String[] {"W12", "chABCN", out.toString(), Rows.USER});

    // Removing the wafer's W12 from W12-1-2 gives the -1-2 on the line for 501. 503 is missing
    // because its type is chOther.
    assertEquals("Wafer Serial number : 500\n501\t-1-2\n502\t-3-4\n", Files.readString(out));
  }

  @Test
  void anEmptyPrefixThrows() throws Exception
  {
    Exception e = assertThrows(Exception.class, () -> ChipPos.GetSerNo("", "chABCN", dir.resolve("chips.txt").toString(), Rows.USER));

    assertEquals("Cannot query on a MfrSerNo null!", e.getMessage());
  }

  @Test
  void aQueryThatCannotNameOneWaferThrowsAndWritesNoFile() throws Exception
  {
    Rows.put("item_descr", "chABCN", "Chips");
    Rows.put("items", 500, "chWafer", "W12");
    Rows.put("items", 600, "chWafer", "W13");
    Path out = dir.resolve("chips.txt");

    // An unknown chip type, no wafer matching the prefix, and two wafers matching it
    for (String[] query : new String[][] {{"W12", "chNone"}, {"W99", "chABCN"}, {"W1", "chABCN"}}) {
      Exception e = assertThrows(Exception.class, () -> ChipPos.GetSerNo(query[0], query[1], out.toString(), Rows.USER));
      assertEquals("", e.getMessage());
      assertFalse(Files.exists(out));
    }
  }
}
