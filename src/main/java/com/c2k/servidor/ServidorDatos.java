package com.c2k.servidor;

import com.c2k.barraTareas.IconoBarraTareas;
import com.c2k.servidor.solicitudes.SolicitudRespaldos2k;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class ServidorDatos {

	/* Muestra el icono y atiende las solicitudes de respaldo, una por linea de la entrada */
	public static void main(String[] args) throws IOException {
		new IconoBarraTareas();
		BufferedReader entrada = new BufferedReader(new InputStreamReader(System.in));
		String solicitud;
		while ((solicitud = entrada.readLine()) != null) {
			try {
				System.out.println(SolicitudRespaldos2k.atender(solicitud));
			} catch (Exception e) {
				System.out.println("Error en la solicitud -> " + e + (e.getCause() == null ? "" : " <- " + e.getCause().getMessage()));
			}
		}
	}
}
