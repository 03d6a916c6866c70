/*
 * Checks resolving a serial number to the hybrid or module it belongs to. A fhFlexK5 flex is
 * followed through assm_items, one link to its hybrid and two links to its module. An item already
 * of type bmHybridK5 or bmModuleK5 is written back as given. Each failure throws with an empty
 * message and must leave the output file closed.
 */
package WelleLix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.junit.jupiter.api.io.TempDir;

import unnamed.GetWelleLix;
import unnamed.Rows;

@ExtendWith(Rows.class)
class HybModTest
{
  @TempDir
  Path dir;

  @Test
  void mainResolvesAFlexToItsHybridAndModule() throws Exception
  {
    Rows.put("items", 100, "fhFlexK5", "F1");
    // Each assm_items row links the first serial number to the second: 100 to 200, then 200 to
    // 300.
    Rows.put("assm_items", 100, 200);
    Rows.put("assm_items", 200, 300);
    Path hybrid = dir.resolve("hybrid.txt");
    Path module = dir.resolve("module.txt");

    GetWelleLix.main(new String[] {"100", "Hybrid", hybrid.toString(), Rows.USER});
    // The wanted type is passed once as Hybrid and once as lowercase module, and both resolve.
    GetWelleLix.main(new String[] {"100", "module", module.toString(), Rows.USER});

    assertEquals("200", Files.readString(hybrid));
    assertEquals("300", Files.readString(module));
  }

  @Test
  void aHybridOrModuleSerNoIsWrittenUnchanged() throws Exception
  {
    Rows.put("items", 200, "bmHybridK5", "H1");
    Rows.put("items", 300, "bmModuleK5", "M1");
    Path out = dir.resolve("out.txt");

    // A hybrid asked for as Module, and a module asked for as Hybrid, both come back unchanged.
    HybMod.GetSerNo("200", "Module", out.toString(), Rows.USER);
    assertEquals("200", Files.readString(out));
    HybMod.GetSerNo("300", "Hybrid", out.toString(), Rows.USER);
    assertEquals("300", Files.readString(out));
  }

  @Test
  void whatCannotBeResolvedThrows() throws Exception
  {
    Rows.put("items", 100, "fhFlexK5", "F1");
    Rows.put("items", 101, "bmHPC", "F2");
    Rows.put("items", 500, "chWafer", "W12");
    // Flex 100 reaches hybrid 200, which has no further link, so asking for its module fails.
    Rows.put("assm_items", 100, 200);
    String out = dir.resolve("out.txt").toString();

    // A wanted type other than Module/Hybrid, a ctype other than fhFlexK5/bmHPC, an unknown
    // serial number, a flex with no assembly and a hybrid with no module assembly
    for (String[] query : new String[][] {{"100", "Chip"}, {"500", "Hybrid"}, {"999", "Hybrid"}, {"101", "Hybrid"}, {"100", "Module"}}) {
      assertEquals("", assertThrows(Exception.class, () -> HybMod.GetSerNo(query[0], query[1], out, Rows.USER)).getMessage());
    }
    // The output file opened before a failed assembly lookup is closed again
    for (File fd : new File("/proc/self/fd").listFiles()) {
      assertNotEquals(out, fd.getCanonicalPath());
    }
  }
}
