package m9;

import okio.ForwardingTimeout;
import okio.Timeout;

/** Stand-in for okio's Timeout: forwards to an okio.Timeout. */
public class w_2 extends ForwardingTimeout {
    public w_2(Timeout delegate) {
        super(delegate);
    }
}
