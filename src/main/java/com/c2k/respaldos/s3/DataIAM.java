/*
 * Holds the IAM AccessKey from which ConnectS3 reads its key id and secret.
 */
package com.c2k.respaldos.s3;

import com.amazonaws.services.identitymanagement.model.AccessKey;

public class DataIAM {
	private AccessKey accessKey;

	public AccessKey getAccessKey() { return accessKey; }
	public void setAccessKey(AccessKey accessKey) { this.accessKey = accessKey; }
}
