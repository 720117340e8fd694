/*
 * Child list that tests whether the children of one color form one contiguous run.
 */
package braronix;


public class ChildrenDoublyLinkedList extends DoublyLinkedList{

public ChildrenDoublyLinkedList(){
}

public boolean areAllColoredChildrenConsecutive(int color){
    int s=0;
    ListNode aux=head;
    ListNode iterator=startIteration();

    while(aux != null){
        int nodeColor = ((Node)aux.getData()).getColor();
        // s is 0 before the run, 1 inside it and 2 after it; that color again in phase 2 fails, as
        // in black, white, black.
        if(((nodeColor != color) & (s == 1)) | ((nodeColor == color) & (s == 0))){
            s++;
        }
        else if((nodeColor == color) & (s == 2)){
                return false;
        }
    aux=aux.getNext(iterator);
    }
    return true;
}

}
