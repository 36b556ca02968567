/*
 * Replacement for the misc-widgets library's easing type (minified name org.miscwidgets.a.c):
 * which end of the motion the easing acts on.
 */
package org.miscwidgets.a;

public enum c {
	IN, OUT, INOUT
}
