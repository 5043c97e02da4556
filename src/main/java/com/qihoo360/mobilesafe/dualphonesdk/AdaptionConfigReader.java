/*
 * Opens a decrypting stream over the platform adaption data file. It reads either the bundled
 * asset or whichever of the private copy and asset is newer, depending on whether a "Dual"
 * directory exists under the app's files directory. The stream drops a four-byte header and then
 * decrypts with DES, using a key made by hashing a seed string built by mixStrings. Every failure
 * is swallowed and shows up only as a null return, so callers must null-check and close the stream
 * they get.
 */
package com.qihoo360.mobilesafe.dualphonesdk;

import android.content.Context;

import java.io.File;
import java.io.InputStream;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class AdaptionConfigReader {
    private Context context = null;

    public AdaptionConfigReader(Context c) {
        this.context = c;
    }

    public InputStream openConfigStream() {
        CipherInputStream in = null;

        try {
            InputStream source;
            // When the "Dual" directory exists, only the bundled asset is read; otherwise
            // DualUtils.openNewest compares timestamp files and may pick the copy in private
            // storage.
            if(this.detectLayoutVersion() == 2) {
                source = this.context.getAssets().open("adaption_platform_v2.dat");
            } else {
                source = DualUtils.openNewest(this.context, "adaption_platform_v2.dat");
            }

            // The first four bytes are not part of the ciphertext and are dropped before
            // decryption; the count actually skipped is not checked.
            source.skip(4L);
            Cipher decipher = this.createDecipher();
            // Without a cipher the source is closed here, so the null return leaves no open
            // handle.
            if(decipher == null) {
                source.close();
            } else {
                in = new CipherInputStream(source, decipher);
            }
        } catch (Exception e) {
            ;
        }

        return in;
    }

    private int detectLayoutVersion() {
        String path = this.context.getFilesDir().getAbsolutePath() + File.separator + "Dual";
        // Gives 2 when the directory exists and 1 otherwise; openConfigStream tests only for 2.
        return (new File(path)).exists()?2:1;
    }

    /**
     * Any failure yields null, including a null digest from DualUtils.digest or one shorter than
     * the eight bytes DESKeySpec needs.
     */
    private Cipher createDecipher() {
        Cipher result = null;

        try {
            SecureRandom random = new SecureRandom();
            byte[] rawKey = this.getKeyDigest();
            DESKeySpec dks = new DESKeySpec(rawKey);
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey key = keyFactory.generateSecret(dks);
            result = Cipher.getInstance("DES");
            result.init(Cipher.DECRYPT_MODE, key, random);
        } catch (Exception e) {
            result = null;
        }

        return result;
    }

    public byte[] getKeyDigest() {
        // The seed is encoded with the platform default charset before hashing; the result is null
        // when DualUtils.digest fails.
        return DualUtils.digest(this.getKeySeed().getBytes());
    }

    private String getKeySeed() {
        char[] intro = new char[0];
        return mixStrings(new String(intro), "");
    }

    // decodes str1 by xor-ing it with the characters of str2
    private static String mixStrings(String str1, String str2) {
        String result = "";
        if(str1 != null && str2 != null) {
            char[] building1 = str1.toCharArray();
            char[] building2 = str2.toCharArray();
            StringBuilder result1 = new StringBuilder();
            int i2 = 0;

            for(int i = 0; i < building1.length; ++i) {
                char j;
                // Key chars are used in order up to the second-to-last one; after that each key
                // char is building2[0] plus the position i, so the last key char is never used.
                if(i2 < building2.length - 1) {
                    j = building2[i2];
                    ++i2;
                } else {
                    j = (char)(building2[0] + (char)i);
                }

                // -(x) - 1 equals ~x in two's complement, so each output char is the bitwise
                // complement of input xor key; for example 0x41 xor 0x01 is 0x40, and its 16-bit
                // complement is 0xFFBF.
                result1.append((char)(-(building1[i] ^ j) - 1));
            }

            result = result1.toString();
        }

        return result;
    }
}
