/*
 * A mutable record of report fields plus a list of name/value attributes. toString renders the
 * prefix and the main fields in a fixed order, followed by one entry per attribute.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;

public class Report {

    public Report() {
        // prefix and items are set here, so toString never meets a null list. The other fields
        // keep Java defaults (null or 0) and print that way.
        this.prefix = StringDecoder.decode("");
        this.items = new ArrayList<Attribute>();
    }

    public long time;
    public String source;
    public String title;
    public String summary;
    public int count;
    public int code;
    public int status;
    public String label;
    public int level;
    public String tag;
    public String prefix;
    public int priority;
    public long duration;
    public List<Attribute> items;

    /**
     * Attribute is an inner class, so each instance holds a reference to this Report. Creating one
     * does not add it to items; the caller must do that.
     */
    public Attribute createAttribute() {
        return new Attribute();
    }

    @Override
    public String toString() {
        StringBuffer entries = new StringBuffer();
        for (int i = 0; i < items.size(); i++) {
            StringBuffer entry = new StringBuffer(StringDecoder.decode(""));
            Attribute attribute = items.get(i);
            // Each attribute is written value first, then name.
            entry.append(attribute.value).
                  append(StringDecoder.decode("") + attribute.name).
                  append(StringDecoder.decode(""));
            entries.append(entry);    
        }
        // source, priority and duration do not appear in this output.
        return StringDecoder.decode("") + prefix +
               StringDecoder.decode("") + time +
               StringDecoder.decode("") + title +
               StringDecoder.decode("") + summary +
               StringDecoder.decode("") + count +
               StringDecoder.decode("") + label +
               StringDecoder.decode("") + level +
               StringDecoder.decode("") + tag +
               StringDecoder.decode("") + status +
               StringDecoder.decode("") + code +
               StringDecoder.decode("") + entries;
    }

    public class Attribute {
        public String name;
        public String value;
    }
}
