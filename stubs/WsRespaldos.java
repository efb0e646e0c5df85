/* Stand-in for the backup web service ("WS de respaldos") that ClienteWsRespaldos and DataManager call.
 * Not the real service: a small replacement that uses the JDK alone.
 * Run: java stubs/WsRespaldos.java <port> <clients file> <downloads file>
 * Clients file: usuario=contrasenia|equipo|usuarioIAM|accessKeyId|secretAccessKey
 * POST /puedeDescargar, /obtenerIAM, /registraDescarga with the XML of DatosRespaldo or DatosRespaldoAmazon;
 * 403 with a message when usuario, contrasenia and equipo (contrato) don't match a client. */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.time.LocalDateTime;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

public class WsRespaldos {

	public static void main(String[] args) throws IOException {
		Properties clientes = new Properties();
		try (FileReader in = new FileReader(args[1])) {
			clientes.load(in);
		}
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/", ex -> {
			try {
				atender(ex, clientes, args[2]);
			} catch (Exception e) {
				responder(ex, 500, "<error>" + e + "</error>");
			}
		});
		server.start();
		System.out.println("WsRespaldos en http://127.0.0.1:" + server.getAddress().getPort());
	}

	static void atender(HttpExchange ex, Properties clientes, String descargas) throws Exception {
		Document xml = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(ex.getRequestBody());
		String usuario = texto(xml, "usuario", "usuarioRespaldoNube");
		String[] cliente = clientes.getProperty(usuario, "").split("\\|");
		if (cliente.length != 5 || !cliente[0].equals(texto(xml, "contrasenia", "contrasenaRespaldoNube"))
				|| !cliente[1].equals(texto(xml, "nombreEquipo", "contrato"))) {
			responder(ex, 403, "Usuario, contrasenia o equipo no validos");
			return;
		}
		switch (ex.getRequestURI().getPath()) {
		case "/puedeDescargar":
			responder(ex, 200, "<respuesta>autorizado</respuesta>");
			break;
		case "/obtenerIAM":
			responder(ex, 200, "<iam><userName>" + cliente[2] + "</userName><accessKeyId>" + cliente[3]
					+ "</accessKeyId><secretAccessKey>" + cliente[4] + "</secretAccessKey></iam>");
			break;
		case "/registraDescarga":
			String linea = usuario + "|" + cliente[1] + "|" + texto(xml, "tipoZip") + "|" + LocalDateTime.now() + "\n";
			Files.write(Paths.get(descargas), linea.getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
			responder(ex, 200, "<respuesta>registrada</respuesta>");
			break;
		default:
			responder(ex, 404, "Operacion desconocida");
		}
	}

	static String texto(Document xml, String... nombres) {
		for (String nombre : nombres)
			if (xml.getElementsByTagName(nombre).getLength() > 0)
				return xml.getElementsByTagName(nombre).item(0).getTextContent();
		return "";
	}

	static void responder(HttpExchange ex, int codigo, String cuerpo) throws IOException {
		byte[] bytes = cuerpo.getBytes(StandardCharsets.UTF_8);
		ex.sendResponseHeaders(codigo, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}
}
