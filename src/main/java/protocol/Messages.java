/*
 * Holds the nested Result type, which declares no members of its own.
 */
package protocol;

public final class Messages {

    public static class Result {
    }
}
