package app.ui;

import com.app.booster.module.locker.view.PatternView;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class PatternParser {
    public static List<PatternView.Cell> parsePattern(String pattern) {
        List<PatternView.Cell> patterns = new ArrayList<>();
        byte[] patternArr = pattern.getBytes(StandardCharsets.UTF_8);
        for (byte b : patternArr) {
           int row = (b - '0') / 3;
            int col = b % 3;
            patterns.add(PatternView.Cell.of(row, col));
        }
        return patterns;
    }

}
