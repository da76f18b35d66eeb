/*
 * Method tag with a required key and field key, the same members as CacheEvict, kept for runtime
 * reflection.
 */
package com.evtenix.ymall.cache;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface CachePostDel {
    String fieldKey();

    String key();
}
