/*
 * Integration tests that run request lines end to end against two local servers, started once for
 * the class. One is the backup web service from WsRespaldos, on a free port and reading
 * stubs/clientes.properties. The other is an in-memory S3Proxy holding a zip and a script. The
 * system properties c2k.ws.respaldos and c2k.s3.endpoint point the production code at these
 * servers, and the tests read the temp file where downloads are logged.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.amazonaws.services.s3.model.S3ObjectInputStream;
import com.c2k.aws.s3.ManejoArchivosS3;
import com.c2k.excepciones.C2kServerException;
import com.c2k.servidor.ServidorDatos;
import com.c2k.servidor.solicitudes.SolicitudRespaldos2k;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.URI;
import java.nio.file.Files;

import org.gaul.s3proxy.AuthenticationType;
import org.gaul.s3proxy.S3Proxy;
import org.jclouds.ContextBuilder;
import org.jclouds.blobstore.BlobStore;
import org.jclouds.blobstore.BlobStoreContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/* Las solicitudes contra los sustitutos: stubs/WsRespaldos.java y S3Proxy en memoria */
public class SolicitudRespaldos2kTest {
	/**
	 * Shared by every test and stopped in detener.
	 */
	static S3Proxy s3;
	static File descargas;

	@BeforeClass
	public static void arrancar() throws Exception {
		int puerto;
		// Binding port 0 lets the OS pick a free port, which is released at once so that
		// WsRespaldos can bind it.
		try (ServerSocket libre = new ServerSocket(0)) {
			puerto = libre.getLocalPort();
		}
		// WsRespaldos appends one line to this file for each registered download.
		descargas = File.createTempFile("descargas", ".txt");
		WsRespaldos.main(new String[] { "" + puerto, "stubs/clientes.properties", descargas.getPath() });
		System.setProperty("c2k.ws.respaldos", "http://127.0.0.1:" + puerto);
		// transient is the jclouds in-memory provider, so the blobs exist only while this JVM
		// runs.
		BlobStore blobs = ContextBuilder.newBuilder("transient").build(BlobStoreContext.class).getBlobStore();
		blobs.createContainerInLocation(null, "respaldos-cliente1");
		// The key contains a space and an @, so descargaRespaldo can check what local file name
		// such a key gets.
		blobs.putBlob("respaldos-cliente1", blobs.blobBuilder("respaldo lunes@c2k.zip").payload("zip").build());
		blobs.putBlob("respaldos-cliente1", blobs.blobBuilder("scripts/actualiza.sql").payload("select 1;").build());
		// Port 0 lets S3Proxy choose its port, and it accepts only requests signed with this key
		// pair.
		s3 = S3Proxy.builder().blobStore(blobs).endpoint(URI.create("http://127.0.0.1:0"))
				.awsAuthentication(AuthenticationType.AWS_V2_OR_V4, "AKIDCLIENTE1", "secretoCliente1").build();
		s3.start();
		// Polls every 10 ms until the server reports STARTED, so the port read next is the one it
		// bound.
		while (!"STARTED".equals(s3.getState()))
			Thread.sleep(10);
		System.setProperty("c2k.s3.endpoint", "http://127.0.0.1:" + s3.getPort());
	}

	@AfterClass
	public static void detener() throws Exception {
		s3.stop();
		descargas.delete();
	}

	@Test
	public void descargaRespaldo() throws Exception {
		File zip = new File("respaldo_lunes__c2k.zip");
		try {
			try {
				// A wrong password must make atender throw, and no file may be written.
				SolicitudRespaldos2k.atender("descargar|cliente1|mala|EQUIPO01|completo|respaldo lunes@c2k.zip");
				fail();
			} catch (C2kServerException e) {
				assertFalse(zip.exists());
			}
			// With the right password the content must come from S3Proxy, and the download log
			// must gain a line beginning usuario|equipo|tipoZip|.
			SolicitudRespaldos2k.atender("descargar|cliente1|clave1|EQUIPO01|completo|respaldo lunes@c2k.zip");
			assertEquals("zip", new String(Files.readAllBytes(zip.toPath())));
			assertTrue(Files.readAllLines(descargas.toPath()).get(0).startsWith("cliente1|EQUIPO01|completo|"));
			assertTrue(zip.delete());
			// An empty tipoZip still downloads the file, but the log must keep a single line, so
			// no second registration is expected.
			SolicitudRespaldos2k.atender("descargar|cliente1|clave1|EQUIPO01||respaldo lunes@c2k.zip");
			assertTrue(zip.exists());
			assertEquals(1, Files.readAllLines(descargas.toPath()).size());
		} finally {
			zip.delete();
		}
	}

	@Test
	public void servidorSigueTrasUnError() throws Exception {
		// The real streams are saved so that finally restores them for the other tests.
		InputStream entrada = System.in;
		PrintStream salida = System.out;
		ByteArrayOutputStream impreso = new ByteArrayOutputStream();
		// The first line fails authorization and the second has an unknown verb. main must report
		// both and return at end of input.
		System.setIn(new ByteArrayInputStream("descargar|cliente1|mala|EQUIPO01|completo|r.zip\nborrar|x\n".getBytes()));
		System.setOut(new PrintStream(impreso));
		try {
			ServidorDatos.main(new String[0]);
		} finally {
			System.setIn(entrada);
			System.setOut(salida);
		}
		// e.toString() starts with the class name, which is what this assertion matches.
		assertTrue(impreso.toString().contains("Error en la solicitud -> com.c2k.excepciones.C2kServerException"));
		assertTrue(impreso.toString().contains("Solicitud no valida: borrar|x"));
	}

	@Test
	public void descargaScript() throws Exception {
		// createTempFile creates the destination beforehand, so the download has to overwrite an
		// existing file.
		File script = File.createTempFile("actualiza", ".sql");
		try {
			SolicitudRespaldos2k.atender("script|cliente1|clave1|EQUIPO01|scripts/actualiza.sql|" + script.getPath());
			assertEquals("select 1;", new String(Files.readAllBytes(script.toPath())));
		} finally {
			script.delete();
		}
	}

	@Test
	public void escribeArchivoEnCarpetaDeTrabajo() throws Exception {
		File archivo = new File("escrito.txt");
		try {
			// The test expects only the last path segment to be kept, so escrito.txt lands in the
			// working directory and not under a/b.
			ManejoArchivosS3.escribeArchivo(new S3ObjectInputStream(new ByteArrayInputStream("hola".getBytes()), null), "a/b/escrito.txt");
			assertEquals("hola", new String(Files.readAllBytes(archivo.toPath())));
		} finally {
			archivo.delete();
		}
	}
}
