package app.ui;

/** An encoder of a value (text or bytes) into another value. */
public interface ByteCodec {
    Object encode(Object input) throws TransformException2;
}
