/*
 * Unit tests for BraroNix, a tree built over an Integer universe from sets of int elements, and
 * for DoublyLinkedList. The tree is read through preOrder, whose node labels "(P", "(Q" and "(R"
 * are checked, and through frontier, a space-separated order of elements that assertConsecutive
 * checks and that ProgramsTest also uses.
 */
package braronix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class BraroNixTest
{
    static BraroNix tree(int size)
    {
        // The universe is 0 to size - 1, so any other element is outside it.
        Integer[] universe = new Integer[size];
        for (int i = 0; i < size; i++)
            universe[i] = i;
        return new BraroNix(universe);
    }

    /** Fails unless the elements of set stand side by side in the frontier. */
    public static void assertConsecutive(String frontier, int... set)
    {
        List<String> order = Arrays.asList(frontier.trim().split(" "));
        // first starts at MAX_VALUE and last at -1 so that the first index found replaces both.
        int first = Integer.MAX_VALUE, last = -1;
        for (int element : set)
        {
            int at = order.indexOf(String.valueOf(element));
            assertTrue(element + " missing from " + frontier, at >= 0);
            first = Math.min(first, at);
            last = Math.max(last, at);
        }
        // The elements are adjacent only when their positions span exactly set.length - 1. With
        // frontier "4 0 1 2 3" and set {0, 1, 2}, the positions are 1 to 3 and 3 - 1 = 2 passes,
        // while {0, 2} spans 2 instead of 1 and fails. A value repeated in set counts twice in
        // set.length and makes the check fail.
        assertEquals(Arrays.toString(set) + " in " + frontier, set.length - 1, last - first);
    }

    @Test
    public void overlappingSetsTurnPIntoQThenConflictTurnsQIntoR() throws Exception
    {
        BraroNix tree = tree(6);
        tree.addSet(new int[] {0, 1, 2});
        // One set alone must not produce a Q node.
        assertFalse(tree.preOrder(), tree.preOrder().contains("Q"));
        assertConsecutive(tree.frontier(), 0, 1, 2);

        tree.addSet(new int[] {2, 3});
        assertTrue(tree.preOrder(), tree.preOrder().contains("(Q"));
        assertConsecutive(tree.frontier(), 0, 1, 2);
        assertConsecutive(tree.frontier(), 2, 3);

        // {1, 3} cannot be consecutive together with the two earlier sets, and the test expects an
        // R node in place of the Q node.
        tree.addSet(new int[] {1, 3});
        assertTrue(tree.preOrder(), tree.preOrder().contains("(R"));
        assertFalse(tree.preOrder(), tree.preOrder().contains("Q"));
    }

    @Test
    public void setsOfZeroOrOneElementOrNullLeaveTheTree() throws Exception
    {
        BraroNix tree = tree(4);
        tree.addSet(new int[] {1, 2});
        String before = tree.preOrder();
        // A null, empty or single-element set must leave the pre-order unchanged and must not
        // throw.
        tree.addSet(null);
        tree.addSet(new int[0]);
        tree.addSet(new int[] {3});
        assertEquals(before, tree.preOrder());
    }

    @Test
    public void elementOutsideTheUniverseThrows()
    {
        // The universe is 0 to 2, so 3 is outside it; only the start of the exception message is
        // checked.
        Exception e = assertThrows(Exception.class, () -> tree(3).addSet(new int[] {1, 3}));
        assertTrue(e.getMessage(), e.getMessage().startsWith("Error when adding the set"));
    }

    @Test
    public void copyHasTheSamePreOrderAndIsIndependent() throws Exception
    {
        // This constructor adds both sets while building the tree.
        BraroNix original = new BraroNix(new Integer[] {0, 1, 2, 3, 4},
                new int[][] {{0, 1, 2}, {2, 3}});
        String before = original.preOrder();
        BraroNix copy = new BraroNix(original);
        assertEquals(before, copy.preOrder());

        // Changing the copy must leave the original's pre-order unchanged, so the two trees share
        // no mutable nodes.
        copy.addSet(new int[] {3, 4});
        assertEquals(before, original.preOrder());
        assertNotEquals(before, copy.preOrder());
        assertConsecutive(copy.frontier(), 3, 4);
    }

    @Test
    public void prependingToAnEmptyListKeepsItsNodesWhenMoreAreAddedLast()
    {
        DoublyLinkedList prefix = new DoublyLinkedList();
        prefix.addLast("a");
        prefix.addLast("b");
        DoublyLinkedList list = new DoublyLinkedList();
        // The list is empty before appendFirst, and the later addLast must append after the
        // prepended nodes without losing them.
        list.appendFirst(prefix);
        list.addLast("c");

        StringBuilder order = new StringBuilder();
        ListNode iterator = list.startIteration();
        // getNext takes the marker returned by startIteration, so every step uses the same marker.
        for (ListNode n = list.getHead(); n != null; n = n.getNext(iterator))
            order.append(n.getData());
        assertEquals("abc", order.toString());
    }
}
