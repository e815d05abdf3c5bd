// Stand-in for BouncyCastle's ASN1OutputStream: writes ASN.1 identifiers and definite lengths to a stream.
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;

public class ProtoWriter {
    private final OutputStream out;

    public ProtoWriter(OutputStream out) {
        this.out = out;
    }

    /** Writes the identifier octets of a tag: flags (class and constructed bits) and tag number tagNo. */
    public void writeIdentifier(int flags, int tagNo) {
        try {
            if (tagNo < 31) {
                out.write(flags | tagNo);
                return;
            }
            byte[] stack = new byte[6];
            int pos = stack.length;
            stack[--pos] = (byte) (tagNo & 0x7F);
            while (tagNo > 127) {
                tagNo >>>= 7;
                stack[--pos] = (byte) (tagNo & 0x7F | 0x80);
            }
            stack[--pos] = (byte) (flags | 0x1F);
            out.write(stack, pos, stack.length - pos);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Writes a definite length. */
    public void writeDL(int length) {
        try {
            if (length < 128) {
                out.write(length);
                return;
            }
            byte[] stack = new byte[5];
            int pos = stack.length;
            do {
                stack[--pos] = (byte) length;
                length >>>= 8;
            } while (length != 0);
            int count = stack.length - pos;
            stack[--pos] = (byte) (0x80 | count);
            out.write(stack, pos, count + 1);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A writer on the same stream for the DER-encoded contents. */
    public ProtoWriter getDERSubStream() {
        return new ProtoWriter(out);
    }

    /** The size of a definite length. */
    public static int getLengthOfDL(int length) {
        if (length < 128) {
            return 1;
        }
        int count = 1;
        while ((length >>>= 8) != 0) {
            count++;
        }
        return count + 1;
    }

    /** The size of the identifier of tag number tagNo. */
    public static int getLengthOfIdentifier(int tagNo) {
        int count = 1;
        if (tagNo >= 31) {
            while (true) {
                count++;
                if ((tagNo >>>= 7) == 0) {
                    break;
                }
            }
        }
        return count;
    }
}
