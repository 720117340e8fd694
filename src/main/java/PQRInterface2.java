/*
 * Parses a problem laid out as universe size, set count, and then one line per set with its length
 * and elements. It appends the input name and four size statistics to out.txt, then measures how
 * long constructing a BraroNix tree takes. Each run adds six lines to out.txt: the name, universe
 * size, set count, total set length, their sum and the elapsed milliseconds.
 */
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Calendar;
import java.util.StringTokenizer;

import braronix.BraroNix;

public class PQRInterface2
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
        try
        {FileWriter arq = new FileWriter("out.txt", true);
        PrintWriter gravarArq = new PrintWriter(arq,true);
        gravarArq.println(inFile);
        gravarArq.println(size);
        gravarArq.println(collection.length);
        gravarArq.println(setlengthsum);
        gravarArq.println(size+collection.length+setlengthsum);
        }
        catch (IOException e)
        {
            System.err.println("Couldn't open file "+inFile);
            System.exit(1);
        }
        // Requests a collection before starting the clock, so that garbage left by parsing is less
        // likely to be reclaimed inside the timed interval.
        System.gc();
        long timeBefore = Calendar.getInstance().getTimeInMillis();
        // Only construction is timed and the tree is discarded; the delta is wall-clock time with
        // millisecond resolution.
        new BraroNix(u, collection);

        long timeAfter = Calendar.getInstance().getTimeInMillis();

        long timeDelta = timeAfter-timeBefore;
        
        try
        {FileWriter arq = new FileWriter("out.txt", true);
        PrintWriter gravarArq = new PrintWriter(arq,true);
        gravarArq.println(timeDelta);
        
        }
        catch (IOException e)
        {
            System.err.println("Couldn't open file "+inFile);
            System.exit(1);
        }


    }
}
