package result;

/** A failed result: it holds the exception that UnitConverter.throwOnFailure rethrows. */
public final class Failure {

    public final Throwable exception;

    public Failure(Throwable exception) {
        this.exception = exception;
    }
}
