/*
 * Logs through the java.util.logging logger named after the given class; Level.parse turns the
 * TipoLog name into a level.
 */
package com.c2k.bitacoraLog;

import java.util.logging.Level;
import java.util.logging.Logger;

public class LoggerPrincipal {
	public enum TipoLog { INFO }

	public static void registrarInfo(Class<?> clase, TipoLog tipo, String mensaje) {
		Logger.getLogger(clase.getName()).log(Level.parse(tipo.name()), mensaje);
	}
}
