package app.ui;

import java.io.IOException;

import app.ui.j7;

public interface Decoder<V> {
    V decode(j7 reader, float f) throws IOException;
}
