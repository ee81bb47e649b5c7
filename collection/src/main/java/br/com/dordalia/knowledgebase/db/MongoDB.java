/*
 * Holds one lazily created MongoDB client for the knowledge base. It connects by default to
 * localhost on port 27017 with the database knowledge-base, and the static parameters can be
 * replaced before the next connection is made.
 */
package br.com.dordalia.knowledgebase.db;

import com.mongodb.DB;
import com.mongodb.MongoClient;

import java.net.UnknownHostException;

public class MongoDB {

	private static String host = "localhost";
	private static int port = 27017;
	private static String database = "knowledge-base";
	private static MongoDB instance;

	private final MongoClient client;

	private MongoDB() {
		try {
			this.client = new MongoClient(host, port);
		} catch (UnknownHostException e) {
			// The driver's checked exception is rethrown unchecked, so getInstance declares no
			// exception.
			throw new IllegalStateException("Unknown MongoDB host " + host, e);
		}
	}

	/**
	 * Synchronized so that concurrent first calls create a single client.
	 */
	public static synchronized MongoDB getInstance() {
		if (instance == null)
			instance = new MongoDB();

		return instance;
	}

	// The next getInstance connects to the given host, port and database
	public static synchronized void changeMongoParameters(String host, int port, String database) {
		// Closing the old client and clearing the instance forces the next getInstance to connect
		// with the new parameters.
		if (instance != null)
			instance.client.close();

		instance = null;
		MongoDB.host = host;
		MongoDB.port = port;
		MongoDB.database = database;
	}

	public DB getDB() {
		return this.client.getDB(database);
	}
}
