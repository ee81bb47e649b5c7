// Stand-in for FreeLing's Java API (edu.upc.freeling): only the members that ServicoFreeling calls.
package edu.upc.freeling;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Maco {
	static final Map<String, String> PUNCTUATION = Map.ofEntries(Map.entry(".", "Fp"), Map.entry(",", "Fc"),
			Map.entry("?", "Fit"), Map.entry("!", "Fat"), Map.entry("(", "Fpa"), Map.entry(")", "Fpt"),
			Map.entry(":", "Fd"), Map.entry(";", "Fx"), Map.entry("-", "Fg"), Map.entry("/", "Fh"),
			Map.entry("%", "Ft"), Map.entry("[", "Fca"), Map.entry("]", "Fct"), Map.entry("\"", "Fe"),
			Map.entry("'", "Fe"), Map.entry("“", "Fe"), Map.entry("”", "Fe"), Map.entry("«", "Fe"),
			Map.entry("»", "Fe"));

	private final MacoOptions options;
	private final Map<String, List<String[]>> dictionary;

	public Maco(MacoOptions options) {
		this.options = options;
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
				Ner.join(sentence, dictionary, pt ? "NP00000" : "NNP");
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
