/*
 * JAXB bean for one backup download request: user, password, machine name and zip type. With the
 * default access type, JAXB maps the public getter and setter pairs, so each property is
 * marshalled as a child element of the root element datosRespaldo, for example usuario.
 */
package com.c2k.respaldos;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class DatosRespaldo {
	private String usuario;
	private String contrasenia;
	private String nombreEquipo;
	private String tipoZip;

	public String getUsuario() { return usuario; }
	public void setUsuario(String usuario) { this.usuario = usuario; }
	public String getContrasenia() { return contrasenia; }
	public void setContrasenia(String contrasenia) { this.contrasenia = contrasenia; }
	public String getNombreEquipo() { return nombreEquipo; }
	public void setNombreEquipo(String nombreEquipo) { this.nombreEquipo = nombreEquipo; }
	public String getTipoZip() { return tipoZip; }
	public void setTipoZip(String tipoZip) { this.tipoZip = tipoZip; }
}
