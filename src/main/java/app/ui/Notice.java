/*
 * Value object carrying a notice type plus either a duration or a text, with an enabled flag. The
 * constructor used decides which payload is set: the duration form leaves text null, and the text
 * form leaves duration at -1.
 */
package app.ui;

public class Notice {
    public static final int TYPE_DURATION = 101;
    public static final int TYPE_TEXT = 102;
    private long duration = -1L;
    private String text;
    private int type;
    private boolean enabled;

    public Notice(int type, long duration, boolean enabled) {
        this.type = type;
        this.duration = duration;
        this.enabled = enabled;
    }

    public Notice(int type, String text, boolean enabled) {
        this.type = type;
        this.text = text;
        this.enabled = enabled;
    }

    public String getText() {
        return text;
    }

    public long getDuration() {
        return duration;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Both type checks compare against the constants, so any other type value makes isDuration and
     * isText both false.
     */
    public boolean isDuration() {
        return type == TYPE_DURATION;
    }

    public boolean isText() {
        return type == TYPE_TEXT;
    }
}
