package api.model;

import java.util.List;

import app.codec.XorCodec;
import app.model2.Payload;

public class Catalog extends Payload<List<Catalog.Row>> {

    public static final String primaryKey = XorCodec.xorToString(new byte[]{}, "");
    public static final String secondaryKey = XorCodec.xorToString(new byte[]{}, "");

    public class Row {
        @x9.c_2("")
        public String title;

        @x9.c_2("")
        public float ratio;

        @x9.c_2("")
        public Meta meta;

        @x9.c_2("")
        public Account.Entry detail;

        @x9.c_2("")
        public int width;

        @x9.c_2("")
        public int height;

        public Row() {
        }
    }

    public class Meta {
        @x9.c_2("")
        public String text;

        public Meta() {
        }
    }
}
