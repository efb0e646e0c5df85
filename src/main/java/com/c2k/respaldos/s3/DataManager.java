/*
 * Turns the backup service's obtenerIAM reply into a DataIAM. ClienteWsRespaldos posts the request
 * bean, and the child elements of the reply's root fill an AccessKey.
 */
package com.c2k.respaldos.s3;

import com.amazonaws.services.identitymanagement.model.AccessKey;
import com.c2k.exceptiones.ExceptionPocoEsperada;
import com.c2k.respaldos.DatosRespaldoAmazon;
import com.c2k.ws.respaldos.consumo.ClienteWsRespaldos;

import java.io.IOException;

import javax.xml.bind.JAXBException;

import org.jdom2.Element;
import org.jdom2.JDOMException;

public class DataManager {

	/* Pide al servicio de respaldos el usuario IAM del cliente y sus llaves */
	public static DataIAM getDataIAM(DatosRespaldoAmazon dataRespAmz) throws IOException, JAXBException, JDOMException, ExceptionPocoEsperada {
		Element iam = ClienteWsRespaldos.llamar("obtenerIAM", dataRespAmz);
		// getChildText gives null for a missing child, so an absent element leaves that key field
		// null.
		AccessKey llave = new AccessKey().withUserName(iam.getChildText("userName"))
				.withAccessKeyId(iam.getChildText("accessKeyId")).withSecretAccessKey(iam.getChildText("secretAccessKey"));
		// userName may be missing, but a key without both id and secret cannot sign S3 requests,
		// so it is reported here as code 401.
		if (llave.getAccessKeyId() == null || llave.getSecretAccessKey() == null)
			throw new ExceptionPocoEsperada(401, "El servicio de respaldos no regres\u00f3 la llave IAM");
		DataIAM dataIam = new DataIAM();
		dataIam.setAccessKey(llave);
		return dataIam;
	}
}
