// Stands in for a MongoDB server (mongod): mongo-java-server's in-memory backend on localhost:<port> (default 27017), running until stopped.
package mongod;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

public class Mongod {

	public static void main(String[] args) throws InterruptedException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 27017;
		MongoServer server = new MongoServer(new MemoryBackend());
		server.bind("localhost", port);
		System.out.println("In-memory MongoDB server on localhost:" + port + " (data is lost when it stops)");
		Thread.currentThread().join();
	}
}
