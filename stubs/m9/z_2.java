package m9;

import okio.Sink;

/** Stand-in for okio's Sink: an okio.Sink. */
public interface z_2 extends Sink {
}
