/*
 * Closes a Closeable that may be null once a block finishes, so that an error while closing never
 * replaces the error from the block.
 */
package app.ui

import java.io.Closeable

@PublishedApi
@SinceKotlin("1.1")
internal fun Closeable?.closeFinally(cause: Throwable?): Unit = when {
    this == null -> {}
    cause == null -> close()
    else ->
        try {
            close()
        } catch (closeException: Throwable) {
            // The close error is attached to the block's exception as a suppressed exception, so
            // the block's exception is still the one that reaches the caller.
            cause.addSuppressed(closeException)
        }
}

private fun isApiVersionAtLeast(major: Int, minor: Int, patch: Int) = KotlinVersion.CURRENT.isAtLeast(major, minor, patch)

private inline fun <T : Closeable?, R> T.use(block: (T) -> R): R {
    val result = try {
        block(this)
    } catch (e: Throwable) {
        // KotlinVersion.CURRENT is the version of the running standard library; below 1.1 the
        // close error is dropped rather than suppressed.
        if (!isApiVersionAtLeast(1, 1, 0)) {
            if (this != null) {
                try {
                    close()
                } catch (closeException: Throwable) {
                    // the failure of the block is the one rethrown
                }
            }
        } else {
            closeFinally(e)
        }
        throw e
    }
    if (isApiVersionAtLeast(1, 1, 0)) {
        closeFinally(null)
    } else if (this != null) {
        close()
    }
    return result
}
