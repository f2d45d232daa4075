/*
 * Models a catalog response as a Payload of a Row list. Each Row carries a Meta text holder and
 * reuses Account.Entry as its detail object.
 */
package api.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

import app.codec.XorCodec;
import app.model2.Payload;

public class Catalog extends Payload<List<Catalog.Row>> {

    /**
     * Both key constants are computed once, when the class loads, by XorCodec.xorToString.
     */
    public static final String primaryKey = XorCodec.xorToString(new byte[]{}, "");
    public static final String secondaryKey = XorCodec.xorToString(new byte[]{}, "");

    public class Row {
        @SerializedName("")
        public String title;

        @SerializedName("")
        public float ratio;

        @SerializedName("")
        public Meta meta;

        @SerializedName("")
        public Account.Entry detail;

        @SerializedName("")
        public int width;

        @SerializedName("")
        public int height;

        public Row() {
        }
    }

    public class Meta {
        @SerializedName("")
        public String text;

        public Meta() {
        }
    }
}
