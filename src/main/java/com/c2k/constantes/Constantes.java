/*
 * Two public mutable static flags, both true unless reassigned at runtime.
 */
package com.c2k.constantes;

public class Constantes {
	public static boolean BITACORA = true;
	public static boolean TRAZA = true;
}
