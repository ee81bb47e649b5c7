// Stand-in for FreeLing's Java API (edu.upc.freeling): only the members that ServicoFreeling calls.
package edu.upc.freeling;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import morfologik.stemming.Dictionary;
import morfologik.stemming.DictionaryLookup;
import morfologik.stemming.WordData;

public class Maco {
	static final Map<String, String> PUNCTUATION = Map.ofEntries(Map.entry(".", "Fp"), Map.entry(",", "Fc"),
			Map.entry("?", "Fit"), Map.entry("!", "Fat"), Map.entry("(", "Fpa"), Map.entry(")", "Fpt"),
			Map.entry(":", "Fd"), Map.entry(";", "Fx"), Map.entry("-", "Fg"), Map.entry("/", "Fh"),
			Map.entry("%", "Ft"), Map.entry("[", "Fca"), Map.entry("]", "Fct"), Map.entry("\"", "Fe"),
			Map.entry("'", "Fe"), Map.entry("“", "Fe"), Map.entry("”", "Fe"), Map.entry("«", "Fe"),
			Map.entry("»", "Fe"));
	// the order of a served word's candidates: closed classes, then noun, adjective, verb, adverb, then the rest
	private static final Map<String, List<String>> RANKS = Map.of("pt", List.of("D", "P", "S", "C", "N", "A", "V", "R"),
			"en", List.of("DT", "PRP", "WDT", "WP", "IN", "TO", "CC", "MD", "NN", "JJ", "VB", "RB"));
	private static final Map<String, String> SERVED = Map.of("pt", "pt/portuguese.dict", "en", "en/english.dict");
	private static final Map<String, DictionaryLookup> LOOKUPS = new HashMap<String, DictionaryLookup>();

	private final MacoOptions options;
	private final Map<String, List<String[]>> dictionary;

	public Maco(MacoOptions options) {
		this.options = options;
		// Reads only dicc.src; FreeLing's Maco also loads the locution, quantity, affix and other
		// files named in the options.
		this.dictionary = read(Path.of(options.dictionary));
	}

	// dicc.src: "form lemma tag [lemma tag]...", a contraction as "do de+o SPS00+DA0MS0"
	static Map<String, List<String[]>> read(Path file) {
		Map<String, List<String[]>> dictionary = new HashMap<String, List<String[]>>();
		try {
			for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
				String[] items = line.trim().split(" ");
				for (int i = 1; i + 1 < items.length; i += 2) {
					dictionary.computeIfAbsent(items[0], k -> new ArrayList<String[]>())
							.add(new String[] { items[i], items[i + 1] });
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return dictionary;
	}

	public void analyze(ListSentence sentences) {
		boolean pt = options.lang.equals("pt");
		for (Sentence sentence : sentences) {
			if (options.ner) {
				Ner.join(sentence, dictionary, options.lang, pt ? "NP00000" : "NNP");
			}
			List<Word> words = new ArrayList<Word>(sentence);
			sentence.clear();
			boolean initial = true;
			for (Word word : words) {
				String form = word.form;
				List<String[]> found = dictionary.get(form);
				if (found == null) {
					found = dictionary.get(form.toLowerCase());
				}
				if (found == null) {
					found = served(options.lang, form);
				}
				if (!word.analyses.isEmpty()) {
					sentence.add(word);
				} else if (!Character.isLetterOrDigit(form.charAt(0))) {
					sentence.add(new Word(form, form, PUNCTUATION.getOrDefault(form, "Fz")));
				} else if (Character.isDigit(form.charAt(0))) {
					sentence.add(new Word(form, form, "Z"));
				} else if (found != null && found.get(0)[0].contains("+")) {
					// a contraction: one word for each part, as the dictionary gives the parts' forms
					String[] parts = found.get(0)[0].split("\\+"), tags = found.get(0)[1].split("\\+");
					for (int i = 0; i < parts.length; i++) {
						String part = i == 0 && Character.isUpperCase(form.charAt(0))
								? Character.toUpperCase(parts[i].charAt(0)) + parts[i].substring(1) : parts[i];
						sentence.add(new Word(part, lemma(parts[i], tags[i]), tags[i]));
					}
				} else if (found != null) {
					word.analyses.addAll(found);
					sentence.add(word);
				} else {
					// An unknown word gets one tag guessed from its capitals and ending;
					// FreeLing's probabilities module gives weighted candidates.
					String lower = form.toLowerCase();
					String tag = Character.isUpperCase(form.charAt(0)) && !initial ? (pt ? "NP00000" : "NNP")
							: !pt ? (lower.endsWith("ly") ? "RB" : "NN")
							: lower.endsWith("mente") ? "RG" : lower.matches(".*[aei]r") ? "VMN0000" : "NCMS000";
					sentence.add(new Word(form, tag.startsWith("NP") || tag.equals("NNP") ? form : lower, tag));
				}
				initial = initial && !Character.isLetterOrDigit(form.charAt(0));
			}
		}
	}

	// the (lemma, tag) candidates of LanguageTool's dictionary of the language (EAGLES tags for pt, Penn's for en)
	// for the form as it is, then in lower case, closed classes first; null when it does not know the form
	static synchronized List<String[]> served(String lang, String form) {
		if (!SERVED.containsKey(lang)) {
			return null;
		}
		DictionaryLookup lookup = LOOKUPS.computeIfAbsent(lang, k -> {
			try {
				return new DictionaryLookup(
						Dictionary.read(Maco.class.getResource("/org/languagetool/resource/" + SERVED.get(k))));
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		});
		List<WordData> data = lookup.lookup(form);
		if (data.isEmpty()) {
			data = lookup.lookup(form.toLowerCase());
		}
		List<String[]> found = new ArrayList<String[]>();
		for (WordData item : data) {
			String lemma = item.getStem().toString(), tag = item.getTag().toString();
			// a pt contraction as dicc.src has it (em:ela SPS00:PP3FS00 -> em+ela SPS00+PP3FS00); en: NN:UN -> NN
			found.add(lang.equals("pt") ? new String[] { lemma.replace(':', '+'), tag.replace(':', '+') }
					: new String[] { lemma, tag.split("[:_]")[0] });
		}
		List<String> ranks = RANKS.get(lang);
		found.sort(Comparator.comparingInt(analysis -> {
			int rank = 0;
			while (rank < ranks.size() && !analysis[1].startsWith(ranks.get(rank))) {
				rank++;
			}
			return rank;
		}));
		return found.isEmpty() ? null : found;
	}

	// the lemma that the dictionary gives the form with that tag
	private String lemma(String form, String tag) {
		for (String[] analysis : dictionary.getOrDefault(form, List.of())) {
			if (analysis[1].equals(tag)) {
				return analysis[0];
			}
		}
		return form;
	}
}
