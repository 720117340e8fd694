package braronix;

import java.util.Arrays;
import java.util.LinkedList;

/** 
 * Implementation of the PQR-tree data structure.
 */
public class BraroNix 
{
	private PQRNode root;
	//Vetor de referências para as folhas
	private Leaf[] leaves;
	
	private final static int TYPE_PNODE=0;
	private final static int TYPE_QNODE=1;
	private final static int TYPE_RNODE=2;
	
	private final static int COLOR_WHITE=0;
	private final static int COLOR_GRAY=1;
	private final static int COLOR_BLACK=2;
	
	/**
	 * Creates a BraroNix that accepts all of the objects in U. At the 
	 * creation time, the BraroNix only has a root PQRNode and a list of leaves.
	 * @param u is an array containing object references that will be inserted
	 * into the BraroNix. It cannot contain repeated references.
	 */
	//Creates an initial PQR-tree over a set of data objects with one
	//root node R and a chain of leaf nodes which are children of R.  
	//Note: It stores references to the data objects.	
	public BraroNix(Object[] u)
	{
		this.root=new PQRNode(TYPE_PNODE,null);
				
		//A list containing references to all leaf nodes in the PQR-tree
		//There is a leaf node for each object in u.
		this.leaves = new Leaf[u.length];
		//cria leaves a partir do conjunto U
		int i = 0;
		try
		{
			for (i = 0; i < u.length; i++)
			{
				//Creates leaf L with u
				Leaf aLeaf = new Leaf(u[i],this.root,i);
				//Makes L a child of the root
				this.root.addChild(aLeaf);
				//Passes a reference to L to the list of leaf nodes
				this.leaves[i] = aLeaf;
			}
		}
		catch ( OutOfMemoryError e )
		{
			System.out.println("Insufficient memory while creating leaf node " +
								"#" + i);
			// The error is rethrown after the message, so a partly built tree is never returned.
			throw e;
		}
	}
	
	public BraroNix(Object []u, int [][]c) throws Exception
	{
		this(u);
		int i = 0;
		for ( i = 0; i < c.length; i++ )
			this.addSet(c[i]);
	}
	
	public BraroNix(BraroNix tree)
	{
		this.leaves = new Leaf[tree.leaves.length];
		for (int i = 0; i < tree.leaves.length; i++)
			leaves[i] = new Leaf(tree.leaves[i].getData(),null,i);

		// Leaves are created first, with null parents, so the copied nodes can link to these new
		// leaves by index.
		this.root = new PQRNode(tree.root,null,leaves);
	}
	
	//Input: set of data objects s
	//Output: PQR-tree modified such that
	//		  the data objects in S appear consecutively 
	//		  in the front of the tree.	 	
	public void addSet(int []s) throws Exception
	{	
		try
		{ //ignora conjuntos unitários
			// Sets of zero or one element impose no adjacency, so they leave the tree unchanged.
			if (s != null && s.length > 1)
			{
				//Perform a BOTTOM-UP traversal from each leaf corresponding to an 
				//object in S up to the root topmost node.
				
				//w will be the lowest common ancestor (LCA) of the set S
				PQRNode w = colorTree(s);
			
				//reduce tree
				w = this.reduceTree(w);
				//adjust LCA
				this.adjustLCA(w);
			
				//uncolor and reset tree
				this.uncolorTree(s);
			}
		}
		catch ( Exception ex )
		{
			String msg = "Error when adding the set " + Arrays.toString(s) +
			" to the PQR-tree " + this.preOrder();
			System.err.println(msg);
			// Any failure is rethrown with the set and the tree in pre-order, and the tree may be
			// left partly reduced.
			throw new Exception(msg, ex);
		}
	}

	//Also calculates the lowest common ancestor between the leaves 
	//corresponding to the elements of s
	private PQRNode colorTree(int []s)
	{
		LinkedList aQueue= new LinkedList();
		Node v = null;
		boolean gotroot = false;
		for (int i = 0; i < s.length; i++)
		{
			// Each entry of s is an index into leaves, so it must lie in 0..u.length-1; a repeated
			// index would count the same leaf twice in the pertinent totals.
			v = this.leaves[s[i]];
			//Marks leaf as visited
			v.visited(true);
			//Places the leaf in the tail of a queue            
			aQueue.addLast(v);
		}
            
		// The queue here holds nodes still to be climbed; once one node remains (or the root was
		// reached and nothing else is queued) every path has met, so the count of paths arriving
		// at each ancestor is final before the coloring pass starts.
		while ((aQueue.size() + (gotroot?1:0)) > 1)
		{
			//Extracts the head leaf L from the queue.
			v = (Node)aQueue.removeFirst();

			PQRNode p = v.getParent();
			if (p != null)
			{
				//Increments the number of pertinent paths variable
				//for the parent node P of L
				p.incPertinentPaths();
				if (!p.wasVisited())
				{
					p.visited(true);
					//Places P in the tail of the queue
					aQueue.addLast(p);
				}
			}
			else
				gotroot = true;
		}
		
		//(1) Propagates constraints from the leaf nodes corresponding to
		//data objects in S toward the root node R.
		//(2) Colors each node on the propagation paths depending on the 
		//children color.
		//(3) Computes the lowest common ancestor (LCA) of leaf nodes 
		//representing S.
		
		aQueue = new LinkedList();
		for ( int i = 0; i < s.length; i++ )
		{
			v = this.leaves[s[i]];
			aQueue.addLast(v);
		}
		
		while ( aQueue.size() > 0 )
		{
			v = (Node)aQueue.removeFirst();

			PQRNode p = v.getParent();
			
			if ( v.isLeaf() )
			{
				//Decrements the pertinent paths value of P
				p.decPertinentPaths();
				//Increments the pertinent leaves values of the parent P
				p.incPertinentLeaves(1);
				//Sets the color of L to black
				v.setColor(COLOR_BLACK);
				//Places a reference to L in the list of black nodes 
				//of the parent P
				p.addBlackChild(v);
			}
			else
			{
				// A node whose pertinent leaves equal the size of s covers the whole set and is
				// the LCA; for s = {2,5,7}, the first node reaching 3 leaves stops the pass and is
				// returned.
				if ( ((PQRNode)v).getPertinentLeaves() == s.length )
				{ 
					//We already visited all leaves
					//Stops the traversal, N is the LCA node
					//and the remaining pertinent paths above it are cleared
					while ( (p != null) && (p.getPertinentPaths() > 0) )
					{
						p.setPertinentPaths(0);
						p.visited(false);
						p = p.getParent();
					}
					break;
				}
				p.decPertinentPaths();
				//Increments the pertinent leaves values of P
				p.incPertinentLeaves(((PQRNode)v).getPertinentLeaves());
				//The children of N are in a set located as follows:
				//All of the children of N are black, or
				//Some (a nonempty subset) of the children of N are black 
				//and all of the remaining children are gray.
				if (((PQRNode)v).areAllChildrenBlack())
				{
					//Marks node N as black in the PQR node P
					v.setColor(COLOR_BLACK);
					//Places a reference to N to the list of black nodes 
					//of P
					p.addBlackChild(v);
				}
				else
				{
					//Marks the node N in P's list of gray nodes
					v.setColor(COLOR_GRAY);
					//Places a reference to N to the list of gray nodes 
					//of P
					p.addGrayChild(v);
				}
			}
			// A parent is enqueued only when its last pending path arrives, so each internal node
			// is processed after all its pertinent children have reported their leaves and colors.
			if (p.getPertinentPaths() == 0)
				aQueue.addLast(p);
		}
		// On leaving the loop through break, v is the LCA; the loop only ends another way if the
		// queue empties first.
		return (PQRNode)v;
	}
	
	//Level reduction - reduce the PQR-tree so that 
	//no gray node is the child of another gray node.
	private PQRNode reduceTree(PQRNode w)
	{
		//Moves the pertinent subtrees closer so that the 
		//representation for S becomes more reduced.
		PQRNode v;
		// Each pass removes or converts one gray child of w, and the loop ends only when w has no
		// gray child, so no gray node stays under the LCA.
		while ( true )
		{
			//Stops when the LCA w has no gray children left
			if (!w.hasGrayChildren())
				return w;

			//takes a gray child of w
			v = w.getGrayChild();
			
			switch ( w.getType())
			{
				case TYPE_PNODE:
					switch ( v.getType())
					{
						case TYPE_PNODE:
						{
							//Moves the pertinent children of P 
							//toward an end of its list.
							v = preparePNode(v);
							//Transforms a P-node V into a Q-node with the 
							//same number of (pertinent) children.
							changePIntoQ(v);
							break;
						}
						case TYPE_QNODE:
						{
							//Makes the necessary transformations on w 
							//to obtain a valid configuration
							//NEED to be BEFORE reverseGrayNode
							prepareLCA(w);
							//Reverses the children of the gray Q node 
							//so that the white subtrees are adjacent 
							//to the black subtrees.
							reverseGrayNode(v);
							//Moves the children of w to v, 
							//the gray Q node child of w.
							w = moveChildrenToGrayNode(w,v);
							break;
						}
						case TYPE_RNODE:
						{
							//Prepares w for the moveChildren method.
							prepareLCA(w);
							//Moves the children of w to v, 
							//the gray R node child of w.
							w = moveChildrenToGrayNode(w,v);
							break;
						}
					}
					break;
				case TYPE_QNODE:
					switch ( v.getType() )
					{
						case TYPE_PNODE:
						{
							//Moves the pertinent children of P toward an 
							//end of its list and turns it into a Q-node.
							v = preparePNode(v);
							changePIntoQ(v);
							break;
						}
						case TYPE_QNODE:
						{
							// Falls through on purpose: a gray Q child is first oriented, then
							// merged into w exactly like a gray R child.
							reverseGrayNode(v);
								// pass though
						}
						case TYPE_RNODE:
							//Moves the children of v into w
							moveChildrenToLCA(w,v);
					}
					break;
				case TYPE_RNODE:
					switch ( v.getType() )
					{
						case TYPE_PNODE:
						{
							//Moves the pertinent children of P toward 
							//an end of its list and turns it into a Q-node.
							v = preparePNode(v);
							changePIntoQ(v);
							break;
						}

						case TYPE_QNODE:
						case TYPE_RNODE:
						{
							//Moves the children of v into w
							moveChildrenToLCA(w,v);
							break;
						}
					}
					break;
			}//switch ( w.getType())
		}
	}
	
	//Adjusts the Lowest Common Ancestor (w) to 
	//a valid and minimal state
	private void adjustLCA(PQRNode w)
	{
		// A P-node LCA only needs its black children grouped; a Q-node LCA whose black children
		// are not consecutive can no longer keep a single order and becomes an R node.
		if ( w.getType() == TYPE_PNODE )
		{
			//Makes the necessary transformations on w to obtain 
			//a valid configuration
			prepareLCA(w);
		}
		else if ( w.getType() == TYPE_QNODE )
		{
			if(!w.areBlackChildrenConsecutive())
			{
				changeQIntoR(w);
			}
		}
	}
	
	private void uncolorTree(int []s)
	{
		LinkedList aQueue = new LinkedList();		
		for (int i = 0; i < s.length; i++)
		{
			Node v = this.leaves[s[i]];
			//Places the leaf in the tail of a queue            
			aQueue.addLast(v);
		}
		
		while (aQueue.size()>0)
		{
			//Extracts the head node v from the queue.
			Node v = (Node)aQueue.removeFirst();
			//mark as unvisited
			v.visited(false);
			//Finds the parent p of v
			PQRNode p = v.getParent();
			
			if (!v.isLeaf()) 
			{
				// Only nodes that took part in this addSet hold counts and color lists, and only
				// those are reset.
				if (((PQRNode)v).getPertinentLeaves()>0)
				{
						//zero-pertinent Paths (initialize with zero)
					((PQRNode)v).zeroPertinentPaths();
						//zero-pertinent Leaves (initialize with zero)
					((PQRNode)v).zeroPertinentLeaves();
						//Sets node color to white
					v.setColor(COLOR_WHITE);
					((PQRNode)v).clearBlackChildren();
					((PQRNode)v).clearGrayChildren();
				}
			}
			else //if v is a leaf)
			{
				v.setColor(COLOR_WHITE);
			}
			//Enqueues the parent p if it still holds pertinent information
			if (p!=null && 
					(p.getPertinentLeaves()>0 || p.getPertinentPaths()>0))
				aQueue.addLast(p);
		}
	}
	
	//if w has two or more black children, but not only black children,
	//then these children are put together into a 
	//new black P node inserted as a child of w.
	private void prepareLCA(PQRNode w)
	{
		// Grouping is needed only with two or more black children and at least one non-black
		// child; when all children are black, w itself already stands for the set.
		if ((w.getBlackChildren().size()>=2) 
				&   (w.getBlackChildren().size()<w.getChildren().size()))
		{
			//Adds a parent PQRNode P to the black children of w
			PQRNode p = new PQRNode(TYPE_PNODE,w);
			p.setColor(COLOR_BLACK);
			//Moves the black children of w 
			//to the children of P
			p.setChildren(w.getBlackChildren().
				extractColoredChildren(p,w.getChildren())); 
			//Moves (lift up) the black children of W 
			//to the black children of P
			p.setBlackChildren(w.getBlackChildren());
			// The count uses the number of black children, not the leaves below them, so it equals
			// the pertinent leaf count only when those children are leaves.
			p.setPertinentLeaves(p.getBlackChildren().size());
			//Clear w's black children and make W be the parent of P.
			w.clearBlackChildren();
			w.addChild(p);
			w.addBlackChild(p);
		}		
	}
	
	private PQRNode preparePNode(PQRNode v)
	{
		//Makes the necessary transformations on v to obtain a valid configuration
		prepareLCA(v);
		//if v has two or more white children
		if (v.getChildren().size() - (v.getBlackChildren().size() + v.getGrayChildren().size()) >= 2)
		{
			//Creates a new gray P node as a parent of the gray children
			PQRNode newNode = 
				new PQRNode(TYPE_PNODE,v.getParent());
			//Sets newNode to have the same ancestor of v
			newNode.setAncestor(v.getAncestor());
			//make newNode be the new ancestor position
			//in case of inheriting v's ancestrality
			if (v.getAncestorReference() == v)
				newNode.setAncestorReference(newNode);
			else
				//inheirit v's ancestry reference
				newNode.setAncestorReference(v.getAncestorReference());
			//Marks the new v's new parent as being gray
			newNode.setColor(COLOR_GRAY);
			//Adds newNode to the children of v's parent
			//at v's position
			ListNode position = 
				v.getParent().getChildren().
				addPos(newNode, v.getAncestorListPosition());
			//make newNode point back to the new position
			newNode.setAncestorListPosition(position);
			//Removes v from the gray children of its parent
			v.getParent().getGrayChildren().
				removeColoredChild(v.getAncestorListPosition());
			//Adds the new node to the first (gray) child 
			//position in the parent gray list
			v.getParent().getGrayChildren().
				addFirst(newNode.getAncestorListPosition());
			//Makes newNode the parent of v
			v.setParent(newNode);
			// The gray children leave v for newNode, so only white and black children stay under
			// v.
			newNode.setChildren(v.getGrayChildren().
					extractColoredChildren(newNode,v.getChildren()));
			//Moves the gray childs of v to newNode's gray children
			newNode.setGrayChildren(v.getGrayChildren());
			v.clearGrayChildren();
			
			//if v had only one black child
			if (v.getBlackChildren().size() == 1)
			{
				//then we need to simple add 
				//this black child to the children list
				Node blackNode = (Node)v.getBlackChildren().extractColoredChildren(newNode, 
						v.getChildren()).getHead().getData();				
				newNode.addChild(blackNode);
				newNode.addBlackChild(blackNode);
				v.clearBlackChildren();
			}	
			
			//transmit pertinent infos to the new node
			newNode.setPertinentLeaves(v.getPertinentLeaves());
			//v's info's are not necessary anymore
			v.setColor(COLOR_WHITE);
			v.setPertinentLeaves(0);
			v.setPertinentPaths(0);
			v.visited(false);
			newNode.addChild(v);
			
			return newNode;
		}		
		return v;
	}
	
	private void changeQIntoR(PQRNode w)
	{
		w.setType(TYPE_RNODE);
	}
	
	private void changePIntoQ(PQRNode v)
	{
		// With one black child, it is placed first so the black end of the new Q node is at the
		// head.
		if (v.getBlackChildren().size() == 1)
		{
			//put the only black child at the start of the children list
			v.getChildren().removeNode((ListNode)v.getBlackChildren().getHead().getData());
			v.getChildren().addNodeFirst((ListNode)v.getBlackChildren().getHead().getData());
		}
		
		//Changes this node's type to Q node
		v.setType(TYPE_QNODE);
		
		//if the first child is a white node
		//move it to the end of the list
		if (((Node)v.getChildren().getHead().getData()).getColor() == COLOR_WHITE)
		{
			ListNode aux = ((Node)v.getChildren().getHead().getData()).getAncestorListPosition();
			//remove the white transition node and add to the end
			v.getChildren().removeNode(aux);
			v.getChildren().addNodeLast(aux);
		}		
		
		//analisa a lista procurando por sequências brancas
		//e as move para o final.
		ListNode aux = null;
		
		//the first child is the first leader
		Node leader = (Node)v.getChildren().getHead().getData();
		ListNode iterator = v.getChildren().startIteration();
		ListNode nextChild = v.getChildren().getHead().getNext(iterator);
		leader.setAncestorReference(leader);

		while (nextChild!=null)
		{
			leader = v.union(leader, 1, (Node)nextChild.getData(), 0);

			//if the next sibling is WHITE
			//it is moved to the end of the list
			if(((Node)nextChild.getData()).getColor()==COLOR_WHITE)
			{
				aux = nextChild.getNext(iterator);
				if(aux != null)
				{
					//keeps the iteration going from the current position
					if ( (nextChild.getDir1() != null  ) && (nextChild.getDir2() != null))
					{
						if (nextChild.getDir1() != aux)
							iterator.setData(nextChild.getDir1());
						else
							iterator.setData(nextChild.getDir2());
					}
					else
					{
						iterator.setData(aux);
					}
				}
				//remove the white transition node and add to the end
				v.getChildren().removeNode(nextChild);
				v.getChildren().addNodeLast(nextChild);
				//continue from the following child
				nextChild = aux;
			}
			else
			{
				nextChild = nextChild.getNext(iterator);
			}
		}
	}
	
	//reverses gray node v
	//to be used before moveChildrenToGrayNode
	private void reverseGrayNode(PQRNode v)
	{
		//Leaves v as is when its first child is black, or when its last
		//child is white and its first child is gray or white;
		//otherwise reverses its children
		if (
			(((Node)v.getFirstChild().getData()).getColor() == COLOR_BLACK | ((Node)v.getFirstChild().getData()).getColor() == COLOR_GRAY 
				&                                                            ((Node)v.getLastChild().getData()).getColor() == COLOR_WHITE)
			//OU
			|((((Node)v.getFirstChild().getData()).getColor() == COLOR_WHITE) & ((Node)v.getLastChild().getData()).getColor() == COLOR_WHITE))
			return;
		
		// Reversal puts v's black side toward the end that will touch w's black children.
		v.getChildren().reverse();
	}
	
	//moves the black and gray children of w
	//to the gray child v of w
	//Called only from BraroNix.reduceTree()
	private PQRNode moveChildrenToGrayNode(PQRNode w, PQRNode v)
	{
		//extracts the black children of w 
		//and puts them in a list
		ChildrenDoublyLinkedList blackList =
				w.getBlackChildren().extractColoredChildren(v,w.getChildren());
		
		//extracts all of w's gray children except v
		ChildrenDoublyLinkedList grayList = 	w.getGrayChildren().
				extractColoredChildrenExceptOne(v,w.getChildren(),
						v.getAncestorListPosition()); 
		
		v.getChildren().appendFirst(blackList);
		
		//and the grays
		v.getChildren().appendFirst(grayList);
		
		//V will keep it's gray children in place 
		//and receive now W's gray children and so the black children
		v.getBlackChildren().appendFirst(w.getBlackChildren());
		v.getGrayChildren().appendFirst(w.getGrayChildren());
		
		// Those children now belong to v, so w's colored lists are emptied to avoid counting them
		// twice.
		w.getBlackChildren().removeAll();
		w.getGrayChildren().removeAll();
		
		//Marks v as white
		v.setColor(COLOR_WHITE);
		
		//if w only has one child then w is substituted by that child
		if(w.getChildren().size() == 1)
		{
			w.substitutedBy(v);
			return w;
		}
		
		return v;
	}
	
	//move all children of the gray node v to w
	//taking in consideration the order
	private void moveChildrenToLCA(PQRNode w, PQRNode v)
	{
		((Node)v.getFirstChild().getData()).findLeader().setAncestor(null);
		((Node)v.getFirstChild().getData()).findLeader().setAncestorReference(v);
		
		ListNode t1, t2, t;
		//determines the neighbors of v in w's children list
		//before changing the order of the children or appending
		t1 = v.getAncestorListPosition().getDir1();
		t2 = v.getAncestorListPosition().getDir2();
		
		//V might be an extreme child or one of the middle children of W
		if (w.getFirstChild().getData() == v)
		{
				if (t2 == null)
				{
					t2 = t1;
					t1 = null;
				}
				
				v.getChildren().reverse();
		}
		else if (w.getLastChild().getData() == v)
		{
			if (t1 == null)
			{
				t1 = t2;
				t2 = null;
			}
		}
		else //V is an INTERNAL CHILD of W
		{
			//the neighbor with the higher color becomes t1
			if((t1 != null) && (t2 != null) && ((Node)t1.getData()).getColor() < ((Node)t2.getData()).getColor())
			{
				t = t1;
				t1 = t2;
				t2 = t;
			}
		}
		
		//concatenates v's children into w's children at v's position
		w.getChildren().appendPos(v.getFirstChild(),v.getLastChild(),
				v.getAncestorListPosition(),
				t1, t2, v.getChildren().size() - 1);
		
		v.setDeleted();
		
		//v is no longer a gray child of w
		w.getGrayChildren().incSize(-1);
		
		//and the grays
		w.getBlackChildren().appendFirst(v.getBlackChildren());
		w.getGrayChildren().appendFirst(v.getGrayChildren());
		
		// Merging an R child into a Q node carries its fixed ordering up, so w becomes an R node.
		if (w.getType() == TYPE_QNODE & v.getType() == TYPE_RNODE)
			w.setType(TYPE_RNODE);
	}
	
	public String frontier()
	{
		return frontier(this.root);
	}
	
	private String frontier(Node v)
	{
		String frontier = "";
		
        if (!v.isLeaf())
        {    		
        	
        	ListNode aux =  ((PQRNode)v).getFirstChild();
        	//create iterator inside child list
        	ListNode iterator = ((PQRNode)v).getChildren().startIteration();
    		while (aux != null)
    		{
    			frontier += frontier((Node)aux.getData());    
        		//next child
    			
        		aux = aux.getNext(iterator);
    		}
    		
    		return frontier;
        
        } 
        else //is a leaf
        	frontier = ((Leaf)v).getData().toString() + " ";
        return frontier;
	}
	
	public String preOrder()
	{
		return preOrder(this.root);
	}
	
	//Realiza um percurso em pré-ordem do PQRNode 
	//na estrutura de dados PQR-tree e retorna o conteúdo desta 
	//árvore
	private String preOrder(Node v)
	{
		String preOrder = "";
		
        if (!v.isLeaf())
        {    
        	preOrder += "(";
        	
        	switch (((PQRNode)v).getType())
        	{
	        	case TYPE_PNODE: 
	        		preOrder += "P"; break;
	        	case TYPE_QNODE: 	
	        		preOrder += "Q"; break;
	        	case TYPE_RNODE: 	
	        		preOrder += "R"; break;
        	}
        	
        	ListNode aux =  ((PQRNode)v).getFirstChild();
        	ListNode iterator = ((PQRNode)v).getChildren().startIteration();
    		
    		while (aux != null)
    		{
    			preOrder += preOrder((Node)aux.getData());    
        		
        		//next child
        		aux = aux.getNext(iterator);
    		}
        	
    		preOrder += ")";
    		return preOrder;    		
        } 
        else //is a leaf
        		return (" " + ((Leaf)v).getData().toString());
	}
}
