/*
 * Downloads objects from S3 and writes them to local files. descargarObjetoS3 first asks the
 * backups web service whether the download is allowed. It then obtains IAM credentials from the
 * user, password and equipment name, and opens a ConnectS3 connection. It streams the object to
 * disk through escribeArchivo2 and, for ZIP requests, records the download back through the web
 * service. descargarScriptS3 follows the same connect, download and write path with credentials
 * the caller already holds, without the check or the record, and checked failures inside both are
 * rethrown as C2kServerException with code 301.
 */
package com.c2k.aws.s3;

import com.amazonaws.SdkClientException;
import com.amazonaws.services.s3.model.S3Object;
import com.amazonaws.services.s3.model.S3ObjectInputStream;
import com.c2k.bitacoraLog.LoggerPrincipal;
import com.c2k.constantes.Constantes;
import com.c2k.excepciones.C2kServerException;
import com.c2k.exceptiones.ExceptionPocoEsperada;
import com.c2k.respaldos.DatosRespaldo;
import com.c2k.respaldos.DatosRespaldoAmazon;
import com.c2k.respaldos.s3.ConnectS3;
import com.c2k.respaldos.s3.DataIAM;
import com.c2k.respaldos.s3.DataManager;
import com.c2k.servidor.solicitudes.SolicitudRespaldos2k;
import com.c2k.ws.respaldos.consumo.ClienteWsRespaldos;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.rmi.RemoteException;

import javax.xml.bind.JAXBException;

import org.jdom2.JDOMException;

public class ManejoArchivosS3 {
	
	/**
	 * The puedeDescargar check runs before the try, so whatever it throws reaches the caller
	 * without being wrapped by the catches below, and no credentials or connection are requested
	 * when it fails.
	 */
	public static void descargarObjetoS3(DatosRespaldo dataResp, String path) throws C2kServerException{
	     /*Recibir un objeto con informacion del respaldo que se quiere obtener*/
		ClienteWsRespaldos.puedeDescargar(dataResp);
	     
	     try {
			 //recuperar IAM del cliente 
			 //Se necesita nombre de usuario, contrato y contraseña
			 DatosRespaldoAmazon dataRespAmz= new DatosRespaldoAmazon();
			 dataRespAmz.setUsuarioRespaldoNube(dataResp.getUsuario());
			 dataRespAmz.setContrasenaRespaldoNube(dataResp.getContrasenia());
			 // The contract field is filled from the equipment name rather than from a separate
			 // contract value; getDataIAM resolves the credentials from these three values.
			 dataRespAmz.setContrato(dataResp.getNombreEquipo());
			 System.out.println("IDCT->"+dataResp.getNombreEquipo());
			 DataIAM dataIam = DataManager.getDataIAM(dataRespAmz);
			 
			 if(Constantes.BITACORA)
			   LoggerPrincipal.registrarInfo(SolicitudRespaldos2k.class, LoggerPrincipal.TipoLog.INFO, "Retorn\u00e9 de IAM");
			 
			 //Se realiza la conexion a S3
			 ConnectS3 s3;
			 // Both catches turn a failure to build the S3 client into code 301, so nothing is
			 // downloaded or written when the connection cannot be created.
			 try {
				 s3 = new  ConnectS3(dataIam);
			     }catch (SdkClientException e) {
			    		e.printStackTrace();
			         throw new C2kServerException(301, "SolicitudRespaldos2k", "descargarObjetoS3", e, "Excepci\u00f3n poco esperada");
			     }catch (Exception e2) {
			     	e2.printStackTrace();
			     	throw new C2kServerException(301, "SolicitudRespaldos2k", "descargarObjetoS3", e2, "Excepci\u00f3n poco esperada");
			     }
			 System.out.println("path en descargarObjetoS3 -> "+path);
			 //Se descarga el archivo ZIP
			 S3Object object = s3.descargarArchivo(dataIam.getAccessKey().getUserName(), path, "");
			 
			 //escribe en disco el archivo recibido
			 escribeArchivo2(object.getObjectContent(),path.replaceAll("\\s", "_").replaceAll("@", "__"));
			 
			 //al final si todo fue bien registrar la descarga en la bd
		     //solo si no se trata de llamar al zip con el .info
			 if(dataResp.getTipoZip()!=null && !dataResp.getTipoZip().isEmpty()) {	
			   // Registration happens only after the file has been fully written, so a failed
			   // download or write never records a download; a null or empty ZIP type means only
			   // the .info file was fetched.
			   ClienteWsRespaldos.registraDescarga(dataResp);
			 }else{
				 System.out.println("No se registra descarga en BD, solamente se obtuvo el archivo info del zip");
			 }
		
	     } catch (RemoteException e4) {
	         // Each catch maps one failure category to code 301 with its own message, keeping the
	         // original exception as the cause.
	         throw new C2kServerException(301, "SolicitudRespaldos2k", "descargarObjetoS3", e4, "Error al hacer la peticion al servidor");
	     } catch (JAXBException e5) {
	    	 e5.printStackTrace();
	         throw new C2kServerException(301, "SolicitudRespaldos2k", "descargarObjetoS3", e5, "Error al serializar la respuesta");
	     } catch (JDOMException e6) {
	    	 e6.printStackTrace();
	         throw new C2kServerException(301, "SolicitudRespaldos2k", "descargarObjetoS3", e6, "Error al serializar la respuesta");
	     } catch (IOException e7) {
	    	 e7.printStackTrace();
	         throw new C2kServerException(301, "SolicitudRespaldos2k", "descargarObjetoS3", e7, "Error de lectura/escritura");
	     }  catch (ExceptionPocoEsperada e8) {
	    	 e8.printStackTrace();
	         throw new C2kServerException(301, "SolicitudRespaldos2k", "descargarObjetoS3", e8, "Excepci\u00f3n poco esperada");
	     }
	}	
	
	 /**
	  * Unlike descargarObjetoS3, this takes ready IAM credentials, does no permission check,
	  * writes to rutaDescarga exactly as given and registers nothing.
	  */
	 public static void descargarScriptS3(DataIAM dataIam,String rutaScriptS3,String rutaDescarga) throws C2kServerException{
		     try {
		    	 System.out.println("1.-"+dataIam.getAccessKey().getAccessKeyId());
		    	 System.out.println("2.-****");
		    	 //Se realiza la conexion a S3
		    	 ConnectS3 s3;
		    	 try {
		    		 s3 = new  ConnectS3(dataIam);
		    	     }catch (SdkClientException e) {
		    	    		e.printStackTrace();
		    	         throw new C2kServerException(301, "SolicitudRespaldos2k", "descargarObjetoS3", e, "Excepci\u00f3n poco esperada");
		    	     }catch (Exception e2) {
		    	     	e2.printStackTrace();
		    	     	throw new C2kServerException(301, "SolicitudRespaldos2k", "descargarObjetoS3", e2, "Excepci\u00f3n poco esperada");
		    	     }
		    	 System.out.println("path en descargarScriptS3 -> "+rutaScriptS3);
		    	 //Se descarga el archivo
		    	 S3Object object = s3.descargarArchivo(dataIam.getAccessKey().getUserName(), rutaScriptS3, "");
		    	 
		    	 //escribe en disco el archivo recibido
		    	 escribeArchivo2(object.getObjectContent(),rutaDescarga);
		     
		     } catch (RemoteException e4) {
		         throw new C2kServerException(301, "SolicitudRespaldos2k", "descargarObjetoS3", e4, "Error al hacer la peticion al servidor");
		     } catch (IOException e7) {
		    	 e7.printStackTrace();
		         throw new C2kServerException(301, "SolicitudRespaldos2k", "descargarObjetoS3", e7, "Error de lectura/escritura");
		     }
		}
	 
	 /**
	  * Keeps only the last "/"-separated segment of output, so the file lands in the working
	  * directory: "a/b/c.zip" writes "c.zip". Backslash-separated paths are not split.
	  */
	 public static void escribeArchivo(S3ObjectInputStream input, String output) throws IOException{
		  String[] nombreFile =  output.split("\\/");
			   
		  System.out.println("Nombre file salida -> "+nombreFile[nombreFile.length-1]);
		  
		  //Escribe el archivo en disco
		  FileOutputStream fos = new FileOutputStream(new File(nombreFile[nombreFile.length-1]));
	      byte[] read_buf = new byte[1024]; //tamaño de buffer para copia de bytes
	      int read_len = 0;
	      // read returns -1 at end of stream; each pass writes only the read_len bytes actually
	      // filled in the 1024-byte buffer.
	      while ((read_len = input.read(read_buf)) > 0) {
	          fos.write(read_buf, 0, read_len);
	      }
	      
	      //close and flush your streams
	      input.close();
	      fos.flush();
	      fos.close();
	      
	      if(Constantes.TRAZA)
		     System.out.println("Fin de escritura");

		}
	 
	 
	 /**
	  * Same copy loop as escribeArchivo, but output is used as a full path, creating or
	  * overwriting that file; its parent directory must exist.
	  */
	 public static void escribeArchivo2(S3ObjectInputStream input, String output) throws IOException{
		  System.out.println("Escribe archivo en disco");
		  System.out.println("Path descarga -> "+output);
		  //escribe en disco el archivo recibido
		  FileOutputStream fos = new FileOutputStream(new File(output));
	      byte[] read_buf = new byte[1024]; //tamaño de buffer para copia de bytes
	      int read_len = 0;
	      while ((read_len = input.read(read_buf)) > 0) {
	          fos.write(read_buf, 0, read_len);
	      }
	      
	      //close and flush your streams
	      input.close();
	      fos.flush();
	      fos.close();
	      System.out.println(" * Fin de escritura * \n");

		}
}
