package app.ui;

/**
 * Settings of one lock-screen ad placement: its display mode, the pager's delay percentage and whether it is on.
 */
public class AdConfig2 {
    public int mode;
    public int pagerPercent;
    public boolean enabled;
}
