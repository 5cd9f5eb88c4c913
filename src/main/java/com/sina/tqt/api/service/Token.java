/*
 * Member-less type that RequestBuilder.build produces as a finished request.
 */
package com.sina.tqt.api.service;

public interface Token {
}
