package app.ui;

public interface Identifiable {
    long getId();
}
