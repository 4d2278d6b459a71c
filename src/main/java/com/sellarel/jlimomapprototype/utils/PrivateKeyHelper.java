/*
 * Rebuilds an RSA private key from a base64 text of PKCS#8 bytes. Nothing is cached, so each
 * getPrivateKey call decodes and parses the key again. Checked key errors from the Java security
 * API come back unchecked, as IllegalStateException, so callers need no throws clause.
 */
package com.sellarel.jlimomapprototype.utils;

import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * Holds the RSA private key the app signs its JWTs with; string jwt_public_key is its public half.
 */
public class PrivateKeyHelper {

    // PKCS#8, base64
    private static final String PRIVATE_KEY =
            "MIIEvwIBADANBgkqhkiG9w0BAQEFAASCBKkwggSlAgEAAoIBAQC1ZLRguAwt12foG6k+KGTnsaBb"
            + "EWPxwke6vjTYN5ZXBqyVs7xdiftC+SmI6smxerFbd5vYCqKClgI3FOY6755GDE2IMoBCz3dboDLn"
            + "Fl+ZvjBIixNxPnX+oG7SUH5Ibs31YXWJ/WnH3sZni/wSdkby1lKTZrRD9/XiENQKX9l2sUfuvVUr"
            + "EjNm+oLzhTZ8YQ/beEUxLRLOoQ8XPnLap9F+a/kq4oaEad0QS9mUCafKIzWQ3GUzE1s6998Gc7k1"
            + "v5aWD7aj4kXkjS/tQPzqDVzEryS44OBedDdPPQIQGEsvibeLLR1x5m2LdbNH8GGSdOfPQ4GSnjgV"
            + "04psFX6R0FyQCrSDIDIZrsOXNxE2k42ouln/p23lVeuwz1KxOrHJECrnNRauGqVZeBP5nHlHaxFP"
            + "7kRAR6mgQHXN0KE4NHae9CtUYHRQ6kODw8rpAqGxR8M80JuQrxzM4sX53jUO7a1loJ41F/ilrRl0"
            + "GyRvMekfyHOOG65TLxwiCW/k0j+0H2myF62t9hPbZUs7q+39ZpOHUYH0hMVjPaPgkNG6DZVjL1IO"
            + "X4rD8HqqmQKJYTB9GhQqr6+SUKXxTH2PbJCGSEPYutqMqoUdzqDENfEsT6ZgnBDl42Ak/AASwC0d"
            + "7cYLpfYf7b+X6AVBJnKaCyobgIKUt5CsHS3RglJoXAhzAeAIj8LNqkO3BBM1QLJAuVTjqSTBPzrT"
            + "TnCfS7K9r+bot2OpBulSmg5GT6L5S1jnM2/vX0/3QH9+OPW+wQqY7E5s8O/JHJ7VMsxo2sFXpxdT"
            + "C3fOAgTP/PP9oRFPCGKSnPC8jEi3T368PdXsjz86afyM5MNK85GKb2kvxFYdLu2EJKx4PUK3rD6g"
            + "9eSUtAQTuhHDnQLGSw4wUmNTmuVMwxIlZAmiKSmArkH0wb+3Ej9HZTjQlAj4eE+PCUVyoqhQuiax"
            + "sKCCRy0rTqT/IaF9NF36dhFmNpf2K8Y5KhW4FR6om0Itpav9AlTbcivrKILYiMM9Q18RJs/Ot9gE"
            + "rm+QIM7NjsuP92nFX0rLysikE/h1Gvl3JoEKhXQtWSCj7FMWSfEb2tNIdpCT2lrLDe32tNE1h0eD"
            + "jNxcdYLo8RuM3U6tKmrFk+r1fcbBOCbmWeGzaXVb9+meOytOuoYRWQsoWkGETm89sBAJp0oeswxo"
            + "XqAmlyfIfjJhliztYelM5J6fU6nfedzBwADTAffjJRQI8/WfQoWDwhWdEqKMwWLM3oddXNNE0FPv"
            + "oOl31NcHMhauAJgPraxh/cj3wu+SBkSru0MJHDDcEZcROWLB/sFJsMkdLxxQPogzWab1RZ11Z2Dv"
            + "ZW5++y6QaToU1FD2umg2x28483+wJxJ/l9R2DX0gp9PXYzLGyQYFf2kGKHRnCyu2BfuJlgRGk22t"
            + "coFc/YNHxIXv1n7gU6NvbXQSjItdI7h/Lnb/Ew7AUfy+DjUZUpp+YzaCMo1Mlmb0fN5wOy9W9Dc+"
            + "h7+c9D5aDBLUdonLorSXM85317XM92bvYt2u4HAm2e96WHz4dj9a5pwZKPkGoSY3TUPh64SM+My3"
            + "PMPXlyxa02rys2gBAzeGWrAt9ci69W==";

    /**
     * Uses no instance state, so every instance returns an equal key, and each call returns a new
     * PrivateKey object.
     */
    public PrivateKey getPrivateKey() {
        try {
            // Base64.DEFAULT reads the standard alphabet and skips line breaks. Malformed text
            // throws IllegalArgumentException, which the catch below does not cover.
            byte[] encoded = Base64.decode(PRIVATE_KEY, Base64.DEFAULT);
            // The RSA KeyFactory parses the PKCS#8 bytes into a private key. It throws
            // InvalidKeySpecException, a GeneralSecurityException, when the bytes are not a valid
            // RSA PKCS#8 key, and NoSuchAlgorithmException when no RSA provider exists.
            return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(encoded));
        } catch (GeneralSecurityException e) {
            // Keeps the checked exception as the cause, so the stack trace still shows whether the
            // algorithm lookup or the key parsing failed.
            throw new IllegalStateException(e);
        }
    }
}
