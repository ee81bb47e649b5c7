// Stand-in for the PALAVRAS parser at VISL (POST .../visl/{idioma}/parsing/automatic/dependency.php): answers the text's
// dependency analysis in the HTML that ServicoPalavras reads, tagged by the FreeLing stand-in and mapped by plain rules.
package visl;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import edu.upc.freeling.HmmTagger;
import edu.upc.freeling.ListSentence;
import edu.upc.freeling.Maco;
import edu.upc.freeling.MacoOptions;
import edu.upc.freeling.Sentence;
import edu.upc.freeling.Splitter;
import edu.upc.freeling.Tokenizer;
import edu.upc.freeling.Word;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class PalavrasServer {

	/** Starts the server on the port (0: a free one), tagging with the FreeLing data directory. */
	public static HttpServer start(int port, String freelingDir) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
		server.createContext("/visl/", ex -> answer(ex, freelingDir));
		server.start();
		return server;
	}

	/** args: port [FreeLing data directory, default /usr/local/share/freeling] */
	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), args.length > 1 ? args[1] : "/usr/local/share/freeling");
	}

	private static void answer(HttpExchange ex, String dir) throws IOException {
		String text = "";
		// Only the text field is read, and any other form field is ignored; if several text fields
		// come, the last one wins.
		for (String field : new String(ex.getRequestBody().readAllBytes(), UTF_8).split("&")) {
			if (field.startsWith("text=")) {
				text = URLDecoder.decode(field.substring(5), UTF_8);
			}
		}
		String idioma = ex.getRequestURI().getPath().split("/")[2];
		byte[] page = ("<html><body>\n" + analyse(text, dir + "/" + idioma + "/", idioma) + "\n</body></html>\n").getBytes(UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
		ex.sendResponseHeaders(200, page.length);
		ex.getResponseBody().write(page);
		ex.close();
	}

	private static class Token {
		String form, lemma, classe = "N", feats = "", types = "", func = "";
		int head;
	}

	private static String analyse(String text, String data, String idioma) {
		MacoOptions op = new MacoOptions(idioma);
		op.setActiveModules(false, true, true, true, true, true, true, true, true, true, false);
		op.setDataFiles("", data + "locucions.dat", data + "quantities.dat", data + "afixos.dat", data + "probabilitats.dat",
				data + "dicc.src", data + "np.dat", data + "../common/punct.dat", data + "corrector/corrector.dat");
		ListSentence sentences = new Splitter(data + "splitter.dat").split(new Tokenizer(data + "tokenizer.dat").tokenize(text), true);
		new Maco(op).analyze(sentences);
		new HmmTagger(idioma, data + "tagger.dat", true, 2L).analyze(sentences);

		StringBuilder html = new StringBuilder("<dl>");
		String lower = text.toLowerCase();
		int pos = 0;
		boolean contraction = false;
		for (Sentence sentence : sentences) {
			List<Token> tokens = new ArrayList<>();
			for (Word w : sentence) {
				Token t = tag(w.getTag(), w.getLemma());
				t.form = w.getForm().replace('_', '=');
				t.lemma = w.getLemma().replace('_', '=');
				// a word that does not stand whole in the text is part of a contraction: do = de + o
				String form = w.getForm().replace('_', ' ');
				while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
					pos++;
				}
				int end = pos + form.length();
				if (text.regionMatches(true, pos, form, 0, form.length()) && (end == text.length()
						|| !Character.isLetter(text.charAt(end)) || !Character.isLetter(text.charAt(end - 1)))) {
					pos = end;
				} else if (t.classe.equals("PRP")) {
					t.types = "<sam->";
					contraction = true;
				} else if (contraction) {
					t.types = ("<-sam> " + t.types).trim();
					contraction = false;
					while (pos < text.length() && Character.isLetter(text.charAt(pos))) {
						pos++;
					}
				} else if (lower.indexOf(form.toLowerCase(), pos) >= 0) {
					pos = lower.indexOf(form.toLowerCase(), pos) + form.length();
				}
				tokens.add(t);
			}
			depend(tokens);
			for (int i = 0; i < tokens.size(); i++) {
				Token t = tokens.get(i);
				html.append("<br>").append(t.form);
				if (t.classe.equals("PU")) {
					html.append(" #" + (i + 1) + "-&gt;" + t.head);
				} else {
					html.append(" <font color=\"maroon\">[" + t.lemma + "]</font> " + esc(t.types) + (t.types.isEmpty() ? "" : " ")
							+ "<font color=\"blue\"><b>" + t.classe + "</b>" + (t.feats.isEmpty() ? "" : " " + t.feats)
							+ "</font> <font color=\"darkgreen\">" + esc(t.func) + "</font> <font color=\"brown\">#" + (i + 1)
							+ "-&gt;" + t.head + "</font>");
				}
			}
			if (!tokens.isEmpty() && tokens.get(tokens.size() - 1).classe.equals("PU")) {
				html.append("<br>&lt;/s&gt;");
			}
		}
		return html.append("<br></dl>").toString();
	}

	private static String esc(String s) {
		return s.replace("<", "&lt;").replace(">", "&gt;");
	}

	private static char at(String tag, int i) {
		return tag.length() > i ? tag.charAt(i) : '0';
	}

	private static String gn(String tag, int g, int n) {
		return gender(at(tag, g)) + " " + number(at(tag, n));
	}

	private static String gender(char g) {
		return g == 'M' || g == 'F' ? "" + g : "M/F";
	}

	private static String number(char n) {
		return n == 'S' || n == 'P' ? "" + n : "S/P";
	}

	/** EAGLES tag (FreeLing) to PALAVRAS class, features and types. */
	private static Token tag(String tag, String lemma) {
		Token t = new Token();
		char type = at(tag, 1);
		switch (at(tag, 0)) {
		case 'N':
			t.classe = type == 'P' ? "PROP" : "N";
			t.feats = gn(tag, 2, 3);
			break;
		case 'A':
			t.classe = "ADJ";
			t.feats = gn(tag, 3, 4);
			t.types = type == 'O' ? "<NUM-ord>" : "";
			break;
		case 'D':
			t.classe = "DET";
			t.feats = gn(tag, 3, 4);
			t.types = type == 'A' ? "<artd>" : type == 'I' && lemma.equals("um") ? "<arti>" : kind(type);
			break;
		case 'P':
			t.classe = type == 'P' ? "PERS" : "SPEC";
			char c = at(tag, 5);
			t.feats = type == 'P' ? gender(at(tag, 3)) + " " + (at(tag, 2) == '0' ? '3' : at(tag, 2)) + number(at(tag, 4)) + " "
					+ (c == 'A' ? "ACC" : c == 'D' ? "DAT" : c == 'O' ? "PIV" : "NOM") : gn(tag, 3, 4);
			t.types = type == 'P' ? "" : kind(type);
			break;
		case 'V':
			t.classe = "V";
			char mood = at(tag, 2);
			int tense = "PIFSCM".indexOf(at(tag, 3));
			String pn = (at(tag, 4) == '0' ? "3" : "" + at(tag, 4)) + number(at(tag, 5));
			t.feats = mood == 'N' ? "INF" : mood == 'G' ? "GER" : mood == 'P' ? "PCP " + gn(tag, 6, 5)
					: mood == 'M' ? "IMP " + pn + " VFIN" : new String[] { "PR", "IMPF", "FUT", "PS", "COND", "MQP" }[Math.max(tense, 0)]
							+ " " + pn + (mood == 'S' ? " SUBJ" : " IND") + " VFIN";
			break;
		case 'C':
			t.classe = type == 'C' ? "KC" : "KS";
			break;
		case 'S':
			t.classe = "PRP";
			break;
		case 'R':
			t.classe = "ADV";
			break;
		case 'Z':
			t.classe = "NUM";
			t.feats = "M/F " + (lemma.equals("1") ? "S" : "P");
			t.types = "<card>";
			break;
		case 'I':
			t.classe = "IN";
			break;
		case 'F':
			t.classe = "PU";
			break;
		}
		return t;
	}

	private static String kind(char type) {
		return type == 'D' ? "<dem>" : type == 'P' || type == 'X' ? "<poss>" : type == 'R' ? "<rel>" : type == 'T' ? "<interr>" : "<quant>";
	}

	/** Functions and heads by plain rules: modifiers to their noun, nouns and adverbs to the verb, the verb to 0. */
	private static void depend(List<Token> tokens) {
		// The scan runs backward and keeps the leftmost finite verb, or else the leftmost verb, as
		// the one root of the sentence, so a sentence with several clauses still gets a single
		// root; with no verb, verb stays -1 and heads become 0.
		int verb = -1;
		for (int i = tokens.size() - 1; i >= 0; i--) {
			if (tokens.get(i).classe.equals("V") && (verb < 0 || tokens.get(i).feats.endsWith("VFIN") || !tokens.get(verb).feats.endsWith("VFIN"))) {
				verb = i;
			}
		}
		for (int i = 0; i < tokens.size(); i++) {
			Token t = tokens.get(i);
			t.head = verb + 1;
			int noun = i + 1, left = i - 1;
			while (noun < tokens.size() && tokens.get(noun).classe.matches("DET|NUM|ADJ|ADV")) {
				noun++;
			}
			while (left >= 0 && tokens.get(left).classe.matches("DET|NUM|ADJ")) {
				left--;
			}
			String before = left < 0 ? "" : tokens.get(left).classe;
			if (i == verb) {
				t.func = "@FS-STA";
				t.head = 0;
			} else if (t.classe.equals("V")) {
				t.func = "@" + (t.feats.endsWith("VFIN") ? "FS-" : "ICL-") + (i < verb ? "ADVL>" : "<ACC");
			} else if (t.classe.matches("DET|NUM|ADJ") && noun < tokens.size() && tokens.get(noun).classe.matches("N|PROP")) {
				t.func = "@>N";
				t.head = noun + 1;
			} else if (t.classe.equals("ADJ") && before.matches("N|PROP")) {
				t.func = "@N<";
				t.head = left + 1;
			} else if (t.classe.matches("N|PROP|PERS|SPEC|DET|NUM|ADJ") || t.classe.equals("PRP") && before.matches("N|PROP")) {
				t.func = before.equals("PRP") ? "@P<" : before.matches("N|PROP") ? "@N<" : verb < 0 ? "@NPHR" : i < verb ? "@SUBJ>"
						: tokens.get(verb).lemma.matches("ser|estar") ? "@<SC" : "@<ACC";
				t.head = before.matches("PRP|N|PROP") ? left + 1 : t.head;
			} else if (t.classe.equals("KC")) {
				t.func = "@CO";
			} else if (t.classe.equals("KS")) {
				int next = i + 1;
				while (next < tokens.size() && !tokens.get(next).classe.equals("V")) {
					next++;
				}
				t.func = "@SUB";
				t.head = next < tokens.size() ? next + 1 : t.head;
			} else if (!t.classe.equals("PU")) {
				t.func = i < verb ? "@ADVL>" : "@<ADVL";
			}
		}
	}
}
