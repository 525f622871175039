/*
 * Joins a collection of strings into one string with a separator between consecutive elements; a
 * null and an empty collection each yield their own fixed text instead.
 */
package app.ui;

import java.util.Collection;
import java.util.Iterator;

public class CollectionJoiner {

    public static String join(Collection<String> cc) {

        StringBuilder rv = new StringBuilder();

        if (cc == null)
            rv.append(StringDecoder.a("FQ0QWUMFFkEAWBUI"));
        else if (!cc.isEmpty()) {


            Iterator i = cc.iterator();

            while (i.hasNext()) {

                String curr = (String) i.next();

                // Checked before appending so the separator goes only between elements and never
                // after the last one.
                boolean next = i.hasNext();

                rv.append(curr);

                if (next)
                    rv.append(StringDecoder.a("VUQ="));
            }

        } else {
            rv.append(StringDecoder.a("FQ0QWUMFFkELQAkQGg=="));
        }
        return rv.toString();
    }
}
