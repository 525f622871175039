package app.ui;

// An ad slot's entry in AdSlotRegistry; the code reads no member of it.
public class AdResponse {
}
