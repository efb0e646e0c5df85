/*
 * Round-trip tests for CifradoC2K: applying true and then false must give back the original text,
 * both through the static EDC2K2 and through the instance EDC2K.
 */
package com.c2k.codifica;

import static org.junit.Assert.assertEquals;

import com.c2k.exceptiones.ExceptionPocoEsperada;

import org.junit.Test;

public class CifradoC2KTest {

	@Test
	public void idaYVuelta() throws Exception {
		String texto = "contrasena Respaldo 2k!";
		assertEquals(texto, CifradoC2K.EDC2K2(CifradoC2K.EDC2K2(texto, true), false));
		CifradoC2K cifrado = new CifradoC2K();
		assertEquals(texto, cifrado.EDC2K(cifrado.EDC2K(texto, true), false));
	}

	@Test(expected = ExceptionPocoEsperada.class)
	public void textoQueNoEsDelFormato() throws Exception {
		// Text that, as it says, is not base64 must raise ExceptionPocoEsperada when passed with
		// false.
		CifradoC2K.EDC2K2("no es base64 |", false);
	}
}
