package ia;

/** Stand-in for the HTTP client object; the library code only hands it on to the stream allocation. */
public class c0_2 {
}
