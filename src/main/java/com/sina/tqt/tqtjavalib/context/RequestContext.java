package com.sina.tqt.tqtjavalib.context;

import com.sina.tqt.api.Clock;

/**
 * Adds nothing to Clock. buildParams reads this clock for the ts parameter.
 */
public interface RequestContext extends Clock {
}
