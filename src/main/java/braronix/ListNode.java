/*
 * Node with two direction-free links; getNext uses a cursor node that holds the previously visited
 * node to decide which link leads onward.
 */
package braronix;


public class ListNode {

private ListNode dir1;
private ListNode dir2 ;
private Object data;
public ListNode(Object data)
{ dir1=null;
  dir2=null;
  this.data=data;
}

public ListNode getNext(ListNode iterator)
{
    // A cursor on this node marks the first step, which takes whichever link is set. Otherwise the
    // link that is not the previous node is taken and the cursor moves here, e.g. arriving at B
    // from A with B.dir1 = C returns C.
    if(iterator.getData() == this)
    {   if (dir1!=null) return dir1;
        else return dir2;
    }
    else
    {
        if(dir1 != iterator.getData())
        {
            iterator.setData(this);
            return dir1;
        }
        else
        {
            iterator.setData(this);
            return dir2;
        }
    }

}

public void setDir1(ListNode n)
{ dir1=n;
}

public void setDir2(ListNode n)
{ dir2=n;
}

public ListNode getDir1() {
  return dir1;
 }

public ListNode getDir2(){
 return dir2;
 }

public Object getData()
{return data;
}

public void setData(Object o)
{
data=o;
}

public void removeMe(){
    if(dir1 != null){
        if(dir1.getDir1() == this)
            dir1.setDir1(dir2);
        else
            dir1.setDir2(dir2);
    }
    if(dir2 != null){
        if(dir2.getDir1() == this)
            dir2.setDir1(dir1);
        else
            dir2.setDir2(dir1);
    }
}

}
