// Stand-in for the XAOP library (com.xuexiang.xaop, not served by any registry): marks a click handler that drops quick repeats (the DebouncingOnClickListener of the bindings does the work).
package com.xuexiang.xaop.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface SingleClick {
}
