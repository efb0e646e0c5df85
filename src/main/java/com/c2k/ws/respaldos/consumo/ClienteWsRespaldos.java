/*
 * HTTP client for the backup web service. llamar marshals any JAXB bean to XML, posts it to the
 * base URL in system property c2k.ws.respaldos followed by the operation name, and parses the
 * reply with JDOM. puedeDescargar and registraDescarga are thin wrappers that print the text of
 * the reply's root. Only puedeDescargar wraps failures in C2kServerException; registraDescarga
 * passes them on.
 */
package com.c2k.ws.respaldos.consumo;

import com.c2k.excepciones.C2kServerException;
import com.c2k.respaldos.DatosRespaldo;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.Scanner;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;

public class ClienteWsRespaldos {

	public static void puedeDescargar(DatosRespaldo dataResp) throws C2kServerException {
		try {
			System.out.println("Permiso de descarga -> " + llamar("puedeDescargar", dataResp).getText());
		} catch (IOException | JAXBException | JDOMException e) {
			// RemoteException extends IOException, so a refused permission (a non-200 reply) also
			// ends up here as code 302.
			throw new C2kServerException(302, "ClienteWsRespaldos", "puedeDescargar", e, "No se obtuvo permiso de descarga");
		}
	}

	public static void registraDescarga(DatosRespaldo dataResp) throws IOException, JAXBException, JDOMException {
		System.out.println("Registro de descarga -> " + llamar("registraDescarga", dataResp).getText());
	}

	/* POST del XML del objeto a <c2k.ws.respaldos>/<operacion>; regresa la raiz del XML de respuesta */
	public static Element llamar(String operacion, Object datos) throws IOException, JAXBException, JDOMException {
		// If the property is unset, the spec starts with null/ and has no protocol, so the URL
		// constructor throws MalformedURLException.
		HttpURLConnection con = (HttpURLConnection) new URL(System.getProperty("c2k.ws.respaldos") + "/" + operacion).openConnection();
		// With output enabled and no method set, HttpURLConnection sends the request as a POST
		// once the body stream is opened.
		con.setDoOutput(true);
		con.setRequestProperty("Content-Type", "application/xml");
		try (OutputStream out = con.getOutputStream()) {
			// A new JAXBContext is built for the runtime class on each call, and the marshal needs
			// that class to be an @XmlRootElement.
			JAXBContext.newInstance(datos.getClass()).createMarshaller().marshal(datos, out);
		}
		if (con.getResponseCode() != 200) {
			// The \A delimiter makes next() return the whole error body as one token; an empty
			// body leaves only the status code in the message.
			try (Scanner error = new Scanner(con.getErrorStream(), "UTF-8").useDelimiter("\\A")) {
				throw new RemoteException(con.getResponseCode() + " " + (error.hasNext() ? error.next() : ""));
			}
		}
		try (InputStream in = con.getInputStream()) {
			// Only the root element is returned, and callers read its text or its children.
			return new SAXBuilder().build(in).getRootElement();
		}
	}
}
