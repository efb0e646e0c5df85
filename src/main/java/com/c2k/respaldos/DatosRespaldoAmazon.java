/*
 * JAXB bean for the cloud backup credentials request. Field access maps the private fields
 * directly, so all three are marshalled even though there are no getters, and each element takes
 * its field's name, such as usuarioRespaldoNube.
 */
package com.c2k.respaldos;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class DatosRespaldoAmazon {
	private String usuarioRespaldoNube;
	private String contrasenaRespaldoNube;
	private String contrato;

	public void setUsuarioRespaldoNube(String usuarioRespaldoNube) { this.usuarioRespaldoNube = usuarioRespaldoNube; }
	public void setContrasenaRespaldoNube(String contrasenaRespaldoNube) { this.contrasenaRespaldoNube = contrasenaRespaldoNube; }
	public void setContrato(String contrato) { this.contrato = contrato; }
}
