package com.sina.tqt.tqtjavalib.context;

import com.sina.tqt.base.TimeProvider;

/**
 * Adds nothing to TimeProvider. buildParams reads this clock for the ts parameter.
 */
public interface RequestContext extends TimeProvider {
}
