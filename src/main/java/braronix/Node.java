/*
 * Base of tree nodes, holding the color, a visited mark, its entry in the parent's child list and
 * the parent link. A P-node parent is stored directly in ancestor. Children of Q- and R-nodes
 * instead form a union-find set through ancestorReference, and only the self-referencing leader
 * holds the parent, so one update there reparents every child.
 */
package braronix;


public class Node{
  private boolean visited;
  private int color;
  protected boolean leaf;
  protected ListNode ancestorListPosition;
  protected PQRNode ancestor;
  protected Node ancestorReference;


  protected final static int TYPE_PNODE = 0;
  protected final static int TYPE_QNODE = 1;
  protected final static int TYPE_RNODE = 2;

  protected final static int COLOR_WHITE = 0;
  protected final static int COLOR_GRAY = 1;
  protected final static int COLOR_BLACK = 2;

  public Node(PQRNode ancestor){

    this.color = COLOR_WHITE;
    this.leaf = false;
    ancestorListPosition = null;
    this.setParent(ancestor);
  }

  public boolean wasVisited(){
      return visited;
  }

  public void visited(boolean visited){
      this.visited = visited;
  }


  public PQRNode getAncestor(){
    return ancestor;
  }

  public void setAncestor(PQRNode ancestor){
    this.ancestor = ancestor;
  }

  public Node getAncestorReference(){
    return ancestorReference;
  }

  public void setAncestorReference(Node n){
    ancestorReference = n;
  }

  public PQRNode getParent(){
    // No reference means a direct parent; otherwise the parent is read from the set leader.
    if(ancestorReference == null)
        return ancestor;
    return findLeader().getAncestor();
  }

  public void setParent(PQRNode p){
    if(p == null){
        setAncestor(null);
        setAncestorReference(null);
    }
    else{
        switch (p.getType()){
          case Node.TYPE_PNODE:
            setAncestor(p);
            setAncestorReference(null);
            break;
          case Node.TYPE_QNODE:
          case Node.TYPE_RNODE:
            // The first child of a Q- or R-node becomes its own leader holding p, and later
            // children join through the current first child.
            if(p.getChildren().size() > 0){
                 setAncestorReference((Node) p.getFirstChild().getData());
                 setAncestor(null);
            }
            else{
                 setAncestor(p);
                 setAncestorReference(this);
            }
            break;
          default: break;
        }
    }
  }

  public int getColor(){
      return color;
  }


  public void setColor(int color){
      this.color = color;
  }

  public boolean isLeaf(){
      return leaf;
  }

  public ListNode getAncestorListPosition(){
      return ancestorListPosition;
  }

  public void setAncestorListPosition(ListNode n){
      ancestorListPosition = n;
  }

  public Node findLeader(){
    // Follows references up to the self-referencing leader and compresses the path on the way
    // back; ancestorReference must be non-null.
    if(ancestorReference != this){
        ancestorReference = ancestorReference.findLeader();
        return ancestorReference;
    }
    else
    return this;
  }

  public Node union(Node v, int sizeV, Node p, int sizeP){
    // Union by size: the smaller set's leader points to the larger's, ties go to v, and the
    // returned leader keeps its ancestor.
    if(sizeV >= sizeP){
        p.setAncestorReference(v);
        p.setAncestor(null);
        return v;
    }
    else{
        v.setAncestorReference(p);
        v.setAncestor(null);
        return p;
    }
  }
}
