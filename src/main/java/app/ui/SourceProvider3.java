package app.ui;

public interface SourceProvider3<T> {
    nh0<T> source();
}
