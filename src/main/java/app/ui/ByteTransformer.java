/*
 * Contract for turning one byte array into another, possibly throwing TransformException.
 */
package app.ui;

public interface ByteTransformer extends ThrowingFunction {
    byte[] transform2(byte[] in) throws TransformException;
}
