package api.model;

import java.util.List;

import app.model.ProfileResponse;
import app.model.SectionsEnvelope;
import app.model2.Payload;

public class Account extends Payload<Account.Content> {

    public class Content {
        @x9.c_2("")
        public List<Entry> entries;

        @x9.c_2("")
        public List<Range> ranges;

        @x9.c_2("")
        public List<Range> archive;
    }

    public class Entry {
        @x9.c_2("")
        public String message;

        @x9.c_2("")
        public int code;

        @x9.c_2("")
        public List<SectionsEnvelope.Link> links;

        @x9.c_2("")
        public ProfileResponse.Stats owner;

        @x9.c_2("")
        public int level;

        @x9.c_2("")
        public float weight;

        @x9.c_2("")
        public List<Rating> stats;

        public Entry() {
        }
    }

    public class Contact {
        @x9.c_2("")
        public String phone;

        @x9.c_2("")
        public String email;

        @x9.c_2("")
        public String address;

        public Contact() {
        }
    }

    public class Counter {
        @x9.c_2("")
        public int count;

        @x9.c_2("")
        public long total;

        public Counter() {
        }
    }

    public class Rating {
        @x9.c_2("")
        public String label;

        @x9.c_2("")
        public float score;

        public Rating() {
        }
    }

    public class Range {
        @x9.c_2("")
        public long length;

        @x9.c_2("")
        public Tag tag;
    }

    public class Tag {
        @x9.c_2("")
        public String name;

        public Tag() {
        }
    }
}
