package app.ui;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * The short-video clean's rule table: (category, folder below the storage root) for the caches of the
 * short-video apps, four categories (names and folders hidden as in the rest of the code).
 */
public class EncodedPairTable extends FileScanner<PairItem> {
    private static final String[][] RULES = {
            {StringDecoder.decode(""), StringDecoder.decode("")},
            {StringDecoder.decode(""), StringDecoder.decode("")},
            {StringDecoder.decode(""), StringDecoder.decode("")},
            {StringDecoder.decode(""), StringDecoder.decode("")},
    };

    @Override
    public List<Pair<String, String>> getScanRoots() {
        List<Pair<String, String>> roots = new ArrayList<>();
        for (String[] rule : RULES) {
            roots.add(Pair.create(rule[0], rule[1]));
        }
        return roots;
    }
}
