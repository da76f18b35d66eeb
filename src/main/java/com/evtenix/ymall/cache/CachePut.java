/*
 * Method tag carrying a required cache key and field key, retained so reflection can read them at
 * runtime.
 */
package com.evtenix.ymall.cache;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface CachePut {
    String fieldKey();

    String key();
}
