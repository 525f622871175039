package app.ui;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

// Runs a shell command and hands back what it printed (StatsReader reads a number from it).
public class StatsQuery {

    public static String query(String cmd) throws IOException {
        Process process = Runtime.getRuntime().exec(cmd);
        StringBuilder out = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
            String line;
            while ((line = reader.readLine()) != null) {
                out.append(line).append('\n');
            }
        } finally {
            process.destroy();
        }
        return out.toString();
    }
}
