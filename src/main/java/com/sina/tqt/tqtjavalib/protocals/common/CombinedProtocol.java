/*
 * Adds no methods; it only merges Clock, JavaLibBase and UpdateFlags into one type.
 */
package com.sina.tqt.tqtjavalib.protocals.common;

import com.sina.tqt.api.Clock;
import com.sina.tqt.tqtjavalib.JavaLibBase;
import com.sina.tqt.tqtjavalib.protocals.UpdateFlags;

public interface CombinedProtocol extends Clock, JavaLibBase, UpdateFlags {
}
