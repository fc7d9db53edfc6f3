/*
 * Declares an empty final class with no fields or methods, which cannot be extended.
 */
package com.main.torretix.register;

public final class RegisterPlaceholder {
}
