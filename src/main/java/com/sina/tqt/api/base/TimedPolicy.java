/*
 * Combines the cache checks and a clock into one policy type.
 */
package com.sina.tqt.api.base;

import com.sina.tqt.api.CachePolicy;
import com.sina.tqt.api.Clock;

public interface TimedPolicy extends CachePolicy, Clock {


}
