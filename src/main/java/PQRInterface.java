/*
 * Reads a set-system problem from the file named by the first argument and prints its universe
 * size, number of sets, total set length and the sum of those three. It then builds a BraroNix
 * tree over the universe and the sets. The tree's frontier and pre-order text go to standard
 * output, and the input name plus the pre-order text are appended to out.txt in the working
 * directory.
 */
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.StringTokenizer;

import braronix.BraroNix;

public class PQRInterface
{
    public static void main (String arg[]) throws Exception
    {
        BufferedReader in_arq=null;
        int size=0;
        int[][] collection=null;
        int setlengthsum=0;
        String inFile=arg[0];
        try { in_arq = new BufferedReader(new FileReader(inFile)); }
            catch(FileNotFoundException e)
        {
            System.err.println("N\ufffdo pode abrir "+inFile);
            System.exit(1);
        }
        try {
              // Expected layout: universe size, then the set count, then one line per set giving
              // its length and its elements. For example, the lines "4", "2", "2 0 3", "1 1" yield
              // sets {0,3} and {1}, with setlengthsum 3.
              size=Integer.parseInt(in_arq.readLine());
              collection=new int[Integer.parseInt(in_arq.readLine())][];
              StringTokenizer st;
              for(int j=0;j<collection.length;j++)
              {
                  st=new StringTokenizer(in_arq.readLine());
                  int[] set=new int[Integer.parseInt(st.nextToken())];
                  setlengthsum+=set.length;
                  for(int i=0; i<set.length;i++)
                     set[i]=Integer.parseInt(st.nextToken());
                  collection[j]=set;
                  }

              in_arq.close();
        }
        catch (IOException e)
        {System.err.println(e.getMessage());
        }
         Object[] u=new Object[size];
         for(int i=0;i<size;i++)
        u[i]=new Integer(i);
       System.out.println(size);
       System.out.println(collection.length);
       System.out.println(setlengthsum);
       // For that example this prints 4+2+3 = 9.
       System.out.println(size+collection.length+setlengthsum);
  BraroNix tree = new BraroNix(u, collection);
System.out.println(tree.frontier());
System.out.println(tree.preOrder());
try
{FileWriter arq = new FileWriter("out.txt", true);
PrintWriter gravarArq = new PrintWriter(arq,true);
gravarArq.println(inFile);
             gravarArq.println(tree.preOrder());
 }
  catch (IOException e)
              {
                  System.err.println("Couldn't open file "+inFile);
                  System.exit(1);
              }


    }
}
