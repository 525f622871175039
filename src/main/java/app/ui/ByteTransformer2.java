/*
 * Adds to ByteCodec one byte-array-to-byte-array transform that reports failure by throwing
 * TransformException2.
 */
package app.ui;

public interface ByteTransformer2 extends ByteCodec {

    byte[] transform(byte[] bytes) throws TransformException2;
}
