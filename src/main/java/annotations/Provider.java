/*
 * Supplies an instance of T on each call to get.
 */
package annotations;

public interface Provider<T> {
    T get();
}
