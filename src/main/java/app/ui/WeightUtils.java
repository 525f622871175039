package app.ui;

import java.util.Random;

// Weighted pick of an ad slot: the remote rule gives the weights as "a,b,c"; index i is picked with
// probability weight[i] / sum. Used by the splash and the exit dialog.
public class WeightUtils {
    private static final Random RANDOM = new Random();

    public static int[] parseWeights(String weights, int[] fallback) {
        if (weights == null || weights.trim().isEmpty()) {
            return fallback;
        }
        String[] parts = weights.split(",");
        int[] result = new int[parts.length];
        try {
            for (int i = 0; i < parts.length; i++) {
                result[i] = Integer.parseInt(parts[i].trim());
            }
        } catch (NumberFormatException e) {
            return fallback;
        }
        return result;
    }

    public static int pickIndex(int[] weights) {
        int sum = 0;
        for (int weight : weights) {
            sum += Math.max(weight, 0);
        }
        if (sum <= 0) {
            return 0;
        }
        int value = RANDOM.nextInt(sum);
        for (int i = 0; i < weights.length; i++) {
            value -= Math.max(weights[i], 0);
            if (value < 0) {
                return i;
            }
        }
        return 0;
    }
}
