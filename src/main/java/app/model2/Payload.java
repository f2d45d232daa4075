/*
 * Generic payload type with a type parameter but no members.
 */
package app.model2;

public class Payload<T> {
}
