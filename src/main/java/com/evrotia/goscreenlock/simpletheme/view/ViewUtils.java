package com.evrotia.goscreenlock.simpletheme.view;

public final class ViewUtils {
}
