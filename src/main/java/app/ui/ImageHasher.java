package app.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

/**
 * Average hash of a photo (8x8 grey cells: 1 where the cell is at least the mean) and a sharpness score
 * (grey-level variance), used by SimilarPhotoFinder to group near-identical photos and pick the best.
 */
public class ImageHasher {
    private static final int SIZE = 8;
    private static final int MAX_DISTANCE = 10;

    public Bitmap loadBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (options.outWidth / (sample * 2) >= 64 && options.outHeight / (sample * 2) >= 64) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    public Bitmap scaleBitmap(Bitmap bitmap) {
        return Bitmap.createScaledBitmap(bitmap, SIZE, SIZE, true);
    }

    public int[] computeHash(Bitmap scaled) {
        int[] grey = greys(scaled);
        double mean = 0;
        for (int g : grey) {
            mean += g;
        }
        mean /= grey.length;
        int[] hash = new int[grey.length];
        for (int i = 0; i < grey.length; i++) {
            hash[i] = grey[i] >= mean ? 1 : 0;
        }
        return hash;
    }

    public double computeScore(Bitmap scaled) {
        int[] grey = greys(scaled);
        double mean = 0;
        for (int g : grey) {
            mean += g;
        }
        mean /= grey.length;
        double variance = 0;
        for (int g : grey) {
            variance += (g - mean) * (g - mean);
        }
        return variance / grey.length;
    }

    // photos are similar when their hashes differ in at most MAX_DISTANCE cells
    public boolean isSimilar(int[] hash, int[] other, long timeDiff) {
        int distance = 0;
        for (int i = 0; i < hash.length && i < other.length; i++) {
            if (hash[i] != other[i]) {
                distance++;
            }
        }
        return distance <= MAX_DISTANCE;
    }

    private int[] greys(Bitmap scaled) {
        int[] grey = new int[SIZE * SIZE];
        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) {
                int pixel = scaled.getPixel(x, y);
                grey[y * SIZE + x] = (Color.red(pixel) * 30 + Color.green(pixel) * 59 + Color.blue(pixel) * 11) / 100;
            }
        }
        return grey;
    }
}
