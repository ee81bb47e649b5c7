package br.com.dordalia.knowledgebase;

import br.com.dordalia.knowledgebase.db.MongoDB;
import br.com.dordalia.knowledgebase.exception.KnowledgeBaseException;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * Base de conhecimento: as configurações lidas do KnowledgeBase.xml e a base de dados MongoDB dos Conceitos e Menções.
 */
public class KnowledgeBase {
	private File conceptDisambiguationModel;
	private double minSenseProbability;

	/**
	 * @param config Arquivo KnowledgeBase.xml; o modelo de desambiguação é relativo à pasta dele.
	 * @param host Servidor MongoDB
	 * @param port Porta do servidor MongoDB
	 * @param database Nome da base de dados
	 */
	public KnowledgeBase(File config, String host, int port, String database) {
		Document document;
		try {
			// Any read or parse failure becomes KnowledgeBaseException carrying the path and the
			// cause's message.
			document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(config);
		} catch (Exception e) {
			throw new KnowledgeBaseException("Impossible to read " + config + ": " + e.getMessage());
		}

		// Missing tags leave the model null and minSenseProbability at 0.
		String model = getValue(document, "conceptDisambiguationModel");
		if (model != null)
			conceptDisambiguationModel = new File(config.getAbsoluteFile().getParentFile(), model);

		String minSense = getValue(document, "minSenseProbability");
		if (minSense != null)
			minSenseProbability = Double.parseDouble(minSense);

		// Switched only after the file was read, so a bad file leaves the connection unchanged;
		// every DAO built afterwards uses it.
		MongoDB.changeMongoParameters(host, port, database);
	}

	private String getValue(Document document, String tag) {
		NodeList nodes = document.getElementsByTagName(tag);
		return nodes.getLength() > 0 ? nodes.item(0).getTextContent().trim() : null;
	}

	public File getConceptDisambiguationModel() {
		return conceptDisambiguationModel;
	}

	public double getMinSenseProbability() {
		return minSenseProbability;
	}
}
