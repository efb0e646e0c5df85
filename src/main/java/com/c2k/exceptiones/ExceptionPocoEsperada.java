/*
 * Checked exception whose message is the bracketed code followed by the text.
 */
package com.c2k.exceptiones;

public class ExceptionPocoEsperada extends Exception {
	private static final long serialVersionUID = 1L;

	public ExceptionPocoEsperada(int codigo, String mensaje) {
		super("[" + codigo + "] " + mensaje);
	}
}
