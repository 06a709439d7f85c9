package app.collections;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.RandomAccess;

/**
 * Base class for random-access, serializable lists.
 */
public abstract class RandomAccessList<T> extends AbstractList<T> implements RandomAccess, Serializable {
}
