/*
 * Method tag with a required key and field key plus an expiry time that defaults to 3600 when not
 * given.
 */
package com.evtenix.ymall.cache;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface Cacheable {
    int expireTime() default 3600;

    String fieldKey();

    String key();
}
