package app.ui;

/**
 * Says whether ads may be requested now (review mode says no).
 */
public interface AdPolicy {
    boolean isAllowed();
}
