package app.ui;

import android.graphics.Bitmap;

/**
 * A MediaStore photo in the similar-photo scan: its file, taken time, hash and sharpness score, and whether it is
 * checked for deletion (the best photo of a group stays unchecked).
 */
public class PhotoItem {
    private String path;
    private int mediaId;
    private long size;
    private long time;
    private boolean checked;
    private boolean best;
    private double score;
    private int orientation;
    private Bitmap thumbnail;
    private int[] hash;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getMediaId() {
        return mediaId;
    }

    public void setMediaId(int mediaId) {
        this.mediaId = mediaId;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isSelected() {
        return checked;
    }

    public void setSelected(boolean selected) {
        this.checked = selected;
    }

    public boolean isBest() {
        return best;
    }

    public void setBest(boolean best) {
        this.best = best;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }

    public int[] getHash() {
        return hash;
    }

    public void setHash(int[] hash) {
        this.hash = hash;
    }
}
