package sb;

/** Stand-in for the kotlin.text.CharsKt base class. */
public class CharsBase {
}
