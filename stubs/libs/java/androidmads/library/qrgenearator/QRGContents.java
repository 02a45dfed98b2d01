/*
 * Stand-in for the QRGenerator library's QRGContents (not served by any registry): the content
 * type names passed to QRGEncoder. Only the plain-text type is used.
 */
package androidmads.library.qrgenearator;

public final class QRGContents {

    private QRGContents() {
    }

    public static final class Type {
        public static final String TEXT = "TEXT_TYPE";

        private Type() {
        }
    }
}
