package base.common.cache;

/**
 * A node of the doubly linked lists DefaultCache keeps its keys in (by last access and by age).
 * A list is a header node linked to itself; the newest node is header.next, the oldest
 * header.previous.
 */
public class LinkedListNode {

    public LinkedListNode previous;

    public LinkedListNode next;

    /** The cache key this node stands for. */
    public Object object;

    /** When the node was added, in milliseconds. */
    public long timestamp;

    /**
     * Constructs the header of an empty list.
     */
    public LinkedListNode() {
        previous = this;
        next = this;
    }

    /**
     * Constructs a node for object and links it in as the first node of the list with the given
     * header.
     */
    public LinkedListNode(Object object, LinkedListNode header) {
        this.object = object;
        this.timestamp = System.currentTimeMillis();
        previous = header;
        next = header.next;
        next.previous = this;
        header.next = this;
    }

    /**
     * Unlinks this node from its list.
     */
    public void remove() {
        previous.next = next;
        next.previous = previous;
    }
}
