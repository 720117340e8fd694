/*
 * Internal tree node of type P, Q or R, with an ordered child list and two side lists of its black
 * and gray children. Entries in the side lists point at the children's positions in the child
 * list. The pertinent counters are only stored here and change through the setters. The copying
 * constructor rebuilds a subtree recursively and, for leaves, reuses entries of the supplied array
 * by index.
 */
package braronix;


public class PQRNode extends Node{
  private int type;
  private int pertinentPaths;
  private int pertinentLeaves;
  private boolean deleted = false;


  private ChildrenDoublyLinkedList children;
  private ColoredDoublyLinkedList blackChildren;
  private ColoredDoublyLinkedList grayChildren;


  public PQRNode(int type, PQRNode ancestor){

    super(ancestor);
    this.type = type;
    this.pertinentPaths = 0;
    this.pertinentLeaves = 0;

    this.children = new ChildrenDoublyLinkedList();
    this.blackChildren = new ColoredDoublyLinkedList();
    this.grayChildren = new ColoredDoublyLinkedList();

  }

  /**
   * Deep copy of n under newAncestor; internal nodes are duplicated and leaves are taken by index
   * from the array, which holds the copy's own leaves.
   */
  public PQRNode(PQRNode n, PQRNode newAncestor, Leaf[] leaves){
      this(n.type, newAncestor);
      ListNode aux = n.getFirstChild();
      ListNode iterator = n.getChildren().startIteration();
      while (aux != null){
	Node treeNode = (Node)aux.getData();
	if (treeNode instanceof PQRNode){
	  PQRNode node=new PQRNode((PQRNode)treeNode,this,leaves);

          // The parent is set before addChild: under a Q- or R-node the first copied child then
          // becomes its own set leader, and each later child references it.
          node.setParent(this);
	  this.addChild(node);
        }
	else if (treeNode instanceof Leaf){
	  // The array entry, not treeNode, is reparented and added, so that leaf's previous parent
	  // link is overwritten.
	  Leaf leaf=leaves[((Leaf)treeNode).getIndexInLeavesArray()];
	  leaf.setParent(this);
	  this.addChild(leaf);
        }
      	aux = aux.getNext(iterator);
      }
  }
  public int getType(){
    return type;
  }
  public void setType(int type){
    this.type = type;
  }
  public void incPertinentPaths(){
    pertinentPaths ++;
  }
  public void decPertinentPaths(){
    pertinentPaths --;
  }
  public void zeroPertinentPaths(){
    pertinentPaths = 0;
  }
  public void setPertinentPaths(int newValue){
    pertinentPaths = newValue;
  }
  public int getPertinentPaths(){
    return pertinentPaths;
  }
  public void incPertinentLeaves(int i){
    pertinentLeaves += i;
  }
  public void zeroPertinentLeaves(){
    pertinentLeaves = 0;
  }
  public void setPertinentLeaves(int newValue){
    pertinentLeaves = newValue;
  }
  public int getPertinentLeaves(){
    return pertinentLeaves;
  }
  public ChildrenDoublyLinkedList getChildren(){
    return children;
  }
  public ColoredDoublyLinkedList getBlackChildren(){
    return blackChildren;
  }
  public ColoredDoublyLinkedList getGrayChildren(){
    return grayChildren;
  }
  public void setChildren(ChildrenDoublyLinkedList newList){
    children = newList;
  }
  public void setBlackChildren(ColoredDoublyLinkedList newList){
    blackChildren = newList;
  }

  public void setGrayChildren(ColoredDoublyLinkedList newList){
    grayChildren = newList;
  }
  public boolean areBlackChildrenConsecutive(){
    return children.areAllColoredChildrenConsecutive(Node.COLOR_BLACK);
  }

  public boolean areAllChildrenBlack(){
      // Compares counts only, so this holds just when each child appears in the black list at most
      // once.
      if(blackChildren.size() == children.size())
          return true;
      return false;
  }

  public void addChild(Node child){
  ListNode position = children.addLast(child);

    // The recorded position is what addBlackChild and addGrayChild store, so a child must be added
    // here before being listed by color.
    child.setAncestorListPosition(position);
  }

  public void addBlackChild(Node child){
    blackChildren.addLast(child.getAncestorListPosition());
  }
  public void addGrayChild(Node child){
    grayChildren.addLast(child.getAncestorListPosition());
  }

  /**
   * Replaces the list instead of emptying it, so anything still holding the old list keeps its
   * entries.
   */
  public void clearBlackChildren(){
    blackChildren = new ColoredDoublyLinkedList();
  }

  public void clearGrayChildren(){
    grayChildren = new ColoredDoublyLinkedList();
  }
  public void clearChildren(){
    children = new ChildrenDoublyLinkedList();
  }
  public boolean hasGrayChildren(){
    if(grayChildren.size() > 0)
      return true;
    return false;
  }

  public PQRNode getGrayChild(){
    ListNode iterator = getGrayChildren().startIteration();
    ListNode aux = getGrayChildren().getHead();

    // Gray entries of deleted nodes are skipped; at least one gray child must be undeleted.
    while(aux != null && ((PQRNode)((ListNode)aux.getData()).getData()).wasDeleted())
        aux = aux.getNext(iterator);
    return (PQRNode) ((ListNode) aux.getData()).getData();
  }


  public ListNode getFirstChild(){
    return children.getHead();
  }

  public ListNode getLastChild(){
    return children.getTail();
  }

  /**
   * Takes over v's lists by reference, not as copies. It then makes this node the ancestor of the
   * leader of v's first child, which reparents every child in that set. v needs a first child
   * whose ancestorReference is set.
   */
  public void substitutedBy(PQRNode v){
    setType(v.getType());
    setBlackChildren(v.getBlackChildren());
    setGrayChildren(v.getGrayChildren());
    setChildren(v.getChildren());
    setPertinentPaths(v.getPertinentPaths());
    setPertinentLeaves(v.getPertinentLeaves());
    ((Node)v.getFirstChild().getData()).findLeader().setAncestor(this);
  }

  public boolean wasDeleted(){
    return deleted;
  }

  public void setDeleted(){
    deleted = true;
  }
}
