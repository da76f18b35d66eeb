/*
 * Tags a method with a required log message and optional function and module names, readable by
 * reflection at runtime.
 */
package com.evtenix.ymall.buslog;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface BusLogger {
    String func() default "";

    String module() default "";

    String msg();
}
