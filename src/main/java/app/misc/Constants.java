/*
 * Holds no members, and the private constructor prevents creating instances.
 */
package app.misc;

public final class Constants {

    private Constants() {
    }

}
