package app.ui;

/** A result record of the scene SDK's download / query system (which task, which file, how far). */
public class ReusableRecord {
    public String primaryText;
    public String secondaryText;
    public String quaternaryText;
    public long firstLong;
    public long secondLong;
    public int firstInt;
    public int secondInt;
}
