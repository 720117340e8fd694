/*
 * Doubly linked list whose ListNodes carry two unordered links, dir1 and dir2, instead of fixed
 * previous and next pointers. Which link leads forward is decided during traversal by remembering
 * the node just left. That makes reverse a swap of head and tail, and it lets whole chains be
 * spliced in without reorienting them. Writers attach through whichever link slot is free.
 */
package braronix;

public class DoublyLinkedList{
    protected int length;
    protected ListNode head;
    protected ListNode tail;

    public DoublyLinkedList(){
        length = 0;
        head = null;
        tail = null;

    }
    public int size(){
        return length;
    }

    /**
     * Only the ends swap and no node links change, because direction comes from the end where
     * traversal starts.
     */
    public void reverse(){
        ListNode aux = head;
        head = tail;
        tail = aux;
    }
    public void addNodeLast(ListNode n){
        length ++;
        if(tail != null){
            if(tail.getDir1() == null)
                tail.setDir1(n);
            else
                tail.setDir2(n);

            n.setDir1(tail);
            tail = n;
        }
        else{
            tail = n;
            head = n;
            n.setDir1(null);
        }
        n.setDir2(null);
    }
    public ListNode addLast(Object o){
        ListNode n = new ListNode(o);
        this.addNodeLast(n);
        return n;
    }

    public void addNodeFirst(ListNode n){
        length ++;
        if(head != null){
            if(head.getDir1() == null)
                head.setDir1(n);
            else
                head.setDir2(n);

            n.setDir1(head);
            head = n;
        }
        else{
            tail = n;
            head = n;
            n.setDir1(null);
        }
        n.setDir2(null);
    }

    public ListNode addFirst(Object o){
        ListNode n = new ListNode(o);
        this.addNodeFirst(n);
        return n;
    }

    /**
     * Puts a new node in old's place with the same neighbours, e.g. A-old-B becomes A-n-B; the
     * length is unchanged and old keeps stale links.
     */
    public ListNode addPos(Object o, ListNode old){
        ListNode n = new ListNode(o);

        appendPos(n, n, old, old.getDir1(), old.getDir2(), 0);
        return n;
    }

    public ListNode getTail(){
        return tail;
    }

    public ListNode getHead(){
        return head;
    }

    public void setHead(ListNode newHead){
        head = newHead;
    }

    public void setTail(ListNode newTail){
        tail = newTail;
    }

    public void incSize(int i){
        length=length+i;
    }
    public void removeAll(){

        tail = null;
        head = null;
        length = 0;

    }
    /**
     * v must belong to this list. An end's single neighbour becomes the new end, and removeMe
     * joins v's neighbours while leaving v's own links set.
     */
    public void removeNode(ListNode v){
        if(head == v){
            if(v.getDir1() != null)
                head = v.getDir1();
            else if(v.getDir2() != null)
                head = v.getDir2();
            else
                head = null;
        }

        if(tail == v){
            if(v.getDir1() != null)
                tail = v.getDir1();
            else if(v.getDir2() != null)
                tail = v.getDir2();
            else
                tail = null;
        }
        v.removeMe();
        length--;
    }


    /**
     * Prepends l by joining l's tail and this head through their free slots; l keeps its head and
     * tail, so both lists point at the same nodes.
     */
    public void appendFirst(DoublyLinkedList l){
        length = length + l.size();

        if(l.getHead() != null){
            if(head != null){
                if(l.getTail().getDir1() == null)
                    l.getTail().setDir1(head);
                else
                    l.getTail().setDir2(head);
                if(head.getDir1() == null)
                    head.setDir1(l.getTail());
                else
                    head.setDir2(l.getTail());
            }
            else
                tail = l.getTail();
            head = l.getHead();
        }
    }

    /**
     * Replaces position with the chain from n1 to n2. Its former neighbours pos1 and pos2 are
     * joined to the chain ends through free slots, and their links to position are redirected.
     * deltaLength is the size change, which the caller supplies.
     */
    public void appendPos(ListNode n1, ListNode n2, ListNode position,
                          ListNode pos1, ListNode pos2, int deltaLength){
        incSize(deltaLength);

        if(n1.getDir1() == null)
            n1.setDir1(pos1);
        else
            n1.setDir2(pos1);
        if(n2.getDir1() == null)
            n2.setDir1(pos2);
        else
            n2.setDir2(pos2);

        if(pos1 != null){
            if(pos1.getDir1() == position)
                pos1.setDir1(n1);
            else
                pos1.setDir2(n1);
        }

        if(pos2 != null){
            if(pos2.getDir1() == position)
                pos2.setDir1(n2);
            else
                pos2.setDir2(n2);
        }

        if(head == position)
            setHead(n1);
        if(tail == position)
            setTail(n2);
    }
   /**
    * The cursor's data is the previous node for getNext; starting it at head marks head as the
    * first step.
    */
   public ListNode startIteration()
   {
        return new ListNode(head);
   }
}
