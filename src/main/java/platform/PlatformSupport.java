package platform;

/** The runtime's support calls that UnitConverter hands on. */
public class PlatformSupport {

    public static final PlatformSupport implementation = new PlatformSupport();

    public void addSuppressed(Throwable cause, Throwable exception) {
        cause.addSuppressed(exception);
    }
}
