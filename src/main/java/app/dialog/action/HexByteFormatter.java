package app.dialog.action;

import kotlin.jvm.functions.Function1;

/**
 * Byte to text transform used to encode the PIN salt: each byte becomes two lowercase hex digits,
 * so 16 random bytes give a 32-character salt. kind is the slot PinEntryTask passes (3).
 */
public final class HexByteFormatter implements Function1<Byte, CharSequence> {
    public final int kind;

    public HexByteFormatter(int kind) {
        this.kind = kind;
    }

    @Override
    public final CharSequence invoke(Byte b) {
        return String.format("%02x", b.byteValue() & 0xff);
    }
}
