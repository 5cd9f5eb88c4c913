/*
 * Chains a selection and keyed params, then build produces the finished Token.
 */
package com.sina.tqt.api.service;

public interface RequestBuilder {

    RequestBuilder setSelection(String selection);

    RequestBuilder addParam(String key, Object value);

    Token build();
}
