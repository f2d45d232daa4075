/*
 * Envelope model whose nested Link type, like itself, declares no fields.
 */
package app.model;

public class SectionsEnvelope {

    public static class Link {
    }
}
