/*
 * Generic callback that receives a single result value of type T.
 */
package app.ui;

// 结果回调接口(泛型)
public interface ResultCallback<T>
{
    void onResult(T result);
}
