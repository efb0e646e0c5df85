/*
 * Parses one pipe-separated request line and runs it. descargar fills a DatosRespaldo and passes
 * it, together with the path, to ManejoArchivosS3. script first gets the IAM key from the backup
 * service and then has ManejoArchivosS3 fetch the script. Lines of the wrong shape return a
 * message instead of throwing.
 */
package com.c2k.servidor.solicitudes;

import com.c2k.aws.s3.ManejoArchivosS3;
import com.c2k.excepciones.C2kServerException;
import com.c2k.respaldos.DatosRespaldo;
import com.c2k.respaldos.DatosRespaldoAmazon;
import com.c2k.respaldos.s3.DataIAM;
import com.c2k.respaldos.s3.DataManager;

public class SolicitudRespaldos2k {

	/* Atiende una solicitud:
	 * descargar|usuario|contrasenia|equipo|tipoZip|ruta
	 * script|usuario|contrasenia|equipo|rutaScriptS3|rutaDescarga */
	public static String atender(String solicitud) throws C2kServerException {
		// Limit -1 keeps trailing empty fields, so descargar|u|c|e|t| still has 6 fields with an
		// empty path. Without it the split would give 5 fields and the line would be rejected.
		String[] campos = solicitud.split("\\|", -1);
		if (campos.length != 6 || !(campos[0].equals("descargar") || campos[0].equals("script")))
			return "Solicitud no valida: " + solicitud;
		if (campos[0].equals("descargar")) {
			DatosRespaldo dataResp = new DatosRespaldo();
			dataResp.setUsuario(campos[1]);
			dataResp.setContrasenia(campos[2]);
			dataResp.setNombreEquipo(campos[3]);
			dataResp.setTipoZip(campos[4]);
			ManejoArchivosS3.descargarObjetoS3(dataResp, campos[5]);
			return "Respaldo descargado: " + campos[5];
		}
		// For script, the equipo field is sent as contrato, field 4 is the S3 key of the script
		// and field 5 is the local destination.
		DatosRespaldoAmazon dataRespAmz = new DatosRespaldoAmazon();
		dataRespAmz.setUsuarioRespaldoNube(campos[1]);
		dataRespAmz.setContrasenaRespaldoNube(campos[2]);
		dataRespAmz.setContrato(campos[3]);
		DataIAM dataIam;
		try {
			dataIam = DataManager.getDataIAM(dataRespAmz);
		} catch (Exception e) {
			throw new C2kServerException(301, "SolicitudRespaldos2k", "atender", e, "No se obtuvo la llave IAM");
		}
		ManejoArchivosS3.descargarScriptS3(dataIam, campos[4], campos[5]);
		return "Script descargado: " + campos[5];
	}
}
