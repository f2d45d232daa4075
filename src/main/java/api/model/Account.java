/*
 * Describes an account response as plain data classes that Gson fills through their
 * @SerializedName bindings, with Account typed as a Payload carrying one Content object. Content
 * holds lists of Entry and Range records. Each Entry nests Rating objects and reuses link and
 * owner types from the app.model package, and each Range points at a Tag. Contact and Counter are
 * declared alongside, but no other class in this file refers to them.
 */
package api.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

import app.model.ProfileResponse;
import app.model.SectionsEnvelope;
import app.model2.Payload;

public class Account extends Payload<Account.Content> {

    /**
     * Non-static inner class. The ranges and archive lists share the Range element type, so both
     * decode the same shape.
     */
    public class Content {
        @SerializedName("")
        public List<Entry> entries;

        @SerializedName("")
        public List<Range> ranges;

        @SerializedName("")
        public List<Range> archive;
    }

    public class Entry {
        @SerializedName("")
        public String message;

        @SerializedName("")
        public int code;

        @SerializedName("")
        public List<SectionsEnvelope.Link> links;

        @SerializedName("")
        public ProfileResponse.Stats owner;

        @SerializedName("")
        public int level;

        @SerializedName("")
        public float weight;

        @SerializedName("")
        public List<Rating> stats;

        public Entry() {
        }
    }

    public class Contact {
        @SerializedName("")
        public String phone;

        @SerializedName("")
        public String email;

        @SerializedName("")
        public String address;

        public Contact() {
        }
    }

    public class Counter {
        @SerializedName("")
        public int count;

        @SerializedName("")
        public long total;

        public Counter() {
        }
    }

    public class Rating {
        @SerializedName("")
        public String label;

        @SerializedName("")
        public float score;

        public Rating() {
        }
    }

    public class Range {
        @SerializedName("")
        public long length;

        @SerializedName("")
        public Tag tag;
    }

    public class Tag {
        @SerializedName("")
        public String name;

        public Tag() {
        }
    }
}
