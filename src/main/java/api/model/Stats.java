/*
 * Declares Stats as a Payload of Timing, which holds one Gson-bound long timestamp.
 */
package api.model;

import com.google.gson.annotations.SerializedName;

import app.model2.Payload;

public class Stats extends Payload<Stats.Timing> {

    public class Timing {
        @SerializedName("")
        public long timestamp;

        public Timing() {
        }
    }
}
