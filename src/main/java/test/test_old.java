/*
 * Builds a BraroNix from the universe 0 to 9 and nine subsets, then prints its pre-order and
 * frontier once.
 */
package test;

import braronix.BraroNix;

public class test_old {
    public static void main(String[] args) throws Exception {
        Integer [] universe = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9};
        // Together the rows cover every element from 0 to 9, and no row is repeated.
        int[][] S_part = {
                {0, 2, 7, 8},
                {0, 5},
                {6, 7},
                {1, 5, 9},
                {0, 1, 6, 7, 8},
                {0, 1},
                {2, 3, 4, 5, 6},
                {1, 2, 7},
                {2, 3, 4, 7},
        };
        BraroNix braroNix = new BraroNix(universe, S_part);
        System.out.println("PQR Tree (in pre-order):" + braroNix.preOrder());
        System.out.println("Frontier:" + braroNix.frontier());
    }
}
