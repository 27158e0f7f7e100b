package com.bridania.master.util;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Class for serializing and deserializing Java objects
 * into hex string.
 */
public class Serializer {

    private static final String tag = Serializer.class.getSimpleName();

    /**
     * Serialize the given object to a hex string.
     *
     * @param object Object to serialize, must implement
     *               Serializable.
     * @return Hex string or an empty string if an
     * error occurred.
     */
    public static String serialize(Serializable object) {

        // The empty string is the result for both null input and any failure. Callers cannot tell
        // the two apart.
        String hex = "";

        // Check for null object.
        if (object == null) {
            return hex;
        }

        try {
            // Setup a byte array output stream.
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // The object and everything it references must be Serializable, or the write throws
            // and "" is returned.
            ObjectOutputStream oos = new ObjectOutputStream(bos);

            // Write the object to the stream.
            oos.writeObject(object);

            // Close out resources.
            oos.close();

            // Convert to hex string.
            hex = toHex(bos.toByteArray());

        } catch (Exception e) {

            Log.e(tag, "Serialization error: " + e.getMessage(), e);
        }

        // Closing oos flushes its buffer into bos before toByteArray is read.
        return hex;
    }

    /**
     * Deserialize a hex string to a Java object.
     *
     * @param hex Hex string to be deserialized.
     * @return Object or <code>null</code> if an
     * error occurred.
     */
    public static Object deserialize(String hex) {

        // Null or empty input and any read error all yield null.
        Object object = null;

        // Check for bad hex.
        if ((hex == null) || (hex.length() == 0)) {
            return object;
        }

        try {
            // Setup a byte array input stream.
            ByteArrayInputStream bis = new ByteArrayInputStream(fromHex(hex));
            ObjectInputStream ois = new ObjectInputStream(bis);

            // Read the object from the stream.
            object = ois.readObject();

        } catch (Exception e) {
            Log.e(tag, "Deserialization error: " + e.getMessage(), e);
        }

        return object;
    }

    /**
     * Each byte becomes two letters in 'a'..'p', high nibble first: 'a' plus the nibble value. For
     * example, 0x3F gives "dp" (97+3 = 'd', 97+15 = 'p'). The & 0x0f drops the sign extension of
     * negative bytes.
     */
    public static String toHex(byte[] data) {

        StringBuffer hex = new StringBuffer();

        for (int i = 0; i < data.length; i++) {
            hex.append((char) (((data[i] >> 4) & 0x0f) + 97));
            hex.append((char) (((data[i]) & 0x0f) + 97));
        }

        return hex.toString();
    }

    /**
     * The inverse of toHex. It expects an even-length string of letters 'a'..'p'. An odd length
     * makes charAt(i + 1) throw on the last pair.
     */
    public static byte[] fromHex(String hex) {

        byte[] data = new byte[hex.length() / 2];

        for (int i = 0; i < hex.length(); i += 2) {
            char high = hex.charAt(i);
            // The high nibble shifted into the top four bits. For example, 'p' gives 15 << 4 =
            // 0xF0, which is -16 as a byte.
            data[i / 2] = (byte) ((high - 97) << 4);

            char Low = hex.charAt(i + 1);
            // Adding the low nibble fills the bottom bits: -16 + 15 = -1 = 0xFF.
            data[i / 2] += (byte) (Low - 97);
        }
        return data;
    }
}
