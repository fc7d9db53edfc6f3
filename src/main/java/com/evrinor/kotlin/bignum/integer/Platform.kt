package com.evrinor.kotlin.bignum.integer

/**
 * Enum for specific platform declaration so that code that is different for different platfrom
 * can be handled on higher level
 */
public enum class Platform {
    /**
     * One constant per target, so an exhaustive when must handle every platform.
     */
    JVM,
    NATIVE,
    JS,
    WASMJS
}
