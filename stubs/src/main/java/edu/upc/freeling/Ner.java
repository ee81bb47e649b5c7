// Stand-in for FreeLing's Java API (edu.upc.freeling): only the members that ServicoFreeling calls.
package edu.upc.freeling;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Ner {
	private final Map<String, List<String[]>> dictionary;
	private final String lang;

	// the dictionary beside np.dat, and the served one of its folder's language, tell a sentence's first word from a
	// name
	public Ner(String npFile) {
		// Reads the dicc.src beside np.dat, not np.dat itself, which FreeLing's Ner reads for its
		// rules.
		dictionary = Maco.read(Path.of(npFile).resolveSibling("dicc.src"));
		lang = Path.of(npFile).getParent().getFileName().toString();
	}

	public void analyze(ListSentence sentences) {
		for (Sentence sentence : sentences) {
			join(sentence, dictionary, lang, "NP00000");
		}
	}

	// joins each run of capitalised words into one named entity (São_Paulo); a sentence's first word only
	// when neither dictionary knows it in lower case
	static void join(Sentence sentence, Map<String, List<String[]>> dictionary, String lang, String tag) {
		List<Word> words = new ArrayList<Word>(sentence);
		sentence.clear();
		boolean initial = true;
		for (int i = 0; i < words.size();) {
			int j = i;
			String lower = words.get(i).form.toLowerCase();
			if (!initial || !dictionary.containsKey(lower) && Maco.served(lang, lower) == null) {
				while (j < words.size() && Character.isUpperCase(words.get(j).form.charAt(0))) {
					j++;
				}
			}
			if (j > i) {
				StringBuilder name = new StringBuilder(words.get(i).form);
				for (int k = i + 1; k < j; k++) {
					name.append('_').append(words.get(k).form);
				}
				sentence.add(new Word(name.toString(), name.toString(), tag));
			} else {
				sentence.add(words.get(i));
				j = i + 1;
			}
			initial = initial && !Character.isLetterOrDigit(words.get(i).form.charAt(0));
			i = j;
		}
	}
}
