/*
 * Checked exception whose message reads "[codigo] clase.metodo: mensaje" and which keeps causa as
 * its cause.
 */
package com.c2k.excepciones;

public class C2kServerException extends Exception {
	private static final long serialVersionUID = 1L;

	public C2kServerException(int codigo, String clase, String metodo, Exception causa, String mensaje) {
		super("[" + codigo + "] " + clase + "." + metodo + ": " + mensaje, causa);
	}
}
