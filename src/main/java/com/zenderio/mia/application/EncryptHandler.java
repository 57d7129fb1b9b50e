/*
 * Reversibly scrambles text with a position-dependent shift. The character at index i moves
 * forward by i mod 26 within its letter case, or by i mod 10 among digits, and every other
 * character is copied unchanged. decryptText applies the same shifts backwards, so it restores a
 * string only if character positions are unchanged. Null maps to null and empty to empty, and
 * output length always equals input length.
 */
package com.zenderio.mia.application;

public abstract class EncryptHandler {
    public static String encryptText(String text) {
        if (text == null) {
            return null;
        } else if (text.isEmpty()) {
            return "";
        } else {
            StringBuilder encrypted = new StringBuilder();
            for (int i = 0; i < text.length(); ++i) {
                char currentChar = text.charAt(i);
                int letterPos;
                if (currentChar >= 'a' && currentChar <= 'z') {
                    letterPos = currentChar - 97;
                    // Example: "abc" becomes a+0, b+1, c+2, giving "ace"; at index 26 the shift
                    // wraps back to 0.
                    encrypted.append((char) ((letterPos + i % 26) % 26 + 97));
                } else if (currentChar >= 'A' && currentChar <= 'Z') {
                    letterPos = currentChar - 65;
                    encrypted.append((char) ((letterPos + i % 26) % 26 + 65));
                } else if (currentChar >= '0' && currentChar <= '9') {
                    letterPos = currentChar - 48;
                    // Digits wrap within 0 to 9: "99" becomes "90", because index 1 adds 1 to 9 to
                    // give 10, and 10 mod 10 is 0.
                    encrypted.append((char) ((letterPos + i % 10) % 10 + 48));
                } else {
                    encrypted.append(currentChar);
                }
            }
            return encrypted.toString();
        }
    }

    public static String decryptText(String encryptedText) {
        if (encryptedText == null) {
            return null;
        } else if (encryptedText.isEmpty()) {
            return "";
        } else {
            StringBuilder decrypted = new StringBuilder();
            for (int i = 0; i < encryptedText.length(); ++i) {
                char currentChar = encryptedText.charAt(i);
                int letterPos;
                int wrappedPos;
                if (currentChar >= 'a' && currentChar <= 'z') {
                    letterPos = currentChar - 97;
                    wrappedPos = (letterPos - i % 26) % 26;
                    // Java's % keeps the sign of the left operand, so subtracting the shift can
                    // leave a negative remainder that must be moved back into 0 to 25.
                    if (wrappedPos < 0) {
                        wrappedPos += 26;
                    }
                    decrypted.append((char) (wrappedPos + 97));
                } else if (currentChar >= 'A' && currentChar <= 'Z') {
                    letterPos = currentChar - 65;
                    wrappedPos = (letterPos - i % 26) % 26;
                    if (wrappedPos < 0) {
                        wrappedPos += 26;
                    }
                    decrypted.append((char) (wrappedPos + 65));
                } else if (currentChar >= '0' && currentChar <= '9') {
                    letterPos = currentChar - 48;
                    wrappedPos = (letterPos - i % 10) % 10;
                    // Example: "90" at index 1 gives (0 - 1) % 10 = -1, corrected to 9, which
                    // restores "99".
                    if (wrappedPos < 0) {
                        wrappedPos += 10;
                    }
                    decrypted.append((char) (wrappedPos + 48));
                } else {
                    decrypted.append(currentChar);
                }
            }
            return decrypted.toString();
        }
    }
}
