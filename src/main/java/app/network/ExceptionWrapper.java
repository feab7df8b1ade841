/*
 * Wraps another Throwable as a checked Throwable that reports the wrapped cause's message and
 * compares equal, and hashes, by that cause alone.
 */
package app.network;

public class ExceptionWrapper extends Throwable {
    public final Throwable cause;

    public ExceptionWrapper(Throwable cause) {
        super(cause);
        this.cause = cause;
    }

    @Override
    public String getMessage() {
        return cause.getMessage();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || ExceptionWrapper.class != o.getClass()) return false;
        final ExceptionWrapper that = (ExceptionWrapper) o;
        // Two wrappers are equal when their causes are equal or both null, which matches the hash
        // code below.
        return cause != null ? cause.equals(that.cause) : that.cause == null;
    }

    @Override
    public int hashCode() {
        return cause != null ? cause.hashCode() : 0;
    }
}
