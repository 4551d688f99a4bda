package com.example.android.lschatting.network.service.convert;

import java.lang.reflect.Type;

/**
 * Turns a whole response body into the type a CommonResponse asks for.
 */
public interface Convert {
    Object parse(String json, Type type) throws Exception;
}
