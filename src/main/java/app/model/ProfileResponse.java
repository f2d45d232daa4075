/*
 * Response model with nested Stats and Profile types; all three declare no fields.
 */
package app.model;

public class ProfileResponse {

    public static class Stats {
    }

    public static class Profile {
    }
}
