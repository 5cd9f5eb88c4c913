package com.sina.tqt.api.service;

/**
 * Each method starts a builder for one HTTP verb, given a tag and url.
 */
public interface RequestFactory {

    RequestBuilder createGet(String tag, String url);

    RequestBuilder createPost(String tag, String url);

    RequestBuilder createPut(String tag, String url);
}
