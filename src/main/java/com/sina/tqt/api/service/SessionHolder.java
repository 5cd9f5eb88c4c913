/*
 * Hands out a ParamsEditor through getBuilder, whose chained puts end in commit.
 */
package com.sina.tqt.api.service;

public interface SessionHolder {

    ParamsEditor getBuilder();

}
