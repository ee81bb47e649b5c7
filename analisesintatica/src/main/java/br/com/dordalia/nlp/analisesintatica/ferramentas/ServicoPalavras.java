/*
 * Sends a sentence to a remote dependency parser over HTTP and turns the HTML it returns into one
 * pipe-separated entry per token. The two public methods differ only in the flag they pass to
 * executarAnalisador, which decides whether the function and parent-id fields are appended.
 * executarAnalisador posts the form and keeps the single response line that starts with "<dl>". It
 * splits that line at "<br>" into token lines, splits each token line at "</font>", normalizes the
 * parts through tratamentoDeErros, and then picks a branch by how many parts remain.
 */
package br.com.dordalia.nlp.analisesintatica.ferramentas;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.params.DefaultHttpParams;

/**
 * 
 * Disponibiliza a analise gramatical e sintatica do analisador de dependencias do VISL.
 * 
 *
 */
public class ServicoPalavras {

    /***
     * Retorna a analise gramatical de uma sentenca, sem as caracteristicas sintaticas como dependencia e funcoes.
     * 
     * @param sentenca
     * @param idioma
     * @return
     * @throws HttpException
     * @throws IOException
     */
    public static List<String> analiseGramatical(String sentenca, String idioma) throws HttpException, IOException {
        return executarAnalisador(sentenca, idioma, false);
    }

    /***
     * Retorna a analise sintatica de uma sentenca, com as caracteristicas gramaticais e sintaticas como dependencia e
     * funcoes.
     * 
     * @param sentenca
     * @param idioma
     * @return
     * @throws HttpException
     * @throws IOException
     */
    public static List<String> analiseSintatica(String sentenca, String idioma) throws HttpException, IOException {
        return executarAnalisador(sentenca, idioma, true);
    }

    /**
     * Each regular entry has the form
     * id:..|token:..|lema:..|classe:..|caracteristicas:..|tipos:.., with |funcao:..|idPai:.. added
     * when incluirAnaliseSintatica is true; a sentence end gives the bare entry FIM_SENTENCA, and
     * comma and irregular lines give shorter entries with class PONT.
     */
    private static List<String> executarAnalisador(String sentenca, String idioma, boolean incluirAnaliseSintatica)
            throws HttpException, IOException {
        List<String> linhas = new ArrayList<>();

        // Sets the cookie policy on the process-wide default commons-httpclient parameters, so it
        // reaches every client that reads those defaults; the request below itself goes through
        // URLConnection.
        DefaultHttpParams.getDefaultParams().setParameter("http.protocol.cookie-policy", "compatibility");

        String charset = "UTF-8";

        // The form body is the sentence plus fixed values for visual, parser and symbol, with each
        // name and value URL-encoded as UTF-8.
        String textoParaAnalisar = URLEncoder.encode("text", charset) + "=" + URLEncoder.encode(sentenca, charset);
        textoParaAnalisar += "&" + URLEncoder.encode("visual", charset) + "=" + URLEncoder.encode("cg-dep", charset);
        textoParaAnalisar += "&" + URLEncoder.encode("parser", charset) + "=" + URLEncoder.encode("dep-eb", charset);
        textoParaAnalisar += "&" + URLEncoder.encode("symbol", charset) + "=" + URLEncoder.encode("unfiltered", charset);

        // The language code becomes a path segment after the base, so a base given through the
        // palavras.url system property needs its trailing slash; with idioma "pt" the path
        // continues with pt/parsing/automatic/dependency.php.
        URL url = new URL(System.getProperty("palavras.url", "http://beta.visl.sdu.dk/visl/") + idioma + "/parsing/automatic/dependency.php");

        URLConnection conn = url.openConnection();
        conn.setDoOutput(true);
        StringBuilder sb = new StringBuilder();
        // The body must be written and flushed before getInputStream, which sends the request and
        // waits for the reply.
        try (OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream())) {
            wr.write(textoParaAnalisar);
            wr.flush();

            // The reply is decoded with the platform default charset.
            try (InputStream in = conn.getInputStream(); BufferedReader reader = new BufferedReader(new InputStreamReader(in))) {
                String line = null;
                while ((line = reader.readLine()) != null) {
                    // Only the first line starting with <dl> is kept and reading stops there, so
                    // the whole parse must arrive on that one line; if no such line appears,
                    // resposta is empty, its only piece is skipped as empty, and an empty list is
                    // returned.
                    if (line.trim().startsWith("<dl>")) {
                        sb.append(line.trim() + "\n");
                        break;
                    }
                }
            }
        }

        String resposta = sb.toString();
        String[] linhasResposta = resposta.split("<br>");

        // Id of the last regular token, used to number a bare comma line as ultimoId + 1.
        int ultimoId = 0;
        // Counts token lines since the last sentence end; it supplies the id when a line cannot be
        // split into known parts.
        Integer indPalavra = 0;

        for (String linha : linhasResposta) {

            // Ignora linhas de marcacao e linhas vazias
            if (linha.contains("</td>") || linha.contains("<dl>") || linha.contains("</dl>") || linha.equals("")) {
                continue;
            }

            // A regular token line yields four parts: token and lemma, types with class and
            // features, syntactic function, and id with parent id.
            String[] partes = linha.split("</font>");

            // Tratamento de erros
            partes = tratamentoDeErros(partes);
            // Counted before the branch, so lines that end up emitting nothing still advance the
            // fallback id.
            indPalavra++;

            String linhaFormatada = "";
            // tratamentoDeErros returned null, for example for a line with two parts. The token is
            // the text before the first tag, the id and parent are the text between '#' and the
            // encoded arrow "-&gt;" and the text after it, and class and function become DESC;
            // without both markers the id stays indPalavra and the parent stays 0.
            if (partes == null) {
                String token = "\\NA";
                String id = indPalavra.toString();
                String idPai = "0";
                int indElem = linha.indexOf("<");
                if (indElem != -1) {
                    token = linha.substring(0, indElem).trim();
                }
                String sepSeq = "-&gt;";
                int indInicioId = linha.indexOf('#');
                int indFimId = linha.indexOf(sepSeq);
                if (indInicioId != -1 && indFimId != -1) {
                    id = linha.substring(indInicioId + 1, indFimId).trim();
                    idPai = linha.substring((indFimId + sepSeq.length()), linha.length()).trim();
                }

                linhaFormatada = "id:" + id + "|" + "token:" + token + "|" + "lema:" + token + "|" + "classe:" + "DESC" + "|"
                        + "caracteristicas:" + "|" + "tipos:";

                if (incluirAnaliseSintatica) {
                    linhaFormatada += "|funcao:DESC" + "|idPai:" + idPai;
                }
            } else if (partes.length == 4) { // tratamento para linhas regulares
                // Greedy match of a font opening tag; splitting part 0 on it separates the token
                // from the lemma.
                String regex = "<font color=\".+\">";
                String[] aux = partes[0].split(regex);
                String token = aux[0].trim();
                // The lemma loses its first and last character before trimming.
                String formaCanonica = aux[1].substring(1, aux[1].length() - 1).trim();
                aux = partes[1].split(regex);
                String tipo = "";
                int indice = 0;
                // Two pieces mean part 1 starts with type tags before the class; the HTML entities
                // for < and > are decoded in them.
                if (aux.length == 2) {
                    tipo = aux[0].replace("&lt;", "<").replace("&gt;", ">").trim();
                    indice = 1;
                }

                // The class is the bold text, and anything after </b> is kept as the feature
                // string.
                aux = aux[indice].split("</b>");
                String classe = aux[0].replace("<b>", "").trim();
                String caracteristicas = "";
                if (aux.length == 2) {
                    caracteristicas = aux[1].trim();
                }

                String funcaoSintatica = partes[2].replaceAll(regex, "").replace("&lt;", "<").replace("&gt;", ">").trim();
                aux = partes[3].split("-&gt;");
                // Only the digits before the arrow are kept as the id; with no arrow the parent
                // defaults to 0.
                String id = aux[0].replace("#", "").replaceAll("\\D", "").trim();
                String idPai = "0";
                if (aux.length > 1) {
                    idPai = aux[1].trim();
                }

                // The id must contain at least one digit, otherwise NumberFormatException ends the
                // whole call.
                ultimoId = Integer.parseInt(id);

                linhaFormatada = "id:" + id + "|" + "token:" + token + "|" + "lema:" + formaCanonica + "|" + "classe:" + classe + "|"
                        + "caracteristicas:" + caracteristicas + "|" + "tipos:" + tipo;

                if (incluirAnaliseSintatica) {
                    linhaFormatada += "|funcao:" + funcaoSintatica + "|" + "idPai:" + idPai;
                }
            } else if (partes.length == 1) {
                // A single part with no '#' is a marker line: /s ends a sentence and resets
                // indPalavra, a comma becomes its own token, and anything else emits nothing.
                String[] aux = partes[0].split("#");
                if (aux.length == 1) {
                    if (aux[0].contains("/s")) { // fim de sentenca
                        linhaFormatada += "FIM_SENTENCA";
                        indPalavra = 0;
                    } else if (aux[0].contains(",")) { // virgula
                        linhaFormatada = "id:" + (ultimoId + 1) + "|" + "token:" + "," + "|" + "lema:" + "," + "|" + "classe:"
                                + "PONT";

                        if (incluirAnaliseSintatica) {
                            linhaFormatada += "|funcao:PUNC" + "|idPai:0";
                        }
                    }
                } else { // linha irregular
                    // With '#', the text before it is the token and the text after it holds the id
                    // and parent around the encoded arrow; this branch expects the arrow to be
                    // present.
                    String token = aux[0].trim();
                    aux = aux[1].split("-&gt;");
                    String id = aux[0].trim();
                    String idPai = aux[1].trim();

                    linhaFormatada = "id:" + id + "|" + "token:" + token + "|" + "lema:" + token + "|" + "classe:" + "PONT";

                    if (incluirAnaliseSintatica) {
                        linhaFormatada += "|funcao:PUNC" + "|idPai:" + idPai;
                    }
                }
            }

            if (!linhaFormatada.equals("")) {
                linhas.add(linhaFormatada);
            }
        }

        return linhas;
    }

    /**
     * Brings a split line to four parts where it can. Four or one part pass unchanged. Three parts
     * get a class part built from the text of part 1 before its first font tag, and that text is
     * removed from part 1. Five or more parts keep the first three and the last. Any other count
     * returns null, which the caller handles in its fallback branch.
     */
    private static String[] tratamentoDeErros(String[] partes) {
        if (partes.length == 4 || partes.length == 1) { // nao tem erro
            return partes;
        }

        String regex = "<font color=\".+\">";
        String[] correcao = null;
        if (partes.length == 3) { // erro: adiciona a classe gramatical
            String[] aux = partes[1].split(regex);
            String classe = "<font color=\"blue\"><b>" + aux[0] + "</b>";
            correcao = new String[] { partes[0], classe, partes[1].replaceFirst(aux[0], ""), partes[2] };
        } else if (partes.length >= 5) { // erro: sobrou classe gramatical
            correcao = new String[] { partes[0], partes[1], partes[2], partes[partes.length - 1] };
        }
        return correcao;
    }

    /**
     * Runs the syntactic analysis on a sample Portuguese sentence and discards the result.
     */
    public static void main(String[] args) throws HttpException, IOException {
        analiseSintatica("O Jornal O Povo publicou duas not\u00edcias sobre Obama.", "pt");
    }

}
