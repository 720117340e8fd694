/*
 * Builds a BraroNix from a fifteen-element universe and eight subsets and prints its pre-order and
 * frontier, then builds a second one from the first and prints it too. The same extra set is
 * passed to addSet on each in turn, and both are printed afterwards for comparison.
 */
package test;

import braronix.BraroNix;

public class test_2 {
    public static void main(String[] args) throws Exception {
        Integer [] U_complete = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14};
        // Five rows repeat {0, 3, 4}, and all rows use only elements 0 to 7.
        int[][] S_part = {
                {0, 3, 4},
                {0, 2},
                {0, 2, 3, 4},
                {0, 3, 4},
                {0, 3, 4},
                {0, 3, 4},
                {0, 3, 4},
                {1, 7},
        };
        BraroNix braroNix1 = new BraroNix(U_complete, S_part);
        System.out.println("PQR Tree 1 (in pre-order):" + braroNix1.preOrder());
        System.out.println("Frontier:" + braroNix1.frontier());
        System.out.println("-----------------------------");
        BraroNix braroNix2 = new BraroNix(braroNix1);
        System.out.println("PQR Tree 2 (in pre-order):" + braroNix2.preOrder());
        System.out.println("Frontier:" + braroNix2.frontier());
        System.out.println("-----------------------------");
        // Its elements lie outside every row of S_part and are not listed in ascending order.
        int [] newSet = {11,10,13};

        braroNix1.addSet(newSet);
        System.out.println("After copying the tree and inserting a new restriction:");
        System.out.println("PQR Tree 1 (in pre-order):" + braroNix1.preOrder());
        System.out.println("Frontier:" + braroNix1.frontier());
        System.out.println("-----------------------------");

        braroNix2.addSet(newSet);
        System.out.println("After copying the tree and inserting a new restriction:");
        System.out.println("PQR Tree 2 (in pre-order):" + braroNix2.preOrder());
        System.out.println("Frontier:" + braroNix2.frontier());
    }
}
