/*
 * Wraps one AmazonS3 client that the constructor builds from the access key held in a DataIAM,
 * then reads objects through it. The key stays fixed for the client's life, so new credentials
 * need a new ConnectS3.
 */
package com.c2k.respaldos.s3;

import com.amazonaws.auth.AWSStaticCredentialsProvider;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.client.builder.AwsClientBuilder.EndpointConfiguration;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3ClientBuilder;
import com.amazonaws.services.s3.model.S3Object;

public class ConnectS3 {
	private AmazonS3 s3;

	/* Cliente de S3 con las llaves IAM del cliente; c2k.s3.endpoint lo dirige a otro servidor */
	public ConnectS3(DataIAM dataIam) {
		AmazonS3ClientBuilder builder = AmazonS3ClientBuilder.standard().withCredentials(new AWSStaticCredentialsProvider(
				new BasicAWSCredentials(dataIam.getAccessKey().getAccessKeyId(), dataIam.getAccessKey().getSecretAccessKey())));
		String endpoint = System.getProperty("c2k.s3.endpoint");
		// With the property set, the region is only used to sign requests, and path-style access
		// puts the bucket in the URL path so that a single host can serve every bucket.
		if (endpoint != null)
			builder.withEndpointConfiguration(new EndpointConfiguration(endpoint, "us-east-1")).withPathStyleAccessEnabled(true);
		s3 = builder.build();
	}

	public S3Object descargarArchivo(String bucket, String archivo, String carpeta) {
		// The key is plain concatenation, so carpeta must end with its own separator: carpeta
		// scripts/ and archivo a.sql give scripts/a.sql.
		return s3.getObject(bucket, carpeta + archivo);
	}
}
