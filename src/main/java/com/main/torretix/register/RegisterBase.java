/*
 * Declares an empty abstract base type that has no members or behaviour.
 */
package com.main.torretix.register;

public abstract class RegisterBase {
}
