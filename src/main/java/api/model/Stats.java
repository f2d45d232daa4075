package api.model;

import app.model2.Payload;

public class Stats extends Payload<Stats.Timing> {

    public class Timing {
        @x9.c_2("")
        public long timestamp;

        public Timing() {
        }
    }
}
