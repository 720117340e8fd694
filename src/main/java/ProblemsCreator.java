/*
 * Writes random set-system problems, one per file from dir/test0 up to dir/test(n-1). Each file
 * has the universe size, the set count, and then one line per set with its length followed by
 * distinct elements. The arguments are directory, test count, max and min universe size, and max
 * and min set count.
 */
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Random;
import java.util.Vector;

public class ProblemsCreator{

    public static void main(String[] args) {
        String dir = args[0];
        int num_tests = Integer.parseInt(args[1]);
        int max_u = Integer.parseInt(args[2]);
        int min_u = Integer.parseInt(args[3]);
        int max_c = Integer.parseInt(args[4]);
        int min_c = Integer.parseInt(args[5]);

        for(int i = 0; i < num_tests; i ++){
            FileWriter arq=null;
            try {
                // Append mode: an existing test file gains a further problem after its current
                // contents.
                arq = new FileWriter(dir+"/test"+String.valueOf(i), true);
                PrintWriter gravarArq = new PrintWriter(arq,true);
                Random generator = new Random();
                // Uniform in [min_u, max_u]; nextInt needs a positive bound, so each max must be
                // at least its min.
                int u = generator.nextInt(max_u - min_u + 1) + min_u;
                int c = generator.nextInt(max_c - min_c + 1) + min_c;
                gravarArq.println(String.valueOf(u));
                gravarArq.println(String.valueOf(c));

                Vector universe = new Vector();
                for(int j = 0; j < u; j ++){
                    universe.addElement(new Integer(j));
                }

                for(int k = 0; k < c; k ++){
                    int size = generator.nextInt(u + 1);
                    gravarArq.print(String.valueOf(size) + " ");
                    Vector copy = (Vector) universe.clone();
                    for(int t = 0; t < size; t ++){
                        // Draws without replacement, since copy holds u-t elements at step t. For
                        // example, with u=3 one of indices 0..2 is removed, then one of 0..1, so
                        // no element repeats in a set.
                        int index = generator.nextInt(u - t);
                        int elem = Integer.parseInt(copy.remove(index).toString());
                        gravarArq.print(String.valueOf(elem) + " ");
                    }
                    gravarArq.println();
                }
                gravarArq.close();
            } catch (IOException e) {
                System.err.println("Couldn't create a new file");
                System.exit(1);
            }

        }
    }
}
