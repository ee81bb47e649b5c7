package br.com.dordalia.knowledgebase.collection;

import br.com.dordalia.knowledgebase.SourceBase;
import br.com.dordalia.knowledgebase.db.MongoDB;
import br.com.dordalia.knowledgebase.exception.RepositoryException;
import br.com.dordalia.knowledgebase.model.Concept;
import br.com.dordalia.knowledgebase.model.Mention;

import com.mongodb.BasicDBList;
import com.mongodb.BasicDBObject;
import com.mongodb.DBObject;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.bson.types.ObjectId;

/**
 * Classe responsável pela persistência dos conceitos na base de dados.
 */
public class Concepts extends EntityDAO<Concept>{
	/**
	 * Total shared by every instance and guarded by the Concepts.class lock. It stays null until
	 * count() first queries; after that, save keeps it up to date.
	 */
	private static Long count;
	
	public Concepts(){
		super(Concept.class);
		// This index covers the fields queried by getConceptFromSourceBase; the one below covers
		// getConceptsByMention.
		DBObject indexSourceBase = new BasicDBObject("id_source_base", 1).append("source_base", 1);
		super.ensureIndex(indexSourceBase, "i_concepts_id_source_base", true);
		
		DBObject indexMention = new BasicDBObject("mentions.name", 1);
		super.ensureIndex(indexMention, "i_concepts_mention", false);
	}
	
	/**
	 * Retorna o Concept com o nome definido.
	 * @param name Nome do conceito
	 * @return Concept encontrado.
	 */
	public Concept getConceptByName(String name){
		DBObject query = new BasicDBObject("name", name);
		return findOne(query);
	}
	
	/**
	 * Retorna os Conceitos que são os Sentidos da Menção definida.
	 * @param mencao Menção que especifica os sentidos.
	 * @return Set contendo os Conceitos que são os Sentidos da Menção.
	 */
	public Set<Concept> getConceptsByMention(Mention mencao){
		DBObject query = new BasicDBObject("mentions.name", mencao.getName());
		// The HashSet drops documents that convert to equal concepts.
		return new HashSet<Concept>(findKeyValue(query));
	}
	
	/**
	 * Retorna o Conceito que mapea o mesmo Conceito em outra Base de Dados definida.
	 * @param sourceBase Nome da base de dados
	 * @param idSourceBase Identificador do Conceito na outra Base de Dados
	 * @return Concept Conceito que mapeia ao Conceito na outra Base de Dados definida
	 */
	public Concept getConceptFromSourceBase(SourceBase sourceBase, Long idSourceBase) {
		// source_base is matched by enum name, the same form convert writes.
		DBObject query = new BasicDBObject("source_base", sourceBase.toString()).append("id_source_base",  idSourceBase);		
		return findOne(query);
	}

	
	/**
	 * Atualiza o Set que armazena os nomes das menções que possuem link com o Conceito.
	 * @param conceito
	 * 		Conceito que sofrerá a atualização
	 * @param mencoesTopico
	 * 		Novo Set contendo os nomes das menções de entrada do Conceito.
	 */
	public void updateMentionsNames(Concept conceito, Set<String> mencoesTopico){
		// The id must be a valid ObjectId hex string, or the ObjectId constructor throws
		// IllegalArgumentException.
		DBObject query = new BasicDBObject("_id", new ObjectId(conceito.getId()));
		BasicDBList mencoesTopicoDBList = new BasicDBList();
		for(String mencao: mencoesTopico)
			mencoesTopicoDBList.add(mencao);
		
		pushAll(query, "mentions_names", mencoesTopicoDBList);
	}
	
	/**
	 * Adiciona uma menção às menções do Concept.
	 * @param id
	 * 		Identificador do Conceito ao qual a menção pertence.
	 * @param mention
	 * 		Menção do Conceito a ser adicionada no Set de menções.
	 */
	public void addMention(String id, Mention mention){
		DBObject query = new BasicDBObject("_id", new ObjectId(id));
		// The mention's repository must be a Mentions, or the cast fails. The mention is embedded
		// in its lazy form.
		push(query, "mentions", ((Mentions)mention.getRepository()).convert(mention, true));
	}
	
	/**
	 * Adiciona um Set de menções às menções do Concept.
	 * @param id
	 * 		Identificador do Conceito ao qual as menções pertencem.
	 * @param mentions
	 * 		Menções do Conceito a serem adicionadas no Set de menções.
	 */
	public void addMentions(String id, Set<Mention> mentions){
		DBObject query = new BasicDBObject("_id", new ObjectId(id));
		Mentions mencoes = new Mentions();
		BasicDBList mentionsDBObject = new BasicDBList();
		for(Mention mention : mentions)
			mentionsDBObject.add(mencoes.convert(mention, true));
		
		pushAll(query, "mentions", mentionsDBObject);
	}
	
	/**
	 * Adiciona Conceitos de entrada no Set de entradas.
	 * @param id
	 * 		Identificador do Conceito ao qual serão adicionados os Concepts que apontam para ele.
	 * @param conceitos
	 * 		Conceitos de entrada a serem adicionados ao Set de entradas.
	 */
	public void addLinksIn(String id, Set<Concept> conceitos){
		DBObject query = new BasicDBObject("_id", new ObjectId(id));
		BasicDBList conceitosDBObject = new BasicDBList();
		for(Concept conceito : conceitos)
			conceitosDBObject.add(convert(conceito, true));
		
		pushAll(query, "links_in", conceitosDBObject);
	}
	
	/**
	 * Adiciona um Conceito de entrada no Set de entradas.
	 * @param id
	 * 		Identificador do Conceito ao qual será adicionado o Concept que aponta para ele.
	 * @param conceitoEntrada
	 * 		Conceito de entrada do Conceito a ser adicionado ao Set de entradas.
	 */
	public void addLinkIn(String id, Concept conceitoEntrada){
		DBObject query = new BasicDBObject("_id", new ObjectId(id));
		push(query, "links_in", convert(conceitoEntrada, true));
	}
	
	/**
	 * Adiciona Conceitos de saída no Set de saídas.
	 * @param id
	 * 		Identificador do Conceito ao qual serão adicionados os Concepts apontados por ele.
	 * @param conceitos
	 * 		Conceitos de saída a serem adicionados ao Set de saídas.
	 */
	public void addLinksOut(String id, Set<Concept> conceitos){
		DBObject query = new BasicDBObject("_id", new ObjectId(id));
		BasicDBList conceitosDBObject = new BasicDBList();
		for(Concept conceito : conceitos)
			conceitosDBObject.add(convert(conceito, true));
		
		pushAll(query, "links_out", conceitosDBObject);
	}
	
	/**
	 * Adiciona um Conceito de saída no Set de saídas.
	 * @param id
	 * 		Identificador do Conceito ao qual será adicionado o Concept apontado por ele.
	 * @param conceito
	 * 		Conceito de saída do Conceito a ser adicionado ao Set de saídas.
	 */
	public void addLinkOut(String id, Concept conceito){
		DBObject query = new BasicDBObject("_id", new ObjectId(id));
		push(query, "links_out", convert(conceito, true));
	}
	
	/**
	 * Método escrito de forma sincronizada para o uso da base em paralelo.
	 * @param t
	 * 		Objeto genérico do tipo Concept a ser armazenado na base de dados.
	 * Aumenta o contador que armazena a quantidade de Conceitos na base de dados.
	 */
	@Override
	public void save(Concept t){
		// Locks on the class rather than the instance because the counter is static and shared.
		synchronized (Concepts.class) {
			try
			{
				super.save(t);
				// Only saves made through this class are counted. Before the first count() there
				// is nothing to increment.
				if (count != null)
					count++;
			}catch (RepositoryException e)
			{
				throw e;
			}
		}
	}
	
	/**
	 * Realiza a contagem se o totalizador estiver nulo.
	 * Caso contrário devolve o contador.
	 */
	@Override
	public long count() {
		// The first call queries the database; later calls return the cached total.
		synchronized (Concepts.class) {
			if (count == null)
				count = super.count();
			
			return count;
		}
	}
	
	/** 
	 * Conversor do objeto na Base de Dados (DBObject) para o objeto Concept.
	 * @param object
	 * 		Objeto armazenado no banco de dados.
	 * @param lazy
	 * 		Caso lazy seja true o objeto não terá referências para as tabelas filhas dele.  
	 * @return Instância do objeto Concept
	 */
	protected Concept convert(DBObject object, boolean lazy){
		// A null document converts to null.
		if(object != null){
			Mentions mencoes = new Mentions();
			// _id must be present. name, id_source_base and source_base may be missing and then
			// become null.
			String idTopico = object.get("_id").toString();
			String nomeTopico = object.containsField("name") ? object.get("name").toString() : null;
			// id_source_base must be stored as a 64-bit integer for this cast to succeed.
			Long idBase = object.containsField("id_source_base") ? (Long)object.get("id_source_base") : null;
			// A source_base name that is not a SourceBase constant makes valueOf throw
			// IllegalArgumentException.
			SourceBase baseFonte = object.containsField("source_base") ? SourceBase.valueOf(object.get("source_base").toString()) : null;
			Concept concept = null;
			DBObject mencaoBD;
			
			// Linked concepts are converted lazily, so only one level is loaded. A concept linking
			// back to this one does not recurse.
			if(!lazy){
				Set<Concept> conceitosLinksOut = new HashSet<Concept>();
				Set<Concept> conceitosLinksIn = new HashSet<Concept>();
				Set<String> categorias = new HashSet<String>();
				Set<Mention> mencoesConceito = new HashSet<Mention>();
				Iterator<Object> it;
				
				BasicDBList linksOutBD = (BasicDBList) object.get("links_out");
				if(linksOutBD != null){
					it = linksOutBD.iterator();
					while(it.hasNext())
						conceitosLinksOut.add(convert((DBObject)it.next(), true));
				}
				
				BasicDBList linksInBD = (BasicDBList) object.get("links_in");
				if(linksInBD != null){
					it = linksInBD.iterator();
					while(it.hasNext())
						conceitosLinksIn.add(convert((DBObject)it.next(), true));
				}
				
				BasicDBList categoriasBD = (BasicDBList) object.get("categories");
				if(categoriasBD != null){
					it = categoriasBD.iterator();
					while(it.hasNext())
						categorias.add(it.next().toString());
				}
				
				BasicDBList mentionsBD = (BasicDBList)object.get("mentions");
				if(mentionsBD != null){
					it = mentionsBD.iterator();
					while(it.hasNext()){
						mencaoBD = (DBObject)it.next();
						mencoesConceito.add(mencoes.convert(mencaoBD, true));
					}	
				}
				
				concept = new Concept(nomeTopico, idBase, baseFonte, conceitosLinksIn, conceitosLinksOut, categorias, mencoesConceito);
			} else {
				// The lazy form keeps only the ids of linked concepts and the names of mentions;
				// categories are not read.
				Set<String> conceitosLinksOut = new HashSet<String>();
				Set<String> conceitosLinksIn = new HashSet<String>();
				Set<String> mentionsName = new HashSet<String>();
				Iterator<Object> it;
				DBObject objetoBD;
				
				BasicDBList linksOutBD = (BasicDBList) object.get("links_out");
				if(linksOutBD != null){
					it = linksOutBD.iterator();
					while(it.hasNext()){
						objetoBD = (DBObject)it.next();
						conceitosLinksOut.add(objetoBD.get("_id").toString());	
					}
				}
				
				BasicDBList linksInBD = (BasicDBList) object.get("links_in");
				if(linksInBD != null){
					it = linksInBD.iterator();
					while(it.hasNext()){
						objetoBD = (DBObject)it.next();
						conceitosLinksIn.add(objetoBD.get("_id").toString());
					}	
				}
				
				BasicDBList mentionsBD = (BasicDBList)object.get("mentions");
				if(mentionsBD != null){
					it = mentionsBD.iterator();
					while(it.hasNext()){
						objetoBD = (DBObject)it.next();
						mentionsName.add(objetoBD.get("name").toString());
					}	
				}
				
				concept = new Concept(nomeTopico, idBase, baseFonte, conceitosLinksIn, conceitosLinksOut, mentionsName);
			}
			
			((Entity) concept).setRepository(this);
			((Entity) concept).setId(idTopico);
			return concept;
		}
		return null;
	}
	
	/** 
	 * Conversor do objeto Concept para objeto na Base de Dados (DBObject).
	 * Insere o identificador (_id) e os dados do atributo no objeto do banco de dados.
	 * @param concept
	 * 		Instância do Objeto
	 * @param lazy
	 * 		Caso lazy seja true o objeto não terá referências para as tabelas filhas dele. 	
	 * @return Objeto armazenado no banco de dados.
	 */
	protected DBObject convert(Concept concept, boolean lazy){
		Mentions mencoes = new Mentions();
		DBObject dbObject = new BasicDBObject();

		// A concept not yet stored has no id, so no _id is written.
		if(concept.getId() != null){
			ObjectId id = new ObjectId(concept.getId());
			dbObject.put("_id", id);		
		}
		
		if (concept.getName() != null)
			dbObject.put("name", concept.getName());
		
		if (concept.getIdSourceBase() != null)
			dbObject.put("id_source_base", concept.getIdSourceBase());
		
		if (concept.getSourceBase() != null)
			dbObject.put("source_base", concept.getSourceBase().toString());
		
		// The lazy form, used when embedding, writes only name and source fields. Null or empty
		// collections are left out, and reading treats a missing field as empty.
		if(!lazy) {
			if(concept.getLinksOut() != null && !concept.getLinksOut().isEmpty()){
				BasicDBList referenciasOutBD = new BasicDBList();
				for(Concept referenciaOut : concept.getLinksOut())
					referenciasOutBD.add(convert(referenciaOut, true));
				dbObject.put("links_out", referenciasOutBD);
			}
			
			if(concept.getLinksIn() != null && !concept.getLinksIn().isEmpty()){
				BasicDBList referenciasInBD = new BasicDBList();
				for(Concept referenciaIn : concept.getLinksIn())
					referenciasInBD.add(convert(referenciaIn, true));
				dbObject.put("links_in", referenciasInBD);
			}
			
			if(concept.getCategories() != null && !concept.getCategories().isEmpty()){
				BasicDBList categoriasBD = new BasicDBList();
				for(String categoria : concept.getCategories())
					categoriasBD.add(categoria);
				dbObject.put("categories", categoriasBD); 
			}
			
			if(concept.getMentions() != null && !concept.getMentions().isEmpty()){
				BasicDBList mentionsBD = new BasicDBList();
				for(Mention mencao : concept.getMentions())
					mentionsBD.add(mencoes.convert(mencao, true));
				dbObject.put("mentions", mentionsBD);
			}
		}
		
		return dbObject;
	}
		
	public static void main(String[] args) {
		// Manual check against a running MongoDB; the host comes from the mongodb.host property.
		MongoDB.changeMongoParameters(System.getProperty("mongodb.host", "192.168.0.5"), 27017, "knowledge-base");    	
		Concepts conceitos = new Concepts();
		Concept concept = conceitos.getConceptByName("People");
		System.out.println(concept.getName());
		for(Mention mencao : concept.getMentions())
			System.out.println(mencao.getName());
	}
}
