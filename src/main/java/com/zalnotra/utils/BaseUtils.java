/*
 * Declares an empty abstract base type with no fields or methods.
 */
package com.zalnotra.utils;

public abstract class BaseUtils {
}
