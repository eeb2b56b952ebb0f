package device.info;

import app.catalog.SourceType;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * AppComponents builds several of these, each with its own number, and one from a SourceType.
 * Callers only use the PIN hash.
 */
public final class PinHasher {
    public final int kind;
    public final SourceType sourceType;

    public PinHasher(int kind) {
        this.kind = kind;
        this.sourceType = null;
    }

    public PinHasher(SourceType sourceType) {
        this.kind = 0;
        this.sourceType = sourceType;
    }

    /**
     * SHA-256 of the salt and the PIN, as lowercase hex. The same PIN with another salt gives
     * another hash, so the stored hash is checked by hashing the typed PIN with the stored salt.
     */
    public static String hash(String pin, String salt) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            // Every Java and Android runtime provides SHA-256.
            throw new IllegalStateException(e);
        }
        byte[] bytes = digest.digest((salt + ":" + pin).getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
