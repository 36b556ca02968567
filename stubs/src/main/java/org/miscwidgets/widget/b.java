/*
 * Replacement for the misc-widgets library's panel listener (minified name
 * org.miscwidgets.widget.b): a(panel) when the panel has closed, b(panel) when it has opened.
 */
package org.miscwidgets.widget;

public interface b {
	void a(Panel panel);

	void b(Panel panel);
}
