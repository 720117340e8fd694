/*
 * List of references into a node's child list: each entry's data is the child-list ListNode of a
 * colored child, so children can be moved without searching.
 */
package braronix;


public class ColoredDoublyLinkedList extends DoublyLinkedList{

public ColoredDoublyLinkedList(){
}

public ChildrenDoublyLinkedList extractColoredChildren(PQRNode newAncestor, ChildrenDoublyLinkedList childList){

    ChildrenDoublyLinkedList children = new ChildrenDoublyLinkedList();
    ListNode aux = head;
    ListNode iterator = startIteration();

    while (aux != null){

        ListNode auxchild = (ListNode) aux.getData();
        childList.removeNode(auxchild);
        ((Node)auxchild.getData()).setParent(newAncestor);
        // The same ListNode is relinked; addNodeLast overwrites both of its links, so the stale
        // links removeNode leaves do not matter.
        children.addNodeLast(auxchild);

        aux = aux.getNext(iterator);
    }

    return children;
}

public ChildrenDoublyLinkedList extractColoredChildrenExceptOne(PQRNode newAncestor, ChildrenDoublyLinkedList childList, ListNode excluded){

    ChildrenDoublyLinkedList children = new ChildrenDoublyLinkedList();
    ListNode aux = head;
    ListNode iterator = startIteration();

    while (aux != null){

        ListNode auxchild = (ListNode) aux.getData();

        if(auxchild != excluded){
            childList.removeNode(auxchild);
            ((Node)auxchild.getData()).setParent(newAncestor);
            children.addNodeLast(auxchild);

            aux = aux.getNext(iterator);
        }
        else{
            // Before this entry is removed, the iterator must hold the neighbour last visited, so
            // stepping from aux2 still moves away from it. At an end of the list, holding aux2
            // itself makes aux2's next step its only remaining link.
            ListNode aux2 = aux.getNext(iterator);
            if(aux2 != null){
                if(aux.getDir1() != null && aux.getDir2() != null){
                   if(aux.getDir1() != aux2)
                        iterator.setData(aux.getDir1());
                    else
                        iterator.setData(aux.getDir2());
                }
                else
                    iterator.setData(aux2);
            }
            this.removeNode(aux);

            aux = aux2;
        }

    }

    return children;
}


public void removeColoredChild(ListNode n){
ListNode aux=head;
ListNode iterator = startIteration();

// The scan has no end check, so n must be referenced by some entry.
while (aux.getData()!=n) {aux = aux.getNext(iterator);}
removeNode(aux);
}

}
