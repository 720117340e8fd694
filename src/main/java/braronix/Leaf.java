package braronix;


/**
 * Tree leaf holding one universe element; its index lets a copied tree find its own leaf for the
 * same element.
 */
public class Leaf extends Node{
private Object data;
private int indexInLeavesArray;

  public Leaf(Object data, PQRNode ancestor, int indexInLeavesArray){
     super(ancestor);
     this.data = data;
     leaf = true;
     this.indexInLeavesArray=indexInLeavesArray;
  }
  public Object getData(){
    return data;
  }
  public int getIndexInLeavesArray(){
    return indexInLeavesArray;
  }

}
