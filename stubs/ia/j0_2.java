package ia;

/** Stand-in for the HTTP client's protocol type; the code names only HTTP/1.1 ({@code c}). */
public enum j0_2 {
    c
}
