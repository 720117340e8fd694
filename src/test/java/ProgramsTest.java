/*
 * Runs the command-line programs end to end by calling their main methods, capturing what they
 * print through stdout and what they add to out.txt in the working directory through
 * appendedToOut. problem writes a small instance into a JUnit temporary folder that is deleted
 * after each test. The tests read the printed output by line position and check that groups of
 * elements sit together in a frontier line with assertConsecutive from BraroNixTest. appendedToOut
 * counts the lines of out.txt before and after a run, so it relies on the program leaving that
 * file in place and only appending to it.
 */
import static braronix.BraroNixTest.assertConsecutive;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Runs each program as a user would and checks what it prints and appends to out.txt. */
public class ProgramsTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    interface Program { void run() throws Exception; }

    static String stdout(Program program) throws Exception
    {
        PrintStream old = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true));
        // Restoring in finally means a program that throws still leaves System.out as it was for
        // the tests that follow.
        try { program.run(); }
        finally { System.setOut(old); }
        // The bytes are decoded with the platform default charset.
        return buffer.toString();
    }

    /** Lines that the program appends to out.txt in the working directory. */
    static List<String> appendedToOut(Program program) throws Exception
    {
        File out = new File("out.txt");
        int before = out.exists() ? Files.readAllLines(out.toPath()).size() : 0;
        stdout(program);
        List<String> lines = Files.readAllLines(out.toPath());
        // If out.txt held 7 lines and the run added 2, this returns subList(7, 9).
        return lines.subList(before, lines.size());
    }

    String problem() throws IOException
    {
        File file = tmp.newFile("problem");
        // The first line is read as the universe size and the second as the number of sets; each
        // later line starts with its length, so the sets are {0, 1, 2} and {2, 3}.
        Files.write(file.toPath(), Arrays.asList("5", "2", "3 0 1 2", "2 2 3"));
        return file.getPath();
    }

    @Test
    public void pqrInterfacePrintsSizesFrontierAndPreOrder() throws Exception
    {
        String file = problem();
        String[] lines = stdout(() -> PQRInterface.main(new String[] {file})).split("\n");
        // The first four printed lines are compared literally; line five must hold all five
        // elements with both sets consecutive, and line six must hold a P node containing a Q
        // node.
        assertEquals(Arrays.asList("5", "2", "5", "12"), Arrays.asList(lines).subList(0, 4));
        assertEquals(5, lines[4].trim().split(" ").length);
        assertConsecutive(lines[4], 0, 1, 2);
        assertConsecutive(lines[4], 2, 3);
        assertTrue(lines[5], lines[5].startsWith("(P") && lines[5].contains("(Q"));

        // A second run must append exactly the problem path and the same sixth printed line, so
        // PQRInterface has to build the same tree for the same input.
        List<String> out = appendedToOut(() -> PQRInterface.main(new String[] {file}));
        assertEquals(Arrays.asList(file, lines[5]), out);
    }

    @Test
    public void pqrInterface2LogsSizesAndMilliseconds() throws Exception
    {
        String file = problem();
        List<String> out = appendedToOut(() -> PQRInterface2.main(new String[] {file}));
        // PQRInterface2 prints nothing checked here; it must log the path and the same four values
        // that PQRInterface prints, then exactly one more line.
        assertEquals(Arrays.asList(file, "5", "2", "5", "12"), out.subList(0, 5));
        assertEquals(6, out.size());
        // The last line must contain only digits.
        assertTrue(out.get(5), out.get(5).matches("\\d+"));
    }

    @Test
    public void problemsCreatorWritesProblemsInTheAskedRanges() throws Exception
    {
        File dir = tmp.newFolder("problems");
        // Judged by the assertions below, the arguments ask for 3 files, a size from 5 to 12 and a
        // set count from 2 to 6.
        ProblemsCreator.main(new String[] {dir.getPath(), "3", "12", "5", "6", "2"});
        assertEquals(new HashSet<>(Arrays.asList("test0", "test1", "test2")),
                new HashSet<>(Arrays.asList(dir.list())));
        for (File file : dir.listFiles())
        {
            List<String> lines = Files.readAllLines(file.toPath());
            int size = Integer.parseInt(lines.get(0));
            int sets = Integer.parseInt(lines.get(1));
            assertTrue(size >= 5 && size <= 12);
            assertTrue(sets >= 2 && sets <= 6);
            // One line each for the size and the set count, then one line per set.
            assertEquals(2 + sets, lines.size());
            for (String line : lines.subList(2, lines.size()))
            {
                String[] tokens = line.trim().split("\\s+");
                int length = Integer.parseInt(tokens[0]);
                Set<Integer> elements = new HashSet<>();
                for (int i = 1; i <= length; i++)
                {
                    int element = Integer.parseInt(tokens[i]);
                    assertTrue(line, element >= 0 && element < size);
                    elements.add(element);
                }
                // Duplicates inside a set would shrink the HashSet and fail this check.
                assertEquals(line, length, elements.size());
                // The declared length must match the number of tokens, so no extra numbers may
                // follow.
                assertEquals(line, length + 1, tokens.length);
            }
        }
        String test0 = new File(dir, "test0").getPath();
        String printed = stdout(() -> PQRInterface.main(new String[] {test0}));
        // A generated file must also be readable by PQRInterface, whose first printed line must
        // equal the file's first line.
        assertEquals(Files.readAllLines(new File(test0).toPath()).get(0), printed.split("\n")[0]);
    }

    @Test
    public void testOldPrintsATreeWithAnRNode() throws Exception
    {
        // test_old takes no arguments and prints the pre-order line first and the frontier line
        // second.
        String[] lines = stdout(() -> test.test_old.main(new String[0])).split("\n");
        assertTrue(lines[0], lines[0].startsWith("PQR Tree (in pre-order):(R"));
        assertTrue(lines[1], lines[1].startsWith("Frontier:"));
        assertEquals(10, lines[1].substring("Frontier:".length()).trim().split(" ").length);
    }

    @Test
    public void test2PrintsTheSameTreeForTheCopyAndTheOriginal() throws Exception
    {
        String[] lines = stdout(() -> test.test_2.main(new String[0])).split("\n");
        assertEquals(lines[0].replace("Tree 1", "Tree 2"), lines[3]);
        assertEquals(lines[1], lines[4]);
        assertFalse(lines[7].equals(lines[0]));
        assertEquals(lines[7].replace("Tree 1", "Tree 2"), lines[11]);
        assertEquals(lines[8], lines[12]);
        assertConsecutive(lines[12].substring("Frontier:".length()), 11, 10, 13);
    }
}
