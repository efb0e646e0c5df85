/*
 * AWT popup menu with a single Salir item that ends the JVM with status zero when chosen.
 */
package com.c2k.barraTareas;

import java.awt.MenuItem;
import java.awt.PopupMenu;

public class Popup extends PopupMenu {
	private static final long serialVersionUID = 1L;

	public Popup() {
		MenuItem salir = new MenuItem("Salir");
		salir.addActionListener(e -> System.exit(0));
		add(salir);
	}
}
