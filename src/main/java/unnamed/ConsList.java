/*
 * Implements an immutable singly linked list that grows by prepending onto one shared empty list,
 * with each node holding its element, its tail and a cached element count. Lookups walk the tail
 * chain through nodeAt, iteration uses ConsIterator, which stops at the count-zero terminal node,
 * and removal rebuilds only the nodes before the removed element while reusing the rest.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ConsList<E> implements Iterable<E> {
    /**
     * One empty node serves every element type; the unchecked cast in empty() works because that
     * node holds no elements.
     */
    private static final ConsList<Object> EMPTY = new ConsList<>();
    private final int count;
    public final E head;
    public final 
       
       ConsList<E> tail;

    
    
    
    
    
    private ConsList() {
        this.count = 0;
        this.head = null;
        this.tail = null;
    }

    private 
       
       ConsList<E> nodeAt(int index) {
        // Index equal to count is accepted and lands on the terminal empty node; recursion depth
        // equals the index.
        if (index < 0 || index > this.count) {
            throw new IndexOutOfBoundsException();
        } else if (index == 0) {
            return this;
        } else {
            return this.tail.nodeAt(index - 1);
        }
    }

    @SuppressWarnings("unchecked")
    public static <E> 
       
       ConsList<E> empty() {
        return (ConsList<E>) EMPTY;
    }

    private Iterator<E> iteratorFrom(int index) {
        ConsList<E> 
            
            listAtIndex = nodeAt(index);
        return new 
                
                ConsIterator<>(listAtIndex);
    }

    
        public static int sizeOf(ConsList<?> consList) {
        return consList.count;
    }

    /**
     * Removes only the first element equal to the argument. Example: [a,b,c] without b yields a
     * new a node pointing at the existing c node. If nothing matches, the identity check returns
     * this unchanged.
     */
    private ConsList<E> without(Object element) {
        if (this.count == 0) {
            return this;
        }
        if (this.head.equals(element)) {
            return this.tail;
        }
        ConsList<E> newTail = this.tail.without(element);
        return newTail == this.tail ? this : new ConsList<>(this.head, newTail);
    }

    public E get(int index) {
        if (index < 0 || index > this.count) {
            throw new IndexOutOfBoundsException();
        }
        // get(count) passes the bounds check, but its iterator starts at the empty node, so next()
        // throws and that is rethrown as IndexOutOfBoundsException.
        try {
            return iteratorFrom(index).next();
        } catch (NoSuchElementException e) {
            throw new IndexOutOfBoundsException("Index: " + index);
        }
    }

    @Override
    public Iterator<E> iterator() {
        return iteratorFrom(0);
    }

    public int size() {
        return this.count;
    }

    /**
     * Removes the first element equal to the one at index, which is an earlier duplicate when one
     * exists.
     */
    public ConsList<E> removeAt(int index) {
        return without(get(index));
    }

    public ConsList<E> prepend(E element) {
        return new ConsList<>(element, this);
    }

    private ConsList(E head, ConsList<E> tail) {
        this.head = head;
        this.tail = tail;
        // Caching the count here keeps size() and sizeOf constant time.
        this.count = tail.count + 1;
    }

    public static class ConsIterator<E> implements Iterator<E> {
        private ConsList<E> current;

        public ConsIterator(ConsList<E> current) {
            this.current = current;
        }

        @Override
        public boolean hasNext() {
            // Testing count rather than null stops iteration before the empty node's null head is
            // read.
            return 
                   ConsList.sizeOf(this.current) > 0;
        }

        @Override
        public E next() {
            if (!hasNext()) {
                throw new NoSuchElementException();
            }
            E element = this.current.head;
            this.current = this.current.tail;
            return element;
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }
    }
}
