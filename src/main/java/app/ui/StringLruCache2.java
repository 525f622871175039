/*
 * Specializes LruCache2 for String keys and Object values, passing 100 to the superclass when no
 * size is given.
 */
package app.ui;

public final class StringLruCache2 extends LruCache2<String, Object> {
  private static final int DEFAULT_SIZE = 100;
  public StringLruCache2() {
    super(DEFAULT_SIZE);
  }
  public StringLruCache2(int maxNum) {
    super(maxNum);
  }
}
