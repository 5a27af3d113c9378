package rmk.core;

/**
 * The abstract class Hash saves the hash value of a file. An Hash
 * object saves a temp hash value, to avoid hashing the same file multiple times.
 * Algorithms extend {@link Hash} with their implementation 
 * specific types.
 */
public abstract class Hash {

}
