package com.torretix.online.utils;

/**
 * Masks contact details for display: the middle of an email's name or of a phone number is hidden.
 */
public final class NameUtil {
    private NameUtil() {
    }

    /** "amy@demo.example" -> "a**@demo.example". */
    public static String email(String email) {
        if (email == null) {
            return "";
        }
        int at = email.indexOf('@');
        if (at <= 1) {
            return email;
        }
        return email.charAt(0) + stars(at - 1) + email.substring(at);
    }

    /** "13800000002" -> "138****0002". */
    public static String phone(String phone) {
        if (phone == null) {
            return "";
        }
        if (phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + stars(phone.length() - 7) + phone.substring(phone.length() - 4);
    }

    private static String stars(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append('*');
        }
        return sb.toString();
    }
}
