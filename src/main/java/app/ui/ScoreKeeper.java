package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.booster.app.BoostApplication;

// Points the user earns by running the tools
public class ScoreKeeper {
    private static ScoreKeeper instance;
    private final SharedPreferences prefs;

    private ScoreKeeper() {
        prefs = BoostApplication.getInstance().getSharedPreferences("score", Context.MODE_PRIVATE);
    }

    public static synchronized ScoreKeeper getInstance() {
        if (instance == null) {
            instance = new ScoreKeeper();
        }
        return instance;
    }

    public void add(int points) {
        prefs.edit().putInt("score", prefs.getInt("score", 0) + points).apply();
    }
}
