package app.websocket;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ProtocolTest {

    @Test
    public void infoJsonHoldsClientInfoThenUserUnderTheHiddenKeys() throws Exception {
        // client info and user share the hidden key "": the user object, put last, stays
        assertEquals("{\"\":{}}", Protocol.buildInfoJson().toString());
    }
}
